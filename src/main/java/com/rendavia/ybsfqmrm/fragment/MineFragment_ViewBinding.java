/*
 * Connects MineFragment's nine view fields to the views with matching ids under a given root, and
 * later releases them. The constructor fills every field at once. unbind may run only once, after
 * which the fragment holds no view references.
 */
package com.rendavia.ybsfqmrm.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendavia.ybsfqmrm.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here to detect a second call.
   */
  public MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and the view to have the stated type. The quoted field
    // name appears in the exception if either check fails.
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUserNick = Utils.findRequiredViewAsType(source, R.id.tv_user_nick, "field 'tvUserNick'", TextView.class);
    target.llWallet = Utils.findRequiredViewAsType(source, R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
    target.llMyOrder = Utils.findRequiredViewAsType(source, R.id.ll_my_order, "field 'llMyOrder'", LinearLayout.class);
    target.llMyCourse = Utils.findRequiredViewAsType(source, R.id.ll_my_course, "field 'llMyCourse'", LinearLayout.class);
    target.llMyWorks = Utils.findRequiredViewAsType(source, R.id.ll_my_works, "field 'llMyWorks'", LinearLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.llGift = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'llGift'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the fragment drops its references to the view tree. This list must
    // stay in step with the constructor's assignments.
    target.llSetting = null;
    target.ivAvatar = null;
    target.tvUserNick = null;
    target.llWallet = null;
    target.llMyOrder = null;
    target.llMyCourse = null;
    target.llMyWorks = null;
    target.llHistory = null;
    target.llGift = null;
  }
}
