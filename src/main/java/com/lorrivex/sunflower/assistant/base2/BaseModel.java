/*
 * Each concrete row model returns its row's layout resource; getLayoutId is redeclared abstract so
 * no subclass can leave it out.
 */
package com.lorrivex.sunflower.assistant.base2;

import com.recycler.adapter.BindingItem;

/**
 * A list row's view model; the adapter inflates the layout it names.
 */
public abstract class BaseModel implements BindingItem {

    @Override
    public abstract int getLayoutId();
}
