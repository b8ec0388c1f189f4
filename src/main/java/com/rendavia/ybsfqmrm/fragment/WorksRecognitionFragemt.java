/*
 * Shows the recognised works as a vertical paged list with pull-to-refresh and opens a work's
 * detail screen on tap. loadData fetches the first page, reaching the bottom of the list asks for
 * the next page, and pulling to refresh starts over at page 1. All three go through loadWorks,
 * which reads the shared page field. A successful first page replaces the rows, a later one
 * appends, and success or error both end the refresh animation.
 */
package com.rendavia.ybsfqmrm.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.activity.WorksDetailActivity;
import com.rendavia.ybsfqmrm.adapter.RvWorksRecognitionAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.WorksBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;

import java.util.List;

import retrofit2.Call;

import com.rendavia.ybsfqmrm.baseclass.BaseFragment;

/**
 * 作品表彰
 */

public class WorksRecognitionFragemt extends BaseFragment {
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    @BindView(R.id.can_content_view)
    public RecyclerView rvList;
    /**
     * Created with null data in initView; rows reach it only through addData in loadWorks.
     */
    public RvWorksRecognitionAdapter adapter;
    /**
     * Page sent with the next request. It starts at 1, is reset to 1 on pull-to-refresh, goes up
     * by one each time the list bottom is reached and back by one when that page fails.
     */
    public int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_works_recognition, container, false);
    }

    @Override
    public void initView(View view) {
        adapter = new RvWorksRecognitionAdapter(context, null);
        adapter.setItemClickListener(new RvWorksRecognitionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WorksBean bean) {
                Intent intent = new Intent(context, WorksDetailActivity.class);
                // The detail screen gets the entry's cp_id (its work) as an int under "cp_id". A
                // non-numeric cp_id throws NumberFormatException here.
                intent.putExtra("cp_id", Integer.parseInt(bean.getCp_id()));
                startActivity(intent);
            }
        });
        adapter.setBottomReachedListener(new RvWorksRecognitionAdapter.OnBottomReachedListener() {
            @Override
            public void onBottomReached() {
                // Incremented before the request so that loadWorks reads the new number; for
                // example, once page 2 has been shown, the next bottom reach requests page 3.
                page++;
                loadWorks();
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        crlRefresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadWorks();
            }
        });
    }

    @Override
    public void loadData() {
        loadWorks();
    }

    private void loadWorks() {
        apiService.getWorksRecognition(page).enqueue(new HttpCallback<BaseResponse<List<WorksBean>>>() {

            @Override
            public void onError(int error_code, String msg) {
                // A failed later page is asked for again at the next bottom reach.
                if (page > 1) {
                    // The check keeps page at 1 or above, so a failed first load or refresh stays
                    // on page 1.
                    page--;
                }
                crlRefresh.refreshComplete();
            }

            @Override
            public void onSuccess(Call<BaseResponse<List<WorksBean>>> call, BaseResponse<List<WorksBean>> response) {
                List<WorksBean> data = response.getData();
                // A null or empty result leaves the rows as they are, even for page 1, and page
                // keeps its current value.
                if (data != null&&data.size()>0) {
                    // Clearing only for page 1 makes a refresh replace the list while later pages
                    // append, so pages 1, 2 and 3 end up shown in that order.
                    if (page == 1) {
                        adapter.clear();
                    }
                    adapter.addData(data);
                    adapter.notifyDataChanged();
                }
                // Called here and in onError, so the pull-to-refresh indicator is released on
                // success and on error alike.
                crlRefresh.refreshComplete();
            }
        });
    }
}
