/*
 * Reuses the whole phone-and-code flow of GetPasswordBackActivity and changes only the layout.
 */
package com.rendavia.ybsfqmrm.activity;

import com.rendavia.ybsfqmrm.R;

/**
 * QQ/微信账号未绑定时打开:输入手机号和短信验证码,验证登录的流程与找回密码相同
 */
public class BindAccountActivity extends GetPasswordBackActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_account;
    }
}
