/*
 * Wraps one recommended app as a list item whose row layout is bx.
 */
package com.lorrivex.sunflower.xad.helper.viewmodel;

import com.lorrivex.sunflower.assistant.base2.BaseModel;
import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.helper.model.AppListResponse;

/**
 * A row of the recommended apps.
 */
public class RecommendItem extends BaseModel {
    public AppListResponse.App app;

    public RecommendItem(AppListResponse.App app) {
        this.app = app;
    }

    @Override
    public int getLayoutId() {
        // bx is the layout RvIvRecommendAppBinding is written for, so that binding fills this
        // item's row.
        return R.layout.bx;
    }
}
