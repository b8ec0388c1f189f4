package com.rendavia.ybsfqmrm.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.adapter.RvWorksRecognitionAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.WorksBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.net.MyWorksBean;

import java.util.List;

import retrofit2.Call;

/**
 * 我的作品: 分页列出自己的测评作品, 下拉刷新, 滑到底加载下一页, 点击进入作品详情
 */
public class MyWorksActivity extends BaseActivity {

    public CanRefreshLayout crlRefresh;
    public RecyclerView rvList;
    public RvWorksRecognitionAdapter adapter;
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_works;
    }

    @Override
    public void initView() {
        crlRefresh = findViewById(R.id.crl_refresh);
        rvList = findViewById(R.id.can_content_view);
        adapter = new RvWorksRecognitionAdapter(context, null);
        adapter.setItemClickListener(new RvWorksRecognitionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WorksBean bean) {
                Intent intent = new Intent(context, WorksDetailActivity.class);
                intent.putExtra("cp_id", Integer.parseInt(bean.getCp_id()));
                startActivity(intent);
            }
        });
        adapter.setBottomReachedListener(new RvWorksRecognitionAdapter.OnBottomReachedListener() {
            @Override
            public void onBottomReached() {
                page++;
                loadWorks();
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        loadWorks();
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

    /**
     * 第1页替换列表, 之后的页追加; 空页不改变列表
     */
    private void loadWorks() {
        apiService.getMyWorks(page).enqueue(new HttpCallback<BaseResponse<MyWorksBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<MyWorksBean>> call, BaseResponse<MyWorksBean> response) {
                List<WorksBean> data = response.getData().getData();
                if (data != null && data.size() > 0) {
                    if (page == 1) {
                        adapter.clear();
                    }
                    adapter.addData(data);
                }
                crlRefresh.refreshComplete();
            }

            @Override
            public void onError(int code, String msg) {
                crlRefresh.refreshComplete();
            }
        });
    }
}
