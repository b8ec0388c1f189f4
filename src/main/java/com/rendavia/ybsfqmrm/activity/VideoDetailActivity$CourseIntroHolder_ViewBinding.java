/*
 * Binds the course-intro section's views into the public fields of a
 * VideoDetailActivity.CourseIntroHolder and later clears them. The constructor looks up each view
 * by id under the given source view and writes it straight into the holder. unbind then nulls
 * those same fields. The holder's fields are usable only between these two calls, and unbind may
 * run only once per binding.
 */
package com.rendavia.ybsfqmrm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.view.MyListView;

public class VideoDetailActivity$CourseIntroHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. It stays set until unbind, which treats null here as the sign that
     * the binding was already released.
     */
    public VideoDetailActivity.CourseIntroHolder target;

    /**
     * Must run on the UI thread with source already inflated. Every id below has to exist under
     * source with the stated type. Otherwise findRequiredViewAsType throws, the lines after it
     * never run, and the holder is left partly filled.
     */
    @UiThread
    public VideoDetailActivity$CourseIntroHolder_ViewBinding(VideoDetailActivity.CourseIntroHolder target, View source) {
        this.target = target;

        // The quoted text names the field in the exception raised when the id is missing or the
        // view is not a TextView, so a bad layout is reported against tvTitle rather than as a
        // bare cast error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
        target.tvCourseIntro = Utils.findRequiredViewAsType(source, R.id.tv_course_intro, "field 'tvCourseIntro'", TextView.class);
        target.tvCourseDesc = Utils.findRequiredViewAsType(source, R.id.tv_course_desc, "field 'tvCourseDesc'", TextView.class);
        target.ivPreView = Utils.findRequiredViewAsType(source, R.id.iv_pre_view, "field 'ivPreView'", ImageView.class);
        target.ivDetailShare = Utils.findRequiredViewAsType(source, R.id.iv_detail_share, "field 'ivDetailShare'", ImageView.class);
        target.tvVideoTotal = Utils.findRequiredViewAsType(source, R.id.tv_video_total, "field 'tvVideoTotal'", TextView.class);
        target.tvVideoLearned = Utils.findRequiredViewAsType(source, R.id.tv_video_learned, "field 'tvVideoLearned'", TextView.class);
        target.pbVideoLearn = Utils.findRequiredViewAsType(source, R.id.pb_video_learn, "field 'pbVideoLearn'", ProgressBar.class);
        target.llVideoProgressContainer = Utils.findRequiredViewAsType(source, R.id.ll_video_progress_container, "field 'llVideoProgressContainer'", LinearLayout.class);
        target.tvExerciseNum = Utils.findRequiredViewAsType(source, R.id.tv_exercise_num, "field 'tvExerciseNum'", TextView.class);
        target.pbExerciseComplete = Utils.findRequiredViewAsType(source, R.id.pb_exercise_complete, "field 'pbExerciseComplete'", ProgressBar.class);
        target.tvExerciseComplete = Utils.findRequiredViewAsType(source, R.id.tv_exercise_complete, "field 'tvExerciseComplete'", TextView.class);
        target.llExerciseProgressContainer = Utils.findRequiredViewAsType(source, R.id.ll_exercise_progress_container, "field 'llExerciseProgressContainer'", LinearLayout.class);
        target.tvEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_num, "field 'tvEvaluateNum'", TextView.class);
        target.tvExerciseTotal = Utils.findRequiredViewAsType(source, R.id.tv_exercise_total, "field 'tvExerciseTotal'", TextView.class);
        target.llEvaluateContainer = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_container, "field 'llEvaluateContainer'", LinearLayout.class);
        target.tvVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_video_num, "field 'tvVideoNum'", TextView.class);
        target.tvLearnedNum = Utils.findRequiredViewAsType(source, R.id.tv_learned_num, "field 'tvLearnedNum'", TextView.class);
        target.llEvaluateResultContainer = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_result_container, "field 'llEvaluateResultContainer'", LinearLayout.class);
        target.llEvaluateAllContainer = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_all_container, "field 'llEvaluateAllContainer'", LinearLayout.class);
        target.tvUserEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tv_user_evaluate_num, "field 'tvUserEvaluateNum'", TextView.class);
        // The cast is to the project's MyListView class, so a plain ListView with this id in the
        // layout would fail the lookup.
        target.mlvImgList = Utils.findRequiredViewAsType(source, R.id.mlv_img_list, "field 'mlvImgList'", MyListView.class);
        target.llUserEvaluateResultContainer = Utils.findRequiredViewAsType(source, R.id.ll_user_evaluate_result_container, "field 'llUserEvaluateResultContainer'", LinearLayout.class);
        target.llUserEvaluateResultAllContainer = Utils.findRequiredViewAsType(source, R.id.ll_user_evaluate_result_all_container, "field 'llUserEvaluateResultAllContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDetailActivity.CourseIntroHolder target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the binding's own reference is what makes a repeated unbind detectable.
        this.target = null;

        // Each field set in the constructor is reset here. A field added to the constructor needs
        // a matching line below, or the holder keeps that view after unbinding.
        target.tvTitle = null;
        target.tvTeacherName = null;
        target.tvCourseIntro = null;
        target.tvCourseDesc = null;
        target.ivPreView = null;
        target.ivDetailShare = null;
        target.tvVideoTotal = null;
        target.tvVideoLearned = null;
        target.pbVideoLearn = null;
        target.llVideoProgressContainer = null;
        target.tvExerciseNum = null;
        target.pbExerciseComplete = null;
        target.tvExerciseComplete = null;
        target.llExerciseProgressContainer = null;
        target.tvEvaluateNum = null;
        target.tvExerciseTotal = null;
        target.llEvaluateContainer = null;
        target.tvVideoNum = null;
        target.tvLearnedNum = null;
        target.llEvaluateResultContainer = null;
        target.llEvaluateAllContainer = null;
        target.tvUserEvaluateNum = null;
        target.mlvImgList = null;
        target.llUserEvaluateResultContainer = null;
        target.llUserEvaluateResultAllContainer = null;
    }
}
