/*
 * Binds and releases the title TextView of a FirstViewHolder. The constructor finds the required
 * view in the row and stores it on the holder; unbind clears both the holder reference and that
 * field.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendavia.ybsfqmrm.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class RvTaskCenterAdapter$FirstViewHolder_ViewBinding implements Unbinder {
  public RvTaskCenterAdapter.FirstViewHolder target;

  @UiThread
  public RvTaskCenterAdapter$FirstViewHolder_ViewBinding(RvTaskCenterAdapter.FirstViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_task_first_title, "field \'tvTitle\'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvTaskCenterAdapter.FirstViewHolder target = this.target;
    // Because target was set to null on the first unbind, a second unbind throws here instead of
    // clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
