/*
 * Stand-in for the binding RecyclerView adapter library (not served by any registry): a row long
 * click; true when it was handled.
 */
package com.recycler.adapter;

import android.view.View;

public interface OnItemLongClickListener<T> {
    boolean onItemLongClick(View view, T item);
}
