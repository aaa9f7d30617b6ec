package com.lorrivex.sunflower.xad.helper.ui;

import static com.lorrivex.sunflower.xad.helper.ui.HomeTesting.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;

import com.lorrivex.sunflower.assistant.data.apps.AdInfoDao;
import com.lorrivex.sunflower.assistant.model.AdInfo;
import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.assistant.AndroidApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HomeActTest {

    @Before
    public void setUp() throws Exception {
        HomeTesting.reset();
    }

    private static int primaryColor(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    private static Menu drawerMenu(HomeAct home) {
        return ((NavigationView) home.findViewById(R.id.d7)).getMenu();
    }

    @Test
    public void launcherOpensHomeInTheSavedThemeWithToolbarDrawerAndFourTabs() throws Exception {
        for (int theme = 0; theme < 2; theme++) {
            AndroidApp.setAppTheme(theme);
            HomeAct home = startHome().get();
            int color = theme == 0 ? R.color.colorPrimary : R.color.colorPrimaryNight;
            assertEquals(ContextCompat.getColor(home, color), primaryColor(home));
            assertEquals(home.getString(R.string.b2), ((Toolbar) home.findViewById(R.id.ek)).getTitle());
            TabLayout tabs = home.findViewById(R.id.el);
            assertEquals(4, tabs.getTabCount());
            assertEquals(home.getString(R.string.ds), tabs.getTabAt(3).getText());
            assertEquals(4, drawerMenu(home).size());
            assertTrue(drawerMenu(home).findItem(R.id.fj).isChecked());
        }
    }

    @Test
    public void drawerOpensAboutLaunchAndSettingsAndClosesWhenTheScreenIsLeft() throws Exception {
        ActivityController<HomeAct> controller = startHome();
        HomeAct home = controller.get();
        ShadowActivity shadow = shadowOf(home);
        drawerMenu(home).performIdentifierAction(R.id.fl, 0);
        assertEquals("com.lorrivex.sunflower.assistant.ui.AboutActivity", shadow.getNextStartedActivity().getComponent().getClassName());
        drawerMenu(home).performIdentifierAction(R.id.fm, 0);
        assertTrue(shadow.getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        drawerMenu(home).performIdentifierAction(R.id.fk, 0);
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(71, settings.requestCode);
        assertEquals("com.lorrivex.sunflower.assistant.ui.SettingsActivity", settings.intent.getComponent().getClassName());

        DrawerLayout drawer = home.findViewById(R.id.d6);
        drawer.openDrawer(GravityCompat.START, false);
        controller.pause().stop();
        // the drawer slides shut: move its animation along by hand
        for (int i = 0; i < 100 && drawer.isDrawerOpen(GravityCompat.START); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void changedThemeInSettingsRestartsHomeInIt() throws Exception {
        HomeAct home = startHome().get();
        drawerMenu(home).performIdentifierAction(R.id.fk, 0);
        Intent settings = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);
        assertFalse(home.isFinishing());

        AndroidApp.setAppTheme(1);
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(home.isFinishing());
        Intent restart = shadowOf(home).getNextStartedActivity();
        HomeAct again = Robolectric.buildActivity(HomeAct.class, restart).setup().get();
        assertEquals(ContextCompat.getColor(again, R.color.colorPrimaryNight), primaryColor(again));
    }

    @Test
    public void shareWritesTheAllowedAppsRulesAndSharesTheFile() throws Exception {
        HomeAct home = startHome().get();
        assertTrue(shadowOf(home).clickMenuItem(R.id.fn));
        assertEquals(home.getString(R.string.c3), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        HomeTesting.installApp("com.example.maps", "Maps", "2.0", false);
        AdInfo maps = new AdInfo();
        maps.packageName = "com.example.maps";
        maps.isEnable = true;
        maps.rules = Collections.singletonList(HomeTesting.rule("com.example.maps", "skip splash"));
        AdInfoDao.save(maps);
        shadowOf(home).clickMenuItem(R.id.fn);

        File file = new File(home.getFilesDir(), "external_files/rules.txt");
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(text, text.startsWith("[{\"packageName\":\"com.example.maps\",\"appName\":\"Maps\""));
        assertTrue(text, text.contains("\"d\":\"skip splash\""));
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lorrivex.sunflower.xad.fileprovider", uri.getAuthority());
        assertEquals(uri, share.getData());
    }
}
