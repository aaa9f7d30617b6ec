/*
 * Binds no variables or views; it only ties the layout's root to BaseBinding.
 */
package com.lorrivex.sunflower.xad.helper.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding of layout a5 (act_manager).
 */
public class ActManagerBinding extends BaseBinding {

    public ActManagerBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
