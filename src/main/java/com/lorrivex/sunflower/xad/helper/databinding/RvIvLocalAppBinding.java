package com.lorrivex.sunflower.xad.helper.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding of layout bw (rv_iv_local_app).
 */
public class RvIvLocalAppBinding extends BaseBinding {

    public RvIvLocalAppBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
