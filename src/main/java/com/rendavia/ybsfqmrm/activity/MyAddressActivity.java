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
 * 收货地址: 显示地址数(积分商城第一页带回, 没有列出地址的接口), 新增地址交给 AddressEditorActivity,
 * 回到本页时重新读取
 */
public class MyAddressActivity extends BaseActivity {
    private TextView tvCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_page;
    }

    @Override
    public void initView() {
        ((TopBar) findViewById(R.id.topbar)).setTitle("收货地址");
        tvCount = (TextView) findViewById(R.id.tv_content);
        Button btnAdd = (Button) findViewById(R.id.btn_first);
        btnAdd.setText("新增收货地址");
        btnAdd.setVisibility(View.VISIBLE);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddressEditorActivity.class);
                intent.putExtra("type", "add");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Map<String, Integer> params = new HashMap<>();
        params.put("new", 1);
        params.put("page", 1);
        apiService.getCreditsStore(params).enqueue(new HttpCallback<BaseResponse<CreditsGiftBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<CreditsGiftBean>> call, BaseResponse<CreditsGiftBean> response) {
                tvCount.setText("已有收货地址: " + response.getData().getAddress_counts() + " 个");
            }

            @Override
            public void onError(int code, String message) {
                tvCount.setText(message);
            }
        });
    }
}
