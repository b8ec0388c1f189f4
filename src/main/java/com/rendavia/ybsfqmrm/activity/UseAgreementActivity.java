/*
 * Shows the bundled agreement page from the app's assets with its title, using showPage from
 * LoadAssetHtmlActivity.
 */
package com.rendavia.ybsfqmrm.activity;

/**
 * 用户协议,显示assets中的协议网页
 */
public class UseAgreementActivity extends LoadAssetHtmlActivity {

    @Override
    public void initData() {
        showPage("用户协议", "file:///android_asset/ybsfqmrm-user-agreement.html");
    }
}
