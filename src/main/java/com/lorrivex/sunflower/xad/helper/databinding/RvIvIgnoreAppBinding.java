/*
 * Wraps this row layout's root for the base binding; it looks up no child views and adds no bind
 * logic.
 */
package com.lorrivex.sunflower.xad.helper.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding of layout bv (rv_iv_ignore_app).
 */
public class RvIvIgnoreAppBinding extends BaseBinding {

    public RvIvIgnoreAppBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
