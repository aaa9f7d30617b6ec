/*
 * format(null) gives "" and format("  a b ") gives "a b", with inner spaces kept.
 */
package com.lorrivex.sunflower.xad.util;

/**
 * Text for display: null shows as empty, surrounding blanks are dropped.
 */
public class TextFormatter {

    public static String format(String text) {
        return text == null ? "" : text.trim();
    }
}
