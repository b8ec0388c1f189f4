/*
 * Binds the order confirmation screen's top bar, list, submit text, two price labels and bottom
 * bar into ConfirmOrderActivity, and sets them to null on unbind. No listeners are attached here,
 * so unbind has only fields to clear. A missing id or a mismatched view type makes the constructor
 * throw with that field's name, so the layout ids and the field types must stay in step.
 */
package com.rendavia.ybsfqmrm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.view.TopBar;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  public ConfirmOrderActivity target;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // Using the decor view as the root lets the lookups cover the entire activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.lvConfirmorder = Utils.findRequiredViewAsType(source, R.id.lv_confirmorder, "field 'lvConfirmorder'", ListView.class);
    target.tvSubmitOrder = Utils.findRequiredViewAsType(source, R.id.tv_submitOrder, "field 'tvSubmitOrder'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_priceTotal, "field 'tvPriceTotal'", TextView.class);
    target.rlBottomBar = Utils.findRequiredViewAsType(source, R.id.rl_bottomBar, "field 'rlBottomBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // Guards against a double unbind: target is set to null first, so a repeat call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.lvConfirmorder = null;
    target.tvSubmitOrder = null;
    target.tvPrice = null;
    target.tvPriceTotal = null;
    target.rlBottomBar = null;
  }
}
