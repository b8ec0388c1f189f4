/*
 * Finds the share screen's twelve views inside a root view, stores them in the activity's fields,
 * and sets those fields back to null on unbind. The one-argument constructor uses the window's
 * decor view as that root. Each lookup throws if the id is missing or the view has another type,
 * and the quoted field name appears in that error. unbind works only once; a second call throws
 * because target is already null.
 */
package com.rendavia.ybsfqmrm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.view.MyListView;
import com.rendavia.ybsfqmrm.view.TopBar;

public class APPShareActivity_ViewBinding implements Unbinder {
  /**
   * Set at construction and cleared by unbind, where null means the bindings are gone.
   */
  public APPShareActivity target;

  @UiThread
  public APPShareActivity_ViewBinding(APPShareActivity target) {
    // Uses the window's decor view as root, so the activity's layout must be set first or every
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public APPShareActivity_ViewBinding(APPShareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails here, rather than later, if the layout lacks this id or holds a
    // view other than TopBar.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.imageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'imageBg'", ImageView.class);
    target.tvCodetext = Utils.findRequiredViewAsType(source, R.id.tv_codetext, "field 'tvCodetext'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.btnSms = Utils.findRequiredViewAsType(source, R.id.btn_sms, "field 'btnSms'", Button.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", Button.class);
    target.tvInviteNum = Utils.findRequiredViewAsType(source, R.id.tv_invite_num, "field 'tvInviteNum'", TextView.class);
    target.layoutInviteTitle = Utils.findRequiredViewAsType(source, R.id.layout_invite_title, "field 'layoutInviteTitle'", RelativeLayout.class);
    target.mlvUser = Utils.findRequiredViewAsType(source, R.id.mlv_user, "field 'mlvUser'", MyListView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    APPShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind stops at the check above.
    this.target = null;

    // Drops every view reference, so the activity holds no views after unbind.
    target.topbar = null;
    target.imageBg = null;
    target.tvCodetext = null;
    target.tvCode = null;
    target.tvDesc = null;
    target.btnSms = null;
    target.btnShare = null;
    target.tvInviteNum = null;
    target.layoutInviteTitle = null;
    target.mlvUser = null;
    target.layoutContent = null;
    target.scrollView = null;
  }
}
