/*
 * Checks that AboutActivity, once built, shows a versioned title in its action bar and fills
 * R.id.tv_html with rendered HTML text, not raw markup.
 */
package com.lorrivex.sunflower.assistant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lorrivex.sunflower.xad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsVersionTitleAndAboutText() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The title includes the version name, so a version change in the build also changes this
        // expected string.
        assertEquals("关于 v1.0", activity.getSupportActionBar().getTitle());
        String text = ((TextView) activity.findViewById(R.id.tv_html)).getText().toString();
        // The text is passed as the failure message, so a failing run prints what was actually
        // shown.
        assertTrue(text, text.contains("按应用查看、同步、分享和发布广告规则"));
        // No literal "<p>" means the HTML was rendered into styled text rather than set as plain
        // markup.
        assertTrue(text, !text.contains("<p>"));
    }
}
