/*
 * Shows a full-screen WebView that loads the URL passed as the "id" extra; the plain WebViewClient
 * keeps link navigation inside this view rather than handing it to a browser.
 */
package com.rendaza.milangames;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a game's chart: the URL comes under "id".
 */
public class WebViewActivity extends Activity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("id"));
    }
}
