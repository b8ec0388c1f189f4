/*
 * Binding fails at construction if either id is missing or has another view type, and unbind may
 * run only once.
 */
package com.rendavia.ybsfqmrm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.view.TopBar;

/**
 * Binds the list and the top bar of GradeSettingActivity and clears them again on unbind.
 */
public class GradeSettingActivity_ViewBinding implements Unbinder {
  public GradeSettingActivity target;

  @UiThread
  public GradeSettingActivity_ViewBinding(GradeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GradeSettingActivity_ViewBinding(GradeSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view has another type; the
    // string only names the field in that error.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeSettingActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.topBar = null;
  }
}
