/*
 * Takes a snapshot of an AdInfo for the rules file. The rule list is the same object, not a copy,
 * and isEnable comes from the caller rather than the app, so the two can differ.
 */
package com.lorrivex.sunflower.assistant.model;

import com.lorrivex.sunflower.xad.assistant.rule.AdRule;

import java.util.List;

/**
 * One app's rules as the shared rules file holds them (written with Gson).
 */
public class ShareConfig {
    public String packageName;
    public String appName;
    public String homeAct;
    public List<AdRule> rules;
    public boolean isEnable;

    public ShareConfig(AdInfo app, boolean isEnable) {
        packageName = app.packageName;
        appName = app.appName;
        homeAct = app.homeAct;
        rules = app.rules;
        this.isEnable = isEnable;
    }
}
