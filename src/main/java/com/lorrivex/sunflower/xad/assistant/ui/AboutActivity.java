/*
 * Builds the about screen: it shows the version name and an HTML text with tappable links. The
 * title puts the same version name into the about_title string.
 */
package com.lorrivex.sunflower.xad.assistant.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.assistant.app.AppVersion;
import com.lorrivex.sunflower.app.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(com.lorrivex.sunflower.xad.R.layout.act_about);
        TextView versionText = (TextView) findViewById(com.lorrivex.sunflower.xad.R.id.tv_version);
        versionText.setText(AppVersion.getVersionName());
        TextView eulerTv = (TextView) this.findViewById(com.lorrivex.sunflower.xad.R.id.tv_eula);
        // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists from API 24 (N); older
        // devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            eulerTv.setText(Html.fromHtml(getString(R.string.about_content_html), Html.FROM_HTML_MODE_LEGACY));
        } else {
            eulerTv.setText(Html.fromHtml(getString(R.string.about_content_html)));
        }
        // Without LinkMovementMethod, links in the spanned text would not respond to taps.
        eulerTv.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public String getTitleText() {
        return getString(R.string.about_title, AppVersion.getVersionName());
    }

}
