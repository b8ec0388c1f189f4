/*
 * Shows the course list returned by getMyChapter in a vertical RecyclerView, with pull-to-refresh,
 * an empty-state layout and buttons that open the download list and the viewing history. lazyLoad
 * does a full reload behind a loading dialog. It runs on a CourseChangedEvent from the event bus,
 * on result code 5018, and when the page is shown again after onVisibilityChanged has set
 * needRefresh. onRefresh repeats the request without the dialog and then ends the refresh
 * animation. initView must run before either load, since it creates the adapter both fill, and it
 * registers for the events that onDetach unregisters.
 */
package com.rendavia.ybsfqmrm.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.activity.DownloadListActivity;
import com.rendavia.ybsfqmrm.activity.VideoHistoryActivity;
import com.rendavia.ybsfqmrm.adapter.RvMyCourseAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.MyChapterBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;

import com.rendavia.ybsfqmrm.utils.Event;
import com.rendavia.ybsfqmrm.utils.EventBus;
import com.rendavia.ybsfqmrm.utils.EventListener;

import com.rendavia.ybsfqmrm.utils.CourseChangedEvent;

import app.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import com.rendavia.ybsfqmrm.baseclass.BaseFragment;

import com.rendavia.ybsfqmrm.callback.FragmentCallback;

/**
 * Acts as its own refresh listener and event listener; both registrations happen in initView.
 */
public class MyCourseFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener, EventListener<CourseChangedEvent> ,FragmentCallback{

    @BindView(R.id.iv_history)
    public ImageView         ivHistory;//观看历史
    @BindView(R.id.iv_download)
    public ImageView         ivDownload;//离线缓存
    @BindView(R.id.can_refresh_header)
    public CjktRefreshView   canRefreshHeader;
    @BindView(R.id.can_content_view)
    public RecyclerView      rvCourse;
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout  crlRefresh;
    @BindView(R.id.iv_blank)
    public ImageView         ivBlank;
    @BindView(R.id.layout_blank)
    public RelativeLayout    layoutBlank;
    /**
     * Not changed in this class, so refresh asks for the same module (30, -1) as lazyLoad.
     */
    public   int                                    module       = -1;
    /**
     * Set by onVisibilityChanged and cleared when a lazyLoad finishes, whether it succeeds or
     * fails. onHiddenChanged reloads only while it is true.
     */
    public   boolean                                needRefresh  = false;
    /**
     * Created in initView around courseList. lazyLoad and onRefresh call setData on it, so neither
     * may complete before initView has run.
     */
    public   RvMyCourseAdapter adapter;
    /**
     * Starts empty. Each successful response replaces this reference rather than updating the list
     * in place.
     */
    public   List<MyChapterBean.CourseBean>         courseList   = new ArrayList<>();

    /**
     * Requests with 30 and -1 and shows a loading dialog. Both callbacks hide that dialog and
     * clear needRefresh.
     */
    @Override
    public void lazyLoad() {
        showLoading("正在加载中....");
        apiService.getMyChapter(30, -1, "android").enqueue(new HttpCallback<BaseResponse<MyChapterBean>>() {
            @Override
            public void onError(int code, String message) {
                // On failure the empty-state layout is shown, and the error message from the
                // callback is toasted.
                layoutBlank.setVisibility(View.VISIBLE);
                needRefresh = false;
                hideLoading();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<MyChapterBean>> call, BaseResponse<MyChapterBean> response) {

                hideLoading();
                needRefresh = false;
                MyChapterBean myCoursebean = response.getData();
                courseList = myCoursebean.getCourse();
                // A null or empty course list shows the blank layout and passes nothing to the
                // adapter, so its earlier rows remain underneath.
                if (courseList == null || courseList.size() == 0) {
                    layoutBlank.setVisibility(View.VISIBLE);
                } else {
                    layoutBlank.setVisibility(View.GONE);

                    adapter.setData(courseList);
                }
            }
        });
    }


    /**
     * Reloads for resultCode 5018 whatever the requestCode, and does so before delegating to
     * super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 5018) {
            lazyLoad();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pairs with the register call in initView, so the bus stops calling onEvent on this fragment
     * once it detaches.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getInstance().unregister(this);
    }

    /**
     * When shown, the status bar colour is restored. The list reloads only if the page was
     * reported visible since the last finished load. For example, onVisibilityChanged(true)
     * followed by onHiddenChanged(false) reloads once. Another onHiddenChanged(false) after that
     * load has finished does not reload.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarUtil.setColor(getActivity(), ContextCompat.getColor(context, R.color.theme_color));
            if (needRefresh) {
                lazyLoad();
            }
        }
    }



    @Override
    public void onRefresh() {

        // Pull-to-refresh shows no loading dialog and leaves needRefresh unchanged. crlRefresh.refreshComplete()
        // is called on both paths.
        apiService.getMyChapter(30, module, "android").enqueue(new HttpCallback<BaseResponse<MyChapterBean>>() {
            @Override
            public void onError(int code, String message) {
                //请求失败，停止刷新
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                crlRefresh.refreshComplete();
            }

            @Override
            public void onSuccess(Call<BaseResponse<MyChapterBean>> call, BaseResponse<MyChapterBean> response) {
                MyChapterBean myCoursebean = response.getData();
                courseList = myCoursebean.getCourse();
                if (courseList == null || courseList.size() == 0) {
                    layoutBlank.setVisibility(View.VISIBLE);
                } else {
                    layoutBlank.setVisibility(View.GONE);
                    adapter.setData(courseList);
                }
                crlRefresh.refreshComplete();
            }

        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        StatusBarUtil.setColor(getActivity(), ContextCompat.getColor(context, R.color.theme_color));
        return inflater.inflate(R.layout.fragment_my_course, container, false);
    }

    /**
     * The adapter wraps the current courseList reference. Later loads push rows through setData
     * and never re-create the adapter or its layout manager.
     */
    @Override
    public void initView(View view) {
        EventBus.getInstance().register(this, CourseChangedEvent.class);
        crlRefresh.setOnRefreshListener(this);
        adapter = new RvMyCourseAdapter(context, courseList);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvCourse.setLayoutManager(manager);
        rvCourse.setAdapter(adapter);
    }

    /**
     * Both buttons only open a screen; no result is expected back.
     */
    @Override
    public void initListener() {
        ivDownload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, DownloadListActivity.class));
            }
        });
        ivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动VideoHistoryActivity
                Intent intent = new Intent(context, VideoHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Any CourseChangedEvent causes a full reload with the loading dialog, whatever the event
     * carries.
     */
    @Override
    public void onEvent(Event<CourseChangedEvent> event) {
        lazyLoad();
    }

    /**
     * Only records visibility; the reload waits for onHiddenChanged(false). A false value cancels
     * a reload that has not started yet.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        needRefresh = isVisible;
    }
}
