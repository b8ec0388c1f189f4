/*
 * Checkout for one order. On load it fetches the Alipay payment info: the body lines become the
 * item list and the total fee becomes the price. Submit is ignored until that info arrives; after
 * that, a dialog offers Alipay or WeChat Pay. Alipay runs inside this screen and reports back
 * through onPayResult. WeChat Pay only hands a request to the WeChat app, and this class never
 * sees that result. Only an Alipay success posts the course-changed event and closes the screen.
 */
package com.rendavia.ybsfqmrm.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.PayResult;

import butterknife.BindView;

import app.util.ToastUtils;

import com.alipay.sdk.app.PayTask;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.AliPayInfoBean;
import com.rendavia.ybsfqmrm.bean.WxPayInfoBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.utils.CourseChangedEvent;
import com.rendavia.ybsfqmrm.utils.Event;
import com.rendavia.ybsfqmrm.utils.EventBus;
import com.rendavia.ybsfqmrm.view.TopBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;

import retrofit2.Call;

/**
 * 确认订单: 按 extra "id"(订单号)取支付信息, 列出各行商品(支付信息的 body 每行一件)和合计, 选支付宝或微信支付.
 * 支付成功后通知课程有变化, extra "type" 为 "onDemand" 时以结果码 5015 返回.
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
    /**
     * Null until initData succeeds. The submit handler checks it, and pay reads every order field
     * from it.
     */
    public AliPayInfoBean payInfo;
    /**
     * Created in initView and used by payByWechat both to check that the app is installed and to
     * send the request.
     */
    public IWXAPI wxApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    public void initView() {
        topbar.setTitle("确认订单");
        orderId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    public void initData() {
        showLoading("正在加载...");
        apiService.getServerAliPayInfo(orderId, "server", "alipay", "app", String.valueOf(30)).enqueue(new HttpCallback<BaseResponse<AliPayInfoBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<AliPayInfoBean>> call, BaseResponse<AliPayInfoBean> response) {
                hideLoading();
                payInfo = response.getData();
                // Each body line becomes one list row. A body of "A\nB" gives two rows and the
                // text "共2件 合计: ".
                String[] lines = payInfo.getBody().split("\n");
                lvConfirmorder.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, Arrays.asList(lines)));
                tvPriceTotal.setText("共" + lines.length + "件 合计: ");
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
                // Clicks before the payment info has loaded, or after loading failed, do nothing.
                if (payInfo != null) {
                    choosePayType();
                }
            }
        });
    }

    private void choosePayType() {
        new AlertDialog.Builder(this).setTitle("选择支付方式").setItems(new String[]{"支付宝支付", "微信支付"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 is Alipay; any other index is WeChat Pay.
                if (which == 0) {
                    pay();
                } else {
                    payByWechat();
                }
            }
        }).show();
    }

    /**
     * 微信支付: 先查微信是否安装, 再取预支付信息交给微信
     */
    private void payByWechat() {
        // If the WeChat app is not installed, no server request is made.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.show(context, "请先安装微信应用", Toast.LENGTH_SHORT);
            return;
        }
        showLoading("正在加载...");
        apiService.getServerWXPayInfo(orderId, "server", "wxpay", "APP", "app", String.valueOf(30)).enqueue(new HttpCallback<BaseResponse<WxPayInfoBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<WxPayInfoBean>> call, BaseResponse<WxPayInfoBean> response) {
                hideLoading();
                WxPayInfoBean data = response.getData();
                PayReq req = new PayReq();
                // Copies the server's prepay fields one to one into PayReq. The timestamp is
                // turned into a string because PayReq stores it as text.
                req.appId = data.getAppid();
                req.partnerId = data.getPartnerid();
                req.prepayId = data.getPrepayid();
                req.packageValue = data.getPackagevalue();
                req.nonceStr = data.getNoncestr();
                req.timeStamp = "" + data.getTimestamp();
                req.sign = data.getSign();
                // sendReq only launches WeChat; the payment outcome is not handled here.
                wxApi.sendReq(req);
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 支付宝支付, 在子线程调用 PayTask, 结果回到界面线程
     */
    private void pay() {
        String sign = payInfo.getSign();
        try {
            // The sign is URL-encoded before it goes into the order string. If encoding threw, the
            // raw sign would be used instead.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Every value is wrapped in double quotes and the pairs are joined with &. The fields go
        // to Alipay unchanged, apart from the encoded sign.
        final String payInfoText = "partner=\"" + payInfo.getPartner() + "\"&seller_id=\"" + payInfo.getSeller_id()
                + "\"&out_trade_no=\"" + payInfo.getOut_trade_no() + "\"&subject=\"" + payInfo.getSubject()
                + "\"&body=\"" + payInfo.getBody() + "\"&total_fee=\"" + payInfo.getTotal_fee()
                + "\"&notify_url=\"" + payInfo.getNotify_url() + "\"&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\"&_input_charset=\"utf-8\"&sign=\"" + sign + "\"&sign_type=\"RSA\"";
        // PayTask.pay blocks until the user finishes the Alipay flow, so it runs on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = new PayTask(ConfirmOrderActivity.this).pay(payInfoText, true);
                // The result is handed back to the UI thread because onPayResult shows toasts and
                // may finish the activity.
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
        // Status 9000 is treated as success, 8000 as still being confirmed, and anything else as
        // failure shown with the raw result text.
        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
            Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
            // Tells other screens that the user's courses changed, before this screen closes.
            EventBus.getInstance().post(new Event<>(new CourseChangedEvent()));
            if ("onDemand".equals(type)) {
                // Other callers just see the screen finish with the default result.
                setResult(5015);
            }
            finish();
        } else if (TextUtils.equals(payResult.getResultStatus(), "8000")) {
            // The screen stays open and no event is posted.
            Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "支付失败" + payResult.getResult(), Toast.LENGTH_SHORT).show();
        }
    }
}
