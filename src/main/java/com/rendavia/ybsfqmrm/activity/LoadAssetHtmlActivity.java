/*
 * Finds the top bar and web view in initView and fills them in initData, so showPage relies on
 * initView having run first.
 */
package com.rendavia.ybsfqmrm.activity;

import android.webkit.WebView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.view.TopBar;

/**
 * 无网络时显示本地assets中的网页,标题和地址由"title"、"jump_url"传入
 */
public class LoadAssetHtmlActivity extends BaseActivity {

    public TopBar topBar;
    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_load_asset_html;
    }

    @Override
    public void initView() {
        topBar = findViewById(R.id.topbar);
        webView = findViewById(R.id.webview);
    }

    @Override
    public void initData() {
        showPage(getIntent().getStringExtra("title"), getIntent().getStringExtra("jump_url"));
    }

    public void showPage(String title, String url) {
        topBar.setTitle(title);
        // The URL extra is passed to loadUrl unchanged, with no check for null.
        webView.loadUrl(url);
    }
}
