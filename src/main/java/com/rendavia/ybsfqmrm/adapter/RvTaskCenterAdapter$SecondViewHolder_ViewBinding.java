/*
 * Connects a SecondViewHolder to its row layout. The constructor finds five required views by id:
 * four are checked against their declared classes, and the divider is kept as a plain View. It
 * writes them into the holder's fields. unbind undoes this once by nulling the stored holder and
 * then every field, so calling it again throws.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.view.IconTextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class RvTaskCenterAdapter$SecondViewHolder_ViewBinding implements Unbinder {
  public RvTaskCenterAdapter.SecondViewHolder target;

  @UiThread
  public RvTaskCenterAdapter$SecondViewHolder_ViewBinding(RvTaskCenterAdapter.SecondViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the row, so the layout must contain all
    // five views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_second_name, "field \'tvTitle\'", TextView.class);
    target.ivCoin = Utils.findRequiredViewAsType(source, R.id.iv_item_second_img, "field \'ivCoin\'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_item_second_desc, "field \'tvDesc\'", TextView.class);
    target.itvBtn = Utils.findRequiredViewAsType(source, R.id.itv_item_second_btn, "field \'itvBtn\'", IconTextView.class);
    // The divider field is a plain View, so it is fetched without a type check.
    target.viewLine = Utils.findRequiredView(source, R.id.view_item_second_line, "field \'viewLine\'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RvTaskCenterAdapter.SecondViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivCoin = null;
    target.tvDesc = null;
    target.itvBtn = null;
    target.viewLine = null;
  }
}
