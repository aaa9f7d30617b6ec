/*
 * Stand-in for MagicIndicator's ViewPagerHelper (not served by any registry): makes the indicator
 * follow a ViewPager.
 */
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {

    /**
     * The indicator follows the pager's scrolling and selection from now on, starting at its
     * current page.
     */
    public static void bind(final MagicIndicator indicator, ViewPager pager) {
        // Unlike the library's helper, this drops scroll-state changes and selects the current
        // page at once.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        indicator.onPageSelected(pager.getCurrentItem());
    }
}
