/*
 * Connects a rank row holder to the views of its layout: the constructor looks up each view by id
 * in the row's root view and stores it in the holder's fields, and unbind sets those fields back
 * to null. The constructor must run before the holder's fields are read, and unbind may succeed
 * only once per binding.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class RvViedoRankAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  public RvViedoRankAdapter.MyViewHolder target;

  @UiThread
  public RvViedoRankAdapter$MyViewHolder_ViewBinding(RvViedoRankAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class, failing with
    // the quoted field name in its message if the layout lacks the id or the view has another
    // type.
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.imItemViewrankAvatar = Utils.findRequiredViewAsType(source, R.id.im_item_viewrank_avatar, "field 'imItemViewrankAvatar'", ImageView.class);
    target.tvItemViewrankNick = Utils.findRequiredViewAsType(source, R.id.tv_item_viewrank_nick, "field 'tvItemViewrankNick'", TextView.class);
    target.tvItemViewrankGaplast = Utils.findRequiredViewAsType(source, R.id.tv_item_viewrank_gaplast, "field 'tvItemViewrankGaplast'", TextView.class);
    target.tvItemViewrankCredits = Utils.findRequiredViewAsType(source, R.id.tv_item_viewrank_credits, "field 'tvItemViewrankCredits'", TextView.class);
    target.tvItemViewrankGapnest = Utils.findRequiredViewAsType(source, R.id.tv_item_viewrank_gapnest, "field 'tvItemViewrankGapnest'", TextView.class);
    target.rlItemVideorank = Utils.findRequiredViewAsType(source, R.id.rl_item_videorank, "field 'rlItemVideorank'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvViedoRankAdapter.MyViewHolder target = this.target;
    // Because target is cleared before the fields, a repeated call reaches this check and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRank = null;
    target.imItemViewrankAvatar = null;
    target.tvItemViewrankNick = null;
    target.tvItemViewrankGaplast = null;
    target.tvItemViewrankCredits = null;
    target.tvItemViewrankGapnest = null;
    target.rlItemVideorank = null;
  }
}
