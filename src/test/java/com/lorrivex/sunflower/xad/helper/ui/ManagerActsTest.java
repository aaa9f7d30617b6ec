/*
 * Starts the two rules managers with an AppInfo in the intent and works their buttons, dialogs,
 * menus and pull-to-refresh, reading results back from toasts, the clipboard, started intents and
 * the TestServer. Share and copy output is read with RulesConfig.parse, so the managers are held
 * to the same text format RulesConfigTest checks. Server calls finish later, so assertions on them
 * wait with waitFor, while dialog and menu results are checked at once.
 */
package com.lorrivex.sunflower.xad.helper.ui;

import static com.lorrivex.sunflower.TestServer.app;
import static com.lorrivex.sunflower.TestServer.rows;
import static com.lorrivex.sunflower.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.lorrivex.sunflower.TestServer;
import com.lorrivex.sunflower.assistant.tools.ActivityUtil;
import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.assistant.rule.RulesConfig;
import com.lorrivex.sunflower.xad.helper.model.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;
import rulesserver.RulesServer;

/**
 * The rules managers: AdNoneManagerAct (publish, feedback, save mode) and AdGoneManagerAct (view,
 * and open one rule); both show, pull, copy, share and import an app's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerActsTest {
    /**
     * The app's own package, used where the manager must look up name and version from an
     * installed package.
     */
    private static final String OWN = "com.lorrivex.sunflower.xad";

    @Before
    public void setUp() {
        TestServer.get();
    }

    private static <T extends Activity> T start(Class<T> cls, AppInfo app, boolean save) {
        // The save extra switches AdNoneManagerAct between publishing rules and returning them to
        // the caller; 100 ms of idling lets the first list fill.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("app", app).putExtra("app_save", save);
        T act = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return act;
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static void setClip(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("t", text));
    }

    /** Fills the last dialog's fields (f5, then f9) and presses its positive button. */
    private static void answerDialog(String... fields) {
        // Only the latest dialog is filled: values go to f5 and then f9 in order, fields left out
        // keep their text, and more than two values would run past the id array.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        int[] ids = {R.id.f5, R.id.f9};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) dialog.findViewById(ids[i])).setText(fields[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noneManagerShowsHeaderLookedUpAndRules() {
        // OWN is passed with no name or version, so the header values must come from looking up
        // the installed package.
        AdNoneManagerAct act = start(AdNoneManagerAct.class, app(OWN, null, null, "开屏", "插屏"), false);
        assertEquals("规则管理", act.getSupportActionBar().getTitle());
        assertEquals("广告规则助手", text(act, R.id.manager_name));
        assertEquals("1.0", text(act, R.id.manager_version));
        assertEquals(Arrays.asList("开屏 | 发布规则", "插屏 | 发布规则"), rows(act.findViewById(R.id.eb)));
    }

    @Test
    public void noneManagerWithoutAppOrRulesSaysWhatIsMissing() {
        AdNoneManagerAct act = start(AdNoneManagerAct.class, null, false);
        // With no app at all, the gk menu item stops at the missing package and the e9 button
        // stops at the missing name.
        shadowOf(act).clickMenuItem(R.id.gk);
        assertEquals("应用包名为空", ShadowToast.getTextOfLatestToast());
        act.findViewById(R.id.e9).performClick();
        answerDialog("");
        assertEquals("应用名称为空", ShadowToast.getTextOfLatestToast());

        act = start(AdNoneManagerAct.class, app("com.example.norules", "A", null), false);
        shadowOf(act).clickMenuItem(R.id.gm);
        assertEquals("没有规则", ShadowToast.getTextOfLatestToast());
        // The toast is reset so the assertion after publishing cannot pass on the toast left by
        // the copy just before.
        ShadowToast.reset();
        act.findViewById(R.id.e9).performClick();
        answerDialog("src");
        assertEquals("没有规则", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noneManagerMenuSharesCopiesAndImportsRules() {
        AdNoneManagerAct act = start(AdNoneManagerAct.class, app(OWN, "A", null, "r1"), false);
        shadowOf(act).clickMenuItem(R.id.gk);
        // The menu starts a chooser; the send intent it wraps sits in EXTRA_INTENT, and its text
        // parses back to OWN.
        Intent send = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(OWN, RulesConfig.parse(send.getStringExtra(Intent.EXTRA_TEXT)).p);

        shadowOf(act).clickMenuItem(R.id.gm);
        assertEquals("规则已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("r1", RulesConfig.parse(clipboard.getPrimaryClip().getItemAt(0).getText().toString()).getRules().get(0).d);

        // Importing reads the clipboard; a valid share text replaces the header name and the rows,
        // which happens later, hence the wait.
        setClip(RulesConfig.toText(act, app("com.example.b", "B", null, "b1", "b2")));
        shadowOf(act).clickMenuItem(R.id.gl);
        List<String> imported = Arrays.asList("b1 | 发布规则", "b2 | 发布规则");
        waitFor(() -> "B".equals(text(act, R.id.manager_name)) && rows(act.findViewById(R.id.eb)).equals(imported));
        assertEquals("规则已导入", ShadowToast.getTextOfLatestToast());

        // Text that does not parse and an empty clipboard give two different toasts.
        setClip("no rules here");
        shadowOf(act).clickMenuItem(R.id.gl);
        assertEquals("导入失败：不是有效的规则", ShadowToast.getTextOfLatestToast());
        clipboard.clearPrimaryClip();
        shadowOf(act).clickMenuItem(R.id.gl);
        assertEquals("剪贴板是空的", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noneManagerFeedbackAndReportReachServer() {
        RulesServer server = TestServer.get();
        AdNoneManagerAct act = start(AdNoneManagerAct.class, app(OWN, "A", null, "r1"), false);
        // Counting feedback first lets both submissions be found by index even if the server
        // already holds entries.
        int before = server.feedback().size();
        act.findViewById(R.id.e8).performClick();
        // The feedback dialog fills two fields, remark then source, which reach the server with
        // type 2; the e_ button fills only one field and reaches it with type 666.
        answerDialog("跳不过", "应用市场");
        waitFor(() -> server.feedback().size() == before + 1 && "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        RulesServer.Feedback feedback = server.feedback().get(before);
        assertEquals(2, feedback.type);
        assertEquals("跳不过", feedback.remark);
        assertEquals("应用市场", feedback.source);

        act.findViewById(R.id.e_).performClick();
        answerDialog("骗点击");
        waitFor(() -> server.feedback().size() == before + 2);
        assertEquals(666, server.feedback().get(before + 1).type);
    }

    @Test
    public void noneManagerPublishesTheRowsRuleOrAllAndPullKeepsTheName() {
        AdNoneManagerAct named = start(AdNoneManagerAct.class, app("com.example.published", "Mine", null, "p1", "p2"), false);
        RecyclerView list = named.findViewById(R.id.eb);
        // The second row's button publishes only that row's rule, p2, with the dialog field left
        // empty; the header button then publishes both rules.
        list.getChildAt(1).findViewById(R.id.e9).performClick();
        answerDialog("");
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reset so the second wait needs a new success toast rather than the first one.
        ShadowToast.reset();
        named.findViewById(R.id.e9).performClick();
        answerDialog("自己写的");
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        // the server holds both and a rule under another name: a pull shows them, keeping the name
        TestServer.publish(app("com.example.published", "Server", null, "p3"));
        PtrFrameLayout frame = named.findViewById(R.id.dq);
        frame.autoRefresh(true);
        // The expected rows follow the order in which rules reached the server: p2 alone, then p1
        // and p2, then p3 published under another name; the header keeps Mine instead of taking
        // Server.
        List<String> held = Arrays.asList("p2 | 发布规则", "p1 | 发布规则", "p2 | 发布规则", "p3 | 发布规则");
        waitFor(() -> rows(list).equals(held) && !frame.isRefreshing());
        assertEquals("Mine", text(named, R.id.manager_name));
    }

    @Test
    public void noneManagerInSaveModeSavesTheRuleInsteadOfPublishing() {
        // With save mode on, both the header button and the row buttons read as save instead of
        // publish.
        AdNoneManagerAct act = start(AdNoneManagerAct.class, app(OWN, "S", null, "s1"), true);
        assertEquals("保存规则", text(act, R.id.e9));
        RecyclerView list = act.findViewById(R.id.eb);
        assertEquals(Collections.singletonList("s1 | 保存规则"), rows(list));
        list.getChildAt(0).findViewById(R.id.e9).performClick();
        // Saving a row finishes the activity with RESULT_OK and puts the rules as share text under
        // EXTRA_RULES, ready for RulesConfig.parse.
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        String saved = shadowOf(act).getResultIntent().getStringExtra(ActivityUtil.EXTRA_RULES);
        assertEquals("s1", RulesConfig.parse(saved).getRules().get(0).d);
    }

    @Test
    public void goneManagerShowsCopiesSharesOpensPullsAndImportsRules() {
        TestServer.publish(app("com.example.gone", "Server", null, "新规则"));
        AdGoneManagerAct act = start(AdGoneManagerAct.class, app("com.example.gone", "Gone", null, "g1", "g2"), false);
        RecyclerView list = act.findViewById(R.id.e4);
        assertEquals("Gone", text(act, R.id.manager_name));
        assertEquals(Arrays.asList("g1", "g2"), rows(list));
        // A PopupMenu only supplies an empty Menu; running onCreateOptionsMenu on it shows which
        // items this manager offers: q visible, gm hidden.
        Menu menu = new PopupMenu(act, list).getMenu();
        act.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.q).isVisible());
        assertFalse(menu.findItem(R.id.gm).isVisible());

        shadowOf(act).clickMenuItem(R.id.q);
        ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("com.example.gone", RulesConfig.parse(clipboard.getPrimaryClip().getItemAt(0).getText().toString()).p);
        shadowOf(act).clickMenuItem(R.id.a2);
        Intent send = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.gone", RulesConfig.parse(send.getStringExtra(Intent.EXTRA_TEXT)).p);

        // Tapping a row opens AdNoneManagerAct with an app holding only that row's rule, here g2.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(act).getNextStartedActivity();
        assertEquals(AdNoneManagerAct.class.getName(), opened.getComponent().getClassName());
        AppInfo shown = (AppInfo) opened.getSerializableExtra("app");
        assertEquals(1, shown.rules.size());
        assertEquals("g2", shown.rules.get(0).d);

        PtrFrameLayout frame = act.findViewById(R.id.dq);
        frame.autoRefresh(true);
        // A pull replaces the rows with what the server holds for the package while the name shown
        // stays Gone.
        waitFor(() -> rows(list).equals(Collections.singletonList("新规则")) && !frame.isRefreshing());
        assertEquals("Gone", text(act, R.id.manager_name));

        // In this manager import is the a1 item, and it replaces both the name and the rows.
        setClip(RulesConfig.toText(act, app("com.example.h", "H", null, "h1", "h2")));
        shadowOf(act).clickMenuItem(R.id.a1);
        waitFor(() -> "H".equals(text(act, R.id.manager_name)) && rows(list).equals(Arrays.asList("h1", "h2")));
    }
}
