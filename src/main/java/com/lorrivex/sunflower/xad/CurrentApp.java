/*
 * One static package name shared across the process; null until set first runs.
 */
package com.lorrivex.sunflower.xad;

/**
 * The package whose rules are being edited.
 */
public class CurrentApp {
    public static String packageName;

    public static void set(String packageName) {
        CurrentApp.packageName = packageName;
    }
}
