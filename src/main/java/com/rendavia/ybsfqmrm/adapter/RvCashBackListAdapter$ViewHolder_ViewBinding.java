package com.rendavia.ybsfqmrm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendavia.ybsfqmrm.R;

import h.i_2;
import h.u0_2;

import y0.e_2;

/**
 * Copies the five views of one ledger row into the holder's fields. unbind() clears them again.
 */
public class RvCashBackListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RvCashBackListAdapter.ViewHolder target;

  @u0_2
  public RvCashBackListAdapter$ViewHolder_ViewBinding(RvCashBackListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivCashType = e_2.c(source, R.id.iv_cash_type, "field 'ivCashType'", ImageView.class);
    target.tvCashType = e_2.c(source, R.id.tv_cash_type, "field 'tvCashType'", TextView.class);
    target.tvTime = e_2.c(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCashBalance = e_2.c(source, R.id.tv_cash_balance, "field 'tvCashBalance'", TextView.class);
    target.tvCashState = e_2.c(source, R.id.tv_cash_state, "field 'tvCashState'", TextView.class);
  }

  @Override
  @i_2
  public void unbind() {
    RvCashBackListAdapter.ViewHolder target = this.target;
    // A second unbind() throws, so a double release shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so even one call leaves this binding unusable for any
    // later call.
    this.target = null;

    target.ivCashType = null;
    target.tvCashType = null;
    target.tvTime = null;
    target.tvCashBalance = null;
    target.tvCashState = null;
  }
}
