/*
 * Adds nothing to AlertDialog.Builder yet; its constructor only passes the context on to the
 * support builder.
 */
package com.lorrivex.sunflower.assistant.helper;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * The app's alert dialogs.
 */
public class DialogBuilder extends AlertDialog.Builder {

    public DialogBuilder(Context context) {
        super(context);
    }
}
