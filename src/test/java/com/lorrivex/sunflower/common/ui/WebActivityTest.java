/*
 * Checks WebActivity when it opens a page from the "news_key" extra. Links open inside the same
 * WebView. A progress dialog shows when a page starts loading and goes away as loading progress
 * rises. The activity finishes when no URL is given.
 */
package com.lorrivex.sunflower.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.lorrivex.sunflower.xad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsTheNewsPageWithProgressWhileLoading() {
        // The URL is passed under "news_key"; without that extra the activity finishes, as the
        // second test shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("news_key", "https://www.example.com/news");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView view = (WebView) activity.findViewById(R.id.ds);
        ShadowWebView web = shadowOf(view);
        assertEquals("https://www.example.com/news", web.getLastLoadedUrl());

        // Returning true tells the WebView not to handle the link itself; the client then loads
        // the link in the same view, so the last loaded URL changes.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "https://www.example.com/next"));
        assertEquals("https://www.example.com/next", web.getLastLoadedUrl());

        // Calling the client by hand stands for a real page load starting, which opens the
        // progress dialog.
        web.getWebViewClient().onPageStarted(view, "https://www.example.com/next", null);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // At 30 the dialog stays open; at 49 it is gone, so dismissal happens at some progress
        // value from 31 to 49.
        web.getWebChromeClient().onProgressChanged(view, 30);
        assertTrue(progress.isShowing());
        web.getWebChromeClient().onProgressChanged(view, 49);
        assertFalse(progress.isShowing());
    }

    @Test
    public void withoutUrlItFinishes() {
        assertTrue(Robolectric.buildActivity(WebActivity.class).setup().get().isFinishing());
    }
}
