/*
 * Both lookups ask the package manager about one package and turn NameNotFoundException into null.
 * getAppName goes through the application from AndroidApp, while getVersionName uses the caller's
 * context. A null return therefore means the package is not installed, and callers must handle it
 * before using the text.
 */
package com.lorrivex.sunflower.xad.assistant.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lorrivex.sunflower.xad.assistant.AndroidApp;

/**
 * Name and version of installed packages; null when the package is not installed.
 */
public class PackageUtils {

    public static String getAppName(String packageName) {
        PackageManager pm = AndroidApp.getInstance().getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
