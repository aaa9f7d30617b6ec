/*
 * Looks up a theme attribute with references resolved. When it points at a colour resource, that
 * resource is read; otherwise data already holds the colour. A 0 return is also the value of fully
 * transparent.
 */
package com.lorrivex.sunflower.assistant.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Colours of the current theme.
 */
public class ThemeUtils {

    /**
     * The colour the theme gives the attribute, or 0 when the theme has none.
     */
    public static int resolveThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.resourceId != 0 ? context.getResources().getColor(value.resourceId) : value.data;
    }
}
