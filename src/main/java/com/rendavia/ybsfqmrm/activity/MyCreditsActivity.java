package com.rendavia.ybsfqmrm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.CreditsGiftBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.view.TopBar;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 我的积分: 显示积分余额(积分商城第一页带回), 通往积分明细
 */
public class MyCreditsActivity extends BaseActivity {
    private TextView tvCredits;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_page;
    }

    @Override
    public void initView() {
        ((TopBar) findViewById(R.id.topbar)).setTitle("我的积分");
        tvCredits = (TextView) findViewById(R.id.tv_content);
        Button btnDetail = (Button) findViewById(R.id.btn_first);
        btnDetail.setText("积分明细");
        btnDetail.setVisibility(View.VISIBLE);
        btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, CriditsDetailActivity.class));
            }
        });
    }

    @Override
    public void initData() {
        Map<String, Integer> params = new HashMap<>();
        params.put("new", 1);
        params.put("page", 1);
        apiService.getCreditsStore(params).enqueue(new HttpCallback<BaseResponse<CreditsGiftBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<CreditsGiftBean>> call, BaseResponse<CreditsGiftBean> response) {
                tvCredits.setText("当前积分: " + response.getData().getCredits());
            }

            @Override
            public void onError(int code, String message) {
                tvCredits.setText(message);
            }
        });
    }
}
