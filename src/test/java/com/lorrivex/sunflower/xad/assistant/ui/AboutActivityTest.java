/*
 * Starts AboutActivity and SettingsActivity under Robolectric and reads their views back: the
 * about screen must show the version in its title and in a text view and keep exactly one link in
 * the EULA text, and the settings screen must host a SettingsFragment holding the theme
 * preference.
 */
package com.lorrivex.sunflower.xad.assistant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.lorrivex.sunflower.assistant.ui.SettingsFragment;
import com.lorrivex.sunflower.xad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsVersionAndEulaWithFollowableLinks() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于 v1.0", activity.getSupportActionBar().getTitle());
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        TextView eula = (TextView) activity.findViewById(R.id.tv_eula);
        URLSpan[] links = ((Spanned) eula.getText()).getSpans(0, eula.length(), URLSpan.class);
        assertEquals(1, links.length);
        // Without LinkMovementMethod the URLSpan would be drawn, but tapping it would not follow
        // the link.
        assertTrue(eula.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void settingsScreenHoldsTheSettings() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("设置", activity.getSupportActionBar().getTitle());
        // The fragment is found through the platform fragment manager, not the support one, so the
        // cast only succeeds if SettingsFragment sits in settings_container as a framework
        // fragment.
        SettingsFragment fragment = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.settings_container);
        assertNotNull(fragment.findPreference("sp_key_theme"));
    }
}
