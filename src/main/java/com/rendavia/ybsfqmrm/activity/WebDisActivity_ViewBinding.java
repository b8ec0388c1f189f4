package com.rendavia.ybsfqmrm.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.view.TopBar;

import h.i_2;
import h.u0_2;

import y0.e_2;

public class WebDisActivity_ViewBinding implements Unbinder {
  public WebDisActivity target;

  @u0_2
  public WebDisActivity_ViewBinding(WebDisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @u0_2
  public WebDisActivity_ViewBinding(WebDisActivity target, View source) {
    this.target = target;

    target.topbar = e_2.c(source, R.id.tb, "field 'topbar'", TopBar.class);
    target.webView = e_2.c(source, R.id.wv, "field 'webView'", WebView.class);
  }

  @Override
  @i_2
  public void unbind() {
    WebDisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.webView = null;
  }
}
