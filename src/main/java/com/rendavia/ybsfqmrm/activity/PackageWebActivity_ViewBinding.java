/*
 * Fills the WebView and invite-icon fields of a PackageWebActivity from its layout, and nulls them
 * on unbind. Both lookups are required, so the layout must contain both ids with matching view
 * classes.
 */
package com.rendavia.ybsfqmrm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;

public class PackageWebActivity_ViewBinding implements Unbinder {
  public PackageWebActivity target;

  @UiThread
  public PackageWebActivity_ViewBinding(PackageWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageWebActivity_ViewBinding(PackageWebActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'webView'", WebView.class);
    target.ivToInvite = Utils.findRequiredViewAsType(source, R.id.iv_to_invite, "field 'ivToInvite'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageWebActivity target = this.target;
    // Target is null only after an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.ivToInvite = null;
  }
}
