/*
 * Connects NewWebDisActivity's topbar and webView fields to the layout views with ids tb and wv,
 * and clears them again on unbind.
 */
package com.rendavia.ybsfqmrm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.view.TopBar;

public class NewWebDisActivity_ViewBinding implements Unbinder {
    public NewWebDisActivity target;

    @UiThread
    public NewWebDisActivity_ViewBinding(NewWebDisActivity target) {
        // Uses the window's decor view, so it must be called after the activity has set its
        // content view, or the required views are not found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewWebDisActivity_ViewBinding(NewWebDisActivity target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'topbar'", TopBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewWebDisActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.webView = null;
    }
}
