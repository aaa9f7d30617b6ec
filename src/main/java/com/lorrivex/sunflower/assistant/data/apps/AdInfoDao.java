/*
 * Maps rows of the apps table to AdInfo objects and back, through the database DbManager opens;
 * DbManager must be initialised first. findAll reads every row in no set order, and save writes
 * one whole row keyed by package name. The rule list travels as a Gson JSON string in the rules
 * column, and is_enable as 1 or 0. For example, an enabled app with two rules is stored with
 * is_enable 1 and a JSON array of two objects keyed d, c, v, o, h and l.
 */
package com.lorrivex.sunflower.assistant.data.apps;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrivex.sunflower.assistant.data.DbManager;
import com.lorrivex.sunflower.assistant.model.AdInfo;
import com.lorrivex.sunflower.xad.assistant.rule.AdRule;

import java.util.ArrayList;
import java.util.List;

/**
 * Apps with their rules in the apps table; the rules are kept as JSON.
 */
public class AdInfoDao {
    private static final Gson GSON = new Gson();

    public static List<AdInfo> findAll() {
        List<AdInfo> apps = new ArrayList<>();
        SQLiteDatabase db = DbManager.getInstance().getReadableDatabase();
        Cursor cursor = db.query("apps", null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                AdInfo app = new AdInfo();
                app.packageName = cursor.getString(cursor.getColumnIndexOrThrow("package_name"));
                app.appName = cursor.getString(cursor.getColumnIndexOrThrow("app_name"));
                app.appVersion = cursor.getString(cursor.getColumnIndexOrThrow("app_version"));
                app.homeAct = cursor.getString(cursor.getColumnIndexOrThrow("home_act"));
                app.adType = cursor.getInt(cursor.getColumnIndexOrThrow("ad_type"));
                app.isEnable = cursor.getInt(cursor.getColumnIndexOrThrow("is_enable")) != 0;
                // The TypeToken keeps the element type List<AdRule> that erasure would drop, so
                // each array entry becomes an AdRule rather than a map. A stored "null" reads back
                // as a null list.
                app.rules = GSON.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("rules")),
                        new TypeToken<List<AdRule>>() {}.getType());
                apps.add(app);
            }
        } finally {
            cursor.close();
        }
        return apps;
    }

    /**
     * Inserts the app or replaces the one saved under its package name.
     */
    public static void save(AdInfo app) {
        ContentValues values = new ContentValues();
        values.put("package_name", app.packageName);
        values.put("app_name", app.appName);
        values.put("app_version", app.appVersion);
        values.put("home_act", app.homeAct);
        values.put("ad_type", app.adType);
        values.put("is_enable", app.isEnable ? 1 : 0);
        values.put("rules", GSON.toJson(app.rules));
        // CONFLICT_REPLACE swaps the whole row, so every column comes from this app: a field left
        // null here is stored as null, not kept from the old row.
        DbManager.getInstance().getWritableDatabase()
                .insertWithOnConflict("apps", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
