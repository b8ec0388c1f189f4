/*
 * Assigns MyCourseFragment's seven view fields from the views with matching ids under a root view,
 * and clears them again on unbind. unbind may be called only once; a second call throws
 * IllegalStateException.
 */
package com.rendavia.ybsfqmrm.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.rendavia.ybsfqmrm.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class MyCourseFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which uses null as its already-cleared marker.
   */
  public MyCourseFragment target;

  @UiThread
  public MyCourseFragment_ViewBinding(MyCourseFragment target, View source) {
    this.target = target;

    // Each call throws if the id is absent or the view has another type. The quoted field name
    // identifies which binding failed.
    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'ivHistory'", ImageView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", CjktRefreshView.class);
    // The field name and the id differ here: rvCourse comes from can_content_view, which must be a
    // RecyclerView in this layout.
    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rvCourse'", RecyclerView.class);
    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    target.ivBlank = Utils.findRequiredViewAsType(source, R.id.iv_blank, "field 'ivBlank'", ImageView.class);
    target.layoutBlank = Utils.findRequiredViewAsType(source, R.id.layout_blank, "field 'layoutBlank'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the fragment's detached views be released after unbind.
    target.ivHistory = null;
    target.ivDownload = null;
    target.canRefreshHeader = null;
    target.rvCourse = null;
    target.crlRefresh = null;
    target.ivBlank = null;
    target.layoutBlank = null;
  }
}
