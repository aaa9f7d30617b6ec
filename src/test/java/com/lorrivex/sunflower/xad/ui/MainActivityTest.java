/*
 * A single Robolectric test of MainActivity, run after starting the test server. It checks that
 * the only tab has the expected title and that the pager gives LocalAppFragment for it. It then
 * checks that three drawer entries start a web page, a share chooser and a dialog, and that an
 * options item opens AppsActivity.
 */
package com.lorrivex.sunflower.xad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;

import com.lorrivex.sunflower.TestServer;
import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.helper.ui.LocalAppFragment;
import com.lorrivex.sunflower.xad.ui.apps.AppsActivity;
import com.lorrivex.sunflower.xad.ui.apps.FragmentTabAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void localAppsTabDrawerAndSearch() throws Exception {
        TestServer.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.dc);
        assertEquals(1, tabs.getTabCount());
        assertEquals("本地应用", tabs.getTabAt(0).getText().toString());
        ViewPager pager = (ViewPager) main.findViewById(R.id.dd);
        assertTrue(((FragmentTabAdapter<?>) pager.getAdapter()).getItem(0) instanceof LocalAppFragment);

        Menu drawer = ((NavigationView) main.findViewById(R.id.de)).getMenu();
        drawer.performIdentifierAction(R.id.fj, 0);
        assertEquals("https://www.example.com/", shadowOf(main).getNextStartedActivity().getStringExtra("news_key"));
        drawer.performIdentifierAction(R.id.fk, 0);
        // The share entry starts a chooser, so the ACTION_SEND intent is read from its
        // EXTRA_INTENT extra. Its text must end with the same address the first entry opened.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://www.example.com/"));
        drawer.performIdentifierAction(R.id.fl, 0);
        // This only shows that some dialog is open; which dialog it is goes unchecked.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(main).clickMenuItem(R.id.fn);
        assertEquals(AppsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
