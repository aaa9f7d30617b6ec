/*
 * Builds AdInfo lists from the package manager. loadInstalledApps splits installed packages by the
 * system flag and fills name, version and icon but no rules. getLauncherApps lists launcher
 * activities and merges in what AdInfoDao has saved for each package, so the database must already
 * be open.
 */
package com.lorrivex.sunflower.assistant.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.TransactionTooLargeException;
import android.text.TextUtils;

import com.lorrivex.sunflower.assistant.data.apps.AdInfoDao;
import com.lorrivex.sunflower.assistant.model.AdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the installed apps from the package manager.
 */
public class InstalledAppLoader {

    /**
     * Type 0 lists the user's apps, any other type the system apps.
     *
     * @throws TransactionTooLargeException when the package list is too large to pass
     */
    public static List<AdInfo> loadInstalledApps(Context context, int type) throws TransactionTooLargeException {
        PackageManager pm = context.getPackageManager();
        List<AdInfo> apps = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (info.applicationInfo == null) {
                continue;
            }
            boolean system = (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            // Skips the half that was not asked for. With type 0, a system app has both sides true
            // and is skipped; with type 1, a user app has both sides false and is skipped.
            if (system == (type == 0)) {
                continue;
            }
            AdInfo app = new AdInfo();
            app.packageName = info.packageName;
            app.appName = pm.getApplicationLabel(info.applicationInfo).toString();
            app.appVersion = info.versionName;
            app.icon = pm.getApplicationIcon(info.applicationInfo);
            apps.add(app);
        }
        return apps;
    }

    /**
     * The apps that have a launcher screen, that screen as homeAct, with the rules saved for them.
     */
    public static List<AdInfo> getLauncherApps(Context context) {
        Map<String, AdInfo> saved = new HashMap<>();
        // package_name is the table's primary key, so each package maps to at most one saved app.
        for (AdInfo app : AdInfoDao.findAll()) {
            saved.put(app.packageName, app);
        }
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AdInfo> apps = new ArrayList<>();
        // An app with two launcher activities appears twice, and both entries share the saved
        // rules of their package.
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            AdInfo app = new AdInfo();
            app.packageName = info.activityInfo.packageName;
            app.appName = info.loadLabel(pm).toString();
            AdInfo rules = saved.get(app.packageName);
            if (rules != null) {
                app.isEnable = rules.isEnable;
                // copyFrom skips isEnable, hence the line above. It does overwrite homeAct,
                // possibly with null, which the check below then fills in.
                app.copyFrom(rules);
            }
            // the launcher screen, unless the stored app names its own
            if (TextUtils.isEmpty(app.homeAct)) {
                app.homeAct = info.activityInfo.name;
            }
            apps.add(app);
        }
        return apps;
    }
}
