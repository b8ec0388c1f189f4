/*
 * Hosts CreditsStoreFragment and a button to the credits detail page. When the user comes back
 * from another activity, onRestart asks the fragment to reload, so the balance and address count
 * reflect what was done elsewhere.
 */
package com.rendavia.ybsfqmrm.activity;

import android.content.Intent;
import android.view.View;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.fragment.CreditsStoreFragment;

/**
 * 我的积分: 承载积分商城 CreditsStoreFragment(可兑换积分, 礼品, 兑换记录, 收货地址), 底部通往积分明细
 */
public class MyCreditsActivity extends BaseActivity {
    public CreditsStoreFragment creditsStoreFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_credits;
    }

    @Override
    public void initView() {
        creditsStoreFragment = new CreditsStoreFragment();
        // Kept in a field so onRestart can call loadData on it. onRestart only runs after the
        // activity was stopped, so this assignment always comes first.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_credits_store, creditsStoreFragment).commit();
        findViewById(R.id.btn_credits_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, CriditsDetailActivity.class));
            }
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // 兑换礼品或改动地址后回到本页, 重新读取可兑换积分和地址数
        creditsStoreFragment.loadData();
    }
}
