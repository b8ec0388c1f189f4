/*
 * Binds MainActivity's views by resource id when the activity is created and releases them on
 * unbind. The constructors write the three tab LinearLayouts and the unread dot into the
 * activity's public fields, and unbind nulls them again.
 */
package com.rendavia.ybsfqmrm.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.rendavia.ybsfqmrm.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is missing or the view has a
    // different type; the quoted field name appears in that error.
    target.llHost = Utils.findRequiredViewAsType(source, R.id.ll_host, "field 'llHost'", LinearLayout.class);
    target.llWorks = Utils.findRequiredViewAsType(source, R.id.ll_works, "field 'llWorks'", LinearLayout.class);
    target.llMine = Utils.findRequiredViewAsType(source, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    target.viewRead = Utils.findRequiredView(source, R.id.view_read, "field 'viewRead'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binder no longer holds the activity.
    this.target = null;

    target.llHost = null;
    target.llWorks = null;
    target.llMine = null;
    target.viewRead = null;
  }
}
