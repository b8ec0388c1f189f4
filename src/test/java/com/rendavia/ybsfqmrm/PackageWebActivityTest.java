/*
 * Drives the package web page through its activity. It takes the JavaScript interface registered
 * as "android" from the WebView and calls its purchase and course-detail methods directly. It
 * checks the mixed-content setting. It hands URLs to the page's WebViewClient to see which hosts
 * are blocked on mobile data. The network helper switches the connection type, and the same client
 * decides differently after a switch.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.rendavia.ybsfqmrm.activity.APPShareActivity;
import com.rendavia.ybsfqmrm.activity.ConfirmOrderActivity;
import com.rendavia.ybsfqmrm.activity.PackageWebActivity;
import com.rendavia.ybsfqmrm.activity.VideoDetailActivity;

import org.junit.Test;

/** The package page: its bridge buys and opens courses, other hosts are blocked on mobile data, the invite button. */
public class PackageWebActivityTest extends AppTestBase {

    @Test
    public void packagePageBuysOpensCoursesAndInvites() throws Exception {
        String page = server.url() + "web/vip.html";
        PackageWebActivity a = open(PackageWebActivity.class, page);
        // The activity loads exactly the URL it was opened with.
        assertEquals(page, lastUrl(a.webView));
        // The bridge object comes from the WebView shadow, so the calls below reach the Java
        // methods without running any page script.
        PackageWebActivity.PackageJsBridge bridge = (PackageWebActivity.PackageJsBridge) shadowOf(a.webView).getJavascriptInterface("android");
        // Before login the purchase is refused with a toast, and no order is created.
        bridge.goBuy("1");
        waitFor(() -> toast() != null);
        assertEquals("请先登录", toast());

        login(PHONE);
        // Once logged in, the same call creates an order on the server and opens the confirm
        // screen with its id. get(0) assumes this is the phone's first order in the test.
        bridge.goBuy("1");
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        ConfirmOrderActivity order = next(a, ConfirmOrderActivity.class);
        assertEquals(server.orders(PHONE).get(0), order.getIntent().getStringExtra("id"));

        // Course detail opens VideoDetailActivity and passes the course id as "cid".
        bridge.goToCourseDetail("1");
        Intent detail = started(a);
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("cid"));

        a.ivToInvite.performClick();
        next(a, APPShareActivity.class);
    }

    @Test
    public void pageTakesNoPlainHttpResourcesIntoASecurePage() {
        PackageWebActivity a = open(PackageWebActivity.class, server.url() + "web/vip.html");
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, a.webView.getSettings().getMixedContentMode());
    }

    @Test
    public void otherHostsAreBlockedOnMobileData() {
        network(ConnectivityManager.TYPE_MOBILE);
        PackageWebActivity a = open(PackageWebActivity.class, "http://eduapp.example/web/vip.html");
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        // On mobile data, a request to a host outside the page's allowed ones gets a response with
        // no data, which blocks the load.
        WebResourceResponse blocked = client.shouldInterceptRequest(a.webView, "http://ads.other.test/a.js");
        assertNotNull(blocked);
        assertNull(blocked.getData());
        // A null result lets the WebView load normally, so the page's own host and courses.example
        // pass.
        assertNull(client.shouldInterceptRequest(a.webView, "http://eduapp.example/a.js"));
        assertNull(client.shouldInterceptRequest(a.webView, "http://courses.example/a.js"));
        // Back on Wi-Fi, the same foreign host is no longer blocked, so the client checks the
        // network when each request is made.
        network(ConnectivityManager.TYPE_WIFI);
        assertNull(client.shouldInterceptRequest(a.webView, "http://ads.other.test/a.js"));
    }
}
