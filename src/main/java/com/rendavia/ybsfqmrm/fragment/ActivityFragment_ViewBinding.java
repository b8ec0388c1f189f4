/*
 * Looks up the RecyclerView by id on construction, throwing if it is absent, and clears the field
 * again on unbind.
 */
package com.rendavia.ybsfqmrm.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;

public class ActivityFragment_ViewBinding implements Unbinder {
  public ActivityFragment target;

  @UiThread
  public ActivityFragment_ViewBinding(ActivityFragment target, View source) {
    this.target = target;

    target.rvActivity = Utils.findRequiredViewAsType(source, R.id.rv_activity, "field 'rvActivity'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    this.target = null;

    target.rvActivity = null;
  }
}
