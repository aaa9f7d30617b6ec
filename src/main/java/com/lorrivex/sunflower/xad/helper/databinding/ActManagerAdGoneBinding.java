/*
 * Holds one AppInfo and fills the shared manager header from it through
 * ActManagerAdNoneBinding.bindHeader, so both manager layouts need the same header ids. A null app
 * leaves the header unchanged.
 */
package com.lorrivex.sunflower.xad.helper.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.lorrivex.sunflower.xad.helper.model.AppInfo;

/**
 * Binding of layout a6 (act_manager_ad_gone).
 */
public class ActManagerAdGoneBinding extends BaseBinding {
    private AppInfo mAppInfo;

    public ActManagerAdGoneBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public void setAppInfo(AppInfo appInfo) {
        mAppInfo = appInfo;
        invalidateAll();
    }

    @Override
    protected void bind() {
        ActManagerAdNoneBinding.bindHeader(getRoot(), mAppInfo);
    }
}
