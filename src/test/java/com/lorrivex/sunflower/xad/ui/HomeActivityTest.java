/*
 * Robolectric tests of HomeActivity; setUp starts the test server and then builds a fresh activity
 * for each test. One test taps the second title and checks that the pager moves to page 1 and that
 * the title colours follow it. The other walks the drawer and options entries and checks the
 * intents, dialog and fragment they produce. Started intents are read with getNextStartedActivity,
 * which removes each one from Robolectric's queue, so the checks must follow the order of the
 * clicks.
 */
package com.lorrivex.sunflower.xad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrivex.sunflower.TestServer;
import com.lorrivex.sunflower.common.ui.WebActivity;
import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.helper.ui.TopAppsFragment;
import com.lorrivex.sunflower.xad.ui.apps.AboutDialog;
import com.lorrivex.sunflower.xad.ui.apps.AppsActivity;
import com.lorrivex.sunflower.xad.ui.apps.FragmentTabAdapter;
import com.lorrivex.sunflower.xad.ui.setting.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestServer.get(); // the pages ask the server
        // setup() creates, starts, resumes and shows the activity, so its views exist and accept
        // clicks when a test begins.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void tappedTitleMovesThePagerAndTheTitlesFollowIt() throws Exception {
        // Walks from the view found by R.id.dc through two first children to the container whose
        // children are the titles; any change to that nesting makes these casts fail.
        ViewGroup titles = (ViewGroup) ((ViewGroup) ((ViewGroup) home.findViewById(R.id.dc)).getChildAt(0)).getChildAt(0);
        TextView local = (TextView) titles.getChildAt(0);
        TextView top = (TextView) titles.getChildAt(1);
        assertEquals("Top100", top.getText().toString());
        ViewPager pager = (ViewPager) home.findViewById(R.id.dd);
        assertTrue(((FragmentTabAdapter<?>) pager.getAdapter()).getItem(1) instanceof TopAppsFragment);

        // Before the click the first title is the selected one, so its colour stands for the
        // selected colour. Once the pager reaches page 1, the second title must have that colour
        // and the first must not.
        int selected = local.getCurrentTextColor();
        top.performClick();
        TestServer.waitFor(() -> pager.getCurrentItem() == 1);
        assertEquals(selected, top.getCurrentTextColor());
        assertNotEquals(selected, local.getCurrentTextColor());
    }

    @Test
    public void drawerAndOptionsOpenTheirScreens() {
        NavigationView nav = (NavigationView) home.findViewById(R.id.de);
        Menu drawer = nav.getMenu();
        drawer.performIdentifierAction(R.id.fs, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        drawer.performIdentifierAction(R.id.ft, 0);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.example.com/help", page.getStringExtra("news_key"));
        assertEquals(R.id.fr, nav.getCheckedItem().getItemId());

        // promptChoice reopens the prompt on every call, so the positive and negative buttons are
        // each tested on a dialog of their own.
        assertEquals("market://details?id=com.lorrivex.sunflower.xad", promptChoice(drawer, AlertDialog.BUTTON_POSITIVE).getDataString());
        assertEquals("mailto:feedback@example.com", promptChoice(drawer, AlertDialog.BUTTON_NEGATIVE).getDataString());

        shadowOf(home).clickMenuItem(R.id.fw);
        // The dialog fragment is added by a transaction that runs later, so pending transactions
        // are run first; otherwise the lookup by the About tag could find nothing.
        home.getSupportFragmentManager().executePendingTransactions();
        AboutDialog about = (AboutDialog) home.getSupportFragmentManager().findFragmentByTag("About");
        assertTrue(((TextView) about.getDialog().findViewById(android.R.id.message)).getText().toString().contains("广告规则"));
        shadowOf(home).clickMenuItem(R.id.fx);
        assertEquals(AppsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The intent behind the chooser that the prompt's button starts. */
    private Intent promptChoice(Menu drawer, int button) {
        drawer.performIdentifierAction(R.id.fv, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling the main looper runs the work posted by the button click, so the chooser has been
        // started and queued before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // A chooser carries the intent it offers in EXTRA_INTENT, and that inner intent is what
        // gets returned.
        return shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
