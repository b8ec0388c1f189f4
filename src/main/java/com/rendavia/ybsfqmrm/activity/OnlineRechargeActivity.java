/*
 * Reuses the shop page layout to offer two recharge buttons, each set up by addRecharge with its
 * own goods id. A tap submits an order for that goods id. When the server answers, the confirm
 * order page opens with the returned order id, and payment happens there.
 */
package com.rendavia.ybsfqmrm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.SubmitOrderBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.view.TopBar;

import retrofit2.Call;

/**
 * 在线充值: 选一个充值项(商品 id "R10"/"R50")提交订单, 在确认订单页用支付宝支付
 */
public class OnlineRechargeActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_page;
    }

    @Override
    public void initView() {
        ((TopBar) findViewById(R.id.topbar)).setTitle("在线充值");
        ((TextView) findViewById(R.id.tv_content)).setText("充值超级币, 累计充值还可获得额外积分");
        addRecharge((Button) findViewById(R.id.btn_first), "充值10元 (10超级币)", "R10");
        addRecharge((Button) findViewById(R.id.btn_second), "充值50元 (50超级币)", "R50");
    }

    /**
     * Sets the text, makes the layout's button visible and binds the goods id. goodsId is final so
     * the anonymous listener can capture it.
     */
    private void addRecharge(Button button, String text, final String goodsId) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the goods id is filled in; the other two arguments are empty strings. Every
                // tap sends a new request, so two quick taps send two orders.
                apiService.postSubmitOrder("", goodsId, "").enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> response) {
                        Intent intent = new Intent(context, ConfirmOrderActivity.class);
                        intent.putExtra("id", response.getData().getId());
                        startActivity(intent);
                    }

                    @Override
                    public void onError(int code, String message) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
