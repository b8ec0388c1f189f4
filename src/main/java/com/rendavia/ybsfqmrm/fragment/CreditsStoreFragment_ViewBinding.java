/*
 * Connects the views of an inflated layout to the view fields of CreditsStoreFragment, and later
 * releases them. The constructor finds each view by resource id inside the given root and stores
 * it, typed, on the fragment. unbind sets those same fields back to null. The stored fragment
 * reference tells unbind which object to clear, and it also marks whether the bindings are still
 * live. So the constructor must run first, and unbind may be called only once.
 */
package com.rendavia.ybsfqmrm.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.RotateRefreshView;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.view.IconTextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class CreditsStoreFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind, then becomes null, which lets a second unbind call be
   * detected.
   */
  public CreditsStoreFragment creditsStoreFragment;

  @UiThread
  public CreditsStoreFragment_ViewBinding(CreditsStoreFragment creditsStoreFragment,
      View source) {
    this.creditsStoreFragment = creditsStoreFragment;
    // Each lookup searches the source tree for the id and casts the view to the given class.
    // Butterknife throws an IllegalStateException naming the quoted field if the id is absent or
    // the view has a different type, so a layout edit that drops or retypes a view fails here,
    // when the view is bound.
    creditsStoreFragment.tvHeaderRight = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'tvHeaderRight'", TextView.class);
    creditsStoreFragment.tvCanExchangeCredits = Utils.findRequiredViewAsType(source, R.id.tv_can_exchange_credits, "field 'tvCanExchangeCredits'", TextView.class);
    creditsStoreFragment.tvAddrsNum = Utils.findRequiredViewAsType(source, R.id.tv_addrs_num, "field 'tvAddrsNum'", TextView.class);
    creditsStoreFragment.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    // The field rv is bound to the view with id can_content_view, so the field name and the id
    // differ; keep this pairing if either is renamed.
    creditsStoreFragment.rv = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rv'", RecyclerView.class);
    creditsStoreFragment.llShelfTime = Utils.findRequiredViewAsType(source, R.id.ll_shelf_time, "field 'llShelfTime'", LinearLayout.class);
    creditsStoreFragment.llCreditNeed = Utils.findRequiredViewAsType(source, R.id.ll_credit_need, "field 'llCreditNeed'", LinearLayout.class);
    creditsStoreFragment.llExchangeNum = Utils.findRequiredViewAsType(source, R.id.ll_exchange_num, "field 'llExchangeNum'", LinearLayout.class);
    creditsStoreFragment.ivOrder1 = Utils.findRequiredViewAsType(source, R.id.iv_order1, "field 'ivOrder1'", ImageView.class);
    creditsStoreFragment.ivOrder2 = Utils.findRequiredViewAsType(source, R.id.iv_order2, "field 'ivOrder2'", ImageView.class);
    creditsStoreFragment.ivOrder3 = Utils.findRequiredViewAsType(source, R.id.iv_order3, "field 'ivOrder3'", ImageView.class);
    creditsStoreFragment.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    creditsStoreFragment.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", RotateRefreshView.class);
    creditsStoreFragment.itvBack = Utils.findRequiredViewAsType(source, R.id.itv_back, "field 'itvBack'", IconTextView.class);
    creditsStoreFragment.rlTopbar = Utils.findRequiredViewAsType(source, R.id.rl_topbar, "field 'rlTopbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local and then clearing the field means a repeated call finds null and
    // throws, rather than clearing the views twice.
    CreditsStoreFragment creditsStoreFragment = this.creditsStoreFragment;
    if (creditsStoreFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.creditsStoreFragment = null;

    // Clears all fifteen fields set in the constructor, so the fragment keeps no view references
    // after unbinding; any field added above must also be nulled here.
    creditsStoreFragment.tvHeaderRight = null;
    creditsStoreFragment.tvCanExchangeCredits = null;
    creditsStoreFragment.tvAddrsNum = null;
    creditsStoreFragment.llEdit = null;
    creditsStoreFragment.rv = null;
    creditsStoreFragment.llShelfTime = null;
    creditsStoreFragment.llCreditNeed = null;
    creditsStoreFragment.llExchangeNum = null;
    creditsStoreFragment.ivOrder1 = null;
    creditsStoreFragment.ivOrder2 = null;
    creditsStoreFragment.ivOrder3 = null;
    creditsStoreFragment.crlRefresh = null;
    creditsStoreFragment.canRefreshFooter = null;
    creditsStoreFragment.itvBack = null;
    creditsStoreFragment.rlTopbar = null;
  }
}
