package com.lorrivex.sunflower;

import static com.lorrivex.sunflower.xad.helper.ui.HomeTesting.page;
import static com.lorrivex.sunflower.xad.helper.ui.HomeTesting.waitUntil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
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
        HomeTesting.reset();
        HomeTesting.installApp("com.example.reader", "微信读书", "3.2.1", false);
        HomeTesting.installApp("com.example.video", "天天视频", "5.0.2", false);
        HomeTesting.installApp("com.example.ledger", "记账本", "1.4.0", false);
        HomeTesting.installApp("com.example.maps", "地图导航", "10.1", false);
        HomeTesting.installApp("com.example.clock", "时钟", "2.0", true);
        HomeTesting.publishRule("com.example.video", "天天视频", "5.0.2", "开屏广告：点击跳过");
        HomeTesting.publishRule("com.example.video", "天天视频", "5.0.2", "视频广告：关闭");
        HomeTesting.publishRule("com.example.reader", "微信读书", "3.2.1", "开屏广告：点击跳过");

        HomeAct home = HomeTesting.startHome().get();
        // the first sync asks first
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        ViewPager pager = home.findViewById(R.id.em);
        for (int tab = 3; tab >= 0; tab--) {
            pager.setCurrentItem(tab, false);
            RecyclerView list = list(page(home, tab));
            waitUntil(() -> list.getChildCount() > 0);
            HomeTesting.idle();
            System.out.println("tab " + tab + " rows:");
            for (String row : HomeTesting.rows(list)) {
                System.out.println("  " + row);
            }
        }

        System.out.println("toolbar: " + ((Toolbar) home.findViewById(R.id.ek)).getTitle());
        TabLayout tabs = home.findViewById(R.id.el);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab " + i + ": " + tabs.getTabAt(i).getText() + (tabs.getTabAt(i).isSelected() ? " (selected)" : ""));
        }

        View window = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File("target/home.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/home.png");
    }

    private static RecyclerView list(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.ei);
        return list != null ? list : (RecyclerView) page.getView().findViewById(R.id.rv_recommend);
    }
}
