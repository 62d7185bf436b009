package com.calbevik.common.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.calbevik.common.base.BaseActivity;

/**
 * Shows the extra "title" in the action bar and loads the extra "url".
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
