/*
 * Stand-in for the binding RecyclerView adapter library (not served by any registry): a row click.
 */
package com.recycler.adapter;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, T item);
}
