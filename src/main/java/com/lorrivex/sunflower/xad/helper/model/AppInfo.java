/*
 * App description passed between screens and exchanged with the server: identity, rules, an
 * enabled flag and a point.
 */
package com.lorrivex.sunflower.xad.helper.model;

import android.graphics.drawable.Drawable;

import com.lorrivex.sunflower.xad.assistant.rule.AdRule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An app and its ad rules, as the screens pass it in the "app" extra and the server sends it.
 */
public class AppInfo implements Serializable {
    public String packageName;
    public String appName;
    public String appVersion;
    /**
     * Being transient, the icon is skipped by Java serialization, so a copy read back from an
     * extra has a null icon.
     */
    public transient Drawable icon;
    public String homeAct;
    public List<AdRule> rules;
    public boolean isEnable;
    public int pointX;
    public int pointY;

    /**
     * All fields start as null, false or 0 until set.
     */
    public AppInfo() {
    }

    /**
     * An app holding just this one rule.
     */
    public AppInfo(AdRule rule) {
        rules = new ArrayList<>();
        rules.add(rule);
    }
}
