/*
 * Connects a ThirdViewHolder to its row layout. It finds the title, image, description and button
 * views by id and stores them on the holder. unbind nulls the stored holder first, so a repeated
 * call throws, and then clears each of the four fields.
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

public class RvTaskCenterAdapter$ThirdViewHolder_ViewBinding implements Unbinder {
  public RvTaskCenterAdapter.ThirdViewHolder target;

  @UiThread
  public RvTaskCenterAdapter$ThirdViewHolder_ViewBinding(RvTaskCenterAdapter.ThirdViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails immediately if the id is missing or the view has another class, so the
    // third-level layout must supply all four views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_third_name, "field \'tvTitle\'", TextView.class);
    target.ivCoin = Utils.findRequiredViewAsType(source, R.id.iv_item_third_img, "field \'ivCoin\'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_item_third_desc, "field \'tvDesc\'", TextView.class);
    target.itvBtn = Utils.findRequiredViewAsType(source, R.id.itv_item_third_btn, "field \'itvBtn\'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvTaskCenterAdapter.ThirdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivCoin = null;
    target.tvDesc = null;
    target.itvBtn = null;
  }
}
