/*
 * Checks AndroidApp's startup. Robolectric has already run onCreate when the application is built,
 * so the database manager, device id and one Fabric kit must already exist. The test then stores
 * settings and calls onCreate again, so the static theme, recents and icon values are read back
 * from those settings.
 */
package com.lorrivex.sunflower.xad.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.preference.PreferenceManager;

import com.lorrivex.sunflower.assistant.data.DbManager;
import com.lorrivex.sunflower.xad.assistant.app.AppVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.fabric.sdk.android.Fabric;

@RunWith(RobolectricTestRunner.class)
public class AndroidAppTest {

    @Test
    public void startReadsSavedSettingsAndStartsComponents() {
        // The application Robolectric built from the manifest is the program's own AndroidApp, so
        // the cast holds.
        AndroidApp app = (AndroidApp) RuntimeEnvironment.getApplication();
        assertNotNull(DbManager.getInstance());
        assertNotNull(AppVersion.getDeviceId());
        // Exactly one Fabric kit is registered by startup.
        assertEquals(1, Fabric.getKits().size());

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("sp_key_theme", "1").putBoolean("sp_key_recent", false).putBoolean("sp_key_icon_open", false).commit();
        // Running onCreate a second time is how the test makes the app read the settings again.
        app.onCreate();
        assertEquals(1, AndroidApp.getAppTheme());
        assertFalse(AndroidApp.isAdOpen());
        assertFalse(AndroidApp.isIconOpen());
    }
}
