/*
 * Row model pairing an AdInfo with a count qCnt, rendered with R.layout.bz; the count is stored as
 * given, with no range check.
 */
package com.lorrivex.sunflower.xad.helper.viewmodel;

import com.lorrivex.sunflower.assistant.base2.BaseModel;
import com.lorrivex.sunflower.assistant.model.AdInfo;
import com.lorrivex.sunflower.xad.R;

public class QuantityItem extends BaseModel {
    public AdInfo app;
    public long qCnt;

    public QuantityItem(AdInfo app, long qCnt) {
        this.app = app;
        this.qCnt = qCnt;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bz;
    }
}
