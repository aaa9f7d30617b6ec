package com.lorrivex.sunflower.xad.helper.ui;

import static com.lorrivex.sunflower.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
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
import android.widget.EditText;
import android.widget.TextView;

import com.lorrivex.sunflower.assistant.tools.ActivityUtil;
import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.assistant.rule.AdRule;
import com.lorrivex.sunflower.xad.assistant.rule.RulesConfig;
import com.lorrivex.sunflower.xad.helper.api.ApiClient;
import com.lorrivex.sunflower.TestServer;
import com.lorrivex.sunflower.xad.helper.api.http.ApiError;
import com.lorrivex.sunflower.xad.helper.api.http.ResultCallback;
import com.lorrivex.sunflower.xad.helper.model.AdListResponse;
import com.lorrivex.sunflower.xad.helper.model.AdRequest;
import com.lorrivex.sunflower.xad.helper.model.AppInfo;
import com.lorrivex.sunflower.xad.helper.model.PackageVersionRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import in.srain.cube.views.ptr.PtrFrameLayout;
import rulesserver.RulesServer;

@RunWith(RobolectricTestRunner.class)
public class AdNoneManagerActTest {
    static final String OWN = "com.lorrivex.sunflower.xad";
    RulesServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    static AdRule rule(String d) {
        AdRule r = new AdRule();
        r.d = d;
        r.c = "com.example.Splash";
        return r;
    }

    static AppInfo app(String name, String pkg, AdRule... rules) {
        AppInfo a = new AppInfo();
        a.appName = name;
        a.packageName = pkg;
        a.rules = new ArrayList<>(Arrays.asList(rules));
        return a;
    }

    /** Publishes the app's rules through ApiClient and waits for the answer. */
    static void seed(AppInfo app) {
        boolean[] done = {false};
        ApiClient.createRule(new AdRequest(app, null, "test"), callback(r -> done[0] = true));
        waitFor(() -> done[0]);
    }

    static <T> ResultCallback<T> callback(Consumer<T> onSuccess) {
        return new ResultCallback<T>() {
            public void onSuccess(T data) { onSuccess.accept(data); }
            public void onError(ApiError error) { throw new AssertionError(error.toString()); }
            public void onComplete() { }
        };
    }

