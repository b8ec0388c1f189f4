/*
 * Holds the Context and WebView that subclasses such as JsBridge use to reach the host screen and
 * post work back to the page.
 */
package app.util;

import android.content.Context;
import android.webkit.WebView;

/**
 * 网页 JS 接口的基类, 以 "android" 之名注入 WebView.
 */
public class BaseJavascriptInterface {
    public Context context;
    public WebView webView;

    public BaseJavascriptInterface(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }
}
