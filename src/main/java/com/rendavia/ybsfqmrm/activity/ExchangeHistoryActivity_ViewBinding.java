/*
 * Binds two views of ExchangeHistoryActivity and attaches click handlers in the manner of Butter
 * Knife generated code. The constructor looks up crlRefresh and tv_right on the target, routes
 * tv_right clicks to showPop and icon_back clicks to back, and keeps the clicked views so unbind
 * can detach them. unbind clears the fields and listeners and may run only once.
 */
package com.rendavia.ybsfqmrm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.view.IconTextView;

public class ExchangeHistoryActivity_ViewBinding implements Unbinder {
  public ExchangeHistoryActivity target;

  public View tvRightView;

  public View iconBackView;

  @UiThread
  public ExchangeHistoryActivity_ViewBinding(ExchangeHistoryActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeHistoryActivity_ViewBinding(final ExchangeHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'showPop'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", IconTextView.class);
    tvRightView = view;
    // Butter Knife's debouncing listener lets through one click at a time; rapid repeats are
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPop();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'back'");
    iconBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeHistoryActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.crlRefresh = null;
    target.tv_right = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    iconBackView.setOnClickListener(null);
    iconBackView = null;
  }
}
