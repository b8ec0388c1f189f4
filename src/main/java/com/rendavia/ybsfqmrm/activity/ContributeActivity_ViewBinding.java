/*
 * Binds ContributeActivity's add and preview images, text field, confirm text and counter, and
 * clears them on unbind. Each lookup throws with the field's name if the layout lacks the id or
 * holds another view type. Renaming an id or changing a view's class therefore needs matching
 * changes in both the layout and the activity.
 */
package com.rendavia.ybsfqmrm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;

public class ContributeActivity_ViewBinding implements Unbinder {
  public ContributeActivity target;

  @UiThread
  public ContributeActivity_ViewBinding(ContributeActivity target) {
    // Uses the decor view so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContributeActivity_ViewBinding(ContributeActivity target, View source) {
    this.target = target;

    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ImageView.class);
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContributeActivity target = this.target;
    // target is cleared before the fields, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAdd = null;
    target.imgPic = null;
    target.etText = null;
    target.tvConfirm = null;
    target.tvNum = null;
  }
}
