/*
 * Tests the in-app browser for banner pages. Only pages on the courses host get the login token
 * and answer the JavaScript bridge. A course-host URL with pl_id hides the WebView and opens the
 * video player with that id. The host is compared as a host, so the name inside a query or as the
 * start of another domain does not count. Bridge calls are checked against the URL last passed to
 * onPageStarted.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.rendavia.ybsfqmrm.activity.ConfirmOrderActivity;
import com.rendavia.ybsfqmrm.activity.NewWebDisActivity;
import com.rendavia.ybsfqmrm.activity.VideoDetailActivity;
import com.rendavia.ybsfqmrm.activity.VideoFullActivity;
import com.rendavia.ybsfqmrm.net.TokenStore;

import org.junit.Test;

/** The banner browser: token and bridge only for the courses host, video links to the player. */
public class NewWebDisActivityTest extends AppTestBase {
    /**
     * A page on the courses host; the host check in the tests below is made against
     * courses.example.
     */
    static final String COURSE_PAGE = "http://courses.example/web/vip.html";

    @Test
    public void bridgeAnswersOnlyOnCourseHostPages() throws Exception {
        login(PHONE);
        NewWebDisActivity a = open(NewWebDisActivity.class, COURSE_PAGE);
        // On the courses host the login token is added as a query parameter.
        assertEquals(COURSE_PAGE + "?token=" + TokenStore.getTokenStore().getToken(), lastUrl(a.webView));
        assertEquals(View.GONE, a.topbar.getTv_right().getVisibility());
        NewWebDisActivity.JsBridge bridge = (NewWebDisActivity.JsBridge) shadowOf(a.webView).getJavascriptInterface("android");
        WebViewClient client = shadowOf(a.webView).getWebViewClient();

        // A page on the test server's host: bridge calls made while it is current start nothing.
        client.onPageStarted(a.webView, server.url() + "web/vip.html", null);
        bridge.goBuy("1");
        bridge.goToCourseDetail("2");
        // Runs posted main-thread work first, so a start queued by the bridge would show up before
        // the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started(a));

        client.onPageStarted(a.webView, COURSE_PAGE, null);
        client.onPageFinished(a.webView, COURSE_PAGE);
        // When a course page finishes loading, the browser calls the page's tooltip_bar_close
        // function.
        assertEquals("javascript:tooltip_bar_close()", shadowOf(a.webView).getLastEvaluatedJavascript());
        bridge.goToCourseDetail("2");
        Intent detail = started(a);
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("cid"));
        // goBuy creates one order on the server and opens its payment with that order's id.
        bridge.goBuy("1");
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        ConfirmOrderActivity order = next(a, ConfirmOrderActivity.class);
        assertEquals(1, server.orders(PHONE).size());
        assertEquals(server.orders(PHONE).get(0), order.getIntent().getStringExtra("id"));

        bridge.buySuccess();
        // buySuccess passes the result back to the page as a javascript: URL.
        assertEquals("javascript:buySuccess()", lastUrl(a.webView));
    }

    @Test
    public void videoLinkOnCourseHostOpensPlayer() {
        network(ConnectivityManager.TYPE_WIFI);
        NewWebDisActivity a = open(NewWebDisActivity.class, COURSE_PAGE);
        // A pl_id link on the courses host hides the browser and opens the full-screen player.
        shadowOf(a.webView).getWebViewClient().onPageStarted(a.webView, COURSE_PAGE + "?pl_id=pl_0201", null);
        assertEquals(View.GONE, a.webView.getVisibility());
        assertEquals("pl_0201", next(a, VideoFullActivity.class).plId);
    }

    @Test
    public void videoLinkGivesThePlayerOnlyItsPlId() {
        network(ConnectivityManager.TYPE_WIFI);
        NewWebDisActivity a = open(NewWebDisActivity.class, COURSE_PAGE);
        // Only the pl_id value reaches the player; other parameters such as from are dropped.
        shadowOf(a.webView).getWebViewClient().onPageStarted(a.webView, COURSE_PAGE + "?pl_id=pl_0201&from=home", null);
        assertEquals("pl_0201", next(a, VideoFullActivity.class).plId);
    }

    @Test
    public void courseHostIsTheHostItselfNotItsNameInAnotherUrl() {
        login(PHONE);
        String other = "http://other.test/a?from=courses.example";
        // The courses host name appears only in the query here, so no token is added.
        NewWebDisActivity a = open(NewWebDisActivity.class, other);
        assertEquals(other, lastUrl(a.webView));
        // Pages never load http content inside https ones.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, a.webView.getSettings().getMixedContentMode());
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        // This host only begins with the courses host name and belongs to another domain, so the
        // bridge stays silent.
        client.onPageStarted(a.webView, "http://courses.example.other.test/vip.html", null);
        ((NewWebDisActivity.JsBridge) shadowOf(a.webView).getJavascriptInterface("android")).goToCourseDetail("2");
        assertNull(started(a));
        // On mobile data the other domain's link is overridden (true), while a subdomain of the
        // courses host loads normally (false).
        network(ConnectivityManager.TYPE_MOBILE);
        assertTrue(client.shouldOverrideUrlLoading(a.webView, "http://courses.example.other.test/b"));
        assertFalse(client.shouldOverrideUrlLoading(a.webView, "http://m.courses.example/b"));
    }
}
