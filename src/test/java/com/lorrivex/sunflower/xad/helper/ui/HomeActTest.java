/*
 * Exercises HomeAct end to end under Robolectric, with a faked package list and the TestServer
 * behind the network calls. setUp resets the database and server through HomeTesting and installs
 * three apps, the third with its last flag set; each test then starts home as the launcher would
 * and works the drawer, menu, pull-to-refresh and tabs. Loading and server calls finish later, so
 * the tests poll with waitFor on fragment fields such as mCall and mOriginData, then idle the main
 * looper so the lists catch up.
 */
package com.lorrivex.sunflower.xad.helper.ui;

import static com.lorrivex.sunflower.TestServer.app;
import static com.lorrivex.sunflower.TestServer.rows;
import static com.lorrivex.sunflower.TestServer.waitFor;
import static com.lorrivex.sunflower.xad.helper.ui.HomeTesting.idle;
import static com.lorrivex.sunflower.xad.helper.ui.HomeTesting.page;
import static com.lorrivex.sunflower.xad.helper.ui.HomeTesting.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.crashlytics.android.answers.Answers;
import com.lorrivex.sunflower.TestServer;
import com.lorrivex.sunflower.assistant.data.apps.AdInfoDao;
import com.lorrivex.sunflower.assistant.model.AdInfo;
import com.lorrivex.sunflower.assistant.sdk.AppSdk;
import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.assistant.AndroidApp;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The launcher screen HomeAct: its theme, toolbar, drawer and menu, and its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeActTest {

    @Before
    public void setUp() throws Exception {
        HomeTesting.reset();
        TestServer.install("com.example.gmail", "Gmail", "1.0", false);
        TestServer.install("com.example.maps", "Maps", "2.0", false);
        // com.example.clock is the only app installed with the last flag true, and the tests below
        // find it in the system tab and never in the user tab.
        TestServer.install("com.example.clock", "Clock", "3.0", true);
    }

    /** Keeps a rule for the app in the local database, switched on. */
    private static void saveRule(String pkg, String description) {
        // Only the package, the enabled switch and the rules are set; the rules come from an app
        // built by TestServer.app with no name or version.
        AdInfo saved = new AdInfo();
        saved.packageName = pkg;
        saved.isEnable = true;
        saved.rules = app(pkg, null, null, description).rules;
        AdInfoDao.save(saved);
    }

    private static int primaryColor(Activity activity) {
        // The attribute is resolved through the activity's own theme, so the value shows which
        // theme that instance was started with.
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    private static Menu drawerMenu(HomeAct home) {
        return ((NavigationView) home.findViewById(R.id.d7)).getMenu();
    }

    /**
     * Moving the ViewPager first makes its adapter create that tab's fragment; page looks it up by
     * the pager tag and would get null for a tab the pager has not created yet.
     */
    private static <T extends BaseFragment> T openTab(HomeAct home, int position) {
        ((ViewPager) home.findViewById(R.id.em)).setCurrentItem(position);
        return page(home, position);
    }

    private static LocalAppFragment loaded(LocalAppFragment page) {
        // A page counts as loaded once its original list has entries and no call is pending; idle
        // then lets the list lay out its rows.
        waitFor(() -> !page.mOriginData.isEmpty() && page.mCall == null);
        idle();
        return page;
    }

    private static RecyclerView list(BaseFragment page) {
        return page.getView().findViewById(page instanceof FourthTabFragment ? R.id.rv_recommend : R.id.ei);
    }

    private static void answerDialog(int button) {
        // Only the latest dialog is answered, so the dialog meant must be the last one opened; the
        // wait allows for a dismissal that is posted rather than done at once.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    /** The pull is over and its header has slid back. */
    private static boolean atRest(PtrFrameLayout ptr) {
        return !ptr.isRefreshing() && ptr.getContentView().getTop() == 0;
    }

    @Test
    public void launcherOpensHomeWithToolbarTabsAndADrawerThatOpensScreensAndClosesWhenLeft() throws Exception {
        ActivityController<HomeAct> controller = startHome();
        HomeAct home = controller.get();
        assertEquals(ContextCompat.getColor(home, R.color.colorPrimary), primaryColor(home));
        assertEquals(home.getString(R.string.b2), ((Toolbar) home.findViewById(R.id.ek)).getTitle());
        TabLayout tabs = home.findViewById(R.id.el);
        assertEquals(4, tabs.getTabCount());
        assertEquals(home.getString(R.string.ds), tabs.getTabAt(3).getText());
        assertTrue(drawerMenu(home).findItem(R.id.fj).isChecked());

        ShadowActivity shadow = shadowOf(home);
        // Each drawer item is fired through the menu, and getNextStartedActivity takes the intent
        // off the queue, so every assertion below sees only the activity started by the item just
        // before it.
        drawerMenu(home).performIdentifierAction(R.id.fl, 0);
        assertEquals("com.lorrivex.sunflower.assistant.ui.AboutActivity", shadow.getNextStartedActivity().getComponent().getClassName());
        drawerMenu(home).performIdentifierAction(R.id.fm, 0);
        assertTrue(shadow.getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        drawerMenu(home).performIdentifierAction(R.id.fk, 0);
        assertEquals("com.lorrivex.sunflower.assistant.ui.SettingsActivity", shadow.getNextStartedActivity().getComponent().getClassName());

        DrawerLayout drawer = home.findViewById(R.id.d6);
        drawer.openDrawer(GravityCompat.START, false);
        // The drawer was opened without animation, so it is fully open when home is paused and
        // stopped; that stop is what must close it.
        controller.pause().stop();
        // the drawer slides shut: move its animation along by hand
        for (int i = 0; i < 100 && drawer.isDrawerOpen(GravityCompat.START); i++) {
            // Each pass moves the clock one 16 ms frame, steps the drawer's scroller and runs what
            // that frame posted; after 100 frames, 1.6 s of simulated time, the loop gives up and
            // the assertion below fails.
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
        // Settings is started for a result; sending that result back with nothing changed must
        // leave home running.
        Intent settings = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);
        assertFalse(home.isFinishing());

        // Setting theme 1 before the same result returns makes home finish and start itself again;
        // the new instance, built from the restart intent, resolves colorPrimaryNight.
        AndroidApp.setAppTheme(1);
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(home.isFinishing());
        Intent restart = shadowOf(home).getNextStartedActivity();
        HomeAct again = Robolectric.buildActivity(HomeAct.class, restart).setup().get();
        assertEquals(ContextCompat.getColor(again, R.color.colorPrimaryNight), primaryColor(again));

        // a later visit with no change leaves home as it is
        shadowOf(again).receiveResult(settings, Activity.RESULT_OK, null);
        assertFalse(again.isFinishing());
    }

    @Test
    public void shareWritesTheAllowedAppsRulesAndSharesTheFile() throws Exception {
        HomeAct home = startHome().get();
        // With no rules saved, share shows a toast and starts nothing.
        assertTrue(shadowOf(home).clickMenuItem(R.id.fn));
        assertEquals(home.getString(R.string.c3), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        saveRule("com.example.maps", "skip splash");
        shadowOf(home).clickMenuItem(R.id.fn);

        // The rules are written as a JSON array under external_files in the app's files directory,
        // and the share hands the file out through the FileProvider authority.
        File file = new File(home.getFilesDir(), "external_files/rules.txt");
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // Only apps with a saved rule are written, here com.example.maps alone, and its entry
        // begins with package, name and home activity in that order.
        assertTrue(text, text.startsWith("[{\"packageName\":\"com.example.maps\",\"appName\":\"Maps\",\"homeAct\":\"com.example.maps.MainActivity\""));
        assertTrue(text, text.contains("\"d\":\"skip splash\""));
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lorrivex.sunflower.xad.fileprovider", uri.getAuthority());
        assertEquals(uri, share.getData());
    }

    @Test
    public void installedAppTabsListAppsWithStoredRulesFirstOpenTheirManagerCountAndFilter() throws Exception {
        saveRule("com.example.maps", "skip");
        HomeAct home = startHome().get();
        // Page 0 is the user tab: the app with a stored rule leads, com.example.gmail follows with
        // none, and com.example.clock is absent.
        LocalAppFragment user = loaded(page(home, 0));
        List<String> rows = rows(list(user));
        assertEquals("Maps | 2.0 | Maps：已有规则", rows.get(0));
        assertTrue(rows.toString(), rows.contains("Gmail | 1.0 | Gmail：暂无规则"));
        assertFalse(rows.toString(), rows.toString().contains("Clock"));
        assertNotNull(((ImageView) list(user).getChildAt(0).findViewById(R.id.iv_app_icon)).getDrawable());
        list(user).getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AdNoneManagerAct.class.getName(), started.intent.getComponent().getClassName());
        // A fragment started the activity, so the support library packs the fragment's index into
        // the upper 16 bits of the request code; masking with 0xffff leaves the fragment's own
        // code, 0x45, which is 69.
        assertEquals(0x45, started.requestCode & 0xffff);
        assertEquals("com.example.maps", ((AdInfo) started.intent.getSerializableExtra("app")).packageName);
        TabLayout tabs = home.findViewById(R.id.el);
        // Each tab title carries the size of the list it shows in brackets, so it must match
        // mData.
        assertEquals("本地应用(" + user.mData.size() + ")", tabs.getTabAt(0).getText());

        // The upper-case query still matches the lower-case app name and leaves a single row.
        user.mSearchInput.setText("GMAIL");
        idle();
        assertEquals(Collections.singletonList("Gmail | 1.0 | Gmail：暂无规则"), rows(list(user)));
        // A blank query restores the full original list at once, with no idle needed; a query with
        // no match hides the list and shows the eh view instead.
        user.mSearchInput.setText("  ");
        assertEquals(user.mOriginData, user.mData);
        user.mSearchInput.setText("zzz");
        idle();
        assertEquals(View.GONE, list(user).getVisibility());
        assertEquals(View.VISIBLE, user.getView().findViewById(R.id.eh).getVisibility());

        LocalAppFragment system = loaded(openTab(home, 1));
        assertTrue(rows(list(system)).contains("Clock | 3.0 | Clock：暂无规则"));
        assertFalse(rows(list(system)).toString().contains("Gmail"));
        assertEquals("系统应用(" + system.mData.size() + ")", tabs.getTabAt(1).getText());

        // Removing the package, then switching away and back, makes the system tab load again;
        // once its original list is empty, both the rows and the tab count must show zero.
        shadowOf(home.getPackageManager()).removePackage("com.example.clock");
        openTab(home, 0);
        openTab(home, 1);
        waitFor(() -> system.mOriginData.isEmpty());
        idle();
        assertEquals(Collections.emptyList(), rows(list(system)));
        assertEquals(View.VISIBLE, system.getView().findViewById(R.id.eh).getVisibility());
        assertEquals("系统应用(0)", tabs.getTabAt(1).getText());
    }

    @Test
    public void firstSyncAsksFirstThenSavesTheServerRulesAndPutsTheirAppsFirst() throws Exception {
        // The server holds a rule for com.example.maps before home starts, so the first load asks
        // whether to sync; answering no must start no call and save nothing.
        TestServer.publish(app("com.example.maps", "Maps", "2.0", "skip splash"));
        HomeAct home = startHome().get();
        LocalAppFragment user = loaded(page(home, 0));
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertNull(user.mCall);
        assertTrue(AdInfoDao.findAll().isEmpty());

        PtrFrameLayout ptr = user.getView().findViewById(R.id.eg);
        // The dialog already shown is kept so the wait can tell the second question, raised by the
        // manual refresh, from the first.
        Dialog asked = ShadowDialog.getLatestDialog();
        ptr.autoRefresh();
        waitFor(() -> ShadowDialog.getLatestDialog() != asked && atRest(ptr));
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // After the positive answer, the server's rule is saved switched on and its app moves to
        // the top of the list.
        waitFor(() -> user.mCall == null);
        assertTrue(AppSdk.isServerDataLoaded());
        List<AdInfo> saved = AdInfoDao.findAll();
        assertEquals(1, saved.size());
        assertEquals("skip splash", saved.get(0).rules.get(0).d);
        assertEquals("com.example.maps", user.mData.get(0).app.packageName);
        assertTrue(user.mData.get(0).app.isEnable);
    }

    @Test
    public void failingServerLeavesTheListAsItWasAndEndsTheRefresh() throws Exception {
        // With server data marked as loaded and the server stopped, the pull below can only fail;
        // the finally block calls TestServer.get so later tests find a server again, even when an
        // assertion fails.
        AppSdk.markServerDataLoaded();
        TestServer.stop();
        try {
            LocalAppFragment user = loaded(page(startHome().get(), 0));
            List<String> before = rows(list(user));
            PtrFrameLayout ptr = user.getView().findViewById(R.id.eg);
            ptr.autoRefresh();
            // Waiting for the refresh to start first keeps the next wait from passing before the
            // pull has begun.
            waitFor(ptr::isRefreshing);
            waitFor(() -> atRest(ptr) && user.mCall == null);
            // A failed pull must leave the rows exactly as they were loaded and write nothing to
            // the database.
            assertEquals(before, rows(list(user)));
            assertTrue(AdInfoDao.findAll().isEmpty());
        } finally {
            TestServer.get();
        }
    }

    @Test
    public void topTabListsTheServersTopAppsWithTheirRankAndFilters() throws Exception {
        // Alpha is published with two rules and Beta with one, so Alpha must rank above Beta; only
        // their relative order is checked.
        TestServer.publish(app("com.example.alpha", "Alpha", "1.0", "splash", "banner"));
        TestServer.publish(app("com.example.beta", "Beta", "1.0", "splash"));
        TopAppsFragment top = openTab(startHome().get(), 2);
        waitFor(() -> !top.mData.isEmpty() && top.mCall == null);
        idle();
        // A newline is appended after the last row so every row, the last one included, ends with
        // the newline the lookups search for; alpha > 0 also needs the match to sit after the
        // start, where the first row's rank is.
        String rows = String.join("\n", rows(list(top))) + "\n";
        assertTrue(rows, rows.startsWith("1 | "));
        int alpha = rows.indexOf(" | Alpha | com.example.alpha | Alpha：已有规则\n");
        assertTrue(rows, alpha > 0 && alpha < rows.indexOf(" | Beta | com.example.beta | Beta：已有规则\n"));

        top.mSearchInput.setText("BETA");
        idle();
        assertEquals(1, rows(list(top)).size());
        assertTrue(rows(list(top)).get(0).endsWith(" | Beta | com.example.beta | Beta：已有规则"));
    }

    @Test
    public void fourthTabListsRecommendedAppsAndTracksOpeningAndTaps() throws Exception {
        // The events are cleared so that the comparison below covers only what this test logs.
        Answers.getInstance().getEvents().clear();
        HomeAct home = startHome().get();
        FourthTabFragment recommend = openTab(home, 3);
        waitFor(() -> list(recommend).getAdapter().getItemCount() == 5);
        idle();
        assertEquals("记账本 | com.example.ledger", rows(list(recommend)).get(1));
        assertEquals("[Recommend{Fragment=Open}]", Answers.getInstance().getEvents().toString());

        // Tapping the second row logs a click event naming that app and opens WebActivity with the
        // app's package address in url_key.
        list(recommend).getChildAt(1).performClick();
        assertEquals("Recommend{App=Click, AppName=记账本}", Answers.getInstance().getEvents().get(1).toString());
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals("com.lorrivex.sunflower.xad.assistant.helper.WebActivity", page.getComponent().getClassName());
        assertEquals("https://example.com/apps/ledger.apk", page.getStringExtra("url_key"));
    }
}
