/*
 * Exercises WebDisActivity, the in-app browser, by calling its WebView client, chrome client and
 * the JsBridge registered as "android" directly. The token is added only to http and https URLs on
 * the app's own host. Page callbacks drive the title, the loading dialog and the tooltip script. A
 * play URL carrying pl_id goes through the same mobile-data gate as the video screen before
 * VideoFullActivity opens. Bridge calls cover buying, which needs login first, payment results,
 * course opening and sharing, each checked through launches, toasts, reloads or the fake server's
 * records.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.rendavia.ybsfqmrm.activity.ConfirmOrderActivity;
import com.rendavia.ybsfqmrm.activity.LoginActivity;
import com.rendavia.ybsfqmrm.activity.SettingActivity;
import com.rendavia.ybsfqmrm.activity.VideoDetailActivity;
import com.rendavia.ybsfqmrm.activity.VideoFullActivity;
import com.rendavia.ybsfqmrm.activity.WebDisActivity;
import com.rendavia.ybsfqmrm.net.TokenStore;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.util.JsBridge;
import app.util.ShareHelper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

/** The in-app browser: token rule, page callbacks, video interception behind the network gate, the page bridge. */
public class WebDisActivityTest extends AppTestBase {
    /**
     * An http URL on the app's own host, so pages opened from it receive the token.
     */
    static final String APP_PAGE = "http://eduapp.example/web/vip.html";

