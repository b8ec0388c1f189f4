package com.rendavia.ybsfqmrm.activity;

import android.content.Intent;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.ShopCarCountData;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.view.TopBar;

import retrofit2.Call;

/**
 * 购物车: 显示件数(extra "shopping_num", 再向服务器取), 返回时以结果码 1 带回 "shopCarNum"
 */
public class ShoppingCartActivity extends BaseActivity {
    private int shopCarNum;
    private TextView tvCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_page;
    }

    @Override
    public void initView() {
        ((TopBar) findViewById(R.id.topbar)).setTitle("购物车");
        tvCount = (TextView) findViewById(R.id.tv_content);
        shopCarNum = getIntent().getIntExtra("shopping_num", 0);
        tvCount.setText("购物车中共有 " + shopCarNum + " 件商品");
    }

    @Override
    public void initData() {
        apiService.getNumShopCar().enqueue(new HttpCallback<BaseResponse<ShopCarCountData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ShopCarCountData>> call, BaseResponse<ShopCarCountData> response) {
                shopCarNum = response.getData().getCount();
                tvCount.setText("购物车中共有 " + shopCarNum + " 件商品");
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("shopCarNum", shopCarNum);
        setResult(1, intent);
        super.onBackPressed();
    }
}
