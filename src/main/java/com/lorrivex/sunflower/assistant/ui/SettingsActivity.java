/*
 * Hosts a SettingsFragment as the settings screen's content and titles the screen with the
 * settings navigation label.
 */
package com.lorrivex.sunflower.assistant.ui;

import android.os.Bundle;

import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.app.base.BaseActivity;

public class SettingsActivity extends BaseActivity {


    @Override
    public void initContent(Bundle savedInstanceState) {
        // On a fresh start the bundle is null and the fragment is added. On recreation the
        // fragment manager restores the existing fragment, so the null check keeps that instance
        // instead of swapping in a new one.
        setContentView(R.layout.act_setting);
        // Display the fragment as the main content.
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, SettingsFragment.newInstance(null))
                    .commitAllowingStateLoss();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.nav_item_setting);
    }

}
