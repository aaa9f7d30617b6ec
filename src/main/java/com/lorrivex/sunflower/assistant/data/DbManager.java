/*
 * Opens the app's one SQLite file through a single helper, which init builds from the application
 * context and getInstance hands out. getInstance returns null until init has run. runTransaction
 * wraps caller work in one transaction on the helper's writable connection.
 */
package com.lorrivex.sunflower.assistant.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database: one table of apps with their rules.
 */
public class DbManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "apps.db";
    private static final int DB_VERSION = 1;

    private static DbManager instance;

    private DbManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static void init(Context context) {
        instance = new DbManager(context.getApplicationContext());
    }

    public static DbManager getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, so a change to this table reaches
        // new installs alone. Existing files go to onUpgrade, which does nothing at version 1.
        db.execSQL("CREATE TABLE apps (package_name TEXT PRIMARY KEY, app_name TEXT, app_version TEXT,"
                + " home_act TEXT, ad_type INTEGER, is_enable INTEGER, rules TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Runs the callback in one transaction; it is committed unless the callback throws.
     */
    public <T> T runTransaction(DbCallback<T> callback) {
        // SQLiteOpenHelper keeps one cached connection, so DAO writes inside the callback use it
        // and join this transaction.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            T result = callback.call();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
