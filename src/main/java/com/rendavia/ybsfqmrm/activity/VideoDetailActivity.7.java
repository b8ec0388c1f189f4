package com.rendavia.ybsfqmrm.activity;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.adapter.PackageImgListAdapter;
import com.rendavia.ybsfqmrm.adapter.RecycleVideoIndexAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.ShopCarAddData;
import com.rendavia.ybsfqmrm.bean.SubmitOrderBean;
import com.rendavia.ybsfqmrm.bean.VideoDetailBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.utils.MediaController;
import com.rendavia.ybsfqmrm.utils.dialog.MyDailogBuilder;
import com.rendavia.ybsfqmrm.view.AlwaysMarqueeTextView;
import com.rendavia.ybsfqmrm.view.PolyvScreencastSearchLayout;
import com.rendavia.ybsfqmrm.view.PolyvScreencastStatusLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import danmu.DanmuFragment;

import event.EventListener;

import g9.i_2;

import java.util.ArrayList;
import java.util.List;

import media.VideoItem;

import app.permission.VideoDetailPermission;

import player.VideoListAdapter;

import prefs.PrefsUtils;

import retrofit2.Call;

import app.util.NetworkUtils;
import app.util.ToastUtils;

@i_2
public class VideoDetailActivity extends BaseActivity implements CanRefreshLayout.g_2, CanRefreshLayout.f_2, RecycleVideoIndexAdapter.VideoIndexSelectListener, MediaController.OnMediaControlListener, MediaController.OnMediaEventListener, MediaController.OnMediaStateListener, VideoListAdapter.OnLoadedListener, VideoListAdapter.OnShareListener, VideoListAdapter.OnLikeListener, EventListener<Boolean>, PolyvScreencastStatusLayout.OnScreencastStatusListener, VideoListAdapter.OnPlayPositionListener, PolyvScreencastSearchLayout.OnSearchListener {
    public Bitmap coverBitmap;
    public VideoListAdapter adapter;
    public String courseId;
    public int selectedIndex;
    public String chapterId;
    public float ratio;
    public List<VideoDetailBean.VideosBean> videoList;
    public DanmuFragment danmuFragment;
    public PackageImgListAdapter packageImgAdapter;
    public int commentType;
    public ImageView closeImage;
    @BindView(R.id.btn_addcart)
    public Button btnAddcart;
    public PolyvScreencastStatusLayout screencastStatusLayout;
    public String currentTitle;
    public PolyvScreencastSearchLayout screencastSearchLayout;
    public String orderNo;
    public String courseIdText;
    public AlertDialog alertDialog;
    public String cacheKey;
    public boolean isPurchased;
    //课程描述的布局
    public CourseIntroHolder courseIntroHolder;
    @BindView(R.id.polyv_player_media_controller)
    public MediaController mediaController;
    public AlertDialog orderDialog;
    public AlwaysMarqueeTextView marqueeTitle;
    @BindView(R.id.rl_next_video)
    public RelativeLayout rlNextVideo;
    public TextView titleView;
    public CanRefreshLayout refreshLayout;
    @BindView(R.id.tv_play)
    public TextView tvPlay;
    @BindView(R.id.tv_video_name)
    public TextView tvVideoName;
    public long elapsedTime;
    @BindView(R.id.videoview)
    public PolyvVideoView videoview;
    public RecyclerView rvVideoIndex;
    public NotificationManager notificationManager;
    public Notification notification;
    public final List<VideoItem> videoItems = new ArrayList<>();
    /**
     * -1 means no index has been chosen yet.
     */
    public int currentIndex2 = -1;
    /**
     * "-1" until a video id is set. postComment parses this value as an int.
     */
    public String currentVid = "-1";
    public boolean autoPlayNext = false;
    public boolean isLoaded = false;
    public InputMethodManager inputMethodManager = null;
    public boolean isFull = false;

