/*
 * Shows a web page passed in through intent extras and connects it to native features: a JsBridge
 * the page's script reaches as "android", Alipay and WeChat payment, order submission,
 * mini-program launch and a bottom share dialog. initWebView reads the extras that the top bar,
 * sharing and token handling use later. PageWebViewClient filters navigation and diverts app-host
 * pages carrying pl_id to VideoFullActivity through checkNetworkAndOpen, which opens the player,
 * asks first or quits depending on network type. Alipay runs on a worker thread and posts its raw
 * result to payHandler, which reloads the page after a success. The WeChat branch of payByType
 * relies on wxApi, which initWxApi sets.
 */
package com.rendavia.ybsfqmrm.activity;

import app.util.NetworkUtils;
import app.util.PayResult;
import app.util.ShareHelper;
import app.util.ToastUtils;
import app.util.WebUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.util.PrefsUtils;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.AliPayInfoBean;
import com.rendavia.ybsfqmrm.bean.SubmitOrderBean;
import com.rendavia.ybsfqmrm.bean.WxPayInfoBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.net.TokenStore;
import com.rendavia.ybsfqmrm.utils.dialog.MyDailogBuilder;
import com.rendavia.ybsfqmrm.view.TopBar;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Call;

import app.util.JsBridge;

public class WebDisActivity extends ShareActivity {
    @BindView(R.id.tb)
    public TopBar topbar;
    @BindView(R.id.wv)
    public WebView webView;
    /**
     * Created in initWebView and registered under the name "android". onActivityResult calls
     * buySuccess on it whenever resultCode is 30.
     */
    public JsBridge jsBridge;
    /**
     * Read from extra "jump_url", defaulting to empty. For app hosts, initWebView appends the
     * token to it before loading.
     */
    public String jumpUrl;
    public String title;
    public String description;
    public String imageUrl;
    /**
     * Stays null unless the extra is given. The value "shareRebates" shows the right top-bar label
     * and makes a click on it open CashBackActivity.
     */
    public String jumpType;
    public boolean jumpToView = false;
    public static final int PAY_MESSAGE = 1;
    public IWXAPI wxApi;
    /**
     * Built in onPageStarted for video pages. checkNetworkAndOpen reuses it, including the second
     * check after the user returns from settings.
     */
    public Intent targetIntent;
    /**
     * Lets onActivityResult recognise the return from SettingActivity and run the network check
     * again.
     */
    public static final int REQUEST_CODE_SETTING = 38;


