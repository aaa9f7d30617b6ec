/*
 * Keeps one boolean in the default shared preferences: false until markServerDataLoaded runs, then
 * true, since this class has no way to set it back. apply saves to disk in the background, but the
 * new value is readable at once.
 */
package com.lorrivex.sunflower.assistant.sdk;

import android.preference.PreferenceManager;

import com.lorrivex.sunflower.xad.assistant.AndroidApp;

/**
 * Whether the user has agreed to load rules from the server (asked once, then saved).
 */
public class AppSdk {
    private static final String KEY = "sp_key_server_data_loaded";

    public static boolean isServerDataLoaded() {
        return PreferenceManager.getDefaultSharedPreferences(AndroidApp.getInstance()).getBoolean(KEY, false);
    }

    public static void markServerDataLoaded() {
        PreferenceManager.getDefaultSharedPreferences(AndroidApp.getInstance()).edit().putBoolean(KEY, true).apply();
    }
}