    static <T extends Activity> T start(Class<T> cls, AppInfo app, boolean save) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (app != null) {
            intent.putExtra("app", app);
        }
        if (save) {
            intent.putExtra("app_save", true);
        }
        T act = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return act;
    }

    static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    static List<String> rows(Activity act, int listId) {
        RecyclerView list = act.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.rule_desc)).getText().toString());
        }
        return out;
    }

    static void setClip(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("t", text));
    }

    /** Fills the last dialog's fields (f5, then f9) and presses its positive button. */
    static void answerDialog(String... fields) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        int[] ids = {R.id.f5, R.id.f9};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) dialog.findViewById(ids[i])).setText(fields[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsHeaderLookedUpAndRules() {
        AdNoneManagerAct act = start(AdNoneManagerAct.class, app(null, OWN, rule("开屏"), rule("插屏")), false);
        assertEquals("规则管理", act.getSupportActionBar().getTitle());
        assertEquals("广告规则助手", text(act, R.id.manager_name));
        assertEquals(OWN, text(act, R.id.manager_package));
        assertEquals("1.0", text(act, R.id.manager_version));
        assertEquals(Arrays.asList("开屏", "插屏"), rows(act, R.id.eb));
    }

    @Test
    public void blankAppOpensAndSaysWhatIsMissing() {
        AdNoneManagerAct act = start(AdNoneManagerAct.class, null, false);
        assertEquals(Collections.emptyList(), rows(act, R.id.eb));
        shadowOf(act).clickMenuItem(R.id.gk);
        assertEquals("应用包名为空", ShadowToast.getTextOfLatestToast());

        act = start(AdNoneManagerAct.class, app("A", "com.example.norules"), false);
        shadowOf(act).clickMenuItem(R.id.gm);
        assertEquals("没有规则", ShadowToast.getTextOfLatestToast());
        act.findViewById(R.id.e9).performClick();
        answerDialog("src");
        assertEquals("没有规则", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshShowsServerRulesKeepingName() {
        seed(app("Server", "com.example.pulled", rule("服务器规则")));
        AdNoneManagerAct act = start(AdNoneManagerAct.class, app("Mine", "com.example.pulled", rule("本地")), false);
        PtrFrameLayout frame = act.findViewById(R.id.dq);
        frame.autoRefresh(true);
        waitFor(() -> rows(act, R.id.eb).equals(Collections.singletonList("服务器规则")) && !frame.isRefreshing());
        assertEquals("Mine", text(act, R.id.manager_name));
    }

    @Test
    public void menuSharesCopiesAndImportsRules() {
        AdNoneManagerAct act = start(AdNoneManagerAct.class, app("A", OWN, rule("r1")), false);
        shadowOf(act).clickMenuItem(R.id.gk);
        Intent chooser = shadowOf(act).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(OWN, RulesConfig.parse(send.getStringExtra(Intent.EXTRA_TEXT)).p);

        shadowOf(act).clickMenuItem(R.id.gm);
        assertEquals("规则已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("r1", RulesConfig.parse(cm.getPrimaryClip().getItemAt(0).getText().toString()).getRules().get(0).d);

        setClip(RulesConfig.toText(act, app("B", "com.example.b", rule("b1"), rule("b2"))));
        shadowOf(act).clickMenuItem(R.id.gl);
        waitFor(() -> "B".equals(text(act, R.id.manager_name)));
        assertEquals("com.example.b", text(act, R.id.manager_package));
        assertEquals("规则已导入", ShadowToast.getTextOfLatestToast());

        setClip("no rules here");
        shadowOf(act).clickMenuItem(R.id.gl);
        assertEquals("导入失败：不是有效的规则", ShadowToast.getTextOfLatestToast());
        cm.clearPrimaryClip();
        shadowOf(act).clickMenuItem(R.id.gl);
        assertEquals("剪贴板是空的", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackAndReportReachServer() {
        AdNoneManagerAct act = start(AdNoneManagerAct.class, app("A", OWN, rule("r1")), false);
        int before = server.feedback().size();
        act.findViewById(R.id.e8).performClick();
        answerDialog("跳不过", "应用市场");
        waitFor(() -> server.feedback().size() == before + 1 && "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        RulesServer.Feedback f = server.feedback().get(before);
        assertEquals(2, f.type);
        assertEquals("跳不过", f.remark);
        assertEquals("应用市场", f.source);

        act.findViewById(R.id.e_).performClick();
        answerDialog("骗点击");
        waitFor(() -> server.feedback().size() == before + 2);
        assertEquals(666, server.feedback().get(before + 1).type);
    }

    @Test
    public void publishChecksNameThenSendsAllRules() {
        AdNoneManagerAct act = start(AdNoneManagerAct.class, app(null, "com.example.unnamed", rule("x")), false);
        act.findViewById(R.id.e9).performClick();
        answerDialog("");
        assertEquals("应用名称为空", ShadowToast.getTextOfLatestToast());

        AdNoneManagerAct named = start(AdNoneManagerAct.class, app("P", "com.example.published", rule("p1"), rule("p2")), false);
        RecyclerView list = named.findViewById(R.id.eb);
        TextView rowButton = list.getChildAt(1).findViewById(R.id.e9);
        assertEquals("发布规则", rowButton.getText().toString());
        rowButton.performClick();
        answerDialog("");
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        named.findViewById(R.id.e9).performClick();
        answerDialog("自己写的");
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        AdListResponse[] got = {null};
        ApiClient.pullRules(Collections.singletonList(new PackageVersionRequest("com.example.published", null)),
                callback(r -> got[0] = r));
        waitFor(() -> got[0] != null);
        List<String> published = new ArrayList<>();
        for (AdRule r : got[0].data.get(0).rules) {
            published.add(r.d);
        }
        assertEquals(Arrays.asList("p2", "p1", "p2"), published);
    }

    @Test
    public void saveModeSavesTheRuleInsteadOfPublishing() {
        AdNoneManagerAct act = start(AdNoneManagerAct.class, app("S", OWN, rule("s1")), true);
        assertEquals("保存规则", text(act, R.id.e9));
        RecyclerView list = act.findViewById(R.id.eb);
        TextView rowButton = list.getChildAt(0).findViewById(R.id.e9);
        assertEquals("保存规则", rowButton.getText().toString());
        rowButton.performClick();
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        String saved = shadowOf(act).getResultIntent().getStringExtra(ActivityUtil.EXTRA_RULES);
        assertEquals("s1", RulesConfig.parse(saved).getRules().get(0).d);
    }
}
