package com.lorrivex.sunflower.xad;

/**
 * Named copies of the R values the controls read.
 */
public final class AppResources {

    public static final class Styleables {
        public static final int[] CustomCheckedTextView = R.styleable.CustomCheckedTextView;
        public static final int[] TickerLineView = R.styleable.TickerLineView;
    }
}
