package com.rendavia.ybsfqmrm.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.AppInitializer;
import app.util.ScreenUtils;
import app.util.SharedPrefs;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.adapter.PackageImgListAdapter;
import com.rendavia.ybsfqmrm.adapter.RecycleVideoIndexAdapter;
import com.rendavia.ybsfqmrm.adapter.RvDiscussWithPicAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.LongImageInfoBean;
import com.rendavia.ybsfqmrm.bean.VideoCommentBeanNew;
import com.rendavia.ybsfqmrm.bean.VideoDetailBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.utils.MediaController;
import com.rendavia.ybsfqmrm.utils.dialog.MyDailogBuilder;
import com.rendavia.ybsfqmrm.view.PolyvScreencastSearchLayout;
import com.rendavia.ybsfqmrm.view.PolyvScreencastStatusLayout;
import com.rendavia.ybsfqmrm.view.TabLayout.TabLayout;

import screencast.ScreencastHelper;
import event.EventBus;
import event.EventListener;

import model.PageItem;

import permissions.dispatcher.RuntimePermissions;

import statusbar.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import adapters.TabPagerAdapter;
import adapters.VideoListAdapter;

import download.VideoDownloadHelper;

/**
 * Course video screen with a player, three tabbed pages (intro, video list, discussion with
 * pictures) and screencasting. It also serves as the listener for refresh, the media controller,
 * list actions and screencast events.
 */
