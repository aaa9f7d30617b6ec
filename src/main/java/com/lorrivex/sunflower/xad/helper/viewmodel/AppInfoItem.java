/*
 * List row model that wraps one AdInfo and binds it to the R.layout.bw row through getLayoutId.
 */
package com.lorrivex.sunflower.xad.helper.viewmodel;

import com.lorrivex.sunflower.assistant.base2.BaseModel;
import com.lorrivex.sunflower.assistant.model.AdInfo;
import com.lorrivex.sunflower.xad.R;

public class AppInfoItem extends BaseModel {
    public AdInfo app;

    public AppInfoItem(AdInfo app) {
        this.app = app;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bw;
    }
}
