/*
 * Shows a web page in a WebView and connects it to native course screens. initViews reads the
 * target URL and share fields from the intent extras, configures the WebView, appends the login
 * token to course-host URLs and loads the page. DisWebViewClient records in courseHostPage whether
 * the current page is on the course host, and that flag decides whether the JsBridge calls from
 * page script may start an order or open a course. A started URL carrying pl_id instead hides the
 * WebView and builds videoIntent, which checkNetworkAndPlay launches according to network type,
 * possibly after a trip through the settings screen that comes back through onActivityResult.
 */
package com.rendavia.ybsfqmrm.activity;

import app.util.ShareHelper;
import app.util.NetworkUtils;
import app.util.WebUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.util.PrefsUtils;

import butterknife.BindView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.SubmitOrderBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.net.TokenStore;
import com.rendavia.ybsfqmrm.utils.dialog.MyDailogBuilder;
import com.rendavia.ybsfqmrm.view.TopBar;
import com.umeng.socialize.UMShareAPI;

import retrofit2.Call;

import app.util.BaseJavascriptInterface;

public class NewWebDisActivity extends ShareActivity {

    @BindView(R.id.tb)
    public TopBar topbar;

    public String title;
    public String description;
    public String imageUrl;
    public String jumpUrl;
    public String jumpType;
    /**
     * Request code for the settings screen opened from the mobile-data prompt; onActivityResult
     * matches it to run the network check again.
     */
    public static final int REQUEST_CODE_SETTING = 38;

    public boolean jumpToView = false;

    @BindView(R.id.wv)
    public WebView webView;
    public JsBridge jsBridge;

    /**
     * Written on the UI thread in onPageStarted and read by JsBridge methods, which WebView calls
     * on its own background thread, so volatile makes the latest page's value visible there.
     */
    private volatile boolean courseHostPage = false;

    private static boolean isCourseHost(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals("courses.example") || host.endsWith(".courses.example"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_dis;
    }

    @Override
    public void initViews() {

        // Stays visible until onPageFinished calls hideLoading.
        showLoading("正在加载...");

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Every string defaults to "", so jumpType is null only when the intent carries no
                // extras at all.
                jumpUrl = bundle.getString("jump_url", "");
                title = bundle.getString("title", "");
                description = bundle.getString("description", "");
                imageUrl = bundle.getString("image_url", "");
                jumpType = bundle.getString("jump_type", "");
                jumpToView = bundle.getBoolean("jump_to_view", false);
                if (jumpType == null) {
                    topbar.getTv_right().setVisibility(View.GONE);
                } else {
                    topbar.getTv_right().setVisibility(View.GONE);
                }
            }
        }
        // Exposed to page script under the name "android" below, so the page calls
        // android.goBuy(...) and the other bridge methods.
        jsBridge = new JsBridge(mContext, webView);
        String userAgent = webView.getSettings().getUserAgentString();
        userAgent = userAgent + WebUtils.getUserAgentSuffix(500);

