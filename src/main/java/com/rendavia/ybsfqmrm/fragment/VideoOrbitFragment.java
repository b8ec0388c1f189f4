/*
 * Learning-report screen that only inflates fragment_video_orbit and fills nothing itself. The
 * annotated fields name its refresh layout, two bar charts, a pie chart, a subject grid and
 * several text views. ButterKnife sets these fields only when a binding runs against the inflated
 * view. Until then every field is null.
 */
package com.rendavia.ybsfqmrm.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseFragment;
import com.rendavia.ybsfqmrm.view.MyGridView;

/**
 * 学习轨迹（学习报告）页面. 只有视图: 没有接口提供它的数据, 也没有页面打开它.
 */
public class VideoOrbitFragment extends BaseFragment {
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    /**
     * Two separate BarChart views, with different ids, share one chart class.
     */
    @BindView(R.id.ccv_bg_chart)
    public BarChart ccvBgChart;
    @BindView(R.id.ccv_whatch_time)
    public BarChart ccvWhatchTime;
    @BindView(R.id.tv_time_choose)
    public TextView tvTimeChoose;
    @BindView(R.id.chart_videoCount_Pie)
    public PieChart chartVideoCountPie;
    @BindView(R.id.tv_percent)
    public TextView tvPercent;
    @BindView(R.id.tv_subject)
    public TextView tvSubject;
    @BindView(R.id.tv_watched_video_num)
    public TextView tvWatchedVideoNum;
    @BindView(R.id.tv_not_watched_video_num)
    public TextView tvNotWatchedVideoNum;
    @BindView(R.id.tv_watched_video_time)
    public TextView tvWatchedVideoTime;
    @BindView(R.id.gv_subject)
    public MyGridView gvSubject;
    @BindView(R.id.tv_all_watched_video_num)
    public TextView tvAllWatchedVideoNum;
    @BindView(R.id.tv_all_watched_video_time)
    public TextView tvAllWatchedVideoTime;
    @BindView(R.id.tv_beat_student_percent)
    public TextView tvBeatStudentPercent;
    @BindView(R.id.ll_check_last_study_report)
    public LinearLayout llCheckLastStudyReport;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the inflated layout itself is returned rather than the
        // container, and the container's layout params are still applied.
        return inflater.inflate(R.layout.fragment_video_orbit, container, false);
    }
}
