package com.rendavia.ybsfqmrm.activity;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.view.TopBar;

/**
 * 在线充值
 */
public class OnlineRechargeActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_page;
    }

    @Override
    public void initView() {
        ((TopBar) findViewById(R.id.topbar)).setTitle("在线充值");
    }
}
