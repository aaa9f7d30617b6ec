/*
 * Request body built from an AppInfo plus either one rule or all of the app's rules, tagged with a
 * source.
 */
package com.lorrivex.sunflower.xad.helper.model;

import com.lorrivex.sunflower.xad.assistant.rule.AdRule;

import java.util.ArrayList;

/**
 * Publishes rules of an app to the server, with the device and where the rules come from.
 */
public class AdRequest extends AppInfo {
    public String deviceId;
    public String source;

    /**
     * The app with the given rule, or with all its rules when rule is null.
     */
    public AdRequest(AppInfo app, AdRule rule, String source) {
        packageName = app.packageName;
        appName = app.appName;
        appVersion = app.appVersion;
        homeAct = app.homeAct;
        // With no rule given, the request shares the app's own rules list object rather than a
        // copy.
        rules = app.rules;
        // A given rule replaces it with a new one-element list, so the app's list is left
        // untouched.
        if (rule != null) {
            rules = new ArrayList<>();
            rules.add(rule);
        }
        this.source = source;
    }
}
