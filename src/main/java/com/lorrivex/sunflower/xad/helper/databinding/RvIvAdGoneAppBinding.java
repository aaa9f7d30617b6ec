/*
 * Binds nothing itself; BaseBinding only stores the adapter's view model and presenter.
 */
package com.lorrivex.sunflower.xad.helper.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding of layout bq (rv_iv_ad_gone_app).
 */
public class RvIvAdGoneAppBinding extends BaseBinding {

    public RvIvAdGoneAppBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
