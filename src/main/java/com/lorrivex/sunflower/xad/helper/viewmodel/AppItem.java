/*
 * List row model for an AdInfo shown with R.layout.bs. isEnable is an observable toggle for data
 * binding; the constructor does not set it, so it stays null until assigned.
 */
package com.lorrivex.sunflower.xad.helper.viewmodel;

import android.databinding.ObservableBoolean;

import com.lorrivex.sunflower.assistant.base2.BaseModel;
import com.lorrivex.sunflower.assistant.model.AdInfo;
import com.lorrivex.sunflower.xad.R;

public class AppItem extends BaseModel {
    public AdInfo app;
    public ObservableBoolean isEnable;

    public AppItem(AdInfo app) {
        this.app = app;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bs;
    }
}
