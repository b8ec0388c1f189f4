/*
 * Binds AddAccountActivity's annotated view fields by resource id and clears them again. The
 * one-argument constructor searches the activity's decor view. The two-argument one looks up each
 * id in the given view, and findRequiredViewAsType fails when an id is absent or has another view
 * type. unbind nulls each field and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.rendavia.ybsfqmrm.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendavia.ybsfqmrm.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class AddAccountActivity_ViewBinding implements Unbinder {
  private AddAccountActivity target;

  @UiThread
  public AddAccountActivity_ViewBinding(AddAccountActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAccountActivity_ViewBinding(AddAccountActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCustomService = Utils.findRequiredViewAsType(source, R.id.iv_custom_service, "field 'ivCustomService'", ImageView.class);
    target.tvBindSure = Utils.findRequiredViewAsType(source, R.id.tv_bind_sure, "field 'tvBindSure'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etTrueName = Utils.findRequiredViewAsType(source, R.id.et_true_name, "field 'etTrueName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivCustomService = null;
    target.tvBindSure = null;
    target.etAccount = null;
    target.etTrueName = null;
  }
}
