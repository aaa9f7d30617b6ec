/*
 * Stand-in for the binding RecyclerView adapter library (not served by any registry): the adapter
 * over a list of items; the list is shown as it is, so callers change it in place and notify.
 */
package com.recycler.adapter;

import java.util.List;

public class BindingRecyclerAdapter extends BaseBindingAdapter {
    private final List<? extends BindingItem> items;

    public BindingRecyclerAdapter(List<? extends BindingItem> items) {
        this.items = items;
    }

    @Override
    protected BindingItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
