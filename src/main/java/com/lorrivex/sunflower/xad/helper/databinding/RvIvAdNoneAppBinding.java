/*
 * Has no bind of its own; the adapter's variables are kept by BaseBinding alone.
 */
package com.lorrivex.sunflower.xad.helper.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding of layout br (rv_iv_ad_none_app).
 */
public class RvIvAdNoneAppBinding extends BaseBinding {

    public RvIvAdNoneAppBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
