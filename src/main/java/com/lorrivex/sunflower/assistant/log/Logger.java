/*
 * Wraps android.util.Log behind one static switch that starts off and holds for the whole process.
 * So setDebug(true) opens debug and warning output for every caller at once.
 */
package com.lorrivex.sunflower.assistant.log;

import android.util.Log;

/**
 * The app's log. Debug and warning lines are written only while debug is on; errors always.
 */
public class Logger {
    private static boolean debug = false;

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    public static void log(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (debug) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
