/*
 * Binds views from a CourseCenterActivity layout into that activity's fields, and clears them
 * again. The one-argument constructor passes the window's decor view to the two-argument one. That
 * constructor looks up each id under the source view, checking that it exists and has the expected
 * class, and assigns it to the matching field. unbind drops the held activity and nulls every
 * bound field, so it can succeed only once per binding.
 */
package com.rendavia.ybsfqmrm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.view.CounterFab;
import com.rendavia.ybsfqmrm.view.IconTextView;
import com.rendavia.ybsfqmrm.view.TopBar;

public class CourseCenterActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in; it becomes null after unbind, which is how a
     * repeated unbind call is detected.
     */
    public CourseCenterActivity target;

    @UiThread
    public CourseCenterActivity_ViewBinding(CourseCenterActivity target) {
        // The decor view covers the whole window, so any id in the activity's content can be
        // found; the content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseCenterActivity_ViewBinding(CourseCenterActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class throws an exception that names the field, so
        // no field is left silently null.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar,"field 'topbar'", TopBar.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version,"field 'tvVersion'", IconTextView.class);
        target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade,"field 'tvGrade'", IconTextView.class);
        target.cbVersion = Utils.findRequiredViewAsType(source, R.id.cb_version,"field 'cbVersion'", CheckBox.class);
        target.cbGrade = Utils.findRequiredViewAsType(source, R.id.cb_grade,"field 'cbGrade'", CheckBox.class);
        target.flFilter = Utils.findRequiredViewAsType(source, R.id.fl_filter,"field 'flFilter'", RelativeLayout.class);
        target.llTabCourseType = Utils.findRequiredViewAsType(source, R.id.ll_tab_course_type,"field 'llTabCourseType'", LinearLayout.class);
        target.tlCouseType = Utils.findRequiredViewAsType(source, R.id.tl_couse_type,"field 'tlCouseType'", TabLayout.class);
        target.vpCourseChoose = Utils.findRequiredViewAsType(source, R.id.vp_course_choose,"field 'vpCourseChoose'", ViewPager.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container,"field 'flContainer'", FrameLayout.class);
        target.fabShopcar = Utils.findRequiredViewAsType(source, R.id.fab_shopcar,"field 'fabShopcar'", CounterFab.class);
        target.activityMyCouseCenter = Utils.findRequiredViewAsType(source, R.id.activity_my_couse_center,"field 'activityMyCouseCenter'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseCenterActivity target = this.target;
        // A second unbind call finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field drops the activity's references to the views once the binding is
        // released.
        target.topbar = null;
        target.tvVersion = null;
        target.tvGrade = null;
        target.cbVersion = null;
        target.cbGrade = null;
        target.flFilter = null;
        target.llTabCourseType = null;
        target.tlCouseType = null;
        target.vpCourseChoose = null;
        target.flContainer = null;
        target.fabShopcar = null;
        target.activityMyCouseCenter = null;
    }
}
