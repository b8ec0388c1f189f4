/*
 * Presents the wallet as three buttons, each opening its own screen: online recharge, commission
 * and the task centre. All setup happens in initView, which sets the title and relabels and shows
 * the three buttons of the layout.
 */
package com.rendavia.ybsfqmrm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.view.TopBar;

/**
 * 钱包: 通往在线充值, 我的佣金和任务中心(积分)
 */
public class WalletActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        // The layout is activity_shop_page; the title and button labels come from the code below,
        // not from the layout.
        return R.layout.activity_shop_page;
    }

    @Override
    public void initView() {
        ((TopBar) findViewById(R.id.topbar)).setTitle("我的钱包");
        Button btnRecharge = (Button) findViewById(R.id.btn_first);
        btnRecharge.setText("在线充值");
        // Each button is made visible explicitly, so this screen does not rely on the layout's own
        // visibility for btn_first to btn_third.
        btnRecharge.setVisibility(View.VISIBLE);
        btnRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, OnlineRechargeActivity.class));
            }
        });
        Button btnCashBack = (Button) findViewById(R.id.btn_second);
        btnCashBack.setText("我的佣金");
        btnCashBack.setVisibility(View.VISIBLE);
        btnCashBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, CashBackActivity.class));
            }
        });
        Button btnTasks = (Button) findViewById(R.id.btn_third);
        btnTasks.setText("任务中心");
        btnTasks.setVisibility(View.VISIBLE);
        btnTasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, TaskCenterActivity.class));
            }
        });
    }
}
