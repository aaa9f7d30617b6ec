/*
 * Lays out a list as headers, then data items, then footers, then an optional load-more row. It
 * maps each position to a view type that tells these groups apart, and getItemCount counts the
 * same four parts.
 */
package com.lorrivex.sunflower.view;

import com.recycler.adapter.BindingItem;

import java.util.List;

public abstract class HeaderFooterAdapter<T extends BindingItem> extends com.recycler.adapter.BaseBindingAdapter {
    protected List<T> items;
    private int headerCount;
    private int footerCount;
    private boolean loadMoreEnabled;

    // Headers, footers and the load-more row get negative view types; data rows use the base type.
    @Override
    public final int getItemViewType(int viewType) {
        // The argument is a position. With 2 headers, 3 items, 1 footer and load-more on,
        // positions 0–1 give 0 and -1, positions 2–4 give the base type, 5 gives -10000 and 6
        // gives -10001. Anything beyond that gives Integer.MIN_VALUE.
        if (headerCount > 0 && viewType < headerCount) return -(viewType);
        else if (viewType >= headerCount && viewType < getDataSize() + headerCount) return super.getItemViewType(viewType);
        else if (footerCount > 0 && viewType >= getDataSize() +  headerCount && viewType < getDataSize() + headerCount + footerCount) return -10000 - (viewType - headerCount - getDataSize());
        else if (loadMoreEnabled && viewType == getDataSize() + headerCount + footerCount) return -10001; // -10001 是默认的加在底部的
        return Integer.MIN_VALUE;
    }

    /**
     * Only strictly positive types count as normal, so the first header's type 0 is not normal
     * either.
     */
    public boolean isNormalViewType(int viewType) {
        return  viewType > 0;
    }

    public boolean isNormalPosition(int position) {
        return  isNormalViewType(getItemViewType(position));
    }

    protected int getDataSize() {
        return items.size();
    }

    @Override
    public int getItemCount() {
        return headerCount + footerCount + getDataSize() + (loadMoreEnabled ? 1 : 0);
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }
}
