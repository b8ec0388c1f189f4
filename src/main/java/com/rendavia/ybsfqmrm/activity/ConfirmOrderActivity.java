package com.rendavia.ybsfqmrm.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.PayResult;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.AliPayInfoBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.view.TopBar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import retrofit2.Call;

/**
 * 确认订单: 按 extra "id"(订单号)取支付信息, 列出商品和金额, 用支付宝支付.
 * 支付成功后, extra "type" 为 "onDemand" 时以结果码 5015 返回.
 */
public class ConfirmOrderActivity extends BaseActivity {
    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.lv_confirmorder)
    public ListView lvConfirmorder;
    @BindView(R.id.tv_submitOrder)
    public TextView tvSubmitOrder;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_priceTotal)
    public TextView tvPriceTotal;
    @BindView(R.id.rl_bottomBar)
    public RelativeLayout rlBottomBar;

    public String orderId;
    public String type;
    public AliPayInfoBean payInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    public void initView() {
        topbar.setTitle("确认订单");
        orderId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void initData() {
        showLoading("正在加载...");
        apiService.getServerAliPayInfo(orderId, "server", "alipay", "app", String.valueOf(30)).enqueue(new HttpCallback<BaseResponse<AliPayInfoBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<AliPayInfoBean>> call, BaseResponse<AliPayInfoBean> response) {
                hideLoading();
                payInfo = response.getData();
                ArrayList<String> lines = new ArrayList<>();
                lines.add(payInfo.getSubject());
                lines.add(payInfo.getBody());
                lvConfirmorder.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, lines));
                tvPrice.setText("¥" + payInfo.getTotal_fee());
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initListener() {
        tvSubmitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payInfo != null) {
                    pay();
                }
            }
        });
    }

    /**
     * 支付宝支付, 在子线程调用 PayTask, 结果回到界面线程
     */
    private void pay() {
        String sign = payInfo.getSign();
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String payInfoText = "partner=\"" + payInfo.getPartner() + "\"&seller_id=\"" + payInfo.getSeller_id()
                + "\"&out_trade_no=\"" + payInfo.getOut_trade_no() + "\"&subject=\"" + payInfo.getSubject()
                + "\"&body=\"" + payInfo.getBody() + "\"&total_fee=\"" + payInfo.getTotal_fee()
                + "\"&notify_url=\"" + payInfo.getNotify_url() + "\"&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\"&_input_charset=\"utf-8\"&sign=\"" + sign + "\"&sign_type=\"RSA\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = new PayTask(ConfirmOrderActivity.this).pay(payInfoText, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPayResult(new PayResult(result));
                    }
                });
            }
        }).start();
    }

    private void onPayResult(PayResult payResult) {
        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
            Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
            if ("onDemand".equals(type)) {
                setResult(5015);
            }
            finish();
        } else if (TextUtils.equals(payResult.getResultStatus(), "8000")) {
            Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "支付失败" + payResult.getResult(), Toast.LENGTH_SHORT).show();
        }
    }
}
