package com.lorrivex.sunflower.xad.helper.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrivex.sunflower.TestServer;
import com.lorrivex.sunflower.assistant.data.DbManager;
import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.assistant.AndroidApp;
import com.lorrivex.sunflower.xad.assistant.rule.AdRule;
import com.lorrivex.sunflower.xad.helper.api.ApiClient;
import com.lorrivex.sunflower.xad.helper.api.http.ApiError;
import com.lorrivex.sunflower.xad.helper.api.http.ResultCallback;
import com.lorrivex.sunflower.xad.helper.model.AdRequest;
import com.lorrivex.sunflower.xad.helper.model.AppInfo;
import com.lorrivex.sunflower.xad.helper.model.BaseResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared by the home screen's tests and AppStart: the JVM's stand-in server, apps, start, waiting. */
public final class HomeTesting {
    /** The JVM's stand-in server, started once; the app is pointed at it. */
    public static void server() {
        TestServer.get();
    }

    /** Until the next server(), which starts an empty one on the same port. */
    public static void stopServer() {
        TestServer.stop();
    }

    public static void reset() throws Exception {
        server();
        DbManager.getInstance().getWritableDatabase().delete("apps", null, null);
        AndroidApp.setNeedsRefresh(false);
    }

    /** Installs an app with a launcher screen. */
    public static void installApp(String pkg, String name, String version, boolean system) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = name;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    public static AdRule rule(String pkg, String description) {
        AdRule rule = new AdRule();
        rule.d = description;
        rule.c = pkg + ".SplashActivity";
        rule.v = pkg + ":id/skip";
        rule.o = "click";
        return rule;
    }

    /** Publishes one rule of the app to the server. */
    public static void publishRule(String pkg, String name, String version, String description) {
        AppInfo app = new AppInfo();
        app.packageName = pkg;
        app.appName = name;
        app.appVersion = version;
        final boolean[] done = {false};
        ApiClient.createRule(new AdRequest(app, rule(pkg, description), "test"), new ResultCallback<BaseResponse>() {
            public void onSuccess(BaseResponse data) {
            }

            public void onError(ApiError error) {
                throw new AssertionError(error.toString());
            }

            public void onComplete() {
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
    }

    /** Starts HomeAct as the launcher does: the launch intent that the manifest gives. */
    @SuppressWarnings("unchecked")
    public static ActivityController<HomeAct> startHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> cls = Class.forName(launch.getComponent().getClassName());
        ActivityController<HomeAct> controller = (ActivityController<HomeAct>) Robolectric.buildActivity(cls.asSubclass(HomeAct.class), launch);
        controller.setup();
        idle();
        return controller;
    }

    /** The page of a tab (FragmentPagerAdapter's tag). */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(HomeAct home, int position) {
        return (T) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.em + ":" + position);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits up to 5 s for background work (loader task, server calls). */
    public static void waitUntil(BooleanSupplier done) {
        TestServer.waitFor(done);
        idle();
    }

    /** Like waitUntil while a pull animates (its scroller re-posts itself): one task at a time. */
    public static void pumpUntil(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            sleep();
            for (int j = 0; j < 20; j++) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(5));
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The visible rows of a list, each its texts joined by " | ". */
    public static List<String> rows(ViewGroup list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        return String.join(" | ", texts);
    }
}
