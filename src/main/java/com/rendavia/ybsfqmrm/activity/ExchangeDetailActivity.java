/*
 * Shows one credits exchange by fetching the whole exchange record list with the token saved under
 * "Login", then picking the record whose id equals the "id" extra. The matching record fills the
 * image and a multi-line text with order number, credits, time, state text, receiver, address and
 * remark. On a request error the text view shows the server message instead.
 */
package com.rendavia.ybsfqmrm.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.adapter.ExchangeHistoryAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.view.TopBar;

import java.util.List;

import retrofit2.Call;

/**
 * 兑换详情: 在兑换记录里找 extra "id" 的那一条并显示
 */
public class ExchangeDetailActivity extends BaseActivity {
    private ImageView ivImage;
    private TextView tvContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_page;
    }

    @Override
    public void initView() {
        ((TopBar) findViewById(R.id.topbar)).setTitle("兑换详情");
        ivImage = (ImageView) findViewById(R.id.iv_image);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    public void initData() {
        // Declared final so the callback can compare against it; a missing extra gives null, which
        // then matches no record.
        final String id = getIntent().getStringExtra("id");
        String token = getSharedPreferences("Login", MODE_PRIVATE).getString("token", null);
        // The three empty strings are sent unchanged, and the reply is scanned on the client for
        // the wanted id.
        apiService.getCreditsOrder(token, "", "", "").enqueue(new HttpCallback<BaseResponse<List<ExchangeHistoryActivity.ExchangeRecord>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<ExchangeHistoryActivity.ExchangeRecord>>> call,
                                  BaseResponse<List<ExchangeHistoryActivity.ExchangeRecord>> response) {
                if (response.getData() == null) {
                    return;
                }
                for (ExchangeHistoryActivity.ExchangeRecord record : response.getData()) {
                    // Records with a null id are skipped. If several records share the id, each
                    // overwrites the views and the last one wins. If none matches, the views stay
                    // as laid out.
                    if (record.id != null && record.id.equals(id)) {
                        ivImage.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(record.image, ivImage);
                        tvContent.setText(record.name
                                + "\n订单号: " + record.orderNo
                                + "\n消耗积分: " + record.credits
                                + "\n兑换时间: " + record.createTime
                                + "\n状态: " + ExchangeHistoryAdapter.stateText(record.state)
                                + "\n收货人: " + record.receiver
                                + "\n收货地址: " + record.address
                                + "\n备注: " + record.remark);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                tvContent.setText(message);
            }
        });
    }
}
