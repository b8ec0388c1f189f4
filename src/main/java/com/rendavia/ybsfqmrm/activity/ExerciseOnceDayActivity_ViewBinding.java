/*
 * Binds nineteen view fields of ExerciseOnceDayActivity, in the manner of Butter Knife generated
 * code. The constructor looks up each field by id under the source view, checks its type and
 * assigns it to the target; no click listeners are attached. unbind sets the same nineteen fields
 * back to null and may run only once.
 */
package com.rendavia.ybsfqmrm.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.view.NoScrollViewPager;
import com.rendavia.ybsfqmrm.view.TopBar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

/**
 * Holds the activity only between construction and unbind.
 */
public class ExerciseOnceDayActivity_ViewBinding implements Unbinder {
  public ExerciseOnceDayActivity target;

  @UiThread
  public ExerciseOnceDayActivity_ViewBinding(ExerciseOnceDayActivity target) {
    // Without an explicit source view, the lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerciseOnceDayActivity_ViewBinding(ExerciseOnceDayActivity target, View source) {
    // The target is stored first so that unbind can later reach the same activity.
    this.target = target;

    // Each required lookup fails with an exception if the id is missing under source or the view
    // has another type; the description string names the field in that error message.
    target.vpExercise = Utils.findRequiredViewAsType(source, R.id.vp_exercise, "field 'vpExercise'", NoScrollViewPager.class);
    target.ivStateBg = Utils.findRequiredViewAsType(source, R.id.iv_state_bg, "field 'ivStateBg'", ImageView.class);
    target.tvLoadingCount = Utils.findRequiredViewAsType(source, R.id.tv_loading_count, "field 'tvLoadingCount'", TextView.class);
    target.tvContinueCount = Utils.findRequiredViewAsType(source, R.id.tv_continue_count, "field 'tvContinueCount'", TextView.class);
    target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tvContinue'", TextView.class);
    target.rlContinue = Utils.findRequiredViewAsType(source, R.id.rl_continue, "field 'rlContinue'", RelativeLayout.class);
    target.fmState = Utils.findRequiredViewAsType(source, R.id.fm_state, "field 'fmState'", FrameLayout.class);
    target.tvStateDes = Utils.findRequiredViewAsType(source, R.id.tv_state_des, "field 'tvStateDes'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // The field names differ from the ids here: tvAddCounts gets tv_add_count and, below,
    // tvAddRanks gets tv_add_rank.
    target.tvAddCounts = Utils.findRequiredViewAsType(source, R.id.tv_add_count, "field 'tvAddCounts'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.tvAddRanks = Utils.findRequiredViewAsType(source, R.id.tv_add_rank, "field 'tvAddRanks'", TextView.class);
    target.tvCredits = Utils.findRequiredViewAsType(source, R.id.tv_credits, "field 'tvCredits'", TextView.class);
    target.tvAddCredits = Utils.findRequiredViewAsType(source, R.id.tv_add_credits, "field 'tvAddCredits'", TextView.class);
    target.llCounts = Utils.findRequiredViewAsType(source, R.id.ll_counts, "field 'llCounts'", LinearLayout.class);
    target.rlFirst = Utils.findRequiredViewAsType(source, R.id.rl_first, "field 'rlFirst'", RelativeLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.tvChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    // The top bar is the custom TopBar view type, checked like the others.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseOnceDayActivity target = this.target;
    // A second unbind throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field assigned in the constructor so the activity no longer holds references to
    // these views after unbind.
    target.vpExercise = null;
    target.ivStateBg = null;
    target.tvLoadingCount = null;
    target.tvContinueCount = null;
    target.tvContinue = null;
    target.rlContinue = null;
    target.fmState = null;
    target.tvStateDes = null;
    target.tvCount = null;
    target.tvAddCounts = null;
    target.tvRank = null;
    target.tvAddRanks = null;
    target.tvCredits = null;
    target.tvAddCredits = null;
    target.llCounts = null;
    target.rlFirst = null;
    target.rlBottom = null;
    target.tvChoose = null;
    target.topbar = null;
  }
}
