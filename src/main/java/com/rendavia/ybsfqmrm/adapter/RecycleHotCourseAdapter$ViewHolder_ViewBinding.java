/*
 * Connects the hot-course row holder to the views of its inflated row. The constructor looks up
 * eleven children by id and stores them in the holder. unbind clears the same fields and the
 * stored target, so the holder no longer references its views. Only one unbind is allowed per
 * binding.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;

public class RecycleHotCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. It stays set until unbind, which checks it for null to reject a
     * repeated call.
     */
    public RecycleHotCourseAdapter.ViewHolder target;

    @UiThread
    public RecycleHotCourseAdapter$ViewHolder_ViewBinding(RecycleHotCourseAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException with the quoted field name when the row lacks
        // the id or the view has another type. A layout change therefore fails at row creation
        // instead of as a later NullPointerException in getView.
        target.ivCoursePic = Utils.findRequiredViewAsType(source, R.id.iv_course_pic, "field 'ivCoursePic'", ImageView.class);
        target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
        target.tvVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_video_num, "field 'tvVideoNum'", TextView.class);
        target.tvExerciseNum = Utils.findRequiredViewAsType(source, R.id.tv_exercise_num, "field 'tvExerciseNum'", TextView.class);
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.tvWathchedNum = Utils.findRequiredViewAsType(source, R.id.tv_wathched_num, "field 'tvWathchedNum'", TextView.class);
        target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
        target.flOldPrice = Utils.findRequiredViewAsType(source, R.id.fl_old_price, "field 'flOldPrice'", FrameLayout.class);
        target.tvOldPriceLine = Utils.findRequiredViewAsType(source, R.id.tv_old_price_line, "field 'tvOldPriceLine'", TextView.class);
        // The divider is looked up without a type check because the holder field is a plain View.
        target.dividerLine = Utils.findRequiredView(source, R.id.view_divider_line, "field 'dividerLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RecycleHotCourseAdapter.ViewHolder target = this.target;
        // Calling unbind a second time lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCoursePic = null;
        target.tvCourseName = null;
        target.tvVideoNum = null;
        target.tvExerciseNum = null;
        target.llContainer = null;
        target.tvWathchedNum = null;
        target.tvNowPrice = null;
        target.tvOldPrice = null;
        target.flOldPrice = null;
        target.tvOldPriceLine = null;
        target.dividerLine = null;
    }
}