    /**
     * A Handler built with no Looper argument binds to the thread that creates the activity.
     * Results sent from the Alipay worker thread are therefore handled where toasts and WebView
     * calls are allowed.
     */
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_MESSAGE:
                    // PayResult splits the raw string returned by PayTask.pay into a status and a
                    // result text.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功

                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(WebDisActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Result code 5028 with an empty intent goes to the caller. The cache mode
                        // switches from the cache-first mode set in initWebView to LOAD_DEFAULT,
                        // so that the reload fetches the paid state instead of a cached copy.
                        WebDisActivity.this.setResult(5028, new Intent());
                        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                        webView.reload();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(WebDisActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(WebDisActivity.this, "支付失败" + resultInfo, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_dis;
    }

    /**
     * 根据网络状态打开播放页
     */
    private void checkNetworkAndOpen() {
        // Type 1 opens the player at once, and -1 reports that there is no connection. Any other
        // type opens only when the CARD_NET_SWITCH preference is true; otherwise a dialog asks.
        // Each branch that opens or gives up calls finish afterwards.
        int netType = NetworkUtils.getNetworkType(context);
        boolean isConnectCardNet = PrefsUtils.getBoolean(context, "CARD_NET_SWITCH");
        switch (netType) {
            case 1:
                startActivity(targetIntent);
                finish();
                break;
            case -1:
                Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                if (isConnectCardNet) {
                    startActivity(targetIntent);
                    Toast.makeText(context, "您正在使用流量观看", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Cancel closes the activity. The settings button keeps the activity open and
                    // starts SettingActivity for a result, so that onActivityResult repeats this
                    // check with the same targetIntent and the preference as it is now.
                    new MyDailogBuilder(context)
                            .setTitle("提示")
                            .setMessage("当前无wifi，是否允许用流量播放")
                            .setNegativeButton("取消", new MyDailogBuilder.OnNegativeClickListener() {
                                @Override
                                public void onClick(AlertDialog dialog) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .setPositiveButton("前往设置", new MyDailogBuilder.DialogButtonListener() {
                                @Override
                                public void onClick(AlertDialog dialog) {
                                    Intent intent = new Intent(context, SettingActivity.class);
                                    startActivityForResult(intent, REQUEST_CODE_SETTING);
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share SDK is given every result first, whatever the request code, so that its own
        // callbacks complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // This check ignores the request code, so any activity that returns 30 triggers buySuccess
        // on the page.
        if (resultCode == 30) {
            jsBridge.buySuccess();
        }
        // Returning from settings re-evaluates the network, so a preference just switched on opens
        // the player.
        if (requestCode == REQUEST_CODE_SETTING) {
            checkNetworkAndOpen();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back moves through the WebView's own history before it leaves the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setupTopBarListener() {
        topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button acts only when jumpType is "shareRebates", which opens
                // CashBackActivity.
                if (jumpType != null && jumpType.equals("shareRebates")) {
                    if (jumpType.equals("shareRebates")) {
                        Intent intent = new Intent(context, CashBackActivity.class);
                        startActivity(intent);
                    } else {
                        shareFromActivity(WebDisActivity.this, title, description, jumpUrl, imageUrl);
                    }
                }
            }
        });
    }

    @Override
    public void initWxApi() {
        // Registers the app id with the WeChat SDK. payByType later uses the same instance to
        // check for the app and send PayReq.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");

    }

    @Override
    public void initWebView() {
        // The loading indicator shown here is hidden in PageWebViewClient.onPageFinished.
        showLoading("正在加载...");
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {

                // Without an extras bundle, every field keeps its initial value: jumpUrl and
                // jumpType are null and jumpToView is false.
                jumpUrl = bundle.getString("jump_url", "");
                title = bundle.getString("title", "");
                description = bundle.getString("description", "");
                imageUrl = bundle.getString("image_url", "");
                jumpType = bundle.getString("jump_type", null);
                jumpToView = bundle.getBoolean("jump_to_view", false);
                if (jumpType != null && jumpType.equals("shareRebates")) {
                    topbar.getTv_right().setText("我的佣金");
                    topbar.getTv_right().setTextSize(14);
                    topbar.getTv_right().setVisibility(View.VISIBLE);
                } else {
                    topbar.getTv_right().setVisibility(View.GONE);
                }
            }
        }

        jsBridge = new JsBridge(context, webView);
        String useragent = webView.getSettings().getUserAgentString();
        // The existing user agent string is kept and the WebUtils suffix is appended to it.
        webView.getSettings().setUserAgentString(useragent + WebUtils.getUserAgentSuffix(500));
        webView.setWebViewClient(new PageWebViewClient());
        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes jsBridge to page scripts as window.android. This needs JavaScript, which is
        // enabled just above.
        webView.addJavascriptInterface(jsBridge, "android");
        // Copies each page title into the top bar as the title arrives.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                topbar.setTitle(title);
            }
        });

        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);

        // From API 21, HTTP resources are blocked on HTTPS pages. From API 19, the cache is
        // preferred over the network until payHandler resets the mode.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if (isAppHost(jumpUrl)) {
            if (jumpUrl.contains("?")) {
                jumpUrl += "&&token=" + TokenStore.getTokenStore().getToken();
            } else {
                jumpUrl += "?token=" + TokenStore.getTokenStore().getToken();
            }
        }
        webView.loadUrl(jumpUrl);
    }

    public static void shareFromActivity(WebDisActivity activity, String title, String description, String jumpUrl, String imageUrl) {
        activity.showShareDialog(title, description, jumpUrl, imageUrl);
    }

    private static boolean isAppHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        scheme = scheme.toLowerCase();
        if (!scheme.equals("http") && !scheme.equals("https")) {
            return false;
        }
        host = host.toLowerCase();
        return host.equals("eduapp.example") || host.endsWith(".eduapp.example");
    }

    public class PageWebViewClient extends WebViewClient {

        /**
         * Hides the loader and calls tooltip_bar_close in the loaded page. Any exception from
         * these two calls is ignored.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            isJumpToView(WebDisActivity.this);
            try {
                hideLoading();
                view.loadUrl("javascript:tooltip_bar_close()");
            } catch (Exception e) {
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // 拦截视频页面，改用原生播放页打开
            if (url.contains("eduapp.example") && url.contains("pl_id")) {
                webView.setVisibility(View.GONE);
                String plId = Uri.parse(url).getQueryParameter("pl_id");
                targetIntent = new Intent(context, VideoFullActivity.class);
                String title = view.getTitle();
                Bundle bundle = new Bundle();
                bundle.putString("pl_id", plId);
                bundle.putString("title", title);
                bundle.putBoolean("canShare", false);
                targetIntent.putExtras(bundle);
                checkNetworkAndOpen();
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error cancels the load, so that page never displays.
            sslErrorHandler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            final Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();

            if (TextUtils.isEmpty(scheme)) {
                return true;
            }

            if (scheme.equals("eduapp")) {
                return true;
            }

            if (scheme.equals("http") || scheme.equals("https")) {

            }

            if (host != null && host.contains("eduapp.example")) {
                return false;
            }

            if (NetworkUtils.isMobileNetwork(context)) {
                return true;
            }

            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                                                WebResourceRequest request) {
            // The request-based overload passes the URL string to the method above, so both
            // callback forms apply the same rules.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }
    }

    /**
     * Produces orderInfo&sign="<encoded>"&sign_type="RSA". If the encoding throws, the sign is
     * used as received.
     */
    public void startAlipayPayment(String orderInfo, String sign) {
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
        // PayTask.pay blocks until Alipay returns, so it runs on a new thread and hands its result
        // string to payHandler as PAY_MESSAGE.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask aliPay = new PayTask(WebDisActivity.this);
                String result = aliPay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = PAY_MESSAGE;
                msg.obj = result;
                WebDisActivity.this.payHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }


    /**
     * "alipay" fetches the signed order fields from the server and passes them to
     * buildAliPayOrder. "wxpay" first requires the WeChat app, then fetches prepay data and sends
     * it as a PayReq. Any other payType does nothing. Each callback hides the loading indicator,
     * and errors only show a toast.
     */
    public void payByType(String orderNo, String payType) {
        if (payType.equals("alipay")) {
            apiService.getServerAliPayInfo(orderNo, "server", "alipay", "app", String.valueOf(30)).enqueue(new HttpCallback<BaseResponse<AliPayInfoBean>>() {
                @Override
                public void onError(int statusCode, String errorEvent) {
                    hideLoading();
                    Toast.makeText(context, errorEvent, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Call<BaseResponse<AliPayInfoBean>> call, BaseResponse<AliPayInfoBean> response) {
                    hideLoading();
                    AliPayInfoBean data = response.getData();
                    startAliPayFromActivity(WebDisActivity.this, data);
                }
            });
        } else if (payType.equals("wxpay")) {
            if (!wxApi.isWXAppInstalled()) {
                ToastUtils.show(context, "请先安装微信应用", Toast.LENGTH_SHORT);
                hideLoading();
                return;
            }
            apiService.getServerWXPayInfo(orderNo, "server", "wxpay", "APP", "app", String.valueOf(30)).enqueue(new HttpCallback<BaseResponse<WxPayInfoBean>>() {
                @Override
                public void onError(int statusCode, String errorEvent) {
                    hideLoading();
                    Toast.makeText(context, errorEvent, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Call<BaseResponse<WxPayInfoBean>> call, BaseResponse<WxPayInfoBean> response) {
                    hideLoading();
                    WxPayInfoBean data = response.getData();
                    PayReq req = new PayReq();
                    req.appId = data.getAppid();
                    req.partnerId = data.getPartnerid();
                    req.prepayId = data.getPrepayid();
                    req.packageValue = data.getPackagevalue();
                    req.nonceStr = data.getNoncestr();
                    // PayReq takes the timestamp as a string, so the number is concatenated onto
                    // an empty string.
                    req.timeStamp = "" + data.getTimestamp();
                    req.sign = data.getSign();
                    wxApi.sendReq(req);
                }
            });
        }
    }

    /**
     * Joins key="value" pairs with &, taking the server-supplied fields in this order and then
     * adding fixed service, payment type and charset entries. For example, partner P and seller S
     * give partner="P"&seller_id="S"&… . The server's sign is then passed separately to
     * startAlipayPayment.
     */
    private void buildAliPayOrder(AliPayInfoBean payInfoBean) {
        String orderInfo = "partner=" + "\"" + payInfoBean.getPartner() + "\"";
        orderInfo += "&seller_id=" + "\"" + payInfoBean.getSeller_id() + "\"";
        orderInfo += "&out_trade_no=" + "\"" + payInfoBean.getOut_trade_no() + "\"";
        orderInfo += "&subject=" + "\"" + payInfoBean.getSubject() + "\"";
        orderInfo += "&body=" + "\"" + payInfoBean.getBody() + "\"";
        orderInfo += "&total_fee=" + "\"" + payInfoBean.getTotal_fee() + "\"";
        orderInfo += "&notify_url=" + "\"" + payInfoBean.getNotify_url() + "\"";
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        startAlipayPayment(orderInfo, payInfoBean.getSign());
    }


    public static void startAliPayFromActivity(WebDisActivity activity, AliPayInfoBean payInfoBean) {
        activity.buildAliPayOrder(payInfoBean);
    }


    /**
     * These static accessors let code that holds only the activity instance read its fields and
     * run its private steps.
     */
    public static Handler getPayHandler(WebDisActivity activity) {
        return activity.payHandler;
    }

    public static IWXAPI getWxApi(WebDisActivity activity) {
        return activity.wxApi;
    }

    public static String getJumpUrl(WebDisActivity activity) {
        return activity.jumpUrl;
    }

    public static String getDescription(WebDisActivity activity) {
        return activity.description;
    }

    public static String getImageUrl(WebDisActivity activity) {
        return activity.imageUrl;
    }

    public static Intent getTargetIntent(WebDisActivity activity) {
        return activity.targetIntent;
    }

    /**
     * Stores the intent and returns the same reference that was passed in.
     */
    public static Intent setTargetIntent(WebDisActivity activity, Intent targetIntent) {
        activity.targetIntent = targetIntent;
        return targetIntent;
    }

    public static String getPageTitle(WebDisActivity activity) {
        return activity.title;
    }

    public static String getJumpType(WebDisActivity activity) {
        return activity.jumpType;
    }

    /**
     * checkNetworkAndOpen starts targetIntent, so that field must already be set, for example
     * through setTargetIntent.
     */
    public static void triggerNetworkCheck(WebDisActivity activity) {
        activity.checkNetworkAndOpen();
    }

    public static boolean isJumpToView(WebDisActivity activity) {
        return activity.jumpToView;
    }

    /**
     * The first and third request arguments are empty strings. On success, the new order id is
     * passed as a string extra "id" to ConfirmOrderActivity. On error, only a toast is shown.
     */
    public void submitOrder(String goodsId) {
        apiService.postSubmitOrder("", goodsId, "").enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
            @Override
            public void onError(int statusCode, String errorEvent) {
                Toast.makeText(context, errorEvent, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> response) {
                String id = String.valueOf(response.getData().getId());
                Intent intent = new Intent(WebDisActivity.this.context, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Uses its own IWXAPI instance rather than wxApi. A campId of 7 opens the path
     * "page/trainingcamp/trainingcamp?camp_id=7".
     */
    public void launchMiniProgram(int campId) {
        String appId = "YOUR_WX_APP_ID"; // 填应用AppId
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        String path = "page/trainingcamp/trainingcamp?camp_id=" + campId;

        req.path = path;                  // 拉起小程序页面的可带参路径
        req.miniprogramType = 0 ;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * The dialog is pinned to the bottom at full screen width and shifted by y = -20. Its height
     * comes from measuring the inflated view with unspecified specs (0, 0).
     */
    private void showShareDialog(final String title, final String description, final String jumpUrl, final String imageUrl) {

        Dialog shareDialog = new Dialog(this, R.style.dialog_common);
        View view = LayoutInflater.from(this).inflate(R.layout.alertdialog_share, null);
        LinearLayout ll_wechat = (LinearLayout) view.findViewById(R.id.layout_wechat);
        LinearLayout ll_moment = (LinearLayout) view.findViewById(R.id.layout_moment);
        LinearLayout ll_qq = (LinearLayout) view.findViewById(R.id.layout_qq);
        LinearLayout ll_qonze = (LinearLayout) view.findViewById(R.id.layout_qonze);
        LinearLayout ll_weibo = (LinearLayout) view.findViewById(R.id.layout_weibo);
        //设置弹出弹框的宽高
        shareDialog.setContentView(view);
        Window dialogWindow = shareDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        dialogWindow.setAttributes(lp);
        //显示弹框并绑定事件
        shareDialog.show();
        // WeChat and Moments call the same helper and differ only in the sixth argument, 1 or 0.
        // QQ and Qzone below follow the same pattern.
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.shareWechatLink(WebDisActivity.this, title, description, jumpUrl, imageUrl, 1, 5);
            }
        });

        ll_moment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.shareWechatLink(WebDisActivity.this, title, description, jumpUrl, imageUrl, 0, 5);
            }
        });

        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.shareQqLink(WebDisActivity.this, title, description, jumpUrl, imageUrl, 1, 5);
            }
        });

        ll_qonze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.shareQqLink(WebDisActivity.this, title, description, jumpUrl, imageUrl, 0, 5);
            }
        });

        ll_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.shareWeiboLink(WebDisActivity.this, title, description, jumpUrl, imageUrl, 5);
            }
        });
    }
}
