/*
 * Checks the settings screen through its preference fragment. Each change calls the preference's
 * change listener and then stores the value by hand, because calling the listener directly does
 * not save anything. After each change, the test checks AndroidApp's static state and the
 * preference summary. The theme change also restarts the settings activity.
 */
package com.lorrivex.sunflower.assistant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;

import com.lorrivex.sunflower.xad.assistant.AndroidApp;
import com.lorrivex.sunflower.xad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void changedSettingsAreAppliedAndShown() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("设置", activity.getSupportActionBar().getTitle());
        // The fragment is a platform (android.app) fragment, so it is found through
        // getFragmentManager() in R.id.fragment_container.
        SettingsFragment fragment = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);

        ListPreference theme = (ListPreference) fragment.findPreference("sp_key_theme");
        assertEquals("浅色", theme.getSummary());
        // The listener must return true, or the preference system would reject the value; here it
        // also applies the theme.
        assertTrue(theme.getOnPreferenceChangeListener().onPreferenceChange(theme, "1"));
        // The value is saved separately, so the summary below can reflect it.
        theme.setValue("1");
        assertEquals("深色", theme.getSummary());
        assertEquals(1, AndroidApp.getAppTheme());
        // A theme change finishes the activity and starts SettingsActivity again, so the new theme
        // takes effect.
        assertTrue(activity.isFinishing());
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        CheckBoxPreference recent = (CheckBoxPreference) fragment.findPreference("sp_key_recent");
        assertEquals("广告规则助手 会显示在最近任务中", recent.getSummary());
        // The listener result is not checked here; only its effect on AndroidApp and on the
        // summary is.
        recent.getOnPreferenceChangeListener().onPreferenceChange(recent, false);
        recent.setChecked(false);
        assertFalse(AndroidApp.isAdOpen());
        assertEquals("广告规则助手 不会显示在最近任务中", recent.getSummary());

        // Cleared first so that the true read afterwards can only come from the icon change.
        AndroidApp.setNeedsRefresh(false);
        CheckBoxPreference icon = (CheckBoxPreference) fragment.findPreference("sp_key_icon_open");
        icon.getOnPreferenceChangeListener().onPreferenceChange(icon, false);
        icon.setChecked(false);
        assertFalse(AndroidApp.isIconOpen());
        assertTrue(AndroidApp.isNeedsRefresh());
    }
}
