package com.lorrivex.sunflower.assistant.util;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.lorrivex.sunflower.assistant.model.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstalledAppLoaderTest {

    static void install(Context context, String pkg, String name, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "2.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = name;
        info.applicationInfo.nonLocalizedLabel = name;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    static List<String> packages(List<AdInfo> apps) {
        List<String> names = new ArrayList<>();
        for (AdInfo app : apps) {
            names.add(app.packageName + " " + app.appName + " " + app.appVersion);
        }
        return names;
    }

    @Test
    public void userAppsForTypeZeroSystemAppsForTypeOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        install(context, "com.user.notes", "笔记", 0);
        install(context, "com.system.phone", "电话", ApplicationInfo.FLAG_SYSTEM);

        List<String> user = packages(InstalledAppLoader.loadInstalledApps(context, 0));
        List<String> system = packages(InstalledAppLoader.loadInstalledApps(context, 1));
        assertTrue(user.contains("com.user.notes 笔记 2.0"));
        assertFalse(user.contains("com.system.phone 电话 2.0"));
        assertTrue(system.contains("com.system.phone 电话 2.0"));
        assertFalse(system.contains("com.user.notes 笔记 2.0"));
    }
}
