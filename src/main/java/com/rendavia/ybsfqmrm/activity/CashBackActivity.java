/*
 * Commission screen built on the shared shop-page layout. Its text view shows the bound payout
 * account, and its two buttons lead to the cash-back list and the account screen. The account is
 * read from the first page of the cash-back list on load and is replaced when the account screen
 * returns.
 */
package com.rendavia.ybsfqmrm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.CashBackListBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.view.TopBar;

import retrofit2.Call;

/**
 * 我的佣金: 显示绑定的提现账户, 通往返现明细和提现账户(AddAccountActivity, 绑定后以 5023 带回 "aliAccount")
 */
public class CashBackActivity extends BaseActivity {
    private static final int REQUEST_ACCOUNT = 5023;
    private TextView tvAccount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_page;
    }

    @Override
    public void initView() {
        ((TopBar) findViewById(R.id.topbar)).setTitle("我的佣金");
        tvAccount = (TextView) findViewById(R.id.tv_content);
        Button btnList = (Button) findViewById(R.id.btn_first);
        btnList.setText("返现明细");
        btnList.setVisibility(View.VISIBLE);
        btnList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, CashBackListActivity.class));
            }
        });
        Button btnAccount = (Button) findViewById(R.id.btn_second);
        btnAccount.setText("提现账户");
        btnAccount.setVisibility(View.VISIBLE);
        btnAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened for a result so that a newly bound account can be shown without
                // reloading.
                startActivityForResult(new Intent(context, AddAccountActivity.class), REQUEST_ACCOUNT);
            }
        });
    }

    @Override
    public void initData() {
        // Only the account from page 1 is used. On failure, the server message takes the place of
        // the account text.
        apiService.getCashBackListInfo(1).enqueue(new HttpCallback<BaseResponse<CashBackListBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<CashBackListBean>> call, BaseResponse<CashBackListBean> response) {
                showAccount(response.getData().getAccount());
            }

            @Override
            public void onError(int code, String message) {
                tvAccount.setText(message);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 5023 means the account screen sent back "aliAccount"; any other result keeps
        // the current text.
        if (resultCode == 5023) {
            showAccount(data.getStringExtra("aliAccount"));
        }
    }

    private void showAccount(String account) {
        // A null account shows as not bound; an empty string would show an empty account.
        tvAccount.setText("提现账户(支付宝): " + (account == null ? "未绑定" : account));
    }
}
