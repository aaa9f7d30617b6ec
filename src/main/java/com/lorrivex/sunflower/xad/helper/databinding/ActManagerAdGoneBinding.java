package com.lorrivex.sunflower.xad.helper.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding of layout a6 (act_manager_ad_gone).
 */
public class ActManagerAdGoneBinding extends BaseBinding {

    public ActManagerAdGoneBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
