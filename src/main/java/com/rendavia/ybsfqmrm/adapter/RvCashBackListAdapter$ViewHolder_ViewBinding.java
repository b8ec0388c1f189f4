/*
 * Fills the five view fields of an RvCashBackListAdapter.ViewHolder by looking each id up in the
 * row view and casting it to the field's type. unbind later sets them back to null so the holder
 * no longer references the views. The constructor must come first, and unbind works once: it
 * clears target, and a second call throws IllegalStateException.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendavia.ybsfqmrm.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class RvCashBackListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RvCashBackListAdapter.ViewHolder target;

  @UiThread
  public RvCashBackListAdapter$ViewHolder_ViewBinding(RvCashBackListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Required lookups throw if the row layout lacks the id, so the layout and these ids must stay
    // in step.
    target.ivCashType = Utils.findRequiredViewAsType(source, R.id.iv_cash_type, "field 'ivCashType'", ImageView.class);
    target.tvCashType = Utils.findRequiredViewAsType(source, R.id.tv_cash_type, "field 'tvCashType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCashBalance = Utils.findRequiredViewAsType(source, R.id.tv_cash_balance, "field 'tvCashBalance'", TextView.class);
    target.tvCashState = Utils.findRequiredViewAsType(source, R.id.tv_cash_state, "field 'tvCashState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvCashBackListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCashType = null;
    target.tvCashType = null;
    target.tvTime = null;
    target.tvCashBalance = null;
    target.tvCashState = null;
  }
}
