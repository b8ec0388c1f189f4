/*
 * Fills SettingActivity's view fields from a root view and gives each clickable row a debouncing
 * listener that calls target.onViewClicked with the clicked view. The clickable views are also
 * kept in this binder's own fields, so unbind can still detach their listeners after the
 * activity's fields are cleared. Every lookup is required, so the constructor must run after the
 * activity's content is in place. unbind works once, and a second call throws.
 */
package com.rendavia.ybsfqmrm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.view.IconTextView;
import com.rendavia.ybsfqmrm.view.PersonalItemView;
import com.rendavia.ybsfqmrm.view.SwitchButton;
import com.rendavia.ybsfqmrm.view.TopBar;

/**
 * Binds the views of SettingActivity and routes clicks on the eight @OnClick rows to its
 * onViewClicked. unbind releases all of these.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null, which is how a second unbind is detected.
   */
  public SettingActivity target;

  /**
   * One field per clickable view, used only by unbind to remove its listener.
   */
  public View rlUserView;

  public View pivAccountSafeView;

  public View pivClearCacheView;

  public View pivDirStoreView;

  public View pivCheckUpdataView;

  public View pivAboutView;

  public View pivEvaluateView;

  public View cvLogoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the window's decor view, so the whole activity hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Holds each clickable view between lookup and cast, so the same object can be stored for
    // unbind.
    View view;
    // A missing id or a view of the wrong type fails with an exception whose message names the
    // field given here.
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", TopBar.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvPhonenum = Utils.findRequiredViewAsType(source, R.id.tv_phonenum, "field 'tvPhonenum'", TextView.class);
    target.tvUnlogin = Utils.findRequiredViewAsType(source, R.id.tv_unlogin, "field 'tvUnlogin'", TextView.class);
    target.iconUserSet = Utils.findRequiredViewAsType(source, R.id.icon_user_set, "field 'iconUserSet'", IconTextView.class);
    // Clickable rows are found and cast in two steps, because the raw View is also stored in this
    // binder and given a listener.
    view = Utils.findRequiredView(source, R.id.rl_user, "field 'rlUser' and method 'onViewClicked'");
    target.rlUser = Utils.castView(view, R.id.rl_user, "field 'rlUser'", RelativeLayout.class);
    rlUserView = view;
    // A debouncing listener ignores a click that arrives before the re-enable posted by the
    // previous click has run. Two very fast taps, even on different rows, therefore deliver only
    // the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_account_safe, "field 'pivAccountSafe' and method 'onViewClicked'");
    target.pivAccountSafe = Utils.castView(view, R.id.piv_account_safe, "field 'pivAccountSafe'", PersonalItemView.class);
    pivAccountSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switches and their rows are bound without listeners; their handling lies outside this
    // class.
    target.sbNetSet = Utils.findRequiredViewAsType(source, R.id.sb_net_set, "field 'sbNetSet'", SwitchButton.class);
    target.rlNet = Utils.findRequiredViewAsType(source, R.id.rl_net, "field 'rlNet'", RelativeLayout.class);
    target.sbPush = Utils.findRequiredViewAsType(source, R.id.sb_push, "field 'sbPush'", SwitchButton.class);
    target.rlPush = Utils.findRequiredViewAsType(source, R.id.rl_push, "field 'rlPush'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.piv_clear_cache, "field 'pivClearCache' and method 'onViewClicked'");
    target.pivClearCache = Utils.castView(view, R.id.piv_clear_cache, "field 'pivClearCache'", PersonalItemView.class);
    pivClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_dir_store, "field 'pivDirStore' and method 'onViewClicked'");
    target.pivDirStore = Utils.castView(view, R.id.piv_dir_store, "field 'pivDirStore'", PersonalItemView.class);
    pivDirStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_check_updata, "field 'pivCheckUpdata' and method 'onViewClicked'");
    target.pivCheckUpdata = Utils.castView(view, R.id.piv_check_updata, "field 'pivCheckUpdata'", PersonalItemView.class);
    pivCheckUpdataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_about, "field 'pivAbout' and method 'onViewClicked'");
    target.pivAbout = Utils.castView(view, R.id.piv_about, "field 'pivAbout'", PersonalItemView.class);
    pivAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // pivFeedback is bound without a click listener, so its clicks are not routed to
    // onViewClicked.
    target.pivFeedback = Utils.findRequiredViewAsType(source, R.id.piv_feedback, "field 'pivFeedback'", PersonalItemView.class);
    view = Utils.findRequiredView(source, R.id.piv_evaluate, "field 'pivEvaluate' and method 'onViewClicked'");
    target.pivEvaluate = Utils.castView(view, R.id.piv_evaluate, "field 'pivEvaluate'", PersonalItemView.class);
    pivEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_logout, "field 'cvLogout' and method 'onViewClicked'");
    target.cvLogout = Utils.castView(view, R.id.cv_logout, "field 'cvLogout'", CardView.class);
    cvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so even a call that fails later cannot be repeated.
    this.target = null;

    // Nulling the activity's view fields drops its references to the views; code touching them
    // after unbind sees null.
    target.tb = null;
    target.sv = null;
    target.ivAvatar = null;
    target.tvNick = null;
    target.tvPhonenum = null;
    target.tvUnlogin = null;
    target.iconUserSet = null;
    target.rlUser = null;
    target.pivAccountSafe = null;
    target.sbNetSet = null;
    target.rlNet = null;
    target.sbPush = null;
    target.rlPush = null;
    target.pivClearCache = null;
    target.pivDirStore = null;
    target.pivCheckUpdata = null;
    target.pivAbout = null;
    target.pivFeedback = null;
    target.pivEvaluate = null;
    target.cvLogout = null;

    // Listeners are removed through this binder's own view fields, because the target's fields are
    // already null. This also ends each listener's hold on the activity.
    rlUserView.setOnClickListener(null);
    rlUserView = null;
    pivAccountSafeView.setOnClickListener(null);
    pivAccountSafeView = null;
    pivClearCacheView.setOnClickListener(null);
    pivClearCacheView = null;
    pivDirStoreView.setOnClickListener(null);
    pivDirStoreView = null;
    pivCheckUpdataView.setOnClickListener(null);
    pivCheckUpdataView = null;
    pivAboutView.setOnClickListener(null);
    pivAboutView = null;
    pivEvaluateView.setOnClickListener(null);
    pivEvaluateView = null;
    cvLogoutView.setOnClickListener(null);
    cvLogoutView = null;
  }
}
