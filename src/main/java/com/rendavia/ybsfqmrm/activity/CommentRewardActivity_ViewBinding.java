/*
 * Binds CommentRewardActivity's two buttons from its layout and clears them on unbind; each lookup
 * throws with the field name if the id is missing or the view is not a Button.
 */
package com.rendavia.ybsfqmrm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;

public class CommentRewardActivity_ViewBinding implements Unbinder {
  public CommentRewardActivity target;

  @UiThread
  public CommentRewardActivity_ViewBinding(CommentRewardActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentRewardActivity_ViewBinding(CommentRewardActivity target, View source) {
    this.target = target;

    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btnComment'", Button.class);
    target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btn_custom, "field 'btnCustom'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentRewardActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnComment = null;
    target.btnCustom = null;
  }
}
