/*
 * Connects the activity's annotated view fields to the views in its layout, and later releases
 * them. The one-argument constructor uses the window's decor view as the lookup root. The
 * two-argument constructor assigns each field by id with findRequiredViewAsType, which throws if a
 * view is missing or has a different type. unbind is the matching cleanup and may run only once.
 */
package com.rendavia.ybsfqmrm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.canyinghao.canrefresh.classic.RotateRefreshView;
import com.rendavia.ybsfqmrm.R;

public class CashBackListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private CashBackListActivity target;

  @UiThread
  public CashBackListActivity_ViewBinding(CashBackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashBackListActivity_ViewBinding(CashBackListActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivCustomService = Utils.findRequiredViewAsType(source, R.id.iv_custom_service, "field 'ivCustomService'", ImageView.class);
    target.tvNoMore = Utils.findRequiredViewAsType(source, R.id.tv_no_more, "field 'tvNoMore'", TextView.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", CjktRefreshView.class);
    // The RecyclerView field is bound to the can_content_view id, not to an id matching its own
    // name.
    target.rvCashBackList = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rvCashBackList'", RecyclerView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", RotateRefreshView.class);
    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    target.ivBlank = Utils.findRequiredViewAsType(source, R.id.iv_blank, "field 'ivBlank'", ImageView.class);
    target.tvBlank = Utils.findRequiredViewAsType(source, R.id.tv_blank, "field 'tvBlank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashBackListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second call throws instead of repeating the
    // cleanup.
    this.target = null;

    target.ivBack = null;
    target.ivCustomService = null;
    target.tvNoMore = null;
    target.canRefreshHeader = null;
    target.rvCashBackList = null;
    target.canRefreshFooter = null;
    target.crlRefresh = null;
    target.ivBlank = null;
    target.tvBlank = null;
  }
}
