/*
 * Builds every Intent the app's screens fire, so the extra keys the receiving screens read (rules,
 * app, news_key) live in one place. Explicit intents reach the rules manager and the web screen;
 * implicit ones go to the home screen, the share chooser, an app store and mail. The rule round
 * trip runs like this: openRules or startForResult opens the manager, and saveRules returns the
 * rules as JSON text under EXTRA_RULES.
 */
package com.lorrivex.sunflower.assistant.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorrivex.sunflower.common.ui.WebActivity;
import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.assistant.rule.RulesConfig;
import com.lorrivex.sunflower.xad.helper.model.AppInfo;
import com.lorrivex.sunflower.xad.helper.ui.AdNoneManagerAct;

/**
 * Starts the program's existing screens and the system's own ones: the rules manager, web pages
 * in the web screen, the share chooser, the app store and mail.
 */
public class ActivityUtil {

    /**
     * Adds no new-task flag, so it expects an Activity context.
     */
    public static void start(Context context, Class<? extends Activity> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * Goes to the launcher (home screen), where the user starts the apps whose ad rules this app
     * keeps.
     */
    public static void launch(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets any Context, the application included, start the home
        // screen.
        context.startActivity(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The rules text a manager opened to pick rules hands back. */
    public static final String EXTRA_RULES = "rules";

    /**
     * Offers the text to other apps through the system share chooser.
     */
    public static void shareText(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser is shown with the given title even when the user has a default app for plain
        // text.
        context.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Hands the rules back to the screen that opened the manager to pick them, and closes it.
     */
    public static void saveRules(Activity activity, RulesConfig config) {
        // The config becomes an AppInfo and then the same JSON text RulesConfig.toText writes, so
        // the receiver reads it back with RulesConfig.parse. The result is delivered only when the
        // manager was opened through startForResult.
        Intent data = new Intent().putExtra(EXTRA_RULES, RulesConfig.toText(activity, toAppInfo(config)));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * Shows the rules in the rules manager.
     */
    public static void openRules(Context context, RulesConfig config) {
        // The manager reads the app under the extra key app.
        context.startActivity(new Intent(context, AdNoneManagerAct.class).putExtra("app", toAppInfo(config)));
    }

    /**
     * The result is always enabled; its icon and version stay unset, since a RulesConfig carries
     * neither.
     */
    private static AppInfo toAppInfo(RulesConfig config) {
        AppInfo app = new AppInfo();
        app.appName = config.n;
        app.packageName = config.p;
        app.homeAct = config.h;
        app.rules = config.getRules();
        app.isEnable = true;
        return app;
    }

    public static void startForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    /** The help page of the drawer, in the web screen. */
    public static void openDrawerPage(Context context) {
        openWeb(context, R.string.url_drawer_page);
    }

    /** The questions-and-answers page of the drawer, in the web screen. */
    public static void openDrawerLink(Context context) {
        openWeb(context, R.string.url_drawer_link);
    }

    public static void openHomepage(Context context) {
        openWeb(context, R.string.url_homepage);
    }

    /** The system share chooser with a line about the app and its homepage. */
    public static void openShare(Context context) {
        shareText(context, context.getString(R.string.share_app_chooser),
                context.getString(R.string.share_app_text, context.getString(R.string.url_homepage)));
    }

    /** The rating prompt accepted: the app's page in an app store. */
    public static void openPositiveChoice(Context context) {
        // The market: URI names this app by its own package name, and the chooser lets any
        // installed store answer it.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        context.startActivity(Intent.createChooser(store, context.getString(R.string.rate_app_chooser)));
    }

    /** The rating prompt declined: a mail to the authors about what to improve. */
    public static void openNegativeChoice(Context context) {
        // ACTION_SENDTO with a mailto: URI limits the choice to mail apps; the address and subject
        // come from string resources.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)))
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject));
        context.startActivity(Intent.createChooser(mail, context.getString(R.string.feedback_chooser)));
    }

    private static void openWeb(Context context, int urlId) {
        // The URL is read from the resource here and passed as a plain string under news_key, the
        // key the web screen is given.
        context.startActivity(new Intent(context, WebActivity.class).putExtra("news_key", context.getString(urlId)));
    }
}
