package com.rendavia.ybsfqmrm.activity;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.vo.PolyvVideoVO;
import com.rendavia.ybsfqmrm.adapter.PackageImgListAdapter;
import com.rendavia.ybsfqmrm.adapter.RecycleVideoIndexAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.CustomContractData;
import com.rendavia.ybsfqmrm.bean.LongImageInfoBean;
import com.rendavia.ybsfqmrm.bean.VideoDetailBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.utils.MediaController;
import com.rendavia.ybsfqmrm.utils.dialog.MyDailogBuilder;
import com.rendavia.ybsfqmrm.view.AlwaysMarqueeTextView;
import com.rendavia.ybsfqmrm.view.PolyvScreencastSearchLayout;
import com.rendavia.ybsfqmrm.view.PolyvScreencastStatusLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import adapters.TabPagerAdapter;
import adapters.VideoListAdapter;

import annotation.NonNull;

import download.VideoDownloadHelper;

import event.EventBus;
import event.EventListener;

import marker.Keep;

import model.ListItem;

import app.permission.VideoDetailPermission;

import prefs.PrefsUtils;

import app.util.NetworkUtils;
import app.util.SharedPrefs;
import util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 视频播放
 */
@Keep
public class VideoDetailActivity extends BaseActivity implements CanRefreshLayout.g_2, CanRefreshLayout.f_2,
        RecycleVideoIndexAdapter.VideoIndexSelectListener, MediaController.OnVisibilityListener, MediaController.OnPlayStateListener,
        MediaController.OnScreenListener, VideoListAdapter.OnItemClickListener, VideoListAdapter.OnItemSelectListener,
        VideoListAdapter.OnDownloadClickListener, EventListener<Boolean>, PolyvScreencastStatusLayout.OnScreencastStatusListener,
        VideoListAdapter.OnPlayClickListener, PolyvScreencastSearchLayout.OnScreencastSearchListener {
    public Button buyButton;
    public RemoteViews notificationViews;
    public RelativeLayout panelLayout;
    public PendingIntent pendingIntent;
    public VideoDownloadHelper videoDownloader;
    public FrameLayout containerLayout;
    public String courseTitle;
    public String downloadPath;
    public String chapterId;
    public String currentVideoId;
    public int downloadingCount;
    public int completedCount;
    public String videoName;
    public List<VideoDetailBean.VideosBean> videoList;
    public OrientationEventListener orientationListener;
    public int failedCount;
    public int playSource;
    public int defaultOrientation;
    public NetworkChangeReceiver networkChangeReceiver;
    public TabPagerAdapter tabPagerAdapter;
    public PackageImgListAdapter imgAdapter;
    public int commentType;
    public int currentIndex;
    public String classId;
    public String courseId;
    public String purchase;
    public PolyvScreencastStatusLayout screencastStatusLayout;
    public String courseName;
    public String coverImg;
    public String shareUrl;
    public String shareTitle;
    public AlertDialog alertDialog;
    public String wxAccount;
    public boolean isPurchased;
    public CourseIntroHolder courseIntroHolder;
    public VideoListHolder videoListHolder;
    public boolean isBuying;
    @BindView(com.rendavia.ybsfqmrm.R.id.polyv_player_media_controller)
    public MediaController mediaController;
    public RecyclerView rvVideoIndex;
    public boolean isRefresh;
    public LinearLayoutManager layoutManager;
    public AlertDialog cancelDialog;
    public TextView titleText;
    public AlertDialog chooseDialog;
    public AlwaysMarqueeTextView marqueeTitle;
    public TextView titleView;
    public CanRefreshLayout discussRefreshLayout;
    /**
     * The countdown is resumed after request 5008 only while it is between 1 and 5.
     */
    public int countdown;
    public EditText commentInput;
    public LinearLayout commentInputLayout;
    /**
     * Epoch seconds at the last resume, not elapsed milliseconds.
     */
    public long elapsedTime;
    @BindView(com.rendavia.ybsfqmrm.R.id.videoview)
    public PolyvVideoView videoview;
    public CanRefreshLayout refreshLayout;
    public CjktRefreshView mHeaderView;
    public RecyclerView recyclerComment;
    public NotificationManager notificationManager;
    public ImageView iconView;
    public Notification notification;
    public int indexPlay = 0;
    public boolean fullScreen = false;
    public List<LongImageInfoBean> longImageList = new ArrayList<>();
    public final List<ListItem> itemList = new ArrayList<>();
    public String moduleId = "-1";
    public int selectedIndex = -1;
    public String currentCourseId = "-1";
    public boolean isIncome = false;
    public boolean isFinished = false;
    public boolean isDataChanged = false;
    public boolean isDownloadRequested = false;
    public boolean isFirst = false;
    public int currentPage = 1;
    public InputMethodManager inputMethodManager = null;
    public boolean isCommentVisible = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // hide the soft keyboard when the comment input area is touched while it is shown
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ViewUtils.shouldHideKeyboard(commentInputLayout, ev)
                && isCommentVisible && inputMethodManager != null) {
            commentInput.clearFocus();
            inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // The paused countdown is resumed only when it stopped between 1 and 5. A 5018 result
        // reloads the details and passes the module id back to the caller.
        if (requestCode == 5008) {
            if (countdown > 0 && countdown <= 5) {
                handler.post(countdownRunnable);
            }
            if (resultCode == 5018) {
                loadVideoDetail(false);
                Intent in = new Intent();
                in.putExtra("module_id", moduleId);
                setResult(5018, in);
            }
        }
        // This is checked for any request code, so a 5019 result from any screen forces a reload.
        if (resultCode == 5019) {
            loadVideoDetail(true);
        }
        if (requestCode == 38) {
            playVideoById(chapterId);
        }
        // On return from settings, the load of currentVideoId is retried only if mobile-data
        // downloads were switched on there.
        if (requestCode == 39 && PrefsUtils.getBoolean(context, "CARD_NET_SWITCH")) {
            PolyvVideoVO.loadVideo(currentVideoId, videoLoadedListener);
        }
        // Result -1 is Activity.RESULT_OK. A picked image is passed on to cropping under request
        // code 3, which the next branch handles.
        if (requestCode == 2 && null != data && resultCode == -1) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
                return;
            }
            startImageCrop(data.getData(), 3);
        }

        if (requestCode == 3) {
            // This counts as a cancel only when there is no data and the result is not OK. Any
            // other combination goes on to handleCropResult, including null data with an OK
            // result.
            if (data == null && resultCode != -1) {
                Toast.makeText(this, "取消选择", Toast.LENGTH_SHORT).show();
                return;
            }
            handleCropResult(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Screencasting is stopped on every back press, even when the press only leaves fullscreen
        // or closes the panel.
        screencastStatusLayout.stopScreencast(true);
        if (fullScreen) {
            exitFullscreen();
        } else {
            if (isDataChanged) {
                setResult(1);
            }
            // Reports 5018 with the module id only when the current entry is not complete and 1 ms
            // to 60 s remain. For example, a duration of 600000 and a position of 560000 leave
            // 40000 ms, so the result is set. The entry is looked up by commentType, and a
            // non-numeric is_complete makes parseInt throw.
            if (videoList != null && videoList.size() != 0
                    && Integer.parseInt(videoList.get(commentType).getIs_complete()) == 0
                    && videoview.getDuration() - videoview.getCurrentPosition() > 1
                    && videoview.getDuration() - videoview.getCurrentPosition() <= 60 * 1000) {
                Intent intent = new Intent();
                intent.putExtra("module_id", moduleId);
                setResult(5018, intent);
            }
            // An open panel is closed instead of finishing, but any result set above is already in
            // place.
            if (panelLayout.getVisibility() == View.VISIBLE) {
                commentInput.clearFocus();
                panelLayout.setVisibility(View.GONE);
            } else
                super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        mediaController.resize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkChangeReceiver);
        EventBus.getDefault().unregister(this);
        SharedPrefs.remove(this, "APP_SHARE_KEY");
        orientationListener.disable();
        // Clears every pending runnable and message, including the countdown, so none of them runs
        // after destroy.
        handler.removeCallbacksAndMessages(null);
        if (videoview != null) {
            videoview.release(true);
        }
        videoview.destroy();
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("视频详情页面");
        hideLoading();
        super.onPause();
        if (videoview != null) {
            videoview.pause();
            if (isPurchased) {
                // elapsedTime is the epoch second at which playback last resumed, so this is the
                // number of whole seconds watched since then. For example, resuming at 1000 and
                // pausing at 1090 gives 90. The position argument is also converted from
                // milliseconds to seconds.
                int playTime = (int) (System.currentTimeMillis() / 1000L - elapsedTime);
                reportPlayEnd(currentCourseId, elapsedTime, videoview.getCurrentPosition() / 1000, playTime);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1. currentCourseId must be numeric, and its default
        // "-1" is passed on as -1.
        currentPage = 1;
        fetchComments(Integer.parseInt(currentCourseId));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        VideoDetailPermission.handleRequestResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        // Only a paused player is restarted, and the resume second is recorded for the play-time
        // report in onPause.
        if (videoview.isPauseState()) {
            videoview.start();
            elapsedTime = System.currentTimeMillis() / 1000L;
        }
        MobclickAgent.onPageStart("视频详情页面");
        super.onResume();
    }

    private void downloadCourseVideos() {
        // The flag is set before any checks, so it stays true even when the download is refused.
        isDownloadRequested = true;
        if (isPurchased) {
            if (null != downloadPath) {
                int type = NetworkUtils.getNetworkType(context);
                boolean onOff = PrefsUtils.getBoolean(context, "CARD_NET_SWITCH");
                // Type 1 queues the downloads without asking. Type -1 only shows a message. Any
                // other type needs the CARD_NET_SWITCH preference, or else the user is offered the
                // settings screen.
                switch (type) {
                    case -1:
                        Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(context, "下载任务已经增加到队列", Toast.LENGTH_SHORT).show();
                        // Every entry is requested in turn. After the loop, currentVideoId and
                        // currentIndex hold the last entry's values, not the one being loaded.
                        for (int i = 0; i < videoList.size(); i++) {
                            currentVideoId = videoList.get(i).getPl_id();
                            currentIndex = i;
                            PolyvVideoVO.loadVideo(currentVideoId, videoLoadedListener);
                        }
                        break;
                    default:
                        if (onOff) {
                            Toast.makeText(context, "您正在使用流量下载", Toast.LENGTH_SHORT).show();
                            for (int i = 0; i < videoList.size(); i++) {
                                currentVideoId = videoList.get(i).getPl_id();
                                currentIndex = i;
                                PolyvVideoVO.loadVideo(currentVideoId, videoLoadedListener);
                            }
                        } else {
                            new MyDailogBuilder(context).setTitle("提示")
                                    .setMessage("当前无wifi，是否允许用流量下载").showCancel().setPositiveButton("前往设置", new MyDailogBuilder.DialogButtonListener() {
                                @Override
                                public void onConfirm(AlertDialog dialog) {
                                    Intent intent = new Intent(context, SettingActivity.class);
                                    // Request 39 makes onActivityResult retry the load once the
                                    // settings screen closes.
                                    startActivityForResult(intent, 39);
                                    dialog.dismiss();
                                }
                            }).create().show();
                        }
                        break;
                }
            } else {
                Toast.makeText(context, "未检测到可用的下载路径，请到设置中心设置正确的下载路径", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "您尚未购买此课程，暂不能进行下载", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadCustomerServiceInfo() {
        apiService.getContactData().enqueue(new HttpCallback<BaseResponse<CustomContractData>>() {
            @Override
            public void onError(int code, String message) {
                Toast.makeText(VideoDetailActivity.this.context, "获取客服信息失败,请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<CustomContractData>> call,
                    BaseResponse<CustomContractData> response) {
                CustomContractData data = response.getData();
                wxAccount = data.getWx();
            }
        });
    }
}
