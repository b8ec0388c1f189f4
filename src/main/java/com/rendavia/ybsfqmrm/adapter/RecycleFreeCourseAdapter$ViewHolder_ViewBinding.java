/*
 * Wires the free-course item holder to its inflated layout. The constructor finds each required
 * child by id, casts it and stores it in the holder's public fields, and unbind later sets those
 * fields back to null. ButterKnife.bind in the holder's constructor reaches this class by the
 * holder's binary name plus "_ViewBinding".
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

public class RecycleFreeCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind. Its null value afterwards is what marks the binding as
     * used.
     */
    public RecycleFreeCourseAdapter.ViewHolder target;

    @UiThread
    public RecycleFreeCourseAdapter$ViewHolder_ViewBinding(RecycleFreeCourseAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is absent or the view has another class, so the layout must contain all four ids with
        // these types.
        target.ivCoursePic = Utils.findRequiredViewAsType(source, R.id.iv_course_pic, "field 'ivCoursePic'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecycleFreeCourseAdapter.ViewHolder target = this.target;
        // A second unbind fails here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCoursePic = null;
        target.tvTime = null;
        target.flContainer = null;
        target.tvTitle = null;
    }
}
