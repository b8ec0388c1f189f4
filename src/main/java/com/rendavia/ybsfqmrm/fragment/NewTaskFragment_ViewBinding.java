/*
 * Binds NewTaskFragment's four view fields to views in the inflated layout and clears them on
 * unbind.
 */
package com.rendavia.ybsfqmrm.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.view.LoadingView;
import com.rendavia.ybsfqmrm.view.TopBar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class NewTaskFragment_ViewBinding implements Unbinder {
  public NewTaskFragment target;

  @UiThread
  public NewTaskFragment_ViewBinding(NewTaskFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.rvNewTask = Utils.findRequiredViewAsType(source, R.id.rv_new_task, "field 'rvNewTask'", RecyclerView.class);
    target.flLoadding = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'flLoadding'", FrameLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingView'", LoadingView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'topBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTaskFragment target = this.target;
    // Clearing target first makes a second call throw; the view fields are then set to null so the
    // fragment no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNewTask = null;
    target.flLoadding = null;
    target.loadingView = null;
    target.topBar = null;
  }
}
