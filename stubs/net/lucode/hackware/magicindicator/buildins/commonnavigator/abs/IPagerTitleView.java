/*
 * Stand-in for MagicIndicator's IPagerTitleView (not served by any registry): a title that shows
 * whether its page is the selected one.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Unlike MagicIndicator's, this stub has no onEnter or onLeave, so titles get no scroll progress.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