    /**
     * Asks whether to review an already finished exercise set. Confirming stops the pending
     * auto-play and opens ReExerciseActivity2 with request code 5008. The dialog is stored in
     * orderDialog so both buttons can dismiss it.
     */
    private void showFinishedExerciseDialog(String vid) {

        orderDialog = new AlertDialog.Builder(context).create();
        Window window = orderDialog.getWindow();
        // show() must come before window.setContentView: an AlertDialog installs its own layout
        // when first shown, which would replace a custom view set earlier.
        orderDialog.show();
        window.setContentView(R.layout.alertdialog_notitle);
        Display display = getWindowManager().getDefaultDisplay();  //获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is 84% of the screen width, e.g. 1080 px gives (int) 907.2 = 907 px.
        lp.width = (int) (display.getWidth() * 0.84); //设置宽度
        window.setAttributes(lp);
        TextView tvInfo = (TextView) window.findViewById(R.id.tv_info);
        tvInfo.setText("本节题目已全部做完，复习题目将不会获得积分");
        Button btnSure = (Button) window.findViewById(R.id.btn_sure);
        btnSure.setText("去做题");
        btnSure.setTextColor(Color.rgb(0, 183, 238));
        Button btnCancle = (Button) window.findViewById(R.id.btn_cancel);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ReExerciseActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("vid", vid);
                intent.putExtras(bundle);
                // Cancels the queued play runnable so no video starts while the exercise screen is
                // on top.
                getHandler(VideoDetailActivity.this).removeCallbacks(getPlayRunnable(VideoDetailActivity.this));
                startActivityForResult(intent, 5008);
                getOrderDialog(VideoDetailActivity.this).dismiss();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOrderDialog(VideoDetailActivity.this).dismiss();
            }
        });
    }

    @Override
    public void onLoaded() {
        // Records that the adapter has finished loading.
        isLoaded = true;
    }

    @Override
    public void onShare() {
        showShareDialog(currentTitle, courseIdText);
    }

    @Override
    public void onLike() {
        // A liked value of 0 means this video has not been liked yet. Any other value only shows a
        // toast.
        if (videoList.get(commentType).getLiked() == 0) {
            likeVideo(videoList.get(commentType).getVid());
        } else {
            Toast.makeText(context, "您已经为本视频点过赞了，去为您喜欢的其他视频点赞吧", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static setters like this one store the value on the activity and return it, so it can be
     * used inside an expression.
     */
    public static AlertDialog setAlertDialog(VideoDetailActivity activity, AlertDialog dialog) {
        activity.alertDialog = dialog;
        return dialog;
    }

    /**
     * Static forwarders like this one call the activity's private methods for callers outside the
     * class body.
     */
    public static void invokePostComment(VideoDetailActivity activity, String content, String pid) {
        activity.postComment(content, pid);
    }

    /**
     * 课程购物车
     */
    private void addToCart(String id) {
        // On success the cart button text changes to "go to cart" and the added flag is set.
        apiService.postAddShopCar(id, 0).enqueue(new HttpCallback<BaseResponse<ShopCarAddData>>() {
            @Override
            public void onError(int code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<ShopCarAddData>> call, BaseResponse<ShopCarAddData> response) {
                Toast.makeText(context, "课程已成功加入购物车", Toast.LENGTH_SHORT).show();
                setCommentVisible(VideoDetailActivity.this, true);
                btnAddcart.setText("前往购物车");
                setCartAdded(VideoDetailActivity.this, true);
            }
        });
    }

    private void submitOrder(String courseId) {
        apiService.postSubmitOrder(courseId, "", "").enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
            @Override
            public void onError(int code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> response) {
                Intent intent = new Intent(context, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                // The order id from the response is passed on as a string under the key "id".
                bundle.putString("id", String.valueOf(response.getData().getId()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 播放视频
     */
    private void playVideoById(String cid) {
        // Drops any pending countdown first, so a queued countdown cannot fire on top of the
        // playback started here.
        messageHandler.removeCallbacks(countdownTask);

        int net = NetworkUtils.getNetworkType(context);
        boolean cardNetSwitch = PrefsUtils.getBoolean(context, "CARD_NET_SWITCH");

        // A network type of -1 means no connection and only shows a toast. Type 1 plays at once
        // with ziDong. Any other type is treated as no Wi-Fi, as the dialog text says.
        if (net != -1) {
            if (net != 1) {
                // On mobile data, playback starts without asking only when the CARD_NET_SWITCH
                // preference is on, and then uses liuChang.
                if (cardNetSwitch) {
                    if (tvVideoName.getVisibility() == View.VISIBLE) {
                        tvVideoName.setVisibility(View.GONE);
                    }
                    if (tvPlay.getVisibility() == View.VISIBLE) {
                        tvPlay.setVisibility(View.GONE);
                    }
                    rlNextVideo.setVisibility(View.GONE);
                    if (danmuFragment != null) {
                        danmuFragment.setVid(cid, videoview);
                    }
                    videoview.setVid(cid, PolyvBitRate.liuChang.getNum());
                    Toast.makeText(context, "您正在使用流量观看", Toast.LENGTH_SHORT).show();

                } else {
                    new MyDailogBuilder(context).setTitle("提示")
                            .setMessage("当前无wifi，是否允许用流量播放")
                            .setNegativeButton("取消", new MyDailogBuilder.OnNegativeClickListener() {
                                @Override
                                public void onNegativeClick(AlertDialog dialog) {
                                    // Cancelling resumes the countdown, but only when 1 to 5
                                    // seconds are left on it.
                                    if (getWaitSeconds(VideoDetailActivity.this) > 0
                                            && getWaitSeconds(VideoDetailActivity.this) <= 5) {
                                        getHandler(VideoDetailActivity.this).post(getPlayRunnable(VideoDetailActivity.this));
                                    }
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("前往设置", new MyDailogBuilder.DialogButtonListener() {
                        @Override
                        public void onSettingsClick(AlertDialog dialog) {

                            Intent intent = new Intent(context, SettingActivity.class);

                            // Request code 38 marks the return from the settings screen.
                            startActivityForResult(intent, 38);
                            dialog.dismiss();
                        }
                    }).build().show();
                }
            } else {
                if (tvVideoName.getVisibility() == View.VISIBLE) {
                    tvVideoName.setVisibility(View.GONE);
                }
                if (tvPlay.getVisibility() == View.VISIBLE) {
                    tvPlay.setVisibility(View.GONE);
                }
                rlNextVideo.setVisibility(View.GONE);
                if (danmuFragment != null) {
                    danmuFragment.setVid(cid, videoview);
                }
                videoview.setVid(cid, PolyvBitRate.ziDong.getNum());
            }
        } else {
            Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    private void likeVideo(String vid) {
        apiService.postVideoLike(vid).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                // Updates the like count locally, e.g. "12" becomes "13". getLike() must be a
                // decimal integer string, or parseInt throws NumberFormatException. The entry read
                // here is at getCurrentIndex, while onLike reads commentType.
                String num = String.valueOf(Integer.parseInt(((VideoDetailBean.VideosBean) getVideoList(VideoDetailActivity.this)
                        .get(getCurrentIndex(VideoDetailActivity.this))).getLike()) + 1);
                ((VideoDetailBean.VideosBean) getVideoList(VideoDetailActivity.this)
                        .get(getCurrentIndex(VideoDetailActivity.this))).setLike(num);
                mediaController.setVideoLikedNum(num);
                ((VideoDetailBean.VideosBean) getVideoList(VideoDetailActivity.this)
                        .get(getCurrentIndex(VideoDetailActivity.this))).setLiked(1);
            }
        });
    }

    @Override
    public void onVideoSelected(int position) {
        // Only purchased courses or videos whose isfree is "1" respond to a selection. Other taps
        // do nothing.
        if (isPurchased || videoList.get(position).getIsfree().equals("1")) {
            // With no screencast status shown, this plays chapterId locally and closes the panel
            // through closeImage's click handler. Otherwise it switches the screencast to the
            // chosen position.
            if (!screencastStatusLayout.isShown()) {
                autoPlayNext = true;
                playVideoById(chapterId);
                closeImage.performClick();
            } else {
                autoPlayNext = true;
                switchVideo(position, false);
                screencastSearchLayout.hide();
            }
            // The second argument is true only when the chosen position is the last video in
            // videoList.
            screencastSearchLayout.updatePlayState(isPurchased, position == videoList.size() - 1, position);
        }
    }

    public void copyWeChatNumber(String copyText) {
        // 得到剪贴板管理器
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is copied and the "copied" toast shows before the app checks run, so the copy
        // stays even when the app cannot be opened.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", copyText));
        Toast.makeText(context, "微信号已复制！", Toast.LENGTH_SHORT).show();
        // The app is launched only when UMShareAPI reports SHARE_MEDIA.WEIXIN as both installed
        // and supported.
        if (!UMShareAPI.get(context).isInstall(VideoDetailActivity.this, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.show(context, "请先安装微信应用", Toast.LENGTH_SHORT);
        } else if (!UMShareAPI.get(context).isSupport(VideoDetailActivity.this, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.show(context, "请先更新微信应用", Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task instead of this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        }
    }

    public static boolean setFull(VideoDetailActivity activity, boolean full) {
        activity.isFull = full;
        return full;
    }

    /**
     * 发表评论
     */
    private void postComment(String content, String pid) {
        showLoading("正在提交");
        // currentVid must parse as an int. It is "-1" until a video is set.
        apiService.submitVideoComment(Integer.parseInt(currentVid), content, pid, "1").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String message) {

                hideLoading();
                // A failed post turns the action button back on so the comment can be sent again.
                getActionButton(VideoDetailActivity.this).setEnabled(true);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                if (getTopLayout(VideoDetailActivity.this).getVisibility() == View.VISIBLE) {
                    getTopLayout(VideoDetailActivity.this).setVisibility(View.GONE);
                }
                getCommentInput(VideoDetailActivity.this).clearFocus();
                // After a successful post the list restarts at page 1 and is fetched again so the
                // new comment appears.
                setCurrentPage(VideoDetailActivity.this, 1);
                fetchCommentPage(VideoDetailActivity.this, Integer.parseInt(getCurrentCourseId(VideoDetailActivity.this)));

                getCommentInput(VideoDetailActivity.this).setText("");
                getCommentInput(VideoDetailActivity.this).clearFocus();
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(getCommentInput(VideoDetailActivity.this).getWindowToken(), 0);
                }

                // The action button stays disabled now that the input has been cleared.
                getActionButton(VideoDetailActivity.this).setEnabled(false);
                Toast.makeText(context, "评论发表成功！", Toast.LENGTH_SHORT).show();
                setCourseId(VideoDetailActivity.this, "");
                hideLoading();
            }
        });
    }

    public static void invokeShareDialog(VideoDetailActivity activity, String shareTitle, String coverPath) {
        activity.showShareDialog(shareTitle, coverPath);
    }

    public static Notification setNotification(VideoDetailActivity activity, Notification notification) {
        activity.notification = notification;
        return notification;
    }

    @Override
    public void onItemSelected(int position) {
        // Advances to the entry after the given position. The caller must make sure position + 1
        // is still inside videoList.
        int next = position + 1;
        adapter.setSelectedPosition(next);
        autoPlayNext = true;
        switchVideo(next, false);
        screencastSearchLayout.updatePlayState(isPurchased, next == videoList.size() - 1, next);
        screencastSearchLayout.hide();
    }

    public static NotificationManager setNotificationManager(VideoDetailActivity activity, NotificationManager manager) {
        activity.notificationManager = manager;
        return manager;
    }

    public static long setElapsedTime(VideoDetailActivity activity, long time) {
        activity.elapsedTime = time;
        return time;
    }

    public static void invokeReportPlayEnd(VideoDetailActivity activity, String cid, long time, int duration, int playSpeed) {
        activity.reportPlayEnd(cid, time, duration, playSpeed);
    }

    public static void invokeApplyWindowFlags(VideoDetailActivity activity, int orientation, boolean check, boolean getNotifyCount) {
        activity.applyWindowFlags(orientation, check, getNotifyCount);
    }

    public static Bitmap setCoverBitmap(VideoDetailActivity activity, Bitmap bitmap) {
        activity.coverBitmap = bitmap;
        return bitmap;
    }

    @TargetApi(23)
    private void applyWindowFlags(int orientation, boolean check, boolean getNotifyCount) {
        VideoDetailPermission.playWithPermission(this, orientation, check, getNotifyCount);
    }

    public static void invokeBindCourseIntro(VideoDetailActivity activity, VideoDetailBean response, int index) {
        activity.bindCourseIntro(response, index);
    }
}
