/*
 * Each lookup resolves one id in the source view tree to a LoginActivity field, so those fields
 * are usable only between construction and unbind. The one-argument constructor uses the window's
 * decor view as the root, so the content view must already be set. The first missing or mistyped
 * view stops binding with an exception, and the fields after it are left unset.
 */
package com.rendavia.ybsfqmrm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.view.IconTextView;

/**
 * Binds the views of both login modes of LoginActivity by id and clears them again on unbind.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks that the bindings are gone.
   */
  public LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The class argument decides the cast, so a layout view of another type fails here.
    target.imgQQ = Utils.findRequiredViewAsType(source, R.id.img_qq, "field 'imgQQ'", ImageView.class);
    target.imgWechat = Utils.findRequiredViewAsType(source, R.id.img_wechat, "field 'imgWechat'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.itvDelete = Utils.findRequiredViewAsType(source, R.id.itv_delete, "field 'itvDelete'", IconTextView.class);
    target.itvSecondDelete = Utils.findRequiredViewAsType(source, R.id.itv_second_delete, "field 'itvSecondDelete'", IconTextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.flLogin = Utils.findRequiredViewAsType(source, R.id.fl_login, "field 'flLogin'", FrameLayout.class);
    target.tvForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    target.etSecondPhone = Utils.findRequiredViewAsType(source, R.id.et_second_phone, "field 'etSecondPhone'", EditText.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    target.tvSendCaptcha = Utils.findRequiredViewAsType(source, R.id.tv_send_captcha, "field 'tvSendCaptcha'", TextView.class);
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
    // The field is cbAgreement while the id is cb_user_agreement, and LoginActivity must declare
    // each field under the exact name assigned here.
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_user_agreement, "field 'cbAgreement'", CheckBox.class);
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    target.layoutLogin = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'layoutLogin'", LinearLayout.class);
    target.llChangeLoginType = Utils.findRequiredViewAsType(source, R.id.ll_change_login_type, "field 'llChangeLoginType'", LinearLayout.class);
    target.tvChangeLoginType = Utils.findRequiredViewAsType(source, R.id.tv_change_login_type, "field 'tvChangeLoginType'", TextView.class);
    target.llPasswordLogin = Utils.findRequiredViewAsType(source, R.id.ll_password_login, "field 'llPasswordLogin'", LinearLayout.class);
    target.llVerifyLogin = Utils.findRequiredViewAsType(source, R.id.ll_verify_login, "field 'llVerifyLogin'", LinearLayout.class);
    // The URL change label and input are required like every other view, so a layout without them
    // also fails binding.
    target.tvUrlChange = Utils.findRequiredViewAsType(source, R.id.tv_url_change, "field 'tvUrlChange'", TextView.class);
    target.etUrlChange = Utils.findRequiredViewAsType(source, R.id.et_url_change, "field 'etUrlChange'", EditText.class);
    // itvRight is bound as an ImageView, while itvDelete and itvSecondDelete are bound as
    // IconTextView.
    target.itvRight = Utils.findRequiredViewAsType(source, R.id.itv_right, "field 'itvRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Copying target to a local before clearing the field lets the lines below reach the activity
    // while this binding already counts as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so after unbind the activity holds none
    // of these views; any field added above needs a matching line here.
    target.imgQQ = null;
    target.imgWechat = null;
    target.etPhone = null;
    target.itvDelete = null;
    target.itvSecondDelete = null;
    target.etPassword = null;
    target.flLogin = null;
    target.tvForgetPassword = null;
    target.etSecondPhone = null;
    target.etCaptcha = null;
    target.tvSendCaptcha = null;
    target.tvPolicy = null;
    target.cbAgreement = null;
    target.tvUserAgreement = null;
    target.layoutLogin = null;
    target.llChangeLoginType = null;
    target.tvChangeLoginType = null;
    target.llPasswordLogin = null;
    target.llVerifyLogin = null;
    target.tvUrlChange = null;
    target.etUrlChange = null;
    target.itvRight = null;
  }
}
