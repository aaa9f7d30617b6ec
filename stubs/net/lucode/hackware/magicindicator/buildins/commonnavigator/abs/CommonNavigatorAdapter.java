/*
 * Stand-in for MagicIndicator's CommonNavigatorAdapter (not served by any registry): makes the
 * titles and the indicator of a CommonNavigator.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Unlike MagicIndicator's CommonNavigatorAdapter, this stub has no notifyDataSetChanged or data
 * set observers, so a navigator is never told that the count or titles changed.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /** The title of page index; it must be a View. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** The indicator drawn over the titles (a View), or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);

    /** The title's share of the width in adjust mode. */
    public float getTitleWeight(Context context, int index) {
        return 1;
    }
}
