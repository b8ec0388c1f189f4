/*
 * Hosts two tabs over a ViewPager, a works square list and a works recognition list, keeps the
 * status bar white while the fragment is visible, and opens the AI evaluation screen when img_ai
 * is tapped. The tab strip and pager fields are filled by WorksFragment_ViewBinding, which also
 * sends the img_ai click to onclick.
 */
package com.rendavia.ybsfqmrm.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.activity.AiEvaluationActivity;

import app.util.StatusBarUtil;

import java.util.ArrayList;

import com.rendavia.ybsfqmrm.baseclass.BaseFragment;

/**
 * 作品广场与作品表彰墙
 */

public class WorksFragment extends BaseFragment {

    @BindView(R.id.stl_tab)
    public SlidingTabLayout stlTab;
    @BindView(R.id.vp_detail)
    public ViewPager vpDetail;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Set here and again in onHiddenChanged, because a fragment that is hidden and then shown
        // is not recreated, and the status bar could otherwise keep the colour another screen gave
        // it.
        StatusBarUtil.setStatusBarColor(getActivity(), ContextCompat.getColor(context, R.color.white));
        return inflater.inflate(R.layout.fragment_my_works, container, false);
    }

    /**
     * fragment 隐藏切换监听
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarUtil.setStatusBarColor(getActivity(), ContextCompat.getColor(context, R.color.white));
        }
    }

    @Override
    public void initView(View view) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new WorksSquareFragment());
        fragments.add(new WorksRecognitionFragemt());
        // Titles pair with fragments by index, so tab 0 shows the square and tab 1 the recognition
        // wall; the two lists must keep the same order and length.
        stlTab.setViewPager(vpDetail, new String[]{"作品广场", "作品表彰墙"}, getActivity(), fragments);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    /**
     * 打开 AI 测评页面
     */
    @OnClick(R.id.img_ai)
    public void onclick() {
        startActivity(new Intent(context, AiEvaluationActivity.class));
    }
}
