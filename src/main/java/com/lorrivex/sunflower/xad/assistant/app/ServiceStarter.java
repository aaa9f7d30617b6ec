/*
 * start has an empty body, so the context it takes is never used.
 */
package com.lorrivex.sunflower.xad.assistant.app;

import android.content.Context;

/**
 * Starts the app's background services. This version of the app has none, so it starts nothing.
 */
public class ServiceStarter {

    public static void start(Context context) {
    }
}
