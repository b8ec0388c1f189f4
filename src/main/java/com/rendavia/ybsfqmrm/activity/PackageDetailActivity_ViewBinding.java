/*
 * Looks up each view of the package detail screen by resource id, stores it in the matching field
 * of a PackageDetailActivity, and clears those fields again on unbind. The constructor must run
 * after the activity's layout is set, because every lookup is required and fails if an id is
 * absent. Unbind may run only once: the first call drops the target reference, and a second call
 * throws.
 */
package com.rendavia.ybsfqmrm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.view.IconTextView;
import com.rendavia.ybsfqmrm.view.MyGridView;
import com.rendavia.ybsfqmrm.view.MyListView;
import com.rendavia.ybsfqmrm.view.TopBar;

public class PackageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled. It becomes null after unbind, which is how a
   * repeated unbind is detected.
   */
  public PackageDetailActivity target;

  @UiThread
  public PackageDetailActivity_ViewBinding(PackageDetailActivity target) {
    // Uses the window's decor view as the search root, so the whole activity hierarchy is searched
    // for each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageDetailActivity_ViewBinding(PackageDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class. The quoted
    // field name is used only in that error message, so it should name the field being assigned.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivPreView = Utils.findRequiredViewAsType(source, R.id.iv_pre_view, "field 'ivPreView'", ImageView.class);
    target.mlvImgList = Utils.findRequiredViewAsType(source, R.id.mlv_img_list, "field 'mlvImgList'", MyListView.class);
    target.iconCourse = Utils.findRequiredViewAsType(source, R.id.icon_course, "field 'iconCourse'", IconTextView.class);
    target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'tvCourse'", TextView.class);
    target.iconVideo = Utils.findRequiredViewAsType(source, R.id.icon_video, "field 'iconVideo'", IconTextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    target.iconExercise = Utils.findRequiredViewAsType(source, R.id.icon_exercise, "field 'iconExercise'", IconTextView.class);
    target.tvExercise = Utils.findRequiredViewAsType(source, R.id.tv_exercise, "field 'tvExercise'", TextView.class);
    target.tvCourseCount = Utils.findRequiredViewAsType(source, R.id.tv_course_count, "field 'tvCourseCount'", TextView.class);
    target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'tvCourseNum'", TextView.class);
    // TopBar, IconTextView, MyListView and MyGridView are the app's own view classes. The class
    // argument must match the type declared on the activity field, or the cast fails.
    target.gvCourses = Utils.findRequiredViewAsType(source, R.id.gv_courses, "field 'gvCourses'", MyGridView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
    target.btnAddcart = Utils.findRequiredViewAsType(source, R.id.btn_addcart, "field 'btnAddcart'", Button.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.llYpriceContainer = Utils.findRequiredViewAsType(source, R.id.ll_yprice_container, "field 'llYpriceContainer'", LinearLayout.class);
    target.tvOldPriceLine = Utils.findRequiredViewAsType(source, R.id.tv_old_price_line, "field 'tvOldPriceLine'", TextView.class);
    target.llPriceContainer = Utils.findRequiredViewAsType(source, R.id.ll_price_container, "field 'llPriceContainer'", LinearLayout.class);
    target.layoutBtn = Utils.findRequiredViewAsType(source, R.id.layout_btn, "field 'layoutBtn'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views. Every field assigned in the
    // constructor needs a matching line here.
    target.topbar = null;
    target.tvDesc = null;
    target.ivPreView = null;
    target.mlvImgList = null;
    target.iconCourse = null;
    target.tvCourse = null;
    target.iconVideo = null;
    target.tvVideo = null;
    target.iconExercise = null;
    target.tvExercise = null;
    target.tvCourseCount = null;
    target.tvCourseNum = null;
    target.gvCourses = null;
    target.scrollView = null;
    target.btnBuy = null;
    target.btnAddcart = null;
    target.tvNowPrice = null;
    target.tvOldPrice = null;
    target.llYpriceContainer = null;
    target.tvOldPriceLine = null;
    target.llPriceContainer = null;
    target.layoutBtn = null;
  }
}
