package com.rendavia.ybsfqmrm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.view.TopBar;

/**
 * 我的佣金: 通往返现明细
 */
public class CashBackActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_page;
    }

    @Override
    public void initView() {
        ((TopBar) findViewById(R.id.topbar)).setTitle("我的佣金");
        Button btnList = (Button) findViewById(R.id.btn_first);
        btnList.setText("返现明细");
        btnList.setVisibility(View.VISIBLE);
        btnList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, CashBackListActivity.class));
            }
        });
    }
}
