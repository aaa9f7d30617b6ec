package com.lorrivex.sunflower.assistant.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorrivex.sunflower.xad.assistant.rule.RulesConfig;
import com.lorrivex.sunflower.xad.helper.model.AppInfo;
import com.lorrivex.sunflower.xad.helper.ui.AdNoneManagerAct;

/**
 * Starts the screens and system pages the other screens lead to.
 */
public class ActivityUtil {

    /** The rules text a manager opened to pick rules hands back. */
    public static final String EXTRA_RULES = "rules";

    /**
     * Offers the text to other apps through the system share chooser.
     */
    public static void shareText(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Hands the rules back to the screen that opened the manager to pick them, and closes it.
     */
    public static void saveRules(Activity activity, RulesConfig config) {
        Intent data = new Intent().putExtra(EXTRA_RULES, RulesConfig.toText(activity, toAppInfo(config)));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * Shows the rules in the rules manager.
     */
    public static void openRules(Context context, RulesConfig config) {
        context.startActivity(new Intent(context, AdNoneManagerAct.class).putExtra("app", toAppInfo(config)));
    }

    private static AppInfo toAppInfo(RulesConfig config) {
        AppInfo app = new AppInfo();
        app.appName = config.n;
        app.packageName = config.p;
        app.homeAct = config.h;
        app.rules = config.getRules();
        app.isEnable = true;
        return app;
    }
}
