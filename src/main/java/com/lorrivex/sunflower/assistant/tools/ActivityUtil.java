package com.lorrivex.sunflower.assistant.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the screens the drawer leads to.
 */
public class ActivityUtil {

    public static void start(Context context, Class<? extends Activity> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * Goes to the launcher (home screen), where the user starts the apps whose ad rules this app
     * keeps.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
