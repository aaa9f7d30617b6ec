/*
 * Wraps this row layout's root for the base binding; it looks up no child views and adds no bind
 * logic.
 */
package com.lorrivex.sunflower.xad.helper.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding of layout bu (rv_iv_donate).
 */
public class RvIvDonateBinding extends BaseBinding {

    public RvIvDonateBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
