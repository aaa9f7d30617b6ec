/*
 * Robolectric tests of CoordinatesAct, which takes an AppInfo in its app extra. The first test
 * starts it with a saved point of (300, 500) and checks the point and screen-size texts. It then
 * taps at (30, 40), loads a picked PNG as the background, and checks that saving finishes with the
 * new point as the result. The second test starts it with no extra and expects an error toast and
 * a finishing activity.
 */
package com.lorrivex.sunflower.xad.ui.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrivex.sunflower.TestServer;
import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.helper.model.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CoordinatesActTest {

    @Test
    public void showsTheSavedPointMovesItOnTapAndSavesIt() throws Exception {
        AppInfo app = new AppInfo();
        app.packageName = "com.example.notes";
        app.pointX = 300;
        app.pointY = 500;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoordinatesAct.class).putExtra("app", app);
        CoordinatesAct act = Robolectric.buildActivity(CoordinatesAct.class, intent).setup().get();
        TextView point = (TextView) act.findViewById(R.id.tv_point);
        RelativeLayout container = (RelativeLayout) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
        DisplayMetrics dm = act.getResources().getDisplayMetrics();
        TestServer.waitFor(() -> point.getText().toString().equals("坐标：(300, 500)"));
        assertEquals("屏幕：" + dm.widthPixels + " × " + dm.heightPixels, ((TextView) act.findViewById(R.id.tv_screen_size)).getText().toString());

        // A down and an up at the same spot, ten milliseconds apart, make a single tap at (30,
        // 40).
        act.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 40, 0));
        act.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 30, 40, 0));
        TestServer.waitFor(() -> point.getText().toString().equals("坐标：(30, 40)"));
        // the 40 px marker is centred on the point
        RelativeLayout.LayoutParams marker = (RelativeLayout.LayoutParams) container.getChildAt(container.getChildCount() - 1).getLayoutParams();
        // Worked through: half of 40 is 20, so the margins are 30 − 20 = 10 and 40 − 20 = 20. The
        // marker is taken to be the container's last child.
        assertEquals("10,20", marker.leftMargin + "," + marker.topMargin);

        // the picked picture becomes the background
        act.findViewById(R.id.btn_pick_picture).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.intent.getAction() + " " + pick.intent.getType());
        // A real 4 × 4 PNG is written to a temp file, so the result's file URI points at data that
        // decodes into a bitmap.
        File png = File.createTempFile("picture", ".png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // receiveResult delivers the result through onActivityResult, using the request code of
        // the pick intent.
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        TestServer.waitFor(() -> container.getBackground() instanceof BitmapDrawable);

        act.findViewById(R.id.btn_save).performClick();
        assertTrue(act.isFinishing());
        Intent result = shadowOf(act).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // The result holds the tapped point, not the saved (300, 500); -1 only appears if an extra
        // is missing.
        assertEquals("30,40", result.getIntExtra("point_x", -1) + "," + result.getIntExtra("point_y", -1));
    }

    @Test
    public void withoutAnAppItToastsAndCloses() {
        CoordinatesAct act = Robolectric.buildActivity(CoordinatesAct.class).setup().get();
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
    }
}
