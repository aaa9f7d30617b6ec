package com.lorrivex.sunflower.xad.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.preference.ListPreference;

import com.lorrivex.sunflower.assistant.ui.SettingsFragment;
import com.lorrivex.sunflower.xad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void showsTheProgramsSettings() {
        SettingsActivity act = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals("设置", act.getSupportActionBar().getTitle());
        Fragment fragment = act.getFragmentManager().findFragmentById(R.id.settings_fragment);
        assertTrue(fragment instanceof SettingsFragment);
        assertNotNull(((SettingsFragment) fragment).findPreference("sp_key_theme"));
        assertEquals("浅色", ((ListPreference) ((SettingsFragment) fragment).findPreference("sp_key_theme")).getSummary());
    }
}
