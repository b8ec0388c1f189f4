/*
 * Routes the three setup hooks of BaseActivity to initWebView, initWxApi and setupTopBarListener.
 * Each of those does nothing here, so a subclass overrides only the steps it needs.
 */
package com.rendavia.ybsfqmrm.activity;

import com.rendavia.ybsfqmrm.baseclass.BaseActivity;

/**
 * 可分享的网页页面的基类(WebDisActivity, NewWebDisActivity): 把初始化分为网页, 微信接口和标题栏监听三步.
 */
public abstract class ShareActivity extends BaseActivity {

    @Override
    public void initView() {
        initWebView();
    }

    @Override
    public void initData() {
        initWxApi();
    }

    @Override
    public void initListener() {
        setupTopBarListener();
    }

    public void initWebView() {
    }

    public void initWxApi() {
    }

    public void setupTopBarListener() {
    }
}
