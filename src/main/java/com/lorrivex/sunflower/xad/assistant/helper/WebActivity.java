/*
 * Shows a page in a WebView, taking the URL and title from the "url_key" and "title_key" extras.
 * initContent loads the page, or finishes the activity when no URL is given. The toolbar title is
 * the passed title if there is one, otherwise the first title the page reports, otherwise a
 * default string. Both the back key and onBackPressed step back through the WebView history before
 * leaving the activity.
 */
package com.lorrivex.sunflower.xad.assistant.helper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.app.base.BaseActivity;

public class WebActivity extends BaseActivity {
    private WebView webView;
    private String url;
    private String title;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.act_web);
        webView = (WebView) findViewById(R.id.web_view);

        url = getExtra(String.class, "url_key");
        title = getExtra(String.class, "title_key");
        // A null or empty URL closes the activity before any web settings are applied.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            initWebSettings();
            webView.loadUrl(url);
        }
    }

    @Override
    public String getTitleText() {
        return TextUtils.isEmpty(title) ? getString(R.string.web_default_title) : title;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Only a passed title is set here; a title from the page arrives later through
        // onReceivedTitle.
        if (!TextUtils.isEmpty(title))
            setTitle(title);
    }

    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
       webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);

        webSettings.setJavaScriptEnabled(false);

        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            // Use the page title when none was passed in
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Checks the activity's field, not the parameter: once the first page title fills
                // it, titles from later pages do not replace it.
                if (TextUtils.isEmpty(WebActivity.this.title)) {
                    WebActivity.this.title = title;
                    mToolbar.setTitle(WebActivity.this.title);
                }
            }

        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // The back key is consumed while the WebView has history; otherwise the base class handles
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        // Covers back presses that reach onBackPressed rather than onKeyDown, with the same
        // history-first rule.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
