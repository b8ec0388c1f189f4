/*
 * Builds the view with a white status bar and sets up the list adapter in initView. It hands the
 * adapter the response data when the activity-list request succeeds; a failed request leaves the
 * list as it was.
 */
package com.rendavia.ybsfqmrm.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.adapter.RvActivityAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.ActivityBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;

import app.util.StatusBarUtil;

import java.util.List;

import retrofit2.Call;

import com.rendavia.ybsfqmrm.baseclass.BaseFragment;

/**
 * Shows the activity list in a vertical RecyclerView. The list is requested in loadData.
 */
public class ActivityFragment extends BaseFragment {

    @BindView(R.id.rv_activity)
    public RecyclerView rvActivity;

    /**
     * Null until initView runs, and the success callback dereferences it, so initView must run
     * before a response arrives.
     */
    public RvActivityAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The status bar is recoloured white each time the view is created.
        StatusBarUtil.setColor(getActivity(), ContextCompat.getColor(context, R.color.white));
        return inflater.inflate(R.layout.fragment_activity, container, false);
    }

    @Override
    public void initView(View view) {

        rvActivity.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // loadData's callback writes into this adapter.
        adapter = new RvActivityAdapter(context);
        rvActivity.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        apiService.getActivityList().enqueue(new HttpCallback<BaseResponse<List<ActivityBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<ActivityBean>>> call, BaseResponse<List<ActivityBean>> response) {
                List<ActivityBean> data = response.getData();
                // The data list is passed on exactly as returned, with no null or empty check
                // here.
                adapter.setData(data);
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    @Override
    public void initListener() {

    }
}
