/*
 * Application subclass that runs once per process: it sets up crash reporting, starts components,
 * initialises display metrics and the app version, and starts services. Between those steps it
 * loads user preferences into static fields, which the rest of the app reads and changes through
 * static getters and setters. Values read before onCreate are the field defaults, such as theme
 * -1. A theme change raises a needsRefresh flag that stays set until setNeedsRefresh clears it.
 */
package com.lorrivex.sunflower.xad.assistant;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.assistant.app.AppVersion;
import com.lorrivex.sunflower.xad.assistant.app.ServiceStarter;
import com.lorrivex.sunflower.xad.assistant.component.ComponentManager;
import com.lorrivex.sunflower.assistant.log.Logger;

import io.fabric.sdk.android.Fabric;

import java.lang.ref.WeakReference;

public class AndroidApp extends Application {

    /**
     * Held weakly; getInstance throws NullPointerException if called before onCreate assigns it.
     */
    private static WeakReference<AndroidApp> instance;

    private static int theme = -1;
    private static boolean needsRefresh = false;
    private static boolean refreshed = false;
    private static boolean adOpen = true;
    private static boolean adOpenSecond = true;
    private static boolean iconOpen = true;
    private static boolean firstFloating = true;
    private static String adTips;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Debug logging is switched off here, before onCreate, so the setting is in place before
        // any component starts.
        Logger.setDebug(false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = new WeakReference<>(this);

        Fabric.with(this, new com.crashlytics.android.Crashlytics());
        // 初始化组件
        ComponentManager.init(this);
        ComponentManager.getInstance().start();

        DisplayHelper.init(getResources().getDisplayMetrics());

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme is stored as a string, so a non-numeric value throws NumberFormatException and
        // stops onCreate; an absent key gives "0", so theme 0.
        theme = Integer.parseInt(sp.getString("sp_key_theme", "0"));
        // Each boolean falls back to its field initializer (true) when its key is absent; adOpen
        // is read from "sp_key_recent" and adOpenSecond from "sp_key_ad_open".
        adOpen = sp.getBoolean("sp_key_recent", adOpen);
        adOpenSecond = sp.getBoolean("sp_key_ad_open", adOpenSecond);
        iconOpen = sp.getBoolean("sp_key_icon_open", iconOpen);
        firstFloating = sp.getBoolean("sp_first_floating", firstFloating);
        adTips = sp.getString("sp_key_ad_tips", getString(R.string.ad_tips_default));
        AppVersion.init(this);

        // Services start last, after preferences and the app version are loaded.
        ServiceStarter.start(this);
    }

    public static AndroidApp getInstance() {
        return instance.get();
    }

    public static int getAppTheme() {
        return theme;
    }

    public static void setAppTheme(int theme) {
        // OR-assignment keeps the flag set: a change from 0 to 1 sets it, and a later change back
        // to 0 leaves it true; setting the same theme leaves it unchanged.
        needsRefresh |= AndroidApp.theme != theme;
        AndroidApp.theme = theme;
    }

    public static boolean isNeedsRefresh() {
        return needsRefresh;
    }

    public static void setNeedsRefresh(boolean refresh) {
        AndroidApp.needsRefresh = refresh;
    }

    public static boolean isAdOpen() {
        return adOpen;
    }

    public static void setAdOpen(boolean adOpen) {
        AndroidApp.adOpen = adOpen;
    }

    public static boolean isIconOpen() {
        return iconOpen;
    }

    public static void setIconOpen(boolean iconOpen) {
        AndroidApp.iconOpen = iconOpen;
    }

}
