/*
 * Both overloads show a LENGTH_SHORT toast through AndroidApp.getInstance(). Like any Toast, they
 * must be called on a thread with a Looper, normally the main thread.
 */
package com.lorrivex.sunflower.xad.assistant.common;

import android.widget.Toast;

import com.lorrivex.sunflower.xad.assistant.AndroidApp;

/**
 * Short toasts on the application context, so callers need no Context of their own.
 */
public class ToastUtil {

    public static void show(int resId) {
        Toast.makeText(AndroidApp.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        Toast.makeText(AndroidApp.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
