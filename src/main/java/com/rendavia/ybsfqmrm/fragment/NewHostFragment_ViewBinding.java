/*
 * Fills fourteen view fields of NewHostFragment from views looked up by id under a root view, and
 * clears them all in unbind. Lookups run in order inside the constructor, so the first missing or
 * mistyped view stops the binding with an exception. After unbind the binder keeps no target, and
 * calling unbind again throws.
 */
package com.rendavia.ybsfqmrm.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.view.MyListView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class NewHostFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind. Its null state is how a repeated unbind is
   * detected.
   */
  public NewHostFragment target;

  /**
   * Marked to run on the UI thread, since it reads the view hierarchy passed in as source.
   */
  @UiThread
  public NewHostFragment_ViewBinding(NewHostFragment target, View source) {
    this.target = target;

    target.ivCustomService = Utils.findRequiredViewAsType(source, R.id.iv_custom_service, "field 'ivCustomService'", ImageView.class);
    target.tvTopbarCustomSetvice = Utils.findRequiredViewAsType(source, R.id.tv_topbar_custom_setvice, "field 'tvTopbarCustomSetvice'", TextView.class);
    // Several fields are not named after their ids: llService comes from ll_topbar_custom_service,
    // banner from cb_fragment_my_index, and canContentView from can_content_view. Renaming one of
    // these ids means updating its line here.
    target.llService = Utils.findRequiredViewAsType(source, R.id.ll_topbar_custom_service, "field 'llService'", LinearLayout.class);
    target.tlTopbar = Utils.findRequiredViewAsType(source, R.id.tl_topbar, "field 'tlTopbar'", RelativeLayout.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", CjktRefreshView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.cb_fragment_my_index, "field 'banner'", ConvenientBanner.class);
    target.rvTasteCourse = Utils.findRequiredViewAsType(source, R.id.rv_taste_course, "field 'rvTasteCourse'", RecyclerView.class);
    target.ivPractice = Utils.findRequiredViewAsType(source, R.id.iv_practice, "field 'ivPractice'", ImageView.class);
    target.rlPractice = Utils.findRequiredViewAsType(source, R.id.rl_practice, "field 'rlPractice'", RelativeLayout.class);
    target.mlvHotCourse = Utils.findRequiredViewAsType(source, R.id.mlv_hot_course, "field 'mlvHotCourse'", MyListView.class);
    // In this layout can_content_view must be a ScrollView, whereas MyCourseFragment's binding
    // expects the same id to be a RecyclerView in its own layout.
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", ScrollView.class);
    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    target.clSnackbar = Utils.findRequiredViewAsType(source, R.id.cl_snackbar, "field 'clSnackbar'", CoordinatorLayout.class);
    target.rvFreeCourse = Utils.findRequiredViewAsType(source, R.id.rv_free_course, "field 'rvFreeCourse'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHostFragment target = this.target;
    // A second unbind throws IllegalStateException rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the fourteen fields is set to null so the fragment stops referencing the old views.
    // This list must match the constructor's assignments one for one.
    target.ivCustomService = null;
    target.tvTopbarCustomSetvice = null;
    target.llService = null;
    target.tlTopbar = null;
    target.canRefreshHeader = null;
    target.banner = null;
    target.rvTasteCourse = null;
    target.ivPractice = null;
    target.rlPractice = null;
    target.mlvHotCourse = null;
    target.canContentView = null;
    target.crlRefresh = null;
    target.clSnackbar = null;
    target.rvFreeCourse = null;
  }
}
