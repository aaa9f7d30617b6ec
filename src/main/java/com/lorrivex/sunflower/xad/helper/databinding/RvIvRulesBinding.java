package com.lorrivex.sunflower.xad.helper.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding of layout by (rv_iv_rules).
 */
public class RvIvRulesBinding extends BaseBinding {

    public RvIvRulesBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
