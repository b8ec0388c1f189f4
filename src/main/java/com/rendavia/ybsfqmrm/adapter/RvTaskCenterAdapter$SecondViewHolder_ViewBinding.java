package com.rendavia.ybsfqmrm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.view.IconTextView;

import h.i_2;
import h.u0_2;

import y0.e_2;

/**
 * Fills all five SecondViewHolder fields from source. viewLine is taken as a plain View, while the
 * others are typed.
 */
public class RvTaskCenterAdapter$SecondViewHolder_ViewBinding implements Unbinder {
  public RvTaskCenterAdapter.SecondViewHolder target;

  @u0_2
  public RvTaskCenterAdapter$SecondViewHolder_ViewBinding(RvTaskCenterAdapter.SecondViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = e_2.c(source, R.id.tv_item_second_name, "field \'tvTitle\'", TextView.class);
    target.ivCoin = e_2.c(source, R.id.iv_item_second_img, "field \'ivCoin\'", ImageView.class);
    target.tvDesc = e_2.c(source, R.id.tv_item_second_desc, "field \'tvDesc\'", TextView.class);
    target.itvBtn = e_2.c(source, R.id.itv_item_second_btn, "field \'itvBtn\'", IconTextView.class);
    target.viewLine = e_2.a(source, R.id.view_item_second_line, "field \'viewLine\'");
  }

  @Override
  @i_2
  public void unbind() {
    RvTaskCenterAdapter.SecondViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of clearing again.
    this.target = null;

    target.tvTitle = null;
    target.ivCoin = null;
    target.tvDesc = null;
    target.itvBtn = null;
    target.viewLine = null;
  }
}
