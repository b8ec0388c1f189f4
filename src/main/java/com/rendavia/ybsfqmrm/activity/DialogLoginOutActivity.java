/*
 * Shows a forced-logout prompt that can only be left toward the login page. Touching outside the
 * window does nothing, and both the relogin button and the back key go through backToLogin.
 */
package com.rendavia.ybsfqmrm.activity;

import android.content.Intent;
import android.view.View;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;

/**
 * 强制下线提示框:登录失效后由TokenStore打开,确定后清空页面栈回到登录页
 */
public class DialogLoginOutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_dialog_login_out;
    }

    @Override
    public void initView() {
        setFinishOnTouchOutside(false);
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_relogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToLogin();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        backToLogin();
    }

    private void backToLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity in the task, so once login has
        // lapsed no earlier page can be reached with Back.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
