/*
 * Links HostFragment's fields to views in an inflated layout. The constructor runs on the UI
 * thread once the layout exists: it looks up each id in source, checks the view's type and stores
 * it in the fragment. The rl_practice view is also kept in practiceButton and given a click
 * listener that calls the fragment's onclick. The binding stays active until unbind, which may be
 * called only once. unbind clears the fragment's fields and detaches that listener, so the layout
 * no longer holds a route back to the fragment.
 */
package com.rendavia.ybsfqmrm.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.view.TabLayout.TabLayout;

/**
 * ButterKnife binding of HostFragment: assigns the nineteen bound views and wires rl_practice to
 * onclick(). unbind clears both.
 */
public class HostFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and non-null until unbind. unbind nulls it first, and that null is how
   * a second unbind call is detected.
   */
  public HostFragment target;

  /**
   * Kept apart from target.rlPractice because unbind nulls the fragment's fields but still needs
   * this view to remove its click listener.
   */
  public View practiceButton;

  /**
   * source must contain every id below. ButterKnife's findRequiredViewAsType throws if an id is
   * missing or its view has the wrong class, and the quoted field name appears in the message.
   */
  @UiThread
  public HostFragment_ViewBinding(final HostFragment target, View source) {
    this.target = target;

    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.cb_fragment_my_index, "field 'banner'", ConvenientBanner.class);
    target.rvFreeCourse = Utils.findRequiredViewAsType(source, R.id.rv_free_course, "field 'rvFreeCourse'", RecyclerView.class);
    target.tabCourse = Utils.findRequiredViewAsType(source, R.id.tab_course, "field 'tabCourse'", TabLayout.class);
    target.vpCourse = Utils.findRequiredViewAsType(source, R.id.can_scroll_view, "field 'vpCourse'", ViewPager.class);
    target.llFrontContainer = Utils.findRequiredViewAsType(source, R.id.ll_front_container, "field 'llFrontContainer'", LinearLayout.class);
    target.tvTopbarCustomSetvice = Utils.findRequiredViewAsType(source, R.id.tv_topbar_custom_setvice, "field 'tvTopbarCustomSetvice'", TextView.class);
    target.llSubject = Utils.findRequiredViewAsType(source, R.id.ll_subject, "field 'llSubject'", LinearLayout.class);
    target.rvTasteCourse = Utils.findRequiredViewAsType(source, R.id.rv_taste_course, "field 'rvTasteCourse'", RecyclerView.class);
    target.llTopbar = Utils.findRequiredViewAsType(source, R.id.ll_topbar, "field 'llTopbar'", RelativeLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", CjktRefreshView.class);
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", CoordinatorLayout.class);
    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    target.ivCustomService = Utils.findRequiredViewAsType(source, R.id.iv_custom_service, "field 'ivCustomService'", ImageView.class);
    target.llTopbarCustomService = Utils.findRequiredViewAsType(source, R.id.ll_topbar_custom_service, "field 'llTopbarCustomService'", LinearLayout.class);
    target.ivPractice = Utils.findRequiredViewAsType(source, R.id.iv_practice, "field 'ivPractice'", ImageView.class);
    // Looked up without a type first because the same view both fills the field and receives the
    // listener. castView then checks that it is a RelativeLayout.
    View view = Utils.findRequiredView(source, R.id.rl_practice, "field 'rlPractice' and method 'onclick'");
    target.rlPractice = Utils.castView(view, R.id.rl_practice, "field 'rlPractice'", RelativeLayout.class);
    practiceButton = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been released on the main thread, so a quick double tap calls onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This uses the final constructor parameter, not this.target, so the listener keeps a
        // reference to the fragment even after unbind nulls the field. Removing the listener is
        // what drops that reference.
        target.onclick();
      }
    });
    target.clSnackbar = Utils.findRequiredViewAsType(source, R.id.cl_snackbar, "field 'clSnackbar'", CoordinatorLayout.class);
  }

  /**
   * Any subclass binding that overrides unbind must still call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    HostFragment target = this.target;
    // Reading into a local and nulling the field first makes a repeated call throw here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopbarTitle = null;
    target.banner = null;
    target.rvFreeCourse = null;
    target.tabCourse = null;
    target.vpCourse = null;
    target.llFrontContainer = null;
    target.tvTopbarCustomSetvice = null;
    target.llSubject = null;
    target.rvTasteCourse = null;
    target.llTopbar = null;
    target.appbar = null;
    target.canRefreshHeader = null;
    target.canContentView = null;
    target.crlRefresh = null;
    target.ivCustomService = null;
    target.llTopbarCustomService = null;
    target.ivPractice = null;
    target.rlPractice = null;
    target.clSnackbar = null;

    // Must run before practiceButton is nulled. Otherwise the view would keep the anonymous
    // listener, and through it the fragment.
    practiceButton.setOnClickListener(null);
    practiceButton = null;
  }
}
