/*
 * Puts the home screen tests on a known footing and gives them shared ways in: reset returns the
 * server, the apps table and the refresh flag to a clean state, and startHome then launches
 * HomeAct through the manifest's launcher entry and idles once. Tests reach a tab's fragment by
 * its pager tag and move the main looper on with idle between steps.
 */
package com.lorrivex.sunflower.xad.helper.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.lorrivex.sunflower.TestServer;
import com.lorrivex.sunflower.assistant.data.DbManager;
import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.assistant.AndroidApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Shared by the home screen's tests and AppStart: a clean start, the launcher's start, the tabs. */
public final class HomeTesting {

    /** The JVM's stand-in server, no saved rules, no refresh asked for. */
    public static void reset() {
        TestServer.get();
        // Deleting with a null where clause removes every row of the apps table, so no test starts
        // with rules saved by another.
        DbManager.getInstance().getWritableDatabase().delete("apps", null, null);
        AndroidApp.setNeedsRefresh(false);
    }

    /** Starts HomeAct as the launcher does: the launch intent that the manifest gives. */
    @SuppressWarnings("unchecked")
    public static ActivityController<HomeAct> startHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The class comes from the manifest's launcher entry rather than being named here, so
        // asSubclass throws ClassCastException if that entry is not HomeAct or a subclass of it.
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
        // FragmentPagerAdapter tags each page android:switcher:, then the pager's view id, a colon
        // and the position; the lookup returns null for a page the pager has not created yet.
        return (T) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.em + ":" + position);
    }

    public static void idle() {
        // Runs the main-looper tasks that fall due within the next 50 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
