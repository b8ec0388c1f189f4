/*
 * Finds the account screen's seven annotated views in a root view, assigns them to the activity's
 * fields and sets them back to null on unbind. A missing id or a view of another type makes a
 * lookup throw, and the field name appears in the error. A second unbind throws because target is
 * already null.
 */
package com.rendavia.ybsfqmrm.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.view.IconTextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class AccountSafeActivity_ViewBinding implements Unbinder {
  public AccountSafeActivity target;

  @UiThread
  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    // Uses the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSafeActivity_ViewBinding(AccountSafeActivity target, View source) {
    this.target = target;

    // Each lookup must succeed before the activity's initViews and listeners use these fields.
    target.tvBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'tvBind'", TextView.class);
    target.tvPhonenum = Utils.findRequiredViewAsType(source, R.id.tv_phonenum, "field 'tvPhonenum'", TextView.class);
    target.btnBind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btnBind'", Button.class);
    target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'layoutPhone'", RelativeLayout.class);
    target.iconChangepaswSet = Utils.findRequiredViewAsType(source, R.id.icon_changepasw_set, "field 'iconChangepaswSet'", IconTextView.class);
    target.layoutChangepasw = Utils.findRequiredViewAsType(source, R.id.layout_changepasw, "field 'layoutChangepasw'", RelativeLayout.class);
    target.rlCancellation = Utils.findRequiredViewAsType(source, R.id.rl_cancellation, "field 'rlCancellation'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSafeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind stops at the check instead of releasing fields twice.
    this.target = null;

    // Releases each view reference, so none outlive the binding.
    target.tvBind = null;
    target.tvPhonenum = null;
    target.btnBind = null;
    target.layoutPhone = null;
    target.iconChangepaswSet = null;
    target.layoutChangepasw = null;
    target.rlCancellation = null;
  }
}
