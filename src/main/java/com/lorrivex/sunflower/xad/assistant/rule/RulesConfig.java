/*
 * Converts an app's rules to and from share text with Gson. The JSON keys are the field names n,
 * p, h and r, so renaming a field changes the text format. toText ignores its context.
 */
package com.lorrivex.sunflower.xad.assistant.rule;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorrivex.sunflower.xad.helper.model.AppInfo;

import java.util.List;

/**
 * The rules of one app as share text (JSON, ApiConstants.formatType): name n, package p, home
 * activity h and the rules r.
 */
public class RulesConfig {
    private static final Gson GSON = new Gson();

    public String n;
    public String p;
    public String h;
    public List<AdRule> r;

    public RulesConfig(AppInfo app) {
        n = app.appName;
        p = app.packageName;
        h = app.homeAct;
        r = app.rules;
    }

    public static String toText(Context context, AppInfo app) {
        return GSON.toJson(new RulesConfig(app));
    }

    /**
     * The share in the text, or null when the text is no JSON share.
     */
    public static RulesConfig parse(String text) {
        try {
            // Malformed JSON makes Gson throw a RuntimeException, which is caught below.
            // Well-formed JSON with missing fields still parses: for example {"p":"x","r":[]}
            // yields an object that isValid then rejects.
            return GSON.fromJson(text, RulesConfig.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public List<AdRule> getRules() {
        return r;
    }

    /**
     * A share names a package and holds at least one rule.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(p) && r != null && !r.isEmpty();
    }
}
