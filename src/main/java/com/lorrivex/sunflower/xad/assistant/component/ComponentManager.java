/*
 * The calls must come in the order init, then start. init only keeps the application context, and
 * start hands it to DbManager.init, so DbManager.getInstance stays null until start has run.
 */
package com.lorrivex.sunflower.xad.assistant.component;

import android.content.Context;

import com.lorrivex.sunflower.assistant.data.DbManager;

/**
 * Starts the app's components when the Application is created; the only one is the database.
 */
public class ComponentManager {
    private static ComponentManager instance;

    private final Context context;

    private ComponentManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        instance = new ComponentManager(context);
    }

    public static ComponentManager getInstance() {
        return instance;
    }

    public void start() {
        DbManager.init(context);
    }
}