    @Test
    public void appPageLoadsWithTokenTitleAndTooltipClosed() {
        login(PHONE);
        WebDisActivity a = open(WebDisActivity.class, APP_PAGE + "?from=home");
        String token = TokenStore.getTokenStore().getToken();
        assertEquals(APP_PAGE + "?from=home&&token=" + token, lastUrl(a.webView));
        assertTrue(a.loadingDialog.isShowing());
        assertTrue(shadowOf(a.webView).getJavascriptInterface("android") instanceof JsBridge);
        assertEquals(View.GONE, a.topbar.getTv_right().getVisibility());

        shadowOf(a.webView).getWebChromeClient().onReceivedTitle(a.webView, "硬笔全能套餐");
        assertEquals("硬笔全能套餐", a.topbar.tvTitle.getText().toString());
        shadowOf(a.webView).getWebViewClient().onPageFinished(a.webView, APP_PAGE);
        assertFalse(a.loadingDialog.isShowing());
        // After the page finishes, the loading dialog closes and the screen loads
        // javascript:tooltip_bar_close().
        assertEquals("javascript:tooltip_bar_close()", lastUrl(a.webView));

        // Back steps through WebView history while canGoBack is true and finishes the screen only
        // after that.
        shadowOf(a.webView).setCanGoBack(true);
        a.onBackPressed();
        assertEquals(1, shadowOf(a.webView).getGoBackInvocations());
        assertFalse(a.isFinishing());
        shadowOf(a.webView).setCanGoBack(false);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void tokenGoesOnlyToTheAppsOwnHttpHosts() {
        login(PHONE);
        String token = TokenStore.getTokenStore().getToken();
        // The token goes to an https subdomain of the app's host. It is not added for the fake
        // server's URL, for a host that only begins with the app's host name, or for the eduapp
        // scheme.
        assertEquals("https://m.eduapp.example/a?token=" + token, lastUrl(open(WebDisActivity.class, "https://m.eduapp.example/a").webView));
        String other = server.url() + "web/vip.html";
        assertEquals(other, lastUrl(open(WebDisActivity.class, other).webView));
        assertEquals("http://eduapp.example.evil.test/a", lastUrl(open(WebDisActivity.class, "http://eduapp.example.evil.test/a").webView));
        assertEquals("eduapp://eduapp.example/a", lastUrl(open(WebDisActivity.class, "eduapp://eduapp.example/a").webView));

        // links: app scheme swallowed, own host opens in place, other hosts only off mobile data
        WebDisActivity a = open(WebDisActivity.class, APP_PAGE);
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        // The eduapp scheme is consumed and own-host links load in place. Other hosts are blocked
        // only on mobile data, as the next lines show.
        assertTrue(client.shouldOverrideUrlLoading(a.webView, "eduapp://course/1"));
        assertFalse(client.shouldOverrideUrlLoading(a.webView, "http://eduapp.example/b"));
        network(ConnectivityManager.TYPE_MOBILE);
        assertTrue(client.shouldOverrideUrlLoading(a.webView, other));
        network(ConnectivityManager.TYPE_WIFI);
        assertFalse(client.shouldOverrideUrlLoading(a.webView, other));
    }

    @Test
    public void videoLinkOpensPlayerBehindNetworkGate() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        WebDisActivity a = open(WebDisActivity.class, APP_PAGE);
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        // A pl_id on a host other than the app's is ignored: the page stays visible and nothing
        // starts.
        client.onPageStarted(a.webView, server.url() + "web/vip.html?pl_id=pl_0101", null);
        assertEquals(View.VISIBLE, a.webView.getVisibility());
        assertNull(started(a));

        // The app host's play URL hides the WebView and, on mobile data, asks through a dialog.
        // Confirming opens settings for REQUEST_CODE_SETTING.
        client.onPageStarted(a.webView, "http://eduapp.example/play?pl_id=pl_0101", null);
        assertEquals(View.GONE, a.webView.getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowActivity.IntentForResult toSettings = shadowOf(a).getNextStartedActivityForResult();
        started(a);
        assertEquals(WebDisActivity.REQUEST_CODE_SETTING, toSettings.requestCode);
        // The real SettingActivity's switch stores the preference. The result comes back as
        // RESULT_CANCELED, yet the player opens, so the screen checks the stored setting itself.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, toSettings.intent).setup().get();
        settings.sbNetSet.setChecked(true);
        shadowOf(a).receiveResult(toSettings.intent, Activity.RESULT_CANCELED, null);
        VideoFullActivity player = next(a, VideoFullActivity.class);
        // The player gets the plId from the URL with sharing off, and the browser finishes behind
        // it.
        assertEquals("pl_0101", player.plId);
        assertFalse(player.canShare);
        assertTrue(a.isFinishing());

        // On wifi there is no question; the player opens straight away.
        network(ConnectivityManager.TYPE_WIFI);
        WebDisActivity b = open(WebDisActivity.class, APP_PAGE);
        shadowOf(b.webView).getWebViewClient().onPageStarted(b.webView, "http://eduapp.example/play?pl_id=pl_0102", null);
        assertEquals("pl_0102", next(b, VideoFullActivity.class).plId);

        // With no network, the screen shows the toast, finishes and launches nothing.
        network(-1);
        WebDisActivity c = open(WebDisActivity.class, APP_PAGE);
        shadowOf(c.webView).getWebViewClient().onPageStarted(c.webView, "http://eduapp.example/play?pl_id=pl_0102", null);
        assertEquals("无网络连接", toast());
        assertTrue(c.isFinishing());
        assertNull(started(c));
    }

    @Test
    public void bridgeBuysOnlyAfterLoginAndResult30CallsBuySuccess() throws Exception {
        // No one is logged in yet, so goBuy opens LoginActivity for a result, tagged with
        // "WebDisActivity" in the "activity" extra, and creates no order.
        WebDisActivity a = open(WebDisActivity.class, APP_PAGE);
        JsBridge bridge = (JsBridge) shadowOf(a.webView).getJavascriptInterface("android");
        bridge.goBuy("1");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult toLogin = shadowOf(a).getNextStartedActivityForResult();
        started(a);
        assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        assertEquals("WebDisActivity", toLogin.intent.getStringExtra("activity"));
        assertTrue(server.orders(PHONE).isEmpty());

        login(PHONE);
        // Result code 30 after login makes the page run javascript:buySuccess().
        shadowOf(a).receiveResult(toLogin.intent, 30, null);
        assertEquals("javascript:buySuccess()", lastUrl(a.webView));

        // Once logged in, goBuy creates one server order and opens ConfirmOrderActivity carrying
        // that order's id.
        bridge.goBuy("1");
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        ConfirmOrderActivity order = next(a, ConfirmOrderActivity.class);
        assertEquals(1, server.orders(PHONE).size());
        assertEquals(server.orders(PHONE).get(0), order.getIntent().getStringExtra("id"));
    }

    @Test
    public void pageTakesNoPlainHttpAndReloadsAPaidOrderFromTheNetwork() throws Exception {
        login(PHONE);
        WebDisActivity a = open(WebDisActivity.class, APP_PAGE);
        // The page refuses mixed content, so an https page loads no plain-http resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, a.webView.getSettings().getMixedContentMode());
        JsBridge bridge = (JsBridge) shadowOf(a.webView).getJavascriptInterface("android");
        bridge.goBuy("1");
        waitFor(() -> !server.orders(PHONE).isEmpty());
        // The fake Alipay answer given here makes the screen report 支付成功; a paid order then
        // reloads the page once, with the default cache mode, so it comes from the network.
        PayTask.setNextResult("resultStatus={9000};result={ok};memo={}");
        bridge.pay(server.orders(PHONE).get(0), "alipay");
        waitFor(() -> "支付成功".equals(toast()));
        assertEquals(1, shadowOf(a.webView).getReloadInvocations());
        assertEquals(WebSettings.LOAD_DEFAULT, a.webView.getSettings().getCacheMode());
    }

    @Test
    public void bridgePaysOpensCoursesAndShares() throws Exception {
        login(PHONE);
        WebDisActivity a = open(WebDisActivity.class, APP_PAGE);
        JsBridge bridge = (JsBridge) shadowOf(a.webView).getJavascriptInterface("android");
        bridge.goBuy("1");
        waitFor(() -> !server.orders(PHONE).isEmpty());
        String orderNo = server.orders(PHONE).get(0);

        // Without a preset answer, the payment fails, and the page is not reloaded.
        bridge.pay(orderNo, "alipay");
        waitFor(() -> String.valueOf(toast()).startsWith("支付"));
        assertTrue(toast().startsWith("支付失败"));
        assertEquals(0, shadowOf(a.webView).getReloadInvocations());
        PayTask.setNextResult("resultStatus={9000};result={ok};memo={}");
        bridge.pay(orderNo, "alipay");
        waitFor(() -> "支付成功".equals(toast()));
        // The success path also sets result code 5028 on the activity and reloads once.
        assertEquals(5028, shadowOf(a).getResultCode());
        assertEquals(1, shadowOf(a.webView).getReloadInvocations());
        // WeChat payment and the mini program open only when WeChat is installed; here the toast
        // asks to install it, and the mini-program call just has to run without error.
        bridge.pay(orderNo, "wxpay");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先安装微信应用", toast());
        bridge.goWechatMiniprogram(3);
        shadowOf(Looper.getMainLooper()).idle();

        // Opening a course starts VideoDetailActivity with the course id as "cid", as the video
        // screen expects.
        bridge.goToCourseDetail("2");
        Intent detail = started(a);
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("cid"));

        bridge.share();
        shadowOf(Looper.getMainLooper()).idle();
        // Each platform in the share dialog checks for its app first and shows an install toast
        // when the app is missing.
        Dialog share = dialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.layout_wechat).performClick();
        assertEquals("请先安装微信应用", toast());
        share.findViewById(R.id.layout_qonze).performClick();
        assertEquals("请先安装QQ应用", toast());
        share.findViewById(R.id.layout_weibo).performClick();
        assertEquals("请先安装微博应用", toast());
        // the platform answering success, as its SDK would: the page's share is reported for the share task
        ShareHelper.shareListener.onResult(SHARE_MEDIA.SINA);
        // The share is reported asynchronously; the test waits until the user record gains
        // share_days.
        waitFor(() -> user(PHONE).has("share_days"));
    }
}
