/*
 * Binds the three password inputs and the confirm button of a PassWordSetting to views found by id
 * under the given root, and clears them on unbind. Every lookup is required, so the layout must
 * contain all four ids with matching view classes, or the constructor throws.
 */
package com.rendavia.ybsfqmrm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;

public class PassWordSetting_ViewBinding implements Unbinder {
  public PassWordSetting target;

  @UiThread
  public PassWordSetting_ViewBinding(PassWordSetting target) {
    // Convenience form that searches the activity's whole decor view, so the layout must already
    // be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassWordSetting_ViewBinding(PassWordSetting target, View source) {
    this.target = target;

    target.editOldpassword = Utils.findRequiredViewAsType(source, R.id.edit_oldpassword, "field 'editOldpassword'", EditText.class);
    target.editNewpassword = Utils.findRequiredViewAsType(source, R.id.edit_newpassword, "field 'editNewpassword'", EditText.class);
    target.editSurepassword = Utils.findRequiredViewAsType(source, R.id.edit_surepassword, "field 'editSurepassword'", EditText.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassWordSetting target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editOldpassword = null;
    target.editNewpassword = null;
    target.editSurepassword = null;
    target.btnSure = null;
  }
}
