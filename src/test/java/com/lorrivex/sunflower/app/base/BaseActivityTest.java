package com.lorrivex.sunflower.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.lorrivex.sunflower.assistant.ui.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void extrasReadByTypeWithTheirMissingValues() {
        ArrayList<String> list = new ArrayList<>();
        list.add("a");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)
                .putExtra("flag", true).putExtra("count", 3).putExtra("name", "n").putExtra("list", list);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertTrue(activity.getExtra(Boolean.class, "flag"));
        assertEquals(Integer.valueOf(3), activity.getExtra(Integer.class, "count"));
        assertEquals("n", activity.getExtra(String.class, "name"));
        assertEquals(list, activity.getExtra(ArrayList.class, "list"));
        assertFalse(activity.getExtra(Boolean.class, "none"));
        assertEquals(Long.valueOf(-1), activity.getExtra(Long.class, "none"));
        assertNull(activity.getExtra(String.class, "none"));
    }

    @Test
    public void progressShowsOnceAndHomeGoesBack() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.showProgress();
        Dialog progress = ShadowDialog.getLatestDialog();
        activity.showProgress();
        assertEquals(progress, ShadowDialog.getLatestDialog());
        assertTrue(progress.isShowing());
        activity.dismissProgress();
        assertFalse(progress.isShowing());

        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }
}
