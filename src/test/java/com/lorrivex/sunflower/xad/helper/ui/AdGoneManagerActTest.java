package com.lorrivex.sunflower.xad.helper.ui;

import static com.lorrivex.sunflower.TestServer.waitFor;
import static com.lorrivex.sunflower.xad.helper.ui.AdNoneManagerActTest.app;
import static com.lorrivex.sunflower.xad.helper.ui.AdNoneManagerActTest.rows;
import static com.lorrivex.sunflower.xad.helper.ui.AdNoneManagerActTest.rule;
import static com.lorrivex.sunflower.xad.helper.ui.AdNoneManagerActTest.seed;
import static com.lorrivex.sunflower.xad.helper.ui.AdNoneManagerActTest.setClip;
import static com.lorrivex.sunflower.xad.helper.ui.AdNoneManagerActTest.start;
import static com.lorrivex.sunflower.xad.helper.ui.AdNoneManagerActTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.PopupMenu;

import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.assistant.rule.RulesConfig;
import com.lorrivex.sunflower.TestServer;
import com.lorrivex.sunflower.xad.helper.model.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import in.srain.cube.views.ptr.PtrFrameLayout;

@RunWith(RobolectricTestRunner.class)
public class AdGoneManagerActTest {

    @Test
    public void showsHeaderAndRulesAndPullsFromServer() {
        TestServer.get();
        seed(app("Server", "com.example.gone", rule("新规则")));
        AdGoneManagerAct act = start(AdGoneManagerAct.class, app("Gone", "com.example.gone", rule("旧规则")), false);
        assertEquals("Gone", text(act, R.id.manager_name));
        assertEquals("com.example.gone", text(act, R.id.manager_package));
        assertEquals(Collections.singletonList("旧规则"), rows(act, R.id.e4));

        PtrFrameLayout frame = act.findViewById(R.id.dq);
        frame.autoRefresh(true);
        waitFor(() -> rows(act, R.id.e4).equals(Collections.singletonList("新规则")) && !frame.isRefreshing());
        assertEquals("Gone", text(act, R.id.manager_name));
    }

    @Test
    public void menuCopiesSharesImportsAndRowOpensTheRule() {
        AdGoneManagerAct act = start(AdGoneManagerAct.class, app("G", "com.example.g", rule("g1"), rule("g2")), false);
        Menu menu = new PopupMenu(act, act.findViewById(R.id.e4)).getMenu();
        act.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.q).isVisible());
        assertFalse(menu.findItem(R.id.gm).isVisible());

        shadowOf(act).clickMenuItem(R.id.q);
        assertEquals("规则已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("com.example.g", RulesConfig.parse(cm.getPrimaryClip().getItemAt(0).getText().toString()).p);

        shadowOf(act).clickMenuItem(R.id.a2);
        Intent send = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.example.g", RulesConfig.parse(send.getStringExtra(Intent.EXTRA_TEXT)).p);

        setClip(RulesConfig.toText(act, app("H", "com.example.h", rule("h1"))));
        shadowOf(act).clickMenuItem(R.id.a1);
        waitFor(() -> "H".equals(text(act, R.id.manager_name)));
        assertEquals("规则已导入", ShadowToast.getTextOfLatestToast());

        RecyclerView list = act.findViewById(R.id.e4);
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(act).getNextStartedActivity();
        assertEquals(AdNoneManagerAct.class.getName(), opened.getComponent().getClassName());
        AppInfo shown = (AppInfo) opened.getSerializableExtra("app");
        assertEquals(1, shown.rules.size());
        assertEquals("g2", shown.rules.get(0).d);
    }
}