@RuntimePermissions
public class VideoDetailActivity extends BaseActivity
        implements CanRefreshLayout.g_2, CanRefreshLayout.f_2, RecycleVideoIndexAdapter.VideoIndexSelectListener, MediaController.OnControlListener, MediaController.OnSeekListener, MediaController.OnFullScreenListener, VideoListAdapter.PlayListener, VideoListAdapter.DownloadListener, VideoListAdapter.SelectListener, EventListener<Boolean>, PolyvScreencastStatusLayout.OnLandChangeListener, VideoListAdapter.FinishListener, PolyvScreencastSearchLayout.OnScreenCastVideoFinishListener {
    public boolean fullScreen = false;
    public List<LongImageInfoBean> longImageList = new ArrayList<>();
    // 视频播放器
    @BindView(R.id.videoview)
    public PolyvVideoView videoview;
    @BindView(R.id.layout_video)
    public RelativeLayout layoutVideo;
    @BindView(R.id.tl_tab)
    public TabLayout tlTab;
    @BindView(R.id.vp_container)
    public ViewPager vpContainer;
    @BindView(R.id.polyv_player_media_controller)
    public MediaController mediaController;
    @BindView(R.id.layout_btn)
    public LinearLayout layoutBtn;

    public final List<PageItem> items = new ArrayList<>();
    public int videoHeight, currentIndex, mode;
    public String downloadPath, cacheDir, currentTitle;
    /**
     * Stays "-1" only when the intent has no extras. If extras exist but lack "module_id",
     * Bundle.getString returns null and overwrites it.
     */
    public String moduleId = "-1";
    public PolyvScreencastStatusLayout screencastStatusLayout;
    public PolyvScreencastSearchLayout screencastSearchLayout;
    public PolyvScreencastSearchLayout castSearchLayoutSecondary;
    public ImageView closeImage;
    public ImageView ivCommentRefresh;
    public ScreencastHelper commentHelper;
    public int currentIndex2 = -1;

    @Override
    public int getLayoutId() {
        // -16777216 is 0xFF000000, opaque black in ARGB.
        StatusBarUtil.setColor(this, -16777216);
        return R.layout.activity_video_detail;
    }

    public TabPagerAdapter courseAdapter;
    public FrameLayout containerLayout;
    public RvDiscussWithPicAdapter discussAdapter;
    public TextView titleView;
    public String orderNo, cacheKey;
    public List<View> evaluateStarViews;
    public PackageImgListAdapter packageImgAdapter;
    public RelativeLayout panelLayout;
    public CanRefreshLayout refreshLayout;
    public boolean isPurchased, isBuyEnabled, isAutoBitRate, isDataChanged;
    public NetworkChangeReceiver networkReceiver;
    public LinearLayout commentInputLayout;
    public Bitmap coverBitmap;
    public Button actionButton;
    public int downloadCount, completedCount, defaultOrientation;
    public int downloadIndex;
    public EditText commentInput;
    public ImageView coverImage, backImage, coverImage2;
    public InputMethodManager inputMethodManager = null;
    public RemoteViews notificationViews;
    public AlertDialog alertDialog;
    public int playbackPosition;
    public int retryCount = 0;
    public boolean isLoaded = false;
    public int maxPageCount = 3;
    /**
     * Comment paging is 1-based. Page 1 means the list is replaced rather than appended.
     */
    public int currentPage = 1;
    public int commentPageSize = 20;
    public CanRefreshLayout discussRefreshLayout;
    public CjktRefreshView discussRefreshHeader;
    public VideoDownloadHelper downloadHelper;
    public int failedCount;
    public VideoListAdapter adapter;
    public RecyclerView rvVideoIndex;
    public String courseId3, courseUrl, classId;
    public OrientationEventListener orientationListener;
    public CourseIntroHolder courseIntroHolder;
    public VideoListHolder videoListHolder;
    public List<VideoDetailBean.VideosBean> videoList;
    public List<VideoCommentBeanNew.DataBean> commentList2;


    @Override
    public void initData() {
        loadCustomerService();
        // 数据初始化
        cacheDir = AppInitializer.getRootPath() + "crops" + File.separator;
        // courseIntroHolder is assigned in initViews, so initViews must have run before this line.
        packageImgAdapter = new PackageImgListAdapter(context, longImageList);
        courseIntroHolder.mlvImgList.setAdapter(packageImgAdapter);

        // 注册网络状态监听广播
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        // Only the connectivity-change action reaches this receiver.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);

        SharedPrefs.put(this, "APP_SHARE_KEY", 3);
        Intent intent = getIntent();
        // With no intent or no extras, the ids keep their defaults: null, and "-1" for moduleId.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                courseId3 = bundle.getString("cid");
                classId = bundle.getString("vid");
                courseUrl = bundle.getString("subject_id");
                moduleId = bundle.getString("module_id");
            }
        }
        // 下载初始化
        downloadPath = PolyvSDKClient.getInstance().getDownloadDir().toString();
        downloadHelper = new VideoDownloadHelper(this);
        // Integer division. For example, a 1080-pixel-wide screen gives 360.
        failedCount = ScreenUtils.getScreenWidth(context) / 3;
        // Runs last, after the download directory and helper exist.
        loadVideoDetail();

    }


    @Override
    public void initViews() {
        // 屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EventBus.getInstance().register(this, Boolean.class);
        // 屏幕旋转监听
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Angles are in degrees, 0 to 359, or -1 when unknown. Only the two side ranges
                // update the stored value. Portrait angles, the exact boundaries and -1 leave it
                // unchanged.
                if (orientation > 45 && orientation < 135) {
                    setEvaluateScore(VideoDetailActivity.this, 8);
                } else if (orientation > 225 && orientation < 315) {
                    setEvaluateScore(VideoDetailActivity.this, 0);
                }
                // Re-requests an orientation only while already landscape, and only when the
                // stored value changed. This avoids a request on every sensor tick.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                        && getDefaultOrientation(VideoDetailActivity.this) != getCompletedCount(VideoDetailActivity.this)) {
                    setEvaluateLevel(VideoDetailActivity.this, getCompletedCount(VideoDetailActivity.this));
                    setRequestedOrientation(getCompletedCount(VideoDetailActivity.this));
                }
            }
        };
        orientationListener.enable();
        // Must run before the pages are inflated below.
        initVideoLayout();

        // 视图填充
        evaluateStarViews = new ArrayList<>();
        // 视频简介页
        //课程简介
        View layout1 = LayoutInflater.from(context).inflate(R.layout.video_course_introduction_layout, null);
        courseIntroHolder = new CourseIntroHolder(layout1);
        // Order of adds is the tab order. It pairs by position with the titles in
        // R.array.arrVideoDetail.
        evaluateStarViews.add(layout1);
        // 目录
        View layout2 = LayoutInflater.from(context).inflate(R.layout.video_detail_video_list_layout, null);
        videoListHolder = new VideoListHolder(layout2);
        videoList = new ArrayList<>();
        adapter = new VideoListAdapter(context, videoList);
        adapter.setDownloadListener((VideoListAdapter.DownloadListener) this);
        adapter.setPlayListener((VideoListAdapter.PlayListener) this);
        adapter.setSelectListener((VideoListAdapter.SelectListener) this);
        adapter.setFinishListener((VideoListAdapter.FinishListener) this);
        videoListHolder.lvVideo.setAdapter(adapter);
        evaluateStarViews.add(layout2);
        // 带图评论
        View layout3 = LayoutInflater.from(context).inflate(R.layout.video_detail_discuss_list_with_pic_layout, null);
        commentList2 = new ArrayList<>();
        containerLayout = layout3.findViewById(R.id.fl_no_discuss_container);
        commentInputLayout = layout3.findViewById(R.id.layout_input);
        discussRefreshLayout = layout3.findViewById(R.id.crl_discuss);
        discussRefreshHeader = layout3.findViewById(R.id.can_refresh_header);
        discussRefreshLayout.setOnRefreshListener(this);
        discussRefreshHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        rvVideoIndex = layout3.findViewById(R.id.can_content_view);
        commentInput = layout3.findViewById(R.id.et_discuss);
        coverImage2 = layout3.findViewById(R.id.iv_pic_comment);
        actionButton = layout3.findViewById(R.id.btn_send_comment);
        // The send button starts disabled.
        actionButton.setEnabled(false);
        panelLayout = layout3.findViewById(R.id.rl_selected_pic_comment);
        coverImage = layout3.findViewById(R.id.iv_selected_pic_comment);
        backImage = layout3.findViewById(R.id.iv_selected_pic_comment_close);
        discussAdapter = new RvDiscussWithPicAdapter(context, commentList2);
        //实例化PagerAdapter的构造方法的参数: 分别对应-->视图容器,标签标题
        rvVideoIndex.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvVideoIndex.setAdapter(discussAdapter);
        courseAdapter = new TabPagerAdapter(evaluateStarViews, getResources().getStringArray(R.array.arrVideoDetail));
        // Keeps up to two pages on each side of the current one alive. The page views held in
        // fields are therefore not torn down when switching tabs.
        vpContainer.setOffscreenPageLimit(2);
        vpContainer.setAdapter(courseAdapter);
        tlTab.setIndicatorAutoFitText(true);
        tlTab.setupWithViewPager(vpContainer);

        // 输入窗口
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // 投屏初始化
        closeImage = mediaController.findViewById(R.id.iv_screencast_search);
        ivCommentRefresh = mediaController.findViewById(R.id.iv_screencast_search_land);
        screencastSearchLayout = (PolyvScreencastSearchLayout) findViewById(R.id.fl_screencast_search);
        castSearchLayoutSecondary = (PolyvScreencastSearchLayout) findViewById(R.id.fl_screencast_search_land);
        screencastStatusLayout = (PolyvScreencastStatusLayout) findViewById(R.id.fl_screencast_status);
        screencastStatusLayout.setOnLandChangeListener(this);
        // 设置投屏搜索布局
        screencastStatusLayout.setScreencastSearchLayout(screencastSearchLayout);
        screencastStatusLayout.setLandScreencastSearchLayout(castSearchLayoutSecondary);
        // 设置VideoView
        screencastStatusLayout.setVideoView(videoview);
        // 把一些播放器的控件状态传递给该布局
        screencastStatusLayout.setMediaController(mediaController);
        // Both search layouts share this one helper and the same status layout, so portrait and
        // landscape search act on one cast session.
        commentHelper = ScreencastHelper.getInstance(this);
        screencastSearchLayout.setOnScreenCastVideoFinishListener(this);
        screencastSearchLayout.setScreencastHelper(commentHelper);
        castSearchLayoutSecondary.setScreencastHelper(commentHelper);
        screencastSearchLayout.setScreencastStatusLayout(screencastStatusLayout);
        castSearchLayoutSecondary.setScreencastStatusLayout(screencastStatusLayout);
    }


    /**
     * 进入全屏
     */
    public void enterFullscreen() {
        // The orientation comes from completedCount, which the orientation listener keeps updated.
        defaultOrientation = completedCount;
        //切换全屏
        fullScreen = !fullScreen;
        setRequestedOrientation(defaultOrientation);
        // 先隐藏底栏
        layoutBtn.setVisibility(View.GONE);
        // 再刷新标题
        if (isPurchased) {
            mediaController.setLandscapeTitle(currentTitle);
        } else {
            // Non-buyers see this notice in place of the video title.
            mediaController.setLandscapeTitle("您尚未购买该课程，只能观看预览视频");
        }
        // 调整视频窗口大小
        layoutVideo.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 退出全屏
     */
    public void exitFullscreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Same toggle as in enterFullscreen. The two calls must stay paired.
        fullScreen = !fullScreen;
        mediaController.setPortraitTitle("");
        // 更新底栏显示
        if (!isPurchased) {
            layoutBtn.setVisibility(View.VISIBLE);
        }
        //设置Activity的控件显示
        layoutVideo.setLayoutParams(new RelativeLayout.LayoutParams(currentIndex, videoHeight));

    }

    /**
     * Shown when storage permission is refused. It sends the user to grant it manually.
     */
    @g9.c_2({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showPermissionDeniedDialog() {
        new MyDailogBuilder(context).setTitle("温馨提示").setMessage("文件存储权限被拒绝，请前往设置页面手动为硬笔书法启蒙开启权限。")
                .setPositiveButton("去开启", new MyDailogBuilder.DialogButtonListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        // ACTION_APPLICATION_DETAILS_SETTINGS expects a "package:" URI naming this
                        // app.
                        Uri packageURI = Uri.parse("package:" + context.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    // 以下静态方法供内部类读写字段
    public static RemoteViews setNotificationViews(VideoDetailActivity activity, RemoteViews views) {
        activity.notificationViews = views;
        return views;
    }

    public static String setCacheKey(VideoDetailActivity activity, String key) {
        activity.cacheKey = key;
        return key;
    }

    public static int setCurrentIndex2(VideoDetailActivity activity, int index) {
        activity.currentIndex2 = index;
        return index;
    }

    public static boolean setLoaded(VideoDetailActivity activity, boolean loaded) {
        activity.isLoaded = loaded;
        return loaded;
    }

    public static boolean setPurchased(VideoDetailActivity activity, boolean purchased) {
        activity.isPurchased = purchased;
        return purchased;
    }

    /**
     * Returns the count after subtracting. For example, 3 minus 1 stores and returns 2.
     */
    public static int decreaseRetryCount(VideoDetailActivity activity, int count) {
        return activity.retryCount -= count;
    }

    public static int setMaxPageCount(VideoDetailActivity activity, int count) {
        activity.maxPageCount = count;
        return count;
    }

    public static int setPlaybackPosition(VideoDetailActivity activity, int position) {
        activity.playbackPosition = position;
        return position;
    }

    public static int setDownloadIndex(VideoDetailActivity activity, int index) {
        activity.downloadIndex = index;
        return index;
    }

    public static int setDownloadCount(VideoDetailActivity activity, int count) {
        activity.downloadCount = count;
        return count;
    }

    public static int setCurrentPage(VideoDetailActivity activity, int page) {
        activity.currentPage = page;
        return page;
    }

    public static void startLoadComments(VideoDetailActivity activity, int videoId) {
        activity.loadComments(videoId);
    }

    public static int setMode(VideoDetailActivity activity, int value) {
        activity.mode = value;
        return value;
    }

    public static String setOrderNo(VideoDetailActivity activity, String no) {
        activity.orderNo = no;
        return no;
    }

    public static boolean setAutoBitRate(VideoDetailActivity activity, boolean autoBitRate) {
        activity.isAutoBitRate = autoBitRate;
        return autoBitRate;
    }

    public static boolean setBuyEnabled(VideoDetailActivity activity, boolean enabled) {
        activity.isBuyEnabled = enabled;
        return enabled;
    }

    public static int setRetryCount(VideoDetailActivity activity, int count) {
        activity.retryCount = count;
        return count;
    }

    /**
     * Returns the count after adding. For example, 2 plus 1 stores and returns 3.
     */
    public static int increaseRetryCount(VideoDetailActivity activity, int count) {
        return activity.retryCount += count;
    }

    public static boolean setDataChanged(VideoDetailActivity activity, boolean changed) {
        activity.isDataChanged = changed;
        return changed;
    }

    // 加载带图评论
    private void loadComments(int videoId) {
        // Requests page currentPage with commentPageSize (20) items per page.
        apiService.getVideoCommentData(videoId, 0, currentPage, commentPageSize).enqueue(new HttpCallback<BaseResponse<VideoCommentBeanNew>>() {
            @Override
            public void onError(int code, String message) {
                // On any error, whatever the page, the list is emptied and the no-comment
                // placeholder is shown. The refresh indicator is also stopped.
                VideoDetailActivity.getDiscussRefreshLayout(VideoDetailActivity.this).f();
                VideoDetailActivity.getContainerLayout(VideoDetailActivity.this).setVisibility(View.VISIBLE);
                VideoDetailActivity.getCommentList(VideoDetailActivity.this).clear();
                TabPagerAdapter tabAdapter = VideoDetailActivity.getCourseAdapter(VideoDetailActivity.this);
                VideoDetailActivity activity = VideoDetailActivity.this;
                // Index 2 is the discussion tab. The title is reset on both error and success.
                tabAdapter.updateTabTitle(activity.context, activity.tlTab, 2, "书法晒图");
                VideoDetailActivity.getDiscussAdapter(VideoDetailActivity.this).refresh();
                VideoDetailActivity.this.hideLoading();
            }

            @Override
            public void onSuccess(Call<BaseResponse<VideoCommentBeanNew>> call, BaseResponse<VideoCommentBeanNew> response) {
                // The first page replaces the list, and later pages append to it.
                if (VideoDetailActivity.getCurrentPage(VideoDetailActivity.this) == 1) {
                    VideoDetailActivity.getCommentList(VideoDetailActivity.this).clear();
                }
                // response.getData() is dereferenced without a check, so a success with no data
                // body throws here.
                List<VideoCommentBeanNew.DataBean> comments = response.getData().getData();
                TabPagerAdapter tabAdapter = VideoDetailActivity.getCourseAdapter(VideoDetailActivity.this);
                VideoDetailActivity activity = VideoDetailActivity.this;
                tabAdapter.updateTabTitle(activity.context, activity.tlTab, 2, "书法晒图");
                // A null list leaves the placeholder as it was. Any non-null list, even an empty
                // one, hides it.
                if (comments != null) {
                    VideoDetailActivity.getContainerLayout(VideoDetailActivity.this).setVisibility(View.GONE);
                    VideoDetailActivity.getCommentList(VideoDetailActivity.this).addAll(comments);
                }
                // The load-more flag is set before the data so the adapter renders the footer
                // state with the new list.
                VideoDetailActivity.getDiscussAdapter(VideoDetailActivity.this).setLoadMore(VideoDetailActivity.isLoadMore(VideoDetailActivity.this));
                VideoDetailActivity.getDiscussAdapter(VideoDetailActivity.this).setData(VideoDetailActivity.getCommentList(VideoDetailActivity.this));
                // Stops the refresh indicator only after the adapter has the data.
                VideoDetailActivity.getDiscussRefreshLayout(VideoDetailActivity.this).f();
                VideoDetailActivity.this.hideLoading();
            }
        });
    }


    /**
     * Binds the views of the video-list page, which is inflated separately from the activity
     * layout.
     */
    public class VideoListHolder {
        @BindView(R.id.tv_update_status)
        public TextView tvUpdateStatus;
        @BindView(R.id.tv_ep)
        public TextView tvEp;
        @BindView(R.id.lv_video)
        public ListView lvVideo;
        @BindView(R.id.iv_download_all)
        public ImageView ivDownloadAll;
        @BindView(R.id.iv_video_share)
        public ImageView ivVideoShare;

        public VideoListHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
