/*
 * Server answer listing apps with their rules; toAppInfo copies the first entry's details onto an
 * existing AppInfo.
 */
package com.lorrivex.sunflower.xad.helper.model;

import android.text.TextUtils;

import com.lorrivex.sunflower.assistant.model.AdInfo;

import java.util.List;

/**
 * Apps with their rules, as the rules and top pulls answer.
 */
public class AdListResponse extends BaseResponse {
    public List<AdInfo> data;

    /**
     * Puts the first answered app's rules, home activity and version (when the answer names one)
     * into the given app and returns it.
     */
    public AppInfo toAppInfo(AppInfo app) {
        // Requires data to hold at least one entry; only the first is read and the rest are
        // ignored.
        AdInfo first = data.get(0);
        app.rules = first.rules;
        app.homeAct = first.homeAct;
        // A null or empty version in the answer keeps the app's own version.
        if (!TextUtils.isEmpty(first.appVersion)) {
            app.appVersion = first.appVersion;
        }
        return app;
    }
}
