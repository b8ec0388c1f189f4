/*
 * Binds the fragment's fifteen view fields by id and wires clicks on the study view to
 * target.study(); unbind undoes both. Each lookup throws when its id is missing, using the quoted
 * text to name the field or method.
 */
package com.rendavia.ybsfqmrm.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;

public class ContrastFragment_ViewBinding implements Unbinder {
  public ContrastFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  public View studyButton;

  @UiThread
  public ContrastFragment_ViewBinding(final ContrastFragment target, View source) {
    this.target = target;

    target.tvChars = Utils.findRequiredViewAsType(source, R.id.tv_chars, "field 'tvChars'", TextView.class);
    target.rvChars = Utils.findRequiredViewAsType(source, R.id.rv_chars, "field 'rvChars'", RecyclerView.class);
    target.imgHandwritten = Utils.findRequiredViewAsType(source, R.id.img_handwritten, "field 'imgHandwritten'", ImageView.class);
    target.imgStandard = Utils.findRequiredViewAsType(source, R.id.img_standard, "field 'imgStandard'", ImageView.class);
    target.imgMerge = Utils.findRequiredViewAsType(source, R.id.img_merge, "field 'imgMerge'", ImageView.class);
    target.tvSimilarity = Utils.findRequiredViewAsType(source, R.id.tv_similarity, "field 'tvSimilarity'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvStrokes = Utils.findRequiredViewAsType(source, R.id.tv_strokes, "field 'tvStrokes'", TextView.class);
    target.tvStructure = Utils.findRequiredViewAsType(source, R.id.tv_structure, "field 'tvStructure'", TextView.class);
    target.tvCenterReview = Utils.findRequiredViewAsType(source, R.id.tv_center_review, "field 'tvCenterReview'", TextView.class);
    target.tvAreaReview = Utils.findRequiredViewAsType(source, R.id.tv_area_review, "field 'tvAreaReview'", TextView.class);
    target.tvStrokesReview = Utils.findRequiredViewAsType(source, R.id.tv_strokes_review, "field 'tvStrokesReview'", TextView.class);
    target.tvStructureReview = Utils.findRequiredViewAsType(source, R.id.tv_structure_review, "field 'tvStructureReview'", TextView.class);
    target.tvAiComment = Utils.findRequiredViewAsType(source, R.id.tv_ai_comment, "field 'tvAiComment'", TextView.class);
    studyButton = Utils.findRequiredView(source, R.id.tv_study, "method 'study'");
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so study()
    // is not run several times for one burst of taps.
    studyButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.study();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContrastFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of repeating the cleanup.
    this.target = null;

    target.tvChars = null;
    target.rvChars = null;
    target.imgHandwritten = null;
    target.imgStandard = null;
    target.imgMerge = null;
    target.tvSimilarity = null;
    target.tvCenter = null;
    target.tvArea = null;
    target.tvStrokes = null;
    target.tvStructure = null;
    target.tvCenterReview = null;
    target.tvAreaReview = null;
    target.tvStrokesReview = null;
    target.tvStructureReview = null;
    target.tvAiComment = null;

    // Removing the listener means the view no longer holds a reference to the fragment through the
    // anonymous class.
    studyButton.setOnClickListener(null);
    studyButton = null;
  }
}
