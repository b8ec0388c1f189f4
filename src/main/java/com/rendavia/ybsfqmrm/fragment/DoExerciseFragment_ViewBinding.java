/*
 * Connects the views of an inflated layout to the view fields of DoExerciseFragment, and releases
 * them again on unbind. The constructor looks up each view by id within the given source view and
 * assigns it to the matching fragment field, typed to the requested class. unbind then nulls each
 * of those fields. The stored fragment reference shows whether the binding is still active, so
 * unbind works once after construction and throws on any later call.
 */
package com.rendavia.ybsfqmrm.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.view.IconTextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class DoExerciseFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses a null value here to reject a repeated
   * call.
   */
  public DoExerciseFragment doExerciseFragment;

  @UiThread
  public DoExerciseFragment_ViewBinding(DoExerciseFragment doExerciseFragment, View source) {
    this.doExerciseFragment = doExerciseFragment;
    // Butterknife's findRequiredViewAsType checks both that the id exists under source and that
    // the view can be cast to the given class. If either check fails, it throws an
    // IllegalStateException that quotes the field description, so a missing or retyped view in the
    // layout fails when the fragment is bound.
    doExerciseFragment.tvExerciseRange = Utils.findRequiredViewAsType(source, R.id.tv_exercise_range, "field 'tvExerciseRange'", TextView.class);
    doExerciseFragment.iconExerciseRange = Utils.findRequiredViewAsType(source, R.id.icon_exercise_range, "field 'iconExerciseRange'", IconTextView.class);
    doExerciseFragment.layoutExerciseRange = Utils.findRequiredViewAsType(source, R.id.layout_exercise_range, "field 'layoutExerciseRange'", RelativeLayout.class);
    doExerciseFragment.tvExerciseResult = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result, "field 'tvExerciseResult'", TextView.class);
    doExerciseFragment.iconExerciseResult = Utils.findRequiredViewAsType(source, R.id.icon_exercise_result, "field 'iconExerciseResult'", IconTextView.class);
    doExerciseFragment.layoutExerciseResult = Utils.findRequiredViewAsType(source, R.id.layout_exercise_result, "field 'layoutExerciseResult'", RelativeLayout.class);
    doExerciseFragment.tvExerciseTime = Utils.findRequiredViewAsType(source, R.id.tv_exercise_time, "field 'tvExerciseTime'", TextView.class);
    doExerciseFragment.iconExerciseTime = Utils.findRequiredViewAsType(source, R.id.icon_exercise_time, "field 'iconExerciseTime'", IconTextView.class);
    doExerciseFragment.layoutExerciseTime = Utils.findRequiredViewAsType(source, R.id.layout_exercise_time, "field 'layoutExerciseTime'", RelativeLayout.class);
    doExerciseFragment.layoutRangeChose = Utils.findRequiredViewAsType(source, R.id.layout_range_chose, "field 'layoutRangeChose'", LinearLayout.class);
    // The divider fields use findRequiredView, which only requires that the id exists and returns
    // a plain View. These fields therefore take any view type the layout uses for that id.
    doExerciseFragment.viewDivider4 = Utils.findRequiredView(source, R.id.view_divider4, "field 'viewDivider4'");
    doExerciseFragment.viewDivider1 = Utils.findRequiredView(source, R.id.view_divider1, "field 'viewDivider1'");
    doExerciseFragment.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    doExerciseFragment.viewDivider2 = Utils.findRequiredView(source, R.id.view_divider2, "field 'viewDivider2'");
    doExerciseFragment.tvExerciseInfo = Utils.findRequiredViewAsType(source, R.id.tv_exerciseInfo, "field 'tvExerciseInfo'", TextView.class);
    // Binds the WebView and the ScrollView below it by id only. How they are loaded or scrolled is
    // left to the fragment.
    doExerciseFragment.webviewContent = Utils.findRequiredViewAsType(source, R.id.webviewContent, "field 'webviewContent'", WebView.class);
    doExerciseFragment.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    doExerciseFragment.viewDivider3 = Utils.findRequiredView(source, R.id.view_divider3, "field 'viewDivider3'");
    // The previous and next buttons and the progress text between them are bound separately. The
    // fragment gets each one directly, not through layoutButton.
    doExerciseFragment.btnLast = Utils.findRequiredViewAsType(source, R.id.btn_last, "field 'btnLast'", Button.class);
    doExerciseFragment.tvExerciseProgress = Utils.findRequiredViewAsType(source, R.id.tv_exercise_progress, "field 'tvExerciseProgress'", TextView.class);
    doExerciseFragment.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    doExerciseFragment.layoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", RelativeLayout.class);
    doExerciseFragment.tvBlank = Utils.findRequiredViewAsType(source, R.id.tv_blank, "field 'tvBlank'", TextView.class);
    doExerciseFragment.layoutBlank = Utils.findRequiredViewAsType(source, R.id.layout_blank, "field 'layoutBlank'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes a local copy before clearing the field, so a second unbind sees null and throws
    // instead of running again.
    DoExerciseFragment doExerciseFragment = this.doExerciseFragment;
    if (doExerciseFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.doExerciseFragment = null;

    // Nulls the twenty-four fields assigned in the constructor, in the same order, so the fragment
    // does not keep views after unbinding. A field added to the constructor needs a matching line
    // here, or the fragment will keep that view after unbind.
    doExerciseFragment.tvExerciseRange = null;
    doExerciseFragment.iconExerciseRange = null;
    doExerciseFragment.layoutExerciseRange = null;
    doExerciseFragment.tvExerciseResult = null;
    doExerciseFragment.iconExerciseResult = null;
    doExerciseFragment.layoutExerciseResult = null;
    doExerciseFragment.tvExerciseTime = null;
    doExerciseFragment.iconExerciseTime = null;
    doExerciseFragment.layoutExerciseTime = null;
    doExerciseFragment.layoutRangeChose = null;
    doExerciseFragment.viewDivider4 = null;
    doExerciseFragment.viewDivider1 = null;
    doExerciseFragment.tvVideoTitle = null;
    doExerciseFragment.viewDivider2 = null;
    doExerciseFragment.tvExerciseInfo = null;
    doExerciseFragment.webviewContent = null;
    doExerciseFragment.scrollView = null;
    doExerciseFragment.viewDivider3 = null;
    doExerciseFragment.btnLast = null;
    doExerciseFragment.tvExerciseProgress = null;
    doExerciseFragment.btnNext = null;
    doExerciseFragment.layoutButton = null;
    doExerciseFragment.tvBlank = null;
    doExerciseFragment.layoutBlank = null;
  }
}
