package com.rendavia.ybsfqmrm.activity;

import android.widget.TextView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.view.TopBar;

/**
 * 我的订单, extra "type": "0" 为待付款
 */
public class OrderActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_page;
    }

    @Override
    public void initView() {
        ((TopBar) findViewById(R.id.topbar)).setTitle("我的订单");
        String type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.tv_content)).setText("0".equals(type) ? "待付款" : "全部订单");
    }
}
