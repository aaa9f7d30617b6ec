/*
 * Row model for one AdRule rendered with R.layout.by. The one-argument constructor leaves isSave
 * false, while the two-argument one sets it for the picking mode described on the field.
 */
package com.lorrivex.sunflower.xad.helper.viewmodel;

import com.lorrivex.sunflower.assistant.base2.BaseModel;
import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.assistant.rule.AdRule;

public class RuleItem extends BaseModel {
    public AdRule app;
    /** The manager was opened to pick rules: the row's button saves instead of publishing. */
    public boolean isSave;

    public RuleItem(AdRule app) {
        this.app = app;
    }

    public RuleItem(AdRule app, boolean isSave) {
        this.app = app;
        this.isSave = isSave;
    }

    @Override
    public int getLayoutId() {
        return R.layout.by;
    }
}
