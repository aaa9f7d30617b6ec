/*
 * Pager adapter keeping its own list of per-tab data; the page count is that list's size, and
 * subclasses turn each entry into a fragment and title.
 */
package com.lorrivex.sunflower.xad.helper.ui;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over one page per tab-data entry; subclasses make each page and its title.
 */
public abstract class TabPagerBase<T> extends FragmentPagerAdapter {
    private final List<T> tabData = new ArrayList<>();

    public TabPagerBase(FragmentManager fm) {
        super(fm);
    }

    /**
     * The entries are copied into the adapter's own list; notifyDataSetChanged is not called here,
     * so a pager already showing pages is not told of the change.
     */
    public void setTabData(List<T> data) {
        tabData.clear();
        tabData.addAll(data);
    }

    /**
     * Valid positions run from 0 to getCount() - 1; anything else throws
     * IndexOutOfBoundsException.
     */
    public T getTabData(int position) {
        return tabData.get(position);
    }

    @Override
    public int getCount() {
        return tabData.size();
    }
}
