/*
 * Wraps this row layout's root for the base binding; it looks up no child views and adds no bind
 * logic.
 */
package com.lorrivex.sunflower.xad.helper.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding of layout bt (rv_iv_ba_jie_rules).
 */
public class RvIvBaJieRulesBinding extends BaseBinding {

    public RvIvBaJieRulesBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
