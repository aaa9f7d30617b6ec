package com.lorrivex.sunflower.xad.helper.viewmodel;

import com.lorrivex.sunflower.assistant.base2.BaseModel;
import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.helper.model.AppInfo;

public class RuleItem extends BaseModel {
    public AppInfo app;

    public RuleItem(AppInfo app) {
        this.app = app;
    }

    @Override
    public int getLayoutId() {
        return R.layout.by;
    }
}
