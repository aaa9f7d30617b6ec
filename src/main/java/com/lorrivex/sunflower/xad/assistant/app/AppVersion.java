/*
 * init must run before the getters; until then the version name is empty and the device id is
 * null. The id is a random UUID made on the first init and saved under sp_key_device_id, so later
 * launches read the same one back. Clearing the app's data produces a new id. A failed package
 * lookup leaves the version name empty.
 */
package com.lorrivex.sunflower.xad.assistant.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import java.util.UUID;

/**
 * The app's own version name and this install's device id (made once and saved).
 */
public class AppVersion {
    private static String versionName = "";
    private static String deviceId;

    public static void init(Context context) {
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        deviceId = sp.getString("sp_key_device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            sp.edit().putString("sp_key_device_id", deviceId).apply();
        }
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
