/*
 * Stand-in for MagicIndicator's IPagerIndicator (not served by any registry): a view drawn over the
 * titles that marks the selected page.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * Unlike MagicIndicator, which hands onPositionDataProvide a list of PositionData bounds, this
 * stub passes the title views themselves.
 */
public interface IPagerIndicator {

    /** The title views in page order; the indicator marks them where they are laid out. */
    void onPositionDataProvide(List<View> titles);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
