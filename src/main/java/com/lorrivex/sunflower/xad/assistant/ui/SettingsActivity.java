/*
 * Hosts SettingsFragment in settings_container under the fixed settings title.
 */
package com.lorrivex.sunflower.xad.assistant.ui;

import android.os.Bundle;

import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.app.base.BaseActivity;
import com.lorrivex.sunflower.assistant.ui.SettingsFragment;

public class SettingsActivity extends BaseActivity {
    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.act_settings);
        // Runs only on first creation; on recreation the framework restores the existing fragment,
        // which is kept rather than replaced by a new one.
        if (savedInstanceState == null) {
            SettingsFragment settingsFragment = SettingsFragment.newInstance(null);
            // commitAllowingStateLoss does not throw if the activity's state has already been
            // saved.
            getFragmentManager().beginTransaction().replace(R.id.settings_container, settingsFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.settings_title);
    }
}
