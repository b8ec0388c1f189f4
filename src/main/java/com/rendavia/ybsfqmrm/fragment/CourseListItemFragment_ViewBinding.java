/*
 * Finds the RecyclerView by id when constructed, throwing if the view is absent, and clears the
 * field on unbind.
 */
package com.rendavia.ybsfqmrm.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;

public class CourseListItemFragment_ViewBinding implements Unbinder {
  public CourseListItemFragment target;

  @UiThread
  public CourseListItemFragment_ViewBinding(CourseListItemFragment target, View source) {
    this.target = target;

    target.rvModuleCourse = Utils.findRequiredViewAsType(source, R.id.rv_module_course, "field 'rvModuleCourse'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseListItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw IllegalStateException.
    this.target = null;

    target.rvModuleCourse = null;
  }
}
