/*
 * Copies the metrics into PtrLocalDisplay's static fields. The dp sizes are pixels divided by
 * density and truncated, so 1080 px at density 2.75 gives 392 dp, not 392.7.
 */
package com.lorrivex.sunflower.xad.assistant;

import android.util.DisplayMetrics;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

/**
 * Hands the screen's metrics to the pull-to-refresh headers, which size themselves in dp.
 */
public class DisplayHelper {

    public static void init(DisplayMetrics metrics) {
        PtrLocalDisplay.SCREEN_DENSITY = metrics.density;
        PtrLocalDisplay.SCREEN_WIDTH_PIXELS = metrics.widthPixels;
        PtrLocalDisplay.SCREEN_HEIGHT_PIXELS = metrics.heightPixels;
        PtrLocalDisplay.SCREEN_WIDTH_DP = (int) (metrics.widthPixels / metrics.density);
        PtrLocalDisplay.SCREEN_HEIGHT_DP = (int) (metrics.heightPixels / metrics.density);
    }
}
