/*
 * Runs the home screen end to end under Robolectric and prints what it shows, then saves a picture
 * of it. Apps are installed and rules are published through TestServer before the home activity
 * starts, so the first sync has data to find. The first-sync confirmation dialog must be accepted
 * before any list fills. Each of the four tabs is then selected, and its list's rows are printed.
 * Last, the whole window is drawn into a bitmap and written to target/home.png.
 */
package com.lorrivex.sunflower;

import static com.lorrivex.sunflower.xad.helper.ui.HomeTesting.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.content.DialogInterface;
import android.view.View;

import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.helper.ui.HomeAct;
import com.lorrivex.sunflower.xad.helper.ui.HomeTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the program as a user does, against the stand-in rules server, and shows what its home
 * screen holds: `mvn -B test -Dtest=AppStart` prints the screen and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Resets HomeTesting before anything is installed, so this run does not depend on what an
        // earlier test left behind.
        HomeTesting.reset();
        // Two user apps and one app flagged as a system app, each with a launcher activity, so the
        // home screen has both kinds to list.
        TestServer.install("com.example.reader", "微信读书", "3.2.1", false);
        TestServer.install("com.example.video", "天天视频", "5.0.2", false);
        TestServer.install("com.example.clock", "时钟", "2.0", true);
        // Only the video app gets published rules, two of them, so just one installed app has
        // rules on the server.
        TestServer.publish(TestServer.app("com.example.video", "天天视频", "5.0.2", "开屏广告：点击跳过", "视频广告：关闭"));

        // The activity is reached only through HomeTesting.startHome(); its views are read
        // straight from the returned HomeAct below.
        HomeAct home = HomeTesting.startHome().get();
        // the first sync asks first
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the dialog is gone, so later waits do not see it as the latest dialog.
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        System.out.println("toolbar: " + ((Toolbar) home.findViewById(R.id.ek)).getTitle());
        ViewPager pager = home.findViewById(R.id.em);
        TabLayout tabs = home.findViewById(R.id.el);
        // Walks the tabs from 3 down to 0 without animation; tab 3 holds its list under
        // R.id.rv_recommend and the other tabs under R.id.ei.
        for (int tab = 3; tab >= 0; tab--) {
            pager.setCurrentItem(tab, false);
            View page = page(home, tab).getView();
            RecyclerView list = page.findViewById(tab == 3 ? R.id.rv_recommend : R.id.ei);
            // Blocks until the list has laid out at least one row; an empty list fails the test
            // after about 5 s.
            TestServer.waitFor(() -> list.getChildCount() > 0);
            HomeTesting.idle();
            System.out.println("tab " + tab + ": " + tabs.getTabAt(tab).getText());
            for (String row : TestServer.rows(list)) {
                System.out.println("  " + row);
            }
        }

        // Draws the decor view, not just the content, so the toolbar and tabs appear in the
        // picture as well.
        View window = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a Maven run writes into the module's
        // target folder.
        try (OutputStream out = new FileOutputStream(new File("target/home.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/home.png");
    }
}
