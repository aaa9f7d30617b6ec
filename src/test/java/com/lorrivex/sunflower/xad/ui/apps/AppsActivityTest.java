/*
 * Robolectric tests of AppsActivity's list of installed apps. setUp starts the test server,
 * installs two apps through it and waits until the list shows at least two rows, so every test can
 * rely on rows 0 and 1. The tests filter the list through the search field, tap a row and read the
 * request the rules server received, and stop the server to see a failed request end as a toast.
 */
package com.lorrivex.sunflower.xad.ui.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrivex.sunflower.TestServer;
import com.lorrivex.sunflower.xad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rulesserver.RulesServer;

@RunWith(RobolectricTestRunner.class)
public class AppsActivityTest {
    private AppsActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        TestServer.install("com.example.notes", "Notes", "1.2", false);
        TestServer.install("com.example.maps", "Maps", "3.0", false);
        activity = Robolectric.buildActivity(AppsActivity.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.d6);
        TestServer.waitFor(() -> list.getChildCount() >= 2);
    }

    @Test
    public void listsInstalledAppsAndFiltersByName() throws Exception {
        assertEquals("搜索本地应用", activity.getSupportActionBar().getTitle());
        EditText search = (EditText) activity.findViewById(R.id.ej);
        // The query carries padding spaces and upper case, and only Notes must remain, so the
        // filter has to trim the text and ignore case. A blank query then brings every row back.
        search.setText("  NOT ");
        TestServer.waitFor(() -> list.getChildCount() == 1);
        assertEquals("Notes", ((TextView) list.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());

        search.setText(" ");
        TestServer.waitFor(() -> list.getChildCount() >= 2);
    }

    @Test
    public void tapAsksTheServerForTheAppsRules() throws Exception {
        RulesServer server = TestServer.get();
        // Counting the requests before the tap picks out the one this tap causes, whatever was
        // sent to the same server earlier.
        int before = server.requests().size();
        list.getChildAt(0).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        TestServer.waitFor(() -> server.requests().size() == before + 1 && !progress.isShowing());
        RulesServer.CreateRequest request = server.requests().get(before);
        assertEquals(activity.mData.get(0).app.packageName, request.packageName);
        assertEquals(activity.mData.get(0).app.appVersion, request.appVersion);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void failedRequestShowsItsError() throws Exception {
        // The server is stopped so that the tap's request fails; the finally block calls
        // TestServer.get again for the tests that follow.
        TestServer.stop();
        try {
            list.getChildAt(0).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            // a second tap while the request runs only dismisses the progress
            list.getChildAt(1).performClick();
            assertFalse(progress.isShowing());

            TestServer.waitFor(() -> ShadowToast.shownToastCount() > 0);
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals("HTTP onFailure()", ShadowToast.getTextOfLatestToast());
        } finally {
            TestServer.get();
        }
    }
}
