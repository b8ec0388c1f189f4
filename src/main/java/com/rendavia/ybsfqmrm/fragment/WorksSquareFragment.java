/*
 * Shows the works square as a two-column grid with pull-to-refresh and loading on scroll, and
 * opens a work's detail screen on tap. loadData, the bottom-reached listener and the refresh
 * listener all call loadWorks, which requests the page held in the page field. Page 1 replaces the
 * rows and later pages append. Each response, successful or failed, ends the refresh animation.
 */
package com.rendavia.ybsfqmrm.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.activity.WorksDetailActivity;
import com.rendavia.ybsfqmrm.adapter.RvWorksSquareAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.WorksBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;

import java.util.List;

import retrofit2.Call;

import com.rendavia.ybsfqmrm.baseclass.BaseFragment;

/**
 * 作品广场
 */

public class WorksSquareFragment extends BaseFragment {
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    @BindView(R.id.can_content_view)
    public RecyclerView rvList;
    public RvWorksSquareAdapter adapter;
    /**
     * Next page to request; it starts at 1, is set back to 1 by a refresh and rises by one before
     * each bottom-reached load.
     */
    public int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_works_square, container, false);
    }

    @Override
    public void initView(View view) {
        adapter = new RvWorksSquareAdapter(context, null);
        adapter.setItemClickListener(new RvWorksSquareAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WorksBean bean) {
                Intent intent = new Intent(context, WorksDetailActivity.class);
                // The entry's cp_id comes as a string and is parsed to an int for the detail
                // screen; Integer.parseInt throws NumberFormatException on a value that is not
                // numeric.
                intent.putExtra("cp_id", Integer.parseInt(bean.getCp_id()));
                startActivity(intent);
            }
        });
        adapter.setBottomReachedListener(new RvWorksSquareAdapter.OnBottomReachedListener() {
            @Override
            public void onBottomReached() {
                page++;
                loadWorks();
            }
        });
        // With a span count of 2, items sit two per row, so a page of 7 works fills three rows and
        // half of a fourth.
        rvList.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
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
        apiService.getWorksSquare(page).enqueue(new HttpCallback<BaseResponse<List<WorksBean>>>() {

            @Override
            public void onError(int error_code, String msg) {
                // Only ends the refresh; page keeps the value the bottom-reached listener gave it,
                // so the next bottom reach asks for the page after that one.
                crlRefresh.refreshComplete();
            }

            @Override
            public void onSuccess(Call<BaseResponse<List<WorksBean>>> call, BaseResponse<List<WorksBean>> response) {
                List<WorksBean> data = response.getData();
                if (data != null&&data.size()>0) {
                    // On page 1 the old rows are dropped so that a refresh replaces the grid; a
                    // null or empty page changes nothing.
                    if (page == 1) {
                        adapter.clear();
                    }
                    adapter.addData(data);
                    adapter.notifyDataChanged();
                }
                crlRefresh.refreshComplete();
            }
        });
    }
}
