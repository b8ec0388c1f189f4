/*
 * Connects a VideoOrbitFragment to its layout: the constructor looks up fifteen views by id in the
 * inflated root and stores each one in the matching public field of the fragment, and unbind nulls
 * those fields again. The fifteen views are a refresh layout, two bar charts, a pie chart, nine
 * text labels, a grid and a linear layout. The two calls pair up: the constructor runs once per
 * inflated view and unbind once when that view goes away. There are no click handlers, so unbind
 * has no listeners to detach.
 */
package com.rendavia.ybsfqmrm.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.view.MyGridView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class VideoOrbitFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind runs and is null afterwards, which is how unbind tells
     * a second call from the first.
     */
    public VideoOrbitFragment fragment;

    /**
     * Meant for the main thread, with source being the fragment's inflated root. Each lookup
     * throws IllegalStateException naming the quoted field if the id is absent from source or the
     * view found is not the requested class. A layout missing any of these views therefore fails
     * here rather than later through a null field.
     */
    @UiThread
    public VideoOrbitFragment_ViewBinding(VideoOrbitFragment fragment, View source) {
        this.fragment = fragment;
        fragment.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh,
                "field 'crlRefresh'", CanRefreshLayout.class);
        fragment.ccvBgChart = Utils.findRequiredViewAsType(source, R.id.ccv_bg_chart,
                "field 'ccvBgChart'", BarChart.class);
        fragment.ccvWhatchTime = Utils.findRequiredViewAsType(source, R.id.ccv_whatch_time,
                "field 'ccvWhatchTime'", BarChart.class);
        fragment.tvTimeChoose = Utils.findRequiredViewAsType(source, R.id.tv_time_choose,
                "field 'tvTimeChoose'", TextView.class);
        fragment.chartVideoCountPie = Utils.findRequiredViewAsType(source, R.id.chart_videoCount_Pie,
                "field 'chartVideoCountPie'", PieChart.class);
        fragment.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent,
                "field 'tvPercent'", TextView.class);
        fragment.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject,
                "field 'tvSubject'", TextView.class);
        fragment.tvWatchedVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_watched_video_num,
                "field 'tvWatchedVideoNum'", TextView.class);
        fragment.tvNotWatchedVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_not_watched_video_num,
                "field 'tvNotWatchedVideoNum'", TextView.class);
        fragment.tvWatchedVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_watched_video_time,
                "field 'tvWatchedVideoTime'", TextView.class);
        fragment.gvSubject = Utils.findRequiredViewAsType(source, R.id.gv_subject,
                "field 'gvSubject'", MyGridView.class);
        fragment.tvAllWatchedVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_all_watched_video_num,
                "field 'tvAllWatchedVideoNum'", TextView.class);
        fragment.tvAllWatchedVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_all_watched_video_time,
                "field 'tvAllWatchedVideoTime'", TextView.class);
        fragment.tvBeatStudentPercent = Utils.findRequiredViewAsType(source, R.id.tv_beat_student_percent,
                "field 'tvBeatStudentPercent'", TextView.class);
        fragment.llCheckLastStudyReport = Utils.findRequiredViewAsType(source, R.id.ll_check_last_study_report,
                "field 'llCheckLastStudyReport'", LinearLayout.class);
    }

    /**
     * Any subclass that overrides unbind must call this version so the fields are still cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        VideoOrbitFragment fragment = this.fragment;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference before clearing the view fields. Once this method
        // returns, every view field listed below is null, so fragment code that runs after unbind
        // must check them before use.
        this.fragment = null;
        fragment.crlRefresh = null;
        fragment.ccvBgChart = null;
        fragment.ccvWhatchTime = null;
        fragment.tvTimeChoose = null;
        fragment.chartVideoCountPie = null;
        fragment.tvPercent = null;
        fragment.tvSubject = null;
        fragment.tvWatchedVideoNum = null;
        fragment.tvNotWatchedVideoNum = null;
        fragment.tvWatchedVideoTime = null;
        fragment.gvSubject = null;
        fragment.tvAllWatchedVideoNum = null;
        fragment.tvAllWatchedVideoTime = null;
        fragment.tvBeatStudentPercent = null;
        fragment.llCheckLastStudyReport = null;
    }
}
