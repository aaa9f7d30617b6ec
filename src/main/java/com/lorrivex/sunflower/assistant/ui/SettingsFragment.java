/*
 * Builds the settings screen from an XML preference resource and links the theme list, recent
 * checkbox and icon-open checkbox to AndroidApp. Each change listener pushes the new value into
 * AndroidApp and returns true, so the framework still saves it. A shared-preferences listener is
 * registered in initPreferences and removed in onDestroy; it keeps the theme summary showing the
 * chosen entry. A theme change restarts the hosting activity so the new theme takes effect.
 */
package com.lorrivex.sunflower.assistant.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.TextUtils;

import com.lorrivex.sunflower.xad.assistant.AndroidApp;
import com.lorrivex.sunflower.xad.R;

public class SettingsFragment extends PreferenceFragment {
    private CheckBoxPreference recentPreference;
    /**
     * Kept in a field so the same instance can be unregistered in onDestroy. Only the theme key
     * has a case; any other key falls through with no effect.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            switch (key) {
                case "sp_key_theme":
                    updateThemeSummary(key);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences must be inflated before initPreferences looks them up, and
        // initPreferences must set recentPreference before its summary is filled on the next line.
        addPreferencesFromResource(R.xml.preferences);
        initPreferences();
        updateRecentSummary(recentPreference.isChecked());
    }

    private void initPreferences() {
        ListPreference list = (ListPreference) findPreference("sp_key_theme");
        list.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                // Returning true lets the ListPreference persist the new value. The restart
                // happens for any non-null value, even one that is not all digits and so never
                // reaches setAppTheme.
                if(o != null){
                    if(o instanceof String && TextUtils.isDigitsOnly((String)o)){
                        AndroidApp.setAppTheme(Integer.valueOf((String)o));
                    }
                    restartActivity();
                }
                return true;
            }
        });

        recentPreference = (CheckBoxPreference) findPreference("sp_key_recent");
        CheckBoxPreference iconOpenPreference = (CheckBoxPreference) findPreference("sp_key_icon_open");
        recentPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                if (o != null && o instanceof Boolean) {
                    AndroidApp.setAdOpen((Boolean) o);
                    // The summary is fed from AndroidApp.isAdOpen() rather than from o, so it
                    // shows the value AndroidApp kept after setAdOpen.
                    updateRecentSummary(AndroidApp.isAdOpen());
                }
                return true;
            }
        });

        iconOpenPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                if (o != null) {
                    if(o instanceof Boolean){
                        AndroidApp.setIconOpen((Boolean) o);
                    }
                    // The refresh flag is set for any non-null value, even a non-Boolean one that
                    // skipped setIconOpen.
                    AndroidApp.setNeedsRefresh(true);
                }
                return true;
            }
        });

        SharedPreferences preferences = getPreferenceManager().getSharedPreferences();
        // The listener is registered first. The direct call after it fills the theme summary at
        // once, because the listener otherwise fires only on later changes.
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
        preferenceListener.onSharedPreferenceChanged(preferences, "sp_key_theme");
        preferenceListener.onSharedPreferenceChanged(preferences, "sp_key_ad_tips");
    }

    @Override
    public void onDestroy() {
        // Unregisters the instance registered in initPreferences, so the shared preferences stop
        // calling back into this fragment once it is destroyed.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(preferenceListener);
        super.onDestroy();
    }

    /**
     * Chooses between two string formats by whether the recent option is on, and fills each with
     * the app name.
     */
    private void updateRecentSummary(boolean open){
        String app = getString(R.string.app_name);
        if(open){
            recentPreference.setSummary(getString(R.string.pref_summary_value, app));
        }else {
            recentPreference.setSummary(getString(R.string.pref_summary_value_not_in, app));
        }
    }

    public final void setPreferenceSummary(Preference preference, CharSequence value) {
        preference.setSummary(value);
    }

    public final void updateThemeSummary(String key) {
        ListPreference theme = (ListPreference) findPreference(key);
        // getEntry returns the display label for the list's current value, so the summary shows
        // the readable choice rather than the stored digit string.
        setPreferenceSummary(theme, theme.getEntry());
    }

    /**
     * Restarts the activity with its own intent. Transitions are suppressed before and after
     * finish, and the no-animation flag is set, so the theme swap shows no transition animation.
     */
    private void restartActivity() {
        Intent intent = getActivity().getIntent();
        getActivity().overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        getActivity().finish();
        getActivity().overridePendingTransition(0, 0);
        startActivity(intent);
    }

    public static SettingsFragment newInstance(Bundle args){
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
