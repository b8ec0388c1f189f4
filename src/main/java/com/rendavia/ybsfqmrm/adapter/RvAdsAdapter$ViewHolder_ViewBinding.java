/*
 * Fills the four view fields of an RvAdsAdapter.ViewHolder from a row view, and later clears them.
 * The constructor must run before the holder's fields are used. unbind may be called only once per
 * binding.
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

public class RvAdsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RvAdsAdapter.ViewHolder target;

  @UiThread
  public RvAdsAdapter$ViewHolder_ViewBinding(RvAdsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type. If the id is absent from
    // the row, ButterKnife throws rather than leaving the field null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvAdsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.iv = null;
    target.tvDate = null;
  }
}
