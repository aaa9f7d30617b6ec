/*
 * Adds the ad type to AppInfo. copyFrom leaves isEnable alone, so a caller merging a stored app
 * sets that itself. isAllowed is false for a disabled app and for a null or empty rule list.
 */
package com.lorrivex.sunflower.assistant.model;

import com.lorrivex.sunflower.xad.helper.model.AppInfo;

/**
 * An installed or server app with its ad type.
 */
public class AdInfo extends AppInfo {
    public int adType;

    /**
     * Takes the rules the server or the database holds for this app; name, version and icon stay.
     */
    public void copyFrom(AdInfo other) {
        homeAct = other.homeAct;
        rules = other.rules;
        adType = other.adType;
    }

    /**
     * An enabled app with at least one rule.
     */
    public boolean isAllowed() {
        return isEnable && rules != null && !rules.isEmpty();
    }
}
