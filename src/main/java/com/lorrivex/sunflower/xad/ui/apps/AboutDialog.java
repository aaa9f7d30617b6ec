/*
 * Builds a one-button dialog whose title carries the app's version name and whose message is the
 * about string rendered from HTML.
 */
package com.lorrivex.sunflower.xad.ui.apps;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;

import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.assistant.app.AppVersion;

/**
 * The about text with the app's version, in a dialog.
 */
public class AboutDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String html = getString(R.string.about_app);
        // API 24 and later take the legacy mode flag, older releases the one-argument form; the OK
        // button has no listener, so tapping it just closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.about_title, AppVersion.getVersionName()))
                .setMessage(Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
