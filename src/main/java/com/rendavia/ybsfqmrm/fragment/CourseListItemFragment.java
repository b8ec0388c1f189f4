/*
 * Shows a vertical list of chapters passed in through the fragment arguments. newInstance stores
 * them under "beanList", and initView reads them back before creating the adapter. loadData and
 * initListener do nothing.
 */
package com.rendavia.ybsfqmrm.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.adapter.RvModuleCourseAdapter;
import com.rendavia.ybsfqmrm.bean.SubjectData;

import java.util.ArrayList;
import java.util.List;

import com.rendavia.ybsfqmrm.baseclass.BaseFragment;

public class CourseListItemFragment extends BaseFragment {
    @BindView(R.id.rv_module_course)
    public RecyclerView rvModuleCourse;

    /**
     * Stays null when the fragment has no arguments, and the adapter is then created with null.
     */
    public List<SubjectData.ModulesBean.ChaptersBean> chapters;
    public RvModuleCourseAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_course_list_layout, container, false);
    }

    @Override
    public void initView(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            chapters = arguments.getParcelableArrayList("beanList");
        }
        adapter = new RvModuleCourseAdapter(context, chapters);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvModuleCourse.setLayoutManager(layoutManager);
        rvModuleCourse.setAdapter(adapter);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Storing the list in the arguments Bundle lets Android restore it when the fragment is
     * recreated; the key must match the one initView reads.
     */
    public static CourseListItemFragment newInstance(ArrayList<SubjectData.ModulesBean.ChaptersBean> beans) {
        CourseListItemFragment fragment = new CourseListItemFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("beanList", beans);
        fragment.setArguments(bundle);
        return fragment;
    }
}
