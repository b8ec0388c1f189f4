/*
 * Ties the taste-course item holder to its inflated view. The constructor finds six children by id
 * and assigns them to the holder. unbind, allowed once, nulls those fields and drops the holder
 * reference.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;

public class RecycleTasteCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
    public RecycleTasteCourseAdapter.ViewHolder target;

    @UiThread
    public RecycleTasteCourseAdapter$ViewHolder_ViewBinding(RecycleTasteCourseAdapter.ViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of another class makes this throw IllegalStateException naming
        // the quoted field, so the layout must declare all six ids with these types.
        target.ivCoursePic = Utils.findRequiredViewAsType(source, R.id.iv_course_pic, "field 'ivCoursePic'", ImageView.class);
        target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
        target.tvOldPriceLine = Utils.findRequiredViewAsType(source, R.id.tv_old_price_line, "field 'tvOldPriceLine'", TextView.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", LinearLayout.class);
        target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecycleTasteCourseAdapter.ViewHolder target = this.target;
        // target is cleared before the fields, so a repeated call always fails at the check above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCoursePic = null;
        target.tvNowPrice = null;
        target.tvOldPrice = null;
        target.tvOldPriceLine = null;
        target.flContainer = null;
        target.tvCourseTitle = null;
    }
}
