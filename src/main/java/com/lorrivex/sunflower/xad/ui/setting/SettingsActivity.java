/*
 * Settings screen that sets its title from a string resource and inflates its layout through data
 * binding, then reports that same title back through getTitleText.
 */
package com.lorrivex.sunflower.xad.ui.setting;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.lorrivex.sunflower.app.base.BaseActivity;
import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.databinding.ActivitySettingsBinding;

public class SettingsActivity extends BaseActivity {
    private ActivitySettingsBinding binding;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setTitle(R.string.d7);

        // Inflates the layout, installs it as the content view and keeps the returned binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);
    }

    /**
     * The action bar shows the title set above.
     */
    @Override
    public String getTitleText() {
        // getTitle yields a CharSequence, so it is converted to String here.
        return getTitle().toString();
    }
}
