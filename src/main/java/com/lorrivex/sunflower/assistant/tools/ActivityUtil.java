package com.lorrivex.sunflower.assistant.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorrivex.sunflower.common.ui.WebActivity;
import com.lorrivex.sunflower.xad.R;

/**
 * Starts the program's existing screens and the system's own ones: web pages in the web screen,
 * the share chooser, the app store and mail.
 */
public class ActivityUtil {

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
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text, context.getString(R.string.url_homepage)));
        context.startActivity(Intent.createChooser(send, context.getString(R.string.share_app_chooser)));
    }

    /** The rating prompt accepted: the app's page in an app store. */
    public static void openPositiveChoice(Context context) {
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        context.startActivity(Intent.createChooser(store, context.getString(R.string.rate_app_chooser)));
    }

    /** The rating prompt declined: a mail to the authors about what to improve. */
    public static void openNegativeChoice(Context context) {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)))
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject));
        context.startActivity(Intent.createChooser(mail, context.getString(R.string.feedback_chooser)));
    }

    private static void openWeb(Context context, int urlId) {
        context.startActivity(new Intent(context, WebActivity.class).putExtra("news_key", context.getString(urlId)));
    }
}
