package com.lorrivex.sunflower.xad.helper.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding of layout bz (rv_iv_top_app).
 */
public class RvIvTopAppBinding extends BaseBinding {

    public RvIvTopAppBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