        webView.getSettings().setUserAgentString(userAgent);
        webView.setWebViewClient(new DisWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // 支持新窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.addJavascriptInterface(jsBridge, "android");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                String url = view.getUrl();
                if (("http://" + title).equals(url)) {

                } else {
                    topbar.setTitle(title);
                }
            }
        });

        //开启本地DOM存储
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上不加载https页面中的http资源
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        //有缓存时优先使用缓存
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Cached copies are used even when stale; the network is used only when nothing is
            // cached.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        if (isCourseHost(jumpUrl)) {
            if (jumpUrl.contains("?")) {
                jumpUrl = jumpUrl + "&&token=" + TokenStore.getTokenStore().getToken();
            } else {
                jumpUrl = jumpUrl + "?token=" + TokenStore.getTokenStore().getToken();

            }
        }
        webView.loadUrl(jumpUrl);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share panel opens only when jumpType was read from extras.
                if (jumpType != null) {
                    showShareDialog(title, description, jumpUrl, imageUrl);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Umeng gets the result first so share callbacks finish, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A result code of 30 from any request runs the page's buySuccess script through the
        // bridge.
        if (resultCode == 30) {
            jsBridge.buySuccess();
        }
        if (requestCode == REQUEST_CODE_SETTING) {
            // Returning from SettingActivity repeats the network check with the videoIntent built
            // earlier in onPageStarted.
            checkNetworkAndPlay();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public class JsBridge extends BaseJavascriptInterface {

        public JsBridge(Context m, WebView webView) {
            super(m, webView);
        }

        @JavascriptInterface
        public void goBuy(String good_id) {
            // Calls from pages outside the course host are ignored.
            if (!courseHostPage) {
                return;
            }
            submitOrder(good_id);
        }

        @JavascriptInterface
        public void buySuccess() {
            // WebView methods must run on the UI thread, so the script call is posted rather than
            // made from the bridge thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:buySuccess()");
                }
            });
        }

        @JavascriptInterface
        public void goToCourseDetail(String val) {
            if (!courseHostPage) {
                return;
            }
            // Opens the course detail screen with the page-supplied value as the "cid" extra.
            Intent intent = new Intent(context, VideoDetailActivity.class);
            Bundle b = new Bundle();
            b.putString("cid", val);
            intent.putExtras(b);
            startActivity(intent);
        }

    }

    /**
     * 提交订单
     *
     * @param goodId
     */
    private void submitOrder(String goodId) {
        String phone = "";
        String code = "";

        // Posts the order for the given goods id; an error shows the server message as a toast,
        // and success passes the new order id to ConfirmOrderActivity.
        apiService.postSubmitOrder(phone, goodId, code).enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> response) {
                SubmitOrderBean data = response.getData();
                // The numeric id is turned into a string because the next screen reads it as the
                // "id" string extra.
                String id = String.valueOf(data.getId());
                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", id);

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    /**
     * Every branch except the dialog's settings button ends this activity, and the playing
     * branches start videoIntent, so onPageStarted must have built it before this runs.
     */
    private void checkNetworkAndPlay() {
        int networkType = NetworkUtils.getNetworkType(mContext);
        // When this preference is true, a connection that is neither type 1 nor -1 starts playback
        // with only a toast instead of asking first.
        boolean isFlowWatch = PrefsUtils.getBoolean(mContext, "CARD_NET_SWITCH");
        switch (networkType) {
            case 1:
                startActivity(videoIntent);
                finish();
                break;
            case -1:
                Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                if (isFlowWatch) {
                    startActivity(videoIntent);
                    Toast.makeText(mContext, "您正在使用流量观看", Toast.LENGTH_SHORT).show();
                    finish();

                } else {

                    // Cancel closes the activity; the settings button opens SettingActivity for
                    // REQUEST_CODE_SETTING, so this check runs again when that screen returns.
                    new MyDailogBuilder(mContext).setTitle("提示")
                            .setMessage("当前无wifi，是否允许用流量播放")
                            .setNegativeButton("取消", new MyDailogBuilder.OnNegativeClickListener() {
                                @Override
                                public void onClick(AlertDialog alertDialog) {
                                    alertDialog.dismiss();
                                    finish();
                                }
                            }).setPositiveButton("前往设置", new MyDailogBuilder.DialogButtonListener() {
                        @Override
                        public void onClick(AlertDialog alertDialog) {
                            Intent intent = new Intent(mContext, SettingActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_SETTING);
                            alertDialog.dismiss();
                        }
                    }).create().show();

                    break;
                }
        }
    }

    /**
     * Built in onPageStarted for a pl_id URL and started by checkNetworkAndPlay.
     */
    public Intent videoIntent;

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and leaves the screen only when no page is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public class DisWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            // Updated at every page start so the bridge checks always follow the page now loading.
            courseHostPage = isCourseHost(url);
            // Unlike isCourseHost, this is a substring test on the whole URL; a match hands
            // playback of the pl_id video to the native player and hides the web page.
            if (url.contains("courses.example") && url.contains("pl_id")) {
                NewWebDisActivity.this.webView.setVisibility(View.GONE);
                String pl_id = Uri.parse(url).getQueryParameter("pl_id");
                videoIntent = new Intent(mContext, VideoFullActivity.class);
                String title = webView.getTitle();
                Bundle b = new Bundle();
                b.putString("pl_id", pl_id);
                b.putString("title", title);

                b.putBoolean("canShare", false);
                videoIntent.putExtras(b);
                checkNetworkAndPlay();
            }
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                hideLoading();
                // evaluateJavascript needs API 19, so older devices run the page function through
                // a javascript: URL.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    view.loadUrl("javascript:tooltip_bar_close()");
                } else {
                    webView.evaluateJavascript("javascript:tooltip_bar_close()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }

            } catch (Exception e) {

            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Routes the request-based callback into the string overload so both API paths apply
            // the same rules.
            return this.shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the WebView from loading the URL; returning false lets it load
            // in this page.
            Uri uri = Uri.parse(url);
            String urlScheme = uri.getScheme();// 获取Scheme
            // URLs without a scheme are never loaded.
            if (TextUtils.isEmpty(urlScheme)) {
                return true;
            }
            // The app's own "coursesapp" scheme is consumed without loading anything.
            if (urlScheme.equals("coursesapp")) {
                return true;
            }
            if (urlScheme.equals("http") || urlScheme.equals("https")) {
            }
            if (isCourseHost(url)) {//当跳转网址为对应的host时，本页打开

                return false;
            }

            // For other hosts the WebUtils decision applies, and when it returns true the
            // navigation is dropped.
            if (WebUtils.shouldInterceptExternal(mContext)) {
                return true;
            }

            return false;

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书有误时不继续加载
            handler.cancel();
        }
    }

    /**
     * 显示分享面板
     */
    private void showShareDialog(final String title, final String description, final String jumpUrl, final String image_url) {
        // Builds a bottom-anchored share panel with five targets, each of which shares the same
        // title, description, link and image.
        final Dialog shareDialog = new Dialog(this, R.style.dialog_common);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.alertdialog_share, null);
        LinearLayout ll_wechat = (LinearLayout) dialogView.findViewById(R.id.layout_wechat);
        LinearLayout ll_moment = (LinearLayout) dialogView.findViewById(R.id.layout_moment);
        LinearLayout ll_qq = (LinearLayout) dialogView.findViewById(R.id.layout_qq);
        LinearLayout ll_qonze = (LinearLayout) dialogView.findViewById(R.id.layout_qonze);
        LinearLayout ll_weibo = (LinearLayout) dialogView.findViewById(R.id.layout_weibo);
        shareDialog.setContentView(dialogView);
        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = -20;
        params.width = getResources().getDisplayMetrics().widthPixels;
        // MeasureSpec 0 means unspecified, so the view reports its natural height, which becomes
        // the window height while the width spans the screen.
        dialogView.measure(0, 0);
        params.height = dialogView.getMeasuredHeight();
        window.setAttributes(params);
        shareDialog.show();

        // The two WeChat entries differ only in the sixth argument (1 or 0), and so do the two QQ
        // entries.
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareHelper.shareWechatLink(NewWebDisActivity.this, title, description, jumpUrl, image_url, 1, 5);
            }
        });
        ll_moment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareHelper.shareWechatLink(NewWebDisActivity.this, title, description, jumpUrl, image_url, 0, 5);
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareHelper.shareQqLink(NewWebDisActivity.this, title, description, jumpUrl, image_url, 1, 5);
            }
        });
        ll_qonze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareHelper.shareQqLink(NewWebDisActivity.this, title, description, jumpUrl, image_url, 0, 5);
            }
        });
        ll_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareHelper.shareWeiboLink(NewWebDisActivity.this, title, description, jumpUrl, image_url, 5);
            }
        });

    }
}
