package com.lorrivex.sunflower.xad.helper.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding of layout bx (rv_iv_recommend_app).
 */
public class RvIvRecommendAppBinding extends BaseBinding {

    public RvIvRecommendAppBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
