/*
 * Tests the shared activity behaviour of the base class through AboutActivity, a concrete subclass
 * that can be built with setup(). It checks that repeated showProgress calls reuse one dialog,
 * that the home menu item finishes the activity, and that getExtra reads intent extras by the
 * requested class.
 */
package com.lorrivex.sunflower.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.lorrivex.sunflower.assistant.ui.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void progressShowsOnceAndHomeGoesBack() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.showProgress();
        // The latest dialog after the first call becomes the reference point for the second.
        Dialog progress = ShadowDialog.getLatestDialog();
        activity.showProgress();
        // If the second call had opened a new dialog, the latest dialog would differ; equal means
        // the same dialog was reused.
        assertEquals(progress, ShadowDialog.getLatestDialog());
        assertTrue(progress.isShowing());
        activity.dismissProgress();
        assertFalse(progress.isShowing());

        // A RoboMenuItem with android.R.id.home acts like the toolbar's up button; the call must
        // report the item as handled and finish the activity.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void extrasAreReadByTheirType() {
        Uri page = Uri.parse("https://www.example.com/");
        Intent intent = new Intent().putExtra("page", page);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        // The Uri is stored as a Parcelable extra and is read back by passing Uri.class.
        assertEquals(page, activity.getExtra(Uri.class, "page"));
        // A key that is absent gives null rather than an exception.
        assertNull(activity.getExtra(String.class, "missing"));
    }
}
