/*
 * Shows the course list for one module value in a vertical RecyclerView and fetches it lazily.
 * setUserVisibleHint calls loadData only while the page is visible and not yet loaded, and
 * loadData returns early until the root view exists. The loaded flag ties these together: loadData
 * clears it, a successful reply sets it, and refresh() clears it and then calls
 * setUserVisibleHint(true) to force a new request. Pull-down sends the same request through
 * onRefresh, which closes the refresh indicator instead of the loading dialog.
 */
package com.rendavia.ybsfqmrm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.adapter.RvMyCourseAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.MyChapterBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import com.rendavia.ybsfqmrm.baseclass.BaseFragment;

public class CoursePagerItemFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener {

    /**
     * Stays false after a failed request, so the next visible hint makes setUserVisibleHint fetch
     * again.
     */
    public boolean loaded = false;
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;

    @BindView(R.id.can_content_view)
    public RecyclerView rvCourse;
    @BindView(R.id.layout_blank)
    public FrameLayout layoutBlank;
    public List<MyChapterBean.CourseBean> courses = new ArrayList<>();
    public RvMyCourseAdapter adapter;
    /**
     * Keeps -1 only when the fragment has no arguments; otherwise onCreate reads "module" from
     * them, which newInstance stores. It is sent with every request.
     */
    public int module = -1;


    /**
     * Build the fragment through this factory so that onCreate can read the module back from the
     * "module" argument.
     */
    public static CoursePagerItemFragment newInstance(int module) {
        Bundle args = new Bundle();
        args.putInt("module", module);
        CoursePagerItemFragment fragment = new CoursePagerItemFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_course_list, container, false);
    }

    @Override
    public void initView(View rootView) {
        crlRefresh.setOnRefreshListener(this);
        adapter = new RvMyCourseAdapter(context, courses);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvCourse.setLayoutManager(layoutManager);
        rvCourse.setAdapter(adapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {
        // A visibility hint can arrive before the view exists. Returning here leaves loaded false,
        // so a later visible hint tries again.
        if (rootView == null) {
            return;
        }
        if (!getUserVisibleHint()) {
            return;
        }
        loaded = false;
        showLoading("努力加载中...");
        apiService.getMyChapter(30, module, "android").enqueue(new HttpCallback<BaseResponse<MyChapterBean>>() {
            @Override
            public void onError(int code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                hideLoading();
            }

            @Override
            public void onSuccess(Call<BaseResponse<MyChapterBean>> call, BaseResponse<MyChapterBean> response) {
                // The reply's list replaces the field instead of being copied into it, and the
                // adapter is given that new list.
                courses = response.getData().getCourse();
                adapter.setData(courses);
                // The blank layout is shown exactly when getItemCount() returns 0 after the new data
                // is set.
                layoutBlank.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                loaded = true;
                hideLoading();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Clearing loaded first is what makes setUserVisibleHint(true) call loadData instead of only
     * hiding the loading dialog.
     */
    public void refresh() {
        loaded = false;
        this.setUserVisibleHint(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 5018 reloads the list; every result, including that one, is also passed
        // to the superclass.
        if (resultCode == 5018) {
            refresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            module = args.getInt("module");
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // For example, a visible hint with loaded true takes the else branch and only hides any
        // loading dialog, while a visible hint with loaded false starts a request.
        if (!loaded && isVisibleToUser) {
            loadData();
        } else {
            hideLoading();
        }
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public void onRefresh() {
        // Unlike loadData, this skips the root-view and visibility checks and shows no loading
        // dialog; the refresh indicator is closed on either outcome.
        apiService.getMyChapter(30, module, "android").enqueue(new HttpCallback<BaseResponse<MyChapterBean>>() {
            @Override
            public void onError(int code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                crlRefresh.refreshComplete();
            }

            @Override
            public void onSuccess(Call<BaseResponse<MyChapterBean>> call, BaseResponse<MyChapterBean> response) {
                courses = response.getData().getCourse();
                adapter.setData(courses);
                layoutBlank.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                loaded = true;
                crlRefresh.refreshComplete();
            }
        });
    }
}
