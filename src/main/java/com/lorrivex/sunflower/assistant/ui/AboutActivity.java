/*
 * Shows the about screen by rendering an HTML string resource into a text view, and titles the
 * screen with the version name from AppVersion.
 */
package com.lorrivex.sunflower.assistant.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.app.base.BaseActivity;
import com.lorrivex.sunflower.xad.assistant.app.AppVersion;

public class AboutActivity extends BaseActivity {

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.frg_about);
        TextView html = (TextView)findViewById(R.id.tv_html);
        // API 24 and later use the two-argument Html.fromHtml with legacy mode; older releases
        // only offer the one-argument form.
        if(Build.VERSION.SDK_INT >= 24) {
            html.setText(Html.fromHtml(getString(R.string.about_app), Html.FROM_HTML_MODE_LEGACY));
        }else{
            html.setText(Html.fromHtml(getString(R.string.about_app)));
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.app_version_about, AppVersion.getVersionName());
    }
}
