/*
 * Fills the five view fields of a works-recognition row holder from the row's root view, and
 * unbind clears them again. The lookups happen once, in the constructor; unbind throws if it is
 * called after the fields have already been cleared.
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

public class RvWorksRecognitionAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RvWorksRecognitionAdapter.ViewHolder target;

  @UiThread
  public RvWorksRecognitionAdapter$ViewHolder_ViewBinding(RvWorksRecognitionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message if the layout lacks the id or
    // the view has another class.
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ImageView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvWorksRecognitionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first is what lets the check above reject a second call.
    this.target = null;

    target.imgPic = null;
    target.imgAvatar = null;
    target.tvNick = null;
    target.tvScore = null;
    target.tvDay = null;
  }
}
