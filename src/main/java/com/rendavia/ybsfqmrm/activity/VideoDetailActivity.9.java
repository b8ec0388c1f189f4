package com.rendavia.ybsfqmrm.activity;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import adapters.BitrateAdapter;
import adapters.VideoListAdapter;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.Video;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.adapter.PackageImgListAdapter;
import com.rendavia.ybsfqmrm.adapter.RecycleVideoIndexAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.CJKTVideo;
import com.rendavia.ybsfqmrm.bean.VideoDetailBean;
import com.rendavia.ybsfqmrm.bean.VideoDownloadInfo;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.utils.MediaController;
import com.rendavia.ybsfqmrm.view.PolyvScreencastSearchLayout;
import com.rendavia.ybsfqmrm.view.PolyvScreencastStatusLayout;

import download.VideoDownloadHelper;

import events.Event;
import events.EventListener;

import java.util.ArrayList;
import java.util.List;

import model.ListItem;

import permissions.RuntimePermissions;

import retrofit2.Call;

import app.util.ScreenUtils;
import app.util.ShareHelper;

@RuntimePermissions
public class VideoDetailActivity extends BaseActivity
        implements CanRefreshLayout.g_2,
        CanRefreshLayout.f_2,
        PolyvScreencastStatusLayout.StatusListener,
        RecycleVideoIndexAdapter.VideoIndexSelectListener,
        MediaController.PlaybackListener,
        MediaController.ControllerListener,
        MediaController.ScreenListener,
        VideoListAdapter.ItemClickListener,
        VideoListAdapter.ItemSelectListener,
        VideoListAdapter.ItemStateListener,
        EventListener<Boolean>,
        VideoListAdapter.ItemActionListener,
        PolyvScreencastSearchLayout.SearchListener {

    public int videoHeight;
    public CanRefreshLayout refreshLayout;
    public RecyclerView rvVideoIndex;

    public List<VideoDetailBean.VideosBean> videoList;
    public PackageImgListAdapter packageImgListAdapter;
    public String courseTitle;
    public String courseImage;
    public String courseId;
    public boolean isPurchased;
    public CourseIntroHolder courseIntroHolder;
    public AlertDialog cancelDialog;
    public TextView tvTitle;
    public LinearLayout contentLayout;


    /**
     * Reports the end of playback only for purchased courses. Duration and plid go out as strings
     * in that order, and both success and error are ignored, so a failed report is not sent again.
     */
    private void reportPlayEnd(String vid, long plid, int duration, int watchTime) {
        if (isPurchased) {
            apiService.postPlayEnd(vid, String.valueOf(duration), String.valueOf(plid), watchTime).enqueue(new HttpCallback<BaseResponse>() {
                @Override
                public void onSuccess(Call<BaseResponse> call, BaseResponse model) {

                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        }
    }

    //分享弹出框布局
    private void showShareDialog(final String title, final String imgUrl) {
        Window window;
        if (!fullScreen) {
            // The countdown stops while the sheet is open; the dismiss listener below decides
            // whether playback resumes.
            messageHandler.removeCallbacks(countdownTask);
            cancelDialog = new AlertDialog.Builder(context, R.style.dialog_common).create();
            window = cancelDialog.getWindow();

            // The dialog is shown before its window content and attributes are set, since
            // AlertDialog installs its own layout when first shown and would replace an earlier
            // setContentView.
            cancelDialog.show();
            window.setContentView(R.layout.alertdialog_share);
            //获取屏幕的宽高
            Display display = getWindowManager().getDefaultDisplay();
            //获取对话框当前的参值
            WindowManager.LayoutParams p = window.getAttributes();

            // Width equals the whole display width, for example 1080 px on a 1080 px wide screen.
            p.width = display.getWidth();//设置窗口的宽
            window.setAttributes(p);

            window.setGravity(Gravity.BOTTOM);

        } else {
            cancelDialog = new AlertDialog.Builder(context, R.style.base_dialog).create();
            window = cancelDialog.getWindow();

            cancelDialog.show();
            window.setContentView(R.layout.fullvideo_alertdialog_share);
            //获取对话框当前的参值
            WindowManager.LayoutParams p = window.getAttributes();

            // In full screen the panel takes the whole screen height.
            p.height = ScreenUtils.getScreenHeight(context);
            // A dim amount of 0 leaves the video behind the panel undarkened.
            p.dimAmount = 0f;
            window.setAttributes(p);

            window.setGravity(Gravity.RIGHT);

        }
        cancelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Playback resumes only when the wait counter is between 1 and 5; at 0 or above 5
                // nothing is posted.
                if (getWaitSeconds(VideoDetailActivity.this) > 0 && getWaitSeconds(VideoDetailActivity.this) <= 5) {
                    //继续播放
                    getHandler(VideoDetailActivity.this).post(getPlayRunnable(VideoDetailActivity.this));
                }
            }
        });
        //获取布局中控件，并绑定监听事件
        LinearLayout layoutWechate = null;
        LinearLayout layoutMoment = null;
        LinearLayout layoutQq = null;
        LinearLayout layoutQQzone = null;
        LinearLayout layoutWeibo = null;

        layoutWechate = (LinearLayout) window.findViewById(R.id.layout_wechat);
        layoutMoment = (LinearLayout) window.findViewById(R.id.layout_moment);
        layoutQq = (LinearLayout) window.findViewById(R.id.layout_qq);
        layoutQQzone = (LinearLayout) window.findViewById(R.id.layout_qonze);
        layoutWeibo = (LinearLayout) window.findViewById(R.id.layout_weibo);

        //分享微信
        layoutWechate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each share target cancels the pending play runnable so playback does not resume
                // while the share screen is open; the loading view stays until onEvent hides it.
                getHandler(VideoDetailActivity.this).removeCallbacks(getPlayRunnable(VideoDetailActivity.this));
                showLoading("正在加载...");
                // WeChat and Moments use the same helper and differ only in the flag 1 or 0; QQ
                // and QZone below differ the same way.
                ShareHelper.shareWechatLink(VideoDetailActivity.this, title,
                        "\u6211\u6b63\u5728#\u786c\u7b14\u4e66\u6cd5\u542f\u8499\u5165\u95e8#\u5b66\u4e60  \u4e0d\u662f\u4e3a\u4e86\u663e\u6446\u7ed9\u4f60\u770b\uff0c\u800c\u662f\u4e3a\u4e86\u8bb0\u5f55\u6211\u7684\u65b0\u8fdb\u6b65\uff0c\u6211\u52aa\u529bing\uff0c\u9ad8\u8c03\u4e00\u4e0b\u4e0d\u884c\u554a\uff1f",
                        "http://mobile.example/#video?cid=" + getCourseName(VideoDetailActivity.this), imgUrl, 1, 5);
                getConfirmDialog(VideoDetailActivity.this).dismiss();
            }
        });
        //分享朋友圈
        layoutMoment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getHandler(VideoDetailActivity.this).removeCallbacks(getPlayRunnable(VideoDetailActivity.this));
                showLoading("正在加载...");
                ShareHelper.shareWechatLink(VideoDetailActivity.this, title,
                        "\u6211\u6b63\u5728#\u786c\u7b14\u4e66\u6cd5\u542f\u8499\u5165\u95e8#\u5b66\u4e60  \u4e0d\u662f\u4e3a\u4e86\u663e\u6446\u7ed9\u4f60\u770b\uff0c\u800c\u662f\u4e3a\u4e86\u8bb0\u5f55\u6211\u7684\u65b0\u8fdb\u6b65\uff0c\u6211\u52aa\u529bing\uff0c\u9ad8\u8c03\u4e00\u4e0b\u4e0d\u884c\u554a\uff1f",
                        "http://mobile.example/#video?cid=" + getCourseName(VideoDetailActivity.this), imgUrl, 0, 5);
                getConfirmDialog(VideoDetailActivity.this).dismiss();

            }
        });
        //分享QQ
        layoutQq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getHandler(VideoDetailActivity.this).removeCallbacks(getPlayRunnable(VideoDetailActivity.this));
                showLoading("正在加载...");
                ShareHelper.shareQqLink(VideoDetailActivity.this, title,
                        "\u6211\u6b63\u5728#\u786c\u7b14\u4e66\u6cd5\u542f\u8499\u5165\u95e8#\u5b66\u4e60  \u4e0d\u662f\u4e3a\u4e86\u663e\u6446\u7ed9\u4f60\u770b\uff0c\u800c\u662f\u4e3a\u4e86\u8bb0\u5f55\u6211\u7684\u65b0\u8fdb\u6b65\uff0c\u6211\u52aa\u529bing\uff0c\u9ad8\u8c03\u4e00\u4e0b\u4e0d\u884c\u554a\uff1f",
                        "http://mobile.example/#video?cid=" + getCourseName(VideoDetailActivity.this), imgUrl, 1, 5);
                getConfirmDialog(VideoDetailActivity.this).dismiss();

            }
        });
        //分享QQZone
        layoutQQzone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getHandler(VideoDetailActivity.this).removeCallbacks(getPlayRunnable(VideoDetailActivity.this));
                showLoading("正在加载...");
                ShareHelper.shareQqLink(VideoDetailActivity.this, title,
                        "\u6211\u6b63\u5728#\u786c\u7b14\u4e66\u6cd5\u542f\u8499\u5165\u95e8#\u5b66\u4e60  \u4e0d\u662f\u4e3a\u4e86\u663e\u6446\u7ed9\u4f60\u770b\uff0c\u800c\u662f\u4e3a\u4e86\u8bb0\u5f55\u6211\u7684\u65b0\u8fdb\u6b65\uff0c\u6211\u52aa\u529bing\uff0c\u9ad8\u8c03\u4e00\u4e0b\u4e0d\u884c\u554a\uff1f",
                        "http://mobile.example/#video?cid=" + getCourseName(VideoDetailActivity.this), imgUrl, 0, 5);
                getConfirmDialog(VideoDetailActivity.this).dismiss();

            }
        });
        //分享微博
        layoutWeibo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getHandler(VideoDetailActivity.this).removeCallbacks(getPlayRunnable(VideoDetailActivity.this));
                showLoading("正在加载...");

                ShareHelper.shareWeiboLink(VideoDetailActivity.this, title,
                        "\u6211\u6b63\u5728#\u786c\u7b14\u4e66\u6cd5\u542f\u8499\u5165\u95e8#\u5b66\u4e60  \u4e0d\u662f\u4e3a\u4e86\u663e\u6446\u7ed9\u4f60\u770b\uff0c\u800c\u662f\u4e3a\u4e86\u8bb0\u5f55\u6211\u7684\u65b0\u8fdb\u6b65\uff0c\u6211\u52aa\u529bing\uff0c\u9ad8\u8c03\u4e00\u4e0b\u4e0d\u884c\u554a\uff1f",
                        "http://mobile.example/#video?cid=" + getCourseName(VideoDetailActivity.this), imgUrl, 5);
                getConfirmDialog(VideoDetailActivity.this).dismiss();

            }
        });
    }

    public boolean fullScreen = false;

    @Override
    public void onVideoItemClick(int position) {
        // Free items (isfree equal to "1") play without purchase; all others need isPurchased.
        // isfree must not be null here.
        if (isPurchased || videoList.get(position).getIsfree().equals("1")) {
            switchVideo(position, true);
        }

    }

    @Override
    public void onEvent(Event<Boolean> event) {
        // Any event hides the loading view, whatever its Boolean value.
        hideLoading();
    }

    public final List<ListItem> items = new ArrayList<>();

    @Override
    public void onVideoSelected(int position, boolean clickable) {
        this.applyWindowFlags(position, clickable, false);
    }

    public VideoDownloadHelper downloadHelper;
    public VideoListAdapter adapter;
    public String downloadPath;
    public PendingIntent pendingIntent;
    public Notification notification;
    public RemoteViews notificationViews;
    public NotificationManager notificationManager;

    private void showBitrateDialog(final Video video, final List<CJKTVideo> cjkTVideos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        dialog.show();
        window.setContentView(R.layout.alertdialog_singlechoice);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //获取屏幕尺寸
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // The dialog is 80% of the display width, cut to an int: 1080 px gives 864 px.
        p.width = (int) (d.getWidth() * 0.8);
        window.setAttributes(p);
        ListView lv_bitrate = (ListView) window.findViewById(R.id.list_bitrate);
        BitrateAdapter adapter = new BitrateAdapter(context, cjkTVideos);
        lv_bitrate.setAdapter(adapter);
        lv_bitrate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List rows are zero-based but bit rate levels start at 1, so row 0 asks for bit
                // rate 1 and row 2 for bit rate 3; the order of cjkTVideos must follow the level
                // order.
                int bitRate = position + 1;
                // Everything except the id and sizes comes from the item at getLoadingIndex, and
                // question_num must be a numeric string or parseInt throws NumberFormatException.
                VideoDownloadInfo downloadInfo = new VideoDownloadInfo(getCurrentVideoId(VideoDetailActivity.this), video.getDuration(), video.getFileSize(bitRate), Integer.parseInt(((VideoDetailBean.VideosBean) getVideoList(VideoDetailActivity.this).get(getLoadingIndex(VideoDetailActivity.this))).getQuestion_num()), bitRate, getDownloadPath(VideoDetailActivity.this), "", ((VideoDetailBean.VideosBean) getVideoList(VideoDetailActivity.this).get(getLoadingIndex(VideoDetailActivity.this))).getDateline());
                downloadInfo.setTitle(((VideoDetailBean.VideosBean) getVideoList(VideoDetailActivity.this).get(getLoadingIndex(VideoDetailActivity.this))).getTitle());
                // The record is added only once per vid, so choosing a bit rate again for the same
                // video adds no second entry, while the code below still runs.
                if (!getVideoDownloader(VideoDetailActivity.this).hasDownload(video.getVid())) {
                    getVideoDownloader(VideoDetailActivity.this).addDownload(downloadInfo);
                }
                PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(((VideoDetailBean.VideosBean) getVideoList(VideoDetailActivity.this).get(getLoadingIndex(VideoDetailActivity.this))).getPl_id(), bitRate);

                // Here the event handler is bound before start(), while startDownload binds its
                // listener after start().
                handleDownloadEvent(VideoDetailActivity.this, downloader, downloadInfo, ((VideoDetailBean.VideosBean) getVideoList(VideoDetailActivity.this).get(getLoadingIndex(VideoDetailActivity.this))).getVid());
                downloader.start();
                getAdapter(VideoDetailActivity.this).notifyDataSetChanged();
                Toast.makeText(VideoDetailActivity.this.context, "下载任务已经增加到队列", Toast.LENGTH_SHORT).show();
                // 获得通知管理器
                setNotificationManager(VideoDetailActivity.this, (NotificationManager) getSystemService(NOTIFICATION_SERVICE));
                Intent notificationIntent = new Intent(VideoDetailActivity.this.context, DownloadListActivity.class);
                // Request code 0 and flags 0 with the same Intent yield one shared PendingIntent,
                // so every download notification opens DownloadListActivity the same way.
                setDownloadPendingIntent(VideoDetailActivity.this, PendingIntent.getActivity(VideoDetailActivity.this.context, 0, notificationIntent, 0));
                setNotification(VideoDetailActivity.this, new Notification());
                // FLAG_AUTO_CANCEL removes the notification when the user taps it.
                getNotification(VideoDetailActivity.this).flags = Notification.FLAG_AUTO_CANCEL;
                setNotificationViews(VideoDetailActivity.this, new RemoteViews(getPackageName(), R.layout.notification_layout));
                getNotification(VideoDetailActivity.this).contentView = getNotificationViews(VideoDetailActivity.this);
                getNotification(VideoDetailActivity.this).tickerText = "正在下载";
                getNotification(VideoDetailActivity.this).icon = R.mipmap.icon_logo;
                getNotification(VideoDetailActivity.this).contentIntent = getPendingIntent(VideoDetailActivity.this);
                getNotificationViews(VideoDetailActivity.this).setTextViewText(R.id.tv_title, ((VideoDetailBean.VideosBean) getVideoList(VideoDetailActivity.this).get(getLoadingIndex(VideoDetailActivity.this))).getTitle());
                getNotificationViews(VideoDetailActivity.this).setTextViewText(R.id.tv_percent, "0%");
                // Determinate bar from 0 to 100, matching the "0%" text set above.
                getNotificationViews(VideoDetailActivity.this).setProgressBar(R.id.notificationProgress, 0, 100, false);
                // The notification id is the item's vid parsed as an int, so vid must be a decimal
                // int string or parseInt throws; a later download of the same video replaces its
                // notification instead of adding one.
                getNotificationManager(VideoDetailActivity.this).notify(Integer.parseInt(((VideoDetailBean.VideosBean) getVideoList(VideoDetailActivity.this).get(getLoadingIndex(VideoDetailActivity.this))).getVid()), getNotification(VideoDetailActivity.this));
                dialog.dismiss();
            }
        });
    }

    /**
     * Queues a download of the given video at the given bit rate, records it with the helper once,
     * starts the Polyv downloader and shows a notification that opens the download list.
     */
    private void startDownload(Video video, int bitRate) {
        VideoDetailBean.VideosBean videosBean = null;
        // The loop does not stop at a match, so if several items share a pl_id the last one wins.
        for (VideoDetailBean.VideosBean videosBean1 : videoList) {
            // The bean's pl_id is matched against the Polyv vid; the bean's own vid is used only
            // for the listener and the notification id.
            if (videosBean1.getPl_id().equals(video.getVid())) {
                videosBean = videosBean1;
            }
        }
        VideoDownloadInfo downloadInfo = new VideoDownloadInfo(videosBean.getPl_id(), video.getDuration(), video.getFileSize(bitRate),
                Integer.parseInt(videosBean.getQuestion_num()), bitRate, downloadPath, "", videosBean.getDateline());
        downloadInfo.setTitle(videosBean.getTitle());
        if (!downloadHelper.hasDownload(videosBean.getPl_id())) {
            downloadHelper.addDownload(downloadInfo);
        }
        PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(videosBean.getPl_id(), bitRate);
        downloader.start();
        bindDownloadListener(downloader, downloadInfo, videosBean.getVid());
        // 获得通知管理器
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // 实例化一个Intent
        Intent notificationIntent = new Intent(context, DownloadListActivity.class);
        // 创建PendingIntent通过指定的Intent启动一个Activity
        pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        notification = new Notification();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationViews = new RemoteViews(getPackageName(), R.layout.notification_layout);
        notification.contentView = notificationViews;
        notification.tickerText = "正在下载";
        notification.icon = R.mipmap.icon_logo;
        notification.contentIntent = pendingIntent;
        notificationViews.setTextViewText(R.id.tv_title, videosBean.getTitle());
        notificationViews.setTextViewText(R.id.tv_percent, "0%");
        notificationViews.setProgressBar(R.id.notificationProgress, 0, 100, false);
        notificationManager.notify(Integer.parseInt(videosBean.getVid()), notification);
        adapter.notifyDataSetChanged();
    }
}
