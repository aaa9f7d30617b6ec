package com.lorrivex.sunflower.xad.helper.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding of layout bs (rv_iv_app).
 */
public class RvIvAppBinding extends BaseBinding {

    public RvIvAppBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
