package com.lorrivex.sunflower.xad.helper.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding of layout a7 (act_manager_ad_none).
 */
public class ActManagerAdNoneBinding extends BaseBinding {

    public ActManagerAdNoneBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
