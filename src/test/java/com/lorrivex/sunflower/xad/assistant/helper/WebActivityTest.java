/*
 * Checks the helper WebActivity, which loads the page from "url_key" and takes its title from
 * "title_key". A given title stays when the page reports its own title. Without one, a default
 * title shows until the page title arrives. Back goes back within the page while the WebView has
 * history, and the activity finishes when no URL is given.
 */
package com.lorrivex.sunflower.xad.assistant.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lorrivex.sunflower.xad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Either extra may be null; a null value is stored under its key just like a real one.
     */
    static Intent intent(String url, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url_key", url).putExtra("title_key", title);
    }

    @Test
    public void loadsThePageWithTheGivenTitleAndBackGoesBackInThePage() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent("https://www.example.com/help", "帮助")).setup().get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.web_view));
        assertEquals("https://www.example.com/help", web.getLastLoadedUrl());
        // The given title is set on the activity as well as on its action bar.
        assertEquals("帮助", activity.getTitle());
        // A page title arriving later does not replace a title that was passed in.
        web.getWebChromeClient().onReceivedTitle(null, "页面标题");
        assertEquals("帮助", activity.getSupportActionBar().getTitle());

        // With history, back calls goBack once and keeps the activity open instead of finishing
        // it.
        web.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutTitleThePageTitleShowsAndWithoutUrlItFinishes() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent("https://www.example.com/", null)).setup().get();
        // With a null title the action bar shows a default until the page reports its own title.
        assertEquals("网页", activity.getSupportActionBar().getTitle());
        shadowOf((WebView) activity.findViewById(R.id.web_view)).getWebChromeClient().onReceivedTitle(null, "页面标题");
        assertEquals("页面标题", activity.getSupportActionBar().getTitle());

        // A null URL makes the activity finish during setup.
        assertTrue(Robolectric.buildActivity(WebActivity.class, intent(null, null)).setup().get().isFinishing());
    }
}
