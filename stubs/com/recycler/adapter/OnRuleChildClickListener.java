/*
 * Stand-in for the binding RecyclerView adapter library (not served by any registry): a click on a
 * view inside a row, handed to the row's binding as its click presenter.
 */
package com.recycler.adapter;

import android.view.View;

public interface OnRuleChildClickListener<T> {
    void onRuleChildClick(View view, T item);
}
