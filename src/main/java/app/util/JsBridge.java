/*
 * Exposes page actions to JavaScript in the WebDisActivity page. These are buying with a login
 * check, paying, opening a mini program, sharing, opening course details, and calling back into
 * the page's buySuccess. Every method except goToCourseDetail posts its work through the WebView
 * to the UI thread before touching the activity or the page.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.rendavia.ybsfqmrm.activity.LoginActivity;
import com.rendavia.ybsfqmrm.activity.VideoDetailActivity;
import com.rendavia.ybsfqmrm.activity.WebDisActivity;
import com.rendavia.ybsfqmrm.application.MyApplication;

/**
 * WebDisActivity 的 JS 接口. 网页调用在 JS 线程上, 这里都转到界面线程执行.
 */
public class JsBridge extends BaseJavascriptInterface {

    public JsBridge(Context context, WebView webView) {
        super(context, webView);
    }

    /**
     * Casts the stored context, so this bridge works only when it was created with a
     * WebDisActivity.
     */
    private WebDisActivity activity() {
        return (WebDisActivity) context;
    }

    /**
     * 购买: 未登录先去登录, 登录页返回 30 后调用网页的 buySuccess()
     */
    @JavascriptInterface
    public void goBuy(final String goodsId) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Logged-in users go straight to ordering. Others are sent to login with an
                // "activity" extra naming this page and request code 0.
                if (MyApplication.isLoggedIn()) {
                    activity().submitOrder(goodsId);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("activity", "WebDisActivity");
                    activity().startActivityForResult(intent, 0);
                }
            }
        });
    }

    /**
     * 支付, payType 为 "alipay" 或 "wxpay"
     */
    @JavascriptInterface
    public void pay(final String orderNo, final String payType) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                activity().payByType(orderNo, payType);
            }
        });
    }

    @JavascriptInterface
    public void goWechatMiniprogram(final int campId) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                activity().launchMiniProgram(campId);
            }
        });
    }

    @JavascriptInterface
    public void share() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The share's title, description, link and image all come from the activity's
                // static getters.
                WebDisActivity a = activity();
                WebDisActivity.shareFromActivity(a, WebDisActivity.getPageTitle(a), WebDisActivity.getDescription(a),
                        WebDisActivity.getJumpUrl(a), WebDisActivity.getImageUrl(a));
            }
        });
    }

    @JavascriptInterface
    public void goToCourseDetail(String cid) {
        // The course id reaches VideoDetailActivity under the key "cid"; this call starts the
        // activity directly instead of posting.
        Intent intent = new Intent(context, VideoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void buySuccess() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // A javascript: Url runs buySuccess() inside the loaded page. loadUrl must run on
                // the UI thread, hence the post.
                webView.loadUrl("javascript:buySuccess()");
            }
        });
    }
}
