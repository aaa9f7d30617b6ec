package com.lorrivex.sunflower.xad.helper.ui;

import static com.lorrivex.sunflower.xad.helper.ui.HomeTesting.idle;
import static com.lorrivex.sunflower.xad.helper.ui.HomeTesting.page;
import static com.lorrivex.sunflower.xad.helper.ui.HomeTesting.pumpUntil;
import static com.lorrivex.sunflower.xad.helper.ui.HomeTesting.rows;
import static com.lorrivex.sunflower.xad.helper.ui.HomeTesting.startHome;
import static com.lorrivex.sunflower.xad.helper.ui.HomeTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.crashlytics.android.answers.Answers;
import com.lorrivex.sunflower.assistant.data.apps.AdInfoDao;
import com.lorrivex.sunflower.assistant.model.AdInfo;
import com.lorrivex.sunflower.assistant.sdk.AppSdk;
import com.lorrivex.sunflower.xad.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Before
    public void setUp() throws Exception {
        HomeTesting.reset();
        HomeTesting.installApp("com.example.gmail", "Gmail", "1.0", false);
        HomeTesting.installApp("com.example.maps", "Maps", "2.0", false);
        HomeTesting.installApp("com.example.clock", "Clock", "3.0", true);
    }

    private static <T extends BaseFragment> T openTab(HomeAct home, int position) {
        ((ViewPager) home.findViewById(R.id.em)).setCurrentItem(position);
        return page(home, position);
    }

    private static LocalAppFragment loaded(LocalAppFragment page) {
        waitUntil(() -> !page.mOriginData.isEmpty() && page.mCall == null);
        return page;
    }

    private static RecyclerView list(BaseFragment page) {
        return page.getView().findViewById(page instanceof FourthTabFragment ? R.id.rv_recommend : R.id.ei);
    }

    private static void answerDialog(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        pumpUntil(() -> !dialog.isShowing());
    }

    /** The pull is over and its header has slid back. */
    private static boolean atRest(PtrFrameLayout ptr) {
        return !ptr.isRefreshing() && ptr.getContentView().getTop() == 0;
    }

    @Test
    public void installedAppTabsListAppsWithStoredRulesFirstCountThemAndFilterByName() throws Exception {
        AdInfo maps = new AdInfo();
        maps.packageName = "com.example.maps";
        maps.isEnable = true;
        maps.rules = Collections.singletonList(HomeTesting.rule("com.example.maps", "skip"));
        AdInfoDao.save(maps);
        HomeAct home = startHome().get();
        LocalAppFragment user = loaded(page(home, 0));
        List<String> rows = rows(list(user));
        assertEquals("Maps | 2.0 | Maps：已有规则", rows.get(0));
        assertTrue(rows.toString(), rows.contains("Gmail | 1.0 | Gmail：暂无规则"));
        assertFalse(rows.toString(), rows.toString().contains("Clock"));
        assertNotNull(((ImageView) list(user).getChildAt(0).findViewById(R.id.iv_app_icon)).getDrawable());
        TabLayout tabs = home.findViewById(R.id.el);
        assertEquals("本地应用(" + user.mData.size() + ")", tabs.getTabAt(0).getText());

        user.mSearchInput.setText("GMAIL");
        idle();
        assertEquals(Collections.singletonList("Gmail | 1.0 | Gmail：暂无规则"), rows(list(user)));
        user.mSearchInput.setText("  ");
        assertEquals(user.mOriginData, user.mData);
        user.mSearchInput.setText("zzz");
        idle();
        assertEquals(View.GONE, list(user).getVisibility());
        assertEquals(View.VISIBLE, user.getView().findViewById(R.id.eh).getVisibility());

        LocalAppFragment system = loaded(openTab(home, 1));
        assertTrue(rows(list(system)).contains("Clock | 3.0 | Clock：暂无规则"));
        assertEquals("系统应用(" + system.mData.size() + ")", tabs.getTabAt(1).getText());
    }

    @Test
    public void tappingAnInstalledAppOpensItsRulesManager() throws Exception {
        HomeAct home = startHome().get();
        LocalAppFragment user = loaded(page(home, 0));
        list(user).getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("com.lorrivex.sunflower.xad.helper.ui.AdNoneManagerAct", started.intent.getComponent().getClassName());
        assertEquals(0x45, started.requestCode & 0xffff);
        assertEquals(user.mData.get(0).app.packageName, ((AdInfo) started.intent.getSerializableExtra("app")).packageName);
    }

    @Test
    public void firstSyncAsksFirstThenSavesTheServerRulesAndPutsTheirAppsFirst() throws Exception {
        HomeTesting.publishRule("com.example.maps", "Maps", "2.0", "skip splash");
        HomeAct home = startHome().get();
        LocalAppFragment user = loaded(page(home, 0));
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertNull(user.mCall);
        assertTrue(AdInfoDao.findAll().isEmpty());

        PtrFrameLayout ptr = user.getView().findViewById(R.id.eg);
        Dialog asked = ShadowDialog.getLatestDialog();
        ptr.autoRefresh();
        pumpUntil(() -> ShadowDialog.getLatestDialog() != asked && atRest(ptr));
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        pumpUntil(() -> user.mCall == null);
        assertTrue(AppSdk.isServerDataLoaded());
        List<AdInfo> saved = AdInfoDao.findAll();
        assertEquals(1, saved.size());
        assertEquals("skip splash", saved.get(0).rules.get(0).d);
        assertEquals("com.example.maps", user.mData.get(0).app.packageName);
        assertTrue(user.mData.get(0).app.isEnable);
    }

    @Test
    public void failingServerLeavesTheListAsItWasAndEndsTheRefresh() throws Exception {
        AppSdk.markServerDataLoaded();
        HomeTesting.stopServer();
        try {
            LocalAppFragment user = loaded(page(startHome().get(), 0));
            List<String> before = rows(list(user));
            PtrFrameLayout ptr = user.getView().findViewById(R.id.eg);
            ptr.autoRefresh();
            pumpUntil(ptr::isRefreshing);
            pumpUntil(() -> atRest(ptr) && user.mCall == null);
            assertEquals(before, rows(list(user)));
            assertTrue(AdInfoDao.findAll().isEmpty());
        } finally {
            HomeTesting.server();
        }
    }

    @Test
    public void topTabListsTheServersTopAppsWithTheirRankAndFilters() throws Exception {
        HomeTesting.publishRule("com.example.alpha", "Alpha", "1.0", "splash");
        HomeTesting.publishRule("com.example.alpha", "Alpha", "1.0", "banner");
        HomeTesting.publishRule("com.example.beta", "Beta", "1.0", "splash");
        LocalAppFragment2 top = openTab(startHome().get(), 2);
        waitUntil(() -> !top.mData.isEmpty() && top.mCall == null);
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
        Answers.getInstance().getEvents().clear();
        HomeAct home = startHome().get();
        FourthTabFragment recommend = openTab(home, 3);
        waitUntil(() -> list(recommend).getAdapter().getItemCount() == 5);
        List<String> rows = rows(list(recommend));
        assertTrue(rows.size() >= 3);
        assertEquals(Arrays.asList("天气助手 | com.example.weather", "记账本 | com.example.ledger",
                "手电筒 | com.example.flashlight", "二维码扫描 | com.example.qrscan").subList(0, rows.size()), rows);
        assertEquals("[Recommend{Fragment=Open}]", Answers.getInstance().getEvents().toString());

        list(recommend).getChildAt(1).performClick();
        assertEquals("Recommend{App=Click, AppName=记账本}", Answers.getInstance().getEvents().get(1).toString());
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals("com.lorrivex.sunflower.xad.assistant.helper.WebActivity", page.getComponent().getClassName());
        assertEquals("https://example.com/apps/ledger.apk", page.getStringExtra("url_key"));
    }
}
