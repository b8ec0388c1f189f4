/*
 * Pages through the current user's works. initData loads page 1. Each time the adapter reports
 * that the bottom was reached, the next page named in the last response's page info is requested
 * and appended. The page and pageInfo fields carry that paging state between the callbacks, and a
 * tap opens the work's detail page with its id parsed to an int.
 */
package com.rendavia.ybsfqmrm.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.adapter.RvWorksRecognitionAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.WorksBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.net.MyWorksBean;

import retrofit2.Call;

/**
 * 我的作品: 当前用户自己的作品(新的在前, 图片和 AI 评分), 滑到底加载下一页, 点一项打开作品详情.
 */
public class MyWorksActivity extends BaseActivity {

    public RecyclerView rvWorks;
    public RvWorksRecognitionAdapter adapter;
    /**
     * 下一次请求的页码; pageInfo 是最近一次返回的分页信息, 有下一页时滑到底才加载.
     */
    public int page = 1;
    public MyWorksBean.PageBean pageInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_works;
    }

    @Override
    public void initView() {
        rvWorks = (RecyclerView) findViewById(R.id.rv_works);
        // Starts with no data; every loaded page is appended through addData.
        adapter = new RvWorksRecognitionAdapter(context, null);
        adapter.setItemClickListener(new RvWorksRecognitionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WorksBean bean) {
                Intent intent = new Intent(context, WorksDetailActivity.class);
                // cp_id arrives as a string and must be a decimal integer for Integer.parseInt.
                intent.putExtra("cp_id", Integer.parseInt(bean.getCp_id()));
                startActivity(intent);
            }
        });
        adapter.setBottomReachedListener(new RvWorksRecognitionAdapter.OnBottomReachedListener() {
            @Override
            public void onBottomReached() {
                // Example: after page 1 loads with next_page 2, page becomes 2 and page 2 is
                // requested. Further bottom events while that request is pending compare 2 > 2 and
                // do nothing, so the same page is never requested twice. A next_page that does not
                // grow, such as 0 at the end, stops paging.
                if (pageInfo != null && pageInfo.getNext_page() > page) {
                    page = pageInfo.getNext_page();
                    loadWorks();
                }
            }
        });
        rvWorks.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvWorks.setAdapter(adapter);
    }

    @Override
    public void initData() {
        loadWorks();
    }

    private void loadWorks() {
        apiService.getMyWorks(page).enqueue(new HttpCallback<BaseResponse<MyWorksBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<MyWorksBean>> call, BaseResponse<MyWorksBean> response) {
                // pageInfo is replaced before appending, so the next bottom event compares against
                // the newest page info. A null data field here would throw.
                pageInfo = response.getData().getPage();
                adapter.addData(response.getData().getData());
            }

            @Override
            public void onError(int code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
