/*
 * Stand-in for the binding RecyclerView adapter library the app was built with (not served by any
 * registry): a row item names the layout it is shown with.
 */
package com.recycler.adapter;

public interface BindingItem {
    int getLayoutId();
}
