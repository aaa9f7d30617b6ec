/*
 * Shows the page at the URL passed as the news_key string extra inside a WebView, and closes at
 * once when that extra is absent. The WebView keeps every navigation inside itself. It shows the
 * inherited progress dialog when a page starts and dismisses it once loading progress reaches a
 * threshold.
 */
package com.lorrivex.sunflower.common.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorrivex.sunflower.app.base.BaseActivity;
import com.lorrivex.sunflower.xad.R;

public class WebActivity extends BaseActivity {

    private WebView                  webView;

    @Override
    public void initContent(Bundle savedInstanceState) {
        this.setContentView(R.layout.a8);

        this.webView = (WebView) this.findViewById(R.id.ds);
        String url = this.getExtra(String.class, "news_key");
        // getExtra gives null when the extra is missing, so the activity finishes without loading
        // anything.
        if(url != null) {
            this.setupWebView();
            this.webView.loadUrl(url);
        } else {
            this.finish();
        }
    }

    private void setupWebView() {

        WebSettings settings = this.webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);

        this.webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loading the URL here and returning true keeps links inside this WebView instead
                // of handing them to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgress();
            }
        });

        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The dialog closes once progress reports 49 or more, before the page finishes
                // loading. dismissProgress nulls the field, so the next page start builds a fresh
                // dialog.
                if(newProgress >= 49) {
                    dismissProgress();
                }
            }
        });
    }
}
