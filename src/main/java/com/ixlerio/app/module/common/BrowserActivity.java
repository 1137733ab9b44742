package com.ixlerio.app.module.common;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CircleProgressView;

import app.base.BaseActivity;
import app.dialog.AlertWebChromeClient;
import app.util.ToolbarHelper;

/**
 * Shows the page given in the "url" extra (title from "title"); the spinner turns until the page
 * has loaded, and the page's JavaScript alerts go through AlertWebChromeClient.
 */
public class BrowserActivity extends BaseActivity {
    public Toolbar mToolbar;
    public CircleProgressView progressBar;
    public WebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        ToolbarHelper.setupToolbar(this, mToolbar);
        String title = getIntent().getStringExtra("title");
        mToolbar.setTitle(title == null ? getString(R.string.app_name) : title);
        progressBar.startSpinning();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new AlertWebChromeClient(this));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.stopSpinning();
                progressBar.setVisibility(View.GONE);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
