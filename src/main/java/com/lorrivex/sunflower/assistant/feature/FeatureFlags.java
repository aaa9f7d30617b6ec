/*
 * isEnabled returns false on every call, so whatever it guards never runs.
 */
package com.lorrivex.sunflower.assistant.feature;

/**
 * Switches of the app's optional features; the HTTP body log is the only one, off in this build.
 */
public class FeatureFlags {

    public static boolean isEnabled() {
        return false;
    }
}
