/*
 * Robolectric check that SettingsActivity shows the expected title and hosts a SettingsFragment
 * that has the sp_key_theme preference.
 */
package com.lorrivex.sunflower.xad.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
        // The fragment is held by the platform FragmentManager, not the support one, so it is
        // looked up through getFragmentManager.
        SettingsFragment fragment = (SettingsFragment) act.getFragmentManager().findFragmentById(R.id.settings_fragment);
        assertNotNull(fragment.findPreference("sp_key_theme"));
    }
}
