/*
 * Shows a package page in a WebView whose address arrives as the "jump_url" intent extra, and lets
 * the page's script call back into the app to open a course or start a purchase. initData
 * configures the WebView (script, DOM storage, user agent, cache mode, request filtering) before
 * loading the address. It registers the bridge under the name "android", so page script can reach
 * goToCourseDetail and goBuy. A purchase posts an order and, on success, opens
 * ConfirmOrderActivity with the new order's id; the invite icon opens APPShareActivity.
 */
package com.rendavia.ybsfqmrm.activity;

import app.util.NetworkUtils;
import app.util.WebUtils;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.SubmitOrderBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;

import retrofit2.Call;

import app.util.BaseJavascriptInterface;

public class PackageWebActivity extends BaseActivity {
    @BindView(R.id.wv)
    public WebView webView;
    @BindView(R.id.iv_to_invite)
    public ImageView ivToInvite;
    public String jumpUrl;

    /**
     * Created once in initData with this activity's context and WebView; this is the object
     * exposed to page script.
     */
    public PackageJsBridge jsBridge;

    public class PackageJsBridge extends BaseJavascriptInterface {

        public PackageJsBridge(Context context, WebView webView) {
            super(context, webView);
        }

        /**
         * Invoked from page script on the WebView's bridge thread, not from a click. The course id
         * is passed unchanged as the "cid" string extra to VideoDetailActivity.
         */
        @JavascriptInterface
        public void goToCourseDetail(String cid) {
            Intent intent = new Intent(context, VideoDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cid", cid);
            intent.putExtras(bundle);
            PackageWebActivity.this.startActivity(intent);
        }

        @JavascriptInterface
        public void goBuy(String vipLevelId) {
            startBuy(PackageWebActivity.this, vipLevelId);
        }
    }

    /**
     * Static entry used by the bridge. It only forwards the level id to the private submitOrder on
     * the given activity.
     */
    public static void startBuy(PackageWebActivity packageWebActivity, String vipLevelId) {
        packageWebActivity.submitOrder(vipLevelId);
    }

    private void submitOrder(String vipid) {
        // Only the level id varies; the other two order arguments are sent as empty strings.
        // Errors surface as a short toast carrying the server's message.
        apiService.postSubmitOrder("", vipid, "").enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
            @Override
            public void onError(int errorEvent, String message) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> response) {
                // The numeric order id is converted to a string and carried as the "id" string
                // extra.
                String orderId = String.valueOf(response.getData().getId());
                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", orderId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initListener() {
        ivToInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, APPShareActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Defaults to an empty string when the extra is absent. If there is no intent or
                // no extras at all, jumpUrl stays null, and that null is what loadUrl receives.
                jumpUrl = bundle.getString("jump_url", "");
            }
        }

        jsBridge = new PackageJsBridge(mContext, webView);
        // Appends a suffix from WebUtils to the existing user agent instead of replacing it.
        String newUa = webView.getSettings().getUserAgentString() + WebUtils.getUserAgentSuffix(500);//设置User-Agent浏览器标识
        webView.getSettings().setUserAgentString(newUa);
        webView.setWebViewClient(new PackageWebViewClient());
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Registered before loadUrl, so the bridge is present when the page's script first runs.
        webView.addJavascriptInterface(jsBridge, "android");
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);// 设置适应Html5的一些方法
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above, http resources requested by an https page are refused.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //根据APP网络变化情况，控制优先加载缓存还是优先加载网络
        int networkType = NetworkUtils.getNetworkType(mContext);
        // A network type of -1 is treated as offline. The page is then served only from cache, and
        // a page that was never cached fails to load; any other type uses normal cache rules.
        if (networkType != -1) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        webView.loadUrl(jumpUrl);
    }

    public class PackageWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // The URL is lower-cased before the block check, and the lower-cased form is also what
            // the default handler receives.
            String lowercaseUrl = url.toLowerCase();
            if (!WebUtils.isBlockedUrl(mContext, lowercaseUrl)) {
                return super.shouldInterceptRequest(view, lowercaseUrl);
            }
            // Blocked requests get an empty response
            return new WebResourceResponse(null, null, null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_package_web_dis;
    }

    @Override
    public void afterInit() {

    }

}
