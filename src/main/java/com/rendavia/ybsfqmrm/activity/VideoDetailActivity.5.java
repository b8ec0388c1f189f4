package com.rendavia.ybsfqmrm.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import app.util.DateUtils;
import app.util.NetworkUtils;
import app.util.ServiceUtils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreloadPlayListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.adapter.PackageImgListAdapter;
import com.rendavia.ybsfqmrm.adapter.RecycleVideoIndexAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.bean.VideoCommentBeanNew;
import com.rendavia.ybsfqmrm.bean.VideoDetailBean;
import com.rendavia.ybsfqmrm.service.SmallVideoService;
import com.rendavia.ybsfqmrm.utils.MediaController;
import com.rendavia.ybsfqmrm.utils.dialog.MyDailogBuilder;
import com.rendavia.ybsfqmrm.view.AlwaysMarqueeTextView;
import com.rendavia.ybsfqmrm.view.PolyvScreencastSearchLayout;
import com.rendavia.ybsfqmrm.view.PolyvScreencastStatusLayout;
import com.umeng.analytics.MobclickAgent;

import event.EventListener;

import model.Item;

import g9.i_2;

import h.f0_2;
import java.util.ArrayList;
import java.util.List;

import video.VideoListAdapter;

/**
 * Course video screen that plays lessons in a PolyvVideoView and hosts the comments, screencast
 * search, sharing, exercise and purchase controls; initListeners wires every view and player
 * callback.
 */
@i_2
public class VideoDetailActivity extends BaseActivity implements CanRefreshLayout.g_2,
                                                                 CanRefreshLayout.f_2,
                                                                 RecycleVideoIndexAdapter.VideoIndexSelectListener,
                                                                 MediaController.OnMediaStateListener,
                                                                 MediaController.OnMediaActionListener,
                                                                 MediaController.OnMediaVisibilityListener,
                                                                 VideoListAdapter.OnVideoClickListener,
                                                                 VideoListAdapter.OnVideoDownloadListener,
                                                                 VideoListAdapter.OnVideoPlayListener,
                                                                 EventListener<Boolean>,
                                                                 PolyvScreencastStatusLayout.OnStatusListener,
                                                                 VideoListAdapter.OnVideoCompleteListener,
                                                                 PolyvScreencastSearchLayout.OnSearchListener {

    public Button actionButton;
    public RelativeLayout panelLayout;
    public ImageView backImage;
    public Bitmap coverBitmap;
    public String courseId;
    public String courseId2;
    public String currentTitle;
    public int currentIndex;
    public int commentLimit;
    public float ratio;
    public List<VideoDetailBean.VideosBean> videoList;
    public List<VideoCommentBeanNew.DataBean> commentList;
    public PackageImgListAdapter packageImgAdapter;
    public ImageView closeImage;
    @BindView(R.id.btn_addcart)
    public Button btnAddcart;
    @BindView(R.id.btn_customer_service)
    public Button btnCustomerService;
    public ImageView ivCommentRefresh;
    public String cacheKey;
    public PolyvScreencastSearchLayout screencastSearchLayout;
    @BindView(R.id.fl_to_buy_container)
    public FrameLayout flToBuyContainer;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_to_invite)
    public ImageView ivToInvite;
    public AlertDialog alertDialog;
    public String cacheDir;
    public CourseIntroHolder courseIntroHolder;
    @BindView(R.id.layout_change)
    public LinearLayout layoutChange;
    @BindView(R.id.ll_do_exercise)
    public LinearLayout llDoExercise;
    @BindView(R.id.ll_replay)
    public LinearLayout llReplay;
    @BindView(R.id.ll_share)
    public LinearLayout llShare;
    @BindView(R.id.ll_video_container)
    public LinearLayout llVideoContainer;
    public VideoListHolder videoListHolder;
    @BindView(R.id.polyv_player_media_controller)
    public MediaController mediaController;
    public RecyclerView rvVideoIndex;
    public LinearLayoutManager layoutManager;
    public TextView titleText;
    public AlwaysMarqueeTextView marqueeTitle;
    @BindView(R.id.rl_next_video)
    public RelativeLayout rlNextVideo;
    @BindView(R.id.ll_rootview)
    public RelativeLayout rootView;
    public TextView titleView;
    @BindView(R.id.tv_play)
    public TextView tvPlay;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_value)
    public TextView tvValue;
    @BindView(R.id.tv_video_name)
    public TextView tvVideoName;
    @BindView(R.id.tv_waite_time)
    public TextView tvWaiteTime;
    public EditText commentInput;
    public LinearLayout commentInputLayout;
    @BindView(R.id.videoview)
    public PolyvVideoView videoview;
    public CanRefreshLayout DiscussRefreshLayout;
    public CjktRefreshView DiscussRefreshHeader;
    public RecyclerView recyclerComment;
    public ImageView coverImage2;
    public int pageIndex = 0;
    public boolean fullScreen = false;
    public final List<Item> items = new ArrayList<>();//数据
    public int currentIndex2 = -1;

    /**
     * All views used here must already be bound or assigned before this runs, since each handler
     * is attached without a null check.
     */
    @Override
    public void initListeners() {
        btnCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built once and stored through setLoadingDialog. Later clicks only
                // show the stored instance again.
                if (getDownloadDialog(VideoDetailActivity.this) == null) {
                    View view = LayoutInflater.from(context).inflate(R.layout.custom_wechat_dialog_layout, null, false);
                    TextView tvWechatId = (TextView) view.findViewById(R.id.tv_wechat_id);
                    TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
                    ImageView ivFork = (ImageView) view.findViewById(R.id.iv_fork);
                    ImageView ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
                    imageLoader.loadImage(R.drawable.pic_custom_avatar, ivAvatar);
                    tvWechatId.setText("微信号:" + getVideoId(VideoDetailActivity.this) + " 已复制");
                    tvSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The copy action runs only for a non-empty id.
                            if (!getVideoId(VideoDetailActivity.this).equals("")) {
                                copyWeChatNumber(getVideoId(VideoDetailActivity.this));
                            }
                        }
                    });
                    ivFork.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getDownloadDialog(VideoDetailActivity.this).dismiss();
                        }
                    });
                    // The dialog is not cancelable, so the fork icon is the only way to dismiss
                    // it. The width scale is 0.86.
                    setLoadingDialog(VideoDetailActivity.this, new MyDailogBuilder(context).setView(view, true).setWidthScale(0.86f).setCancelable(false).create().show());
                } else {
                    getDownloadDialog(VideoDetailActivity.this).show();
                }
            }
        });

        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getHeight();
                // This is the gap between the root view's height and the bottom of the visible
                // window area. For example, a height of 1920 and a visible bottom of 1200 give
                // 720.
                int heightDifference = screenHeight - r.bottom;
                // The flags are recomputed only while isKeyboardShown is set or a gap exists. The
                // gap is compared with the threshold read through getFailedCount.
                if (isKeyboardShown(VideoDetailActivity.this) || heightDifference != 0) {
                    if (heightDifference > getFailedCount(VideoDetailActivity.this)) {
                        setWindowFlags(VideoDetailActivity.this, true);
                    } else {
                        setWindowFlags(VideoDetailActivity.this, false);
                    }
                }
            }
        });
        courseIntroHolder.llEvaluateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadDetails(VideoDetailActivity.this);
            }
        });

        courseIntroHolder.ivDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both share icons send the same order number and share URL. The bottom share bar
                // uses the chapter id and share title instead.
                loadVideoInfo(VideoDetailActivity.this, getOrderNo(VideoDetailActivity.this), getShareUrl(VideoDetailActivity.this));
            }
        });
        videoListHolder.ivVideoShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVideoInfo(VideoDetailActivity.this, getOrderNo(VideoDetailActivity.this), getShareUrl(VideoDetailActivity.this));
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVideoInfo(VideoDetailActivity.this, getChapterId(VideoDetailActivity.this), getShareTitle(VideoDetailActivity.this));
            }
        });

        llReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before showMessage so that the replay runs with it already true.
                setCourseLoaded(VideoDetailActivity.this, true);
                showMessage(VideoDetailActivity.this, getReplayVideoId(VideoDetailActivity.this));
            }
        });

        llDoExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // -1 means no exercises are available, 0 loads the course detail first, and 1
                // opens the exercise screen. Any other value does nothing.
                switch (getExerciseState(VideoDetailActivity.this)) {
                    case -1:
                        Toast.makeText(context, "本课程暂未提供习题", Toast.LENGTH_SHORT).show();
                        break;
                    case 0:
                        loadCourseDetail(VideoDetailActivity.this, getCurrentCourseId(VideoDetailActivity.this));
                        break;
                    case 1:
                        // 调转到习题界面
                        getHandler(VideoDetailActivity.this).removeCallbacks(getPlayRunnable(VideoDetailActivity.this));
                        Intent intent = new Intent(context, ExerciseOnlineActivity.class);
                        Bundle bundle = new Bundle();
                        // The course id must be a decimal integer string, or parseInt throws
                        // before the exercise screen opens.
                        bundle.putInt("vid", Integer.parseInt(getCurrentCourseId(VideoDetailActivity.this)));
                        bundle.putString("from", "视频");
                        intent.putExtras(bundle);
                        // Request code 5008 identifies the result that comes back from the
                        // exercise screen.
                        startActivityForResult(intent, 5008);
                        break;
                    default:
                        break;
                }
            }
        });

        btnAddcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the isFullScreen state this opens the shopping cart. Otherwise it calls
                // playVideo with the course name.
                if (isFullScreen(VideoDetailActivity.this)) {
                    Intent intent = new Intent(context, ShoppingCartActivity.class);
                    startActivity(intent);
                } else {
                    playVideo(VideoDetailActivity.this, getCourseName(VideoDetailActivity.this));
                }
            }
        });
        flToBuyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               openChapter(VideoDetailActivity.this, getCourseName(VideoDetailActivity.this));
            }
        });
        ((PolyvVideoViewListenerEvent) videoview).setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                mediaController.onVideoPrepared();
                // This name string must stay equal to SmallVideoService's fully qualified class
                // name, or the running check never matches and the service is not stopped.
                if (ServiceUtils.isServiceRunning(context, context.getPackageName() + ".service.SmallVideoService")) {
                    Intent intent = new Intent(context, SmallVideoService.class);
                    stopService(intent);
                }
                // Playback start is stored in whole seconds, not milliseconds.
                setElapsedTime(VideoDetailActivity.this, System.currentTimeMillis() / 1000);

                // The saved last_position is in seconds and is restored only when neither
                // isLandscape nor isSeekPending holds. A null value leaves record at 0, so no seek
                // happens.
                if (!isLandscape(VideoDetailActivity.this) && !isSeekPending(VideoDetailActivity.this)) {
                    int record = 0;
                    if (getVideoList(VideoDetailActivity.this).get(getCurrentVideoIndex(VideoDetailActivity.this)).getLast_position() != null)
                        record = Integer.parseInt(getVideoList(VideoDetailActivity.this).get(getCurrentVideoIndex(VideoDetailActivity.this)).getLast_position());
                    if (record > 0) {
                        // Seconds are converted to milliseconds and capped at the duration. For
                        // example, "90" becomes 90000. If the duration is 60000, the seek goes to
                        // 60000.
                        int recordt = record * 1000;
                        if (recordt > videoview.getDuration()) {
                            videoview.seekTo(videoview.getDuration());
                        } else {
                            videoview.seekTo(recordt);
                        }
                    }
                } else {
                    setCourseLoaded(VideoDetailActivity.this, false);
                    setSearchShown(VideoDetailActivity.this, false);
                }
                // Preparing may start playback, so a paused state is applied again afterwards.
                if (isPaused(VideoDetailActivity.this)) {
                    mediaController.pause();
                }
            }
        });

        videoview.setOnPreloadPlayListener(new IPolyvOnPreloadPlayListener() {
            @Override
            public void onPlay() {
                // The download manager may be null here, so every call to it is guarded.
                if (getDownloadManager(VideoDetailActivity.this) != null)
                    getDownloadManager(VideoDetailActivity.this).onPlay();
            }
        });

        ((PolyvVideoViewListenerEvent) videoview).setOnInfoListener(new IPolyvOnInfoListener2() {
            @Override
            public boolean onInfo(int what, int extra) {
                // Returning true reports every info code as handled, including codes other than
                // 701 and 702.
                switch (what) {
                    case 701:
                        // buffering started
                        if (getDownloadManager(VideoDetailActivity.this) != null)
                            getDownloadManager(VideoDetailActivity.this).onBufferingStart(false);
                        break;
                    case 702:
                        // buffering ended
                        if (getDownloadManager(VideoDetailActivity.this) != null)
                            getDownloadManager(VideoDetailActivity.this).onBufferingEnd(false);
                        break;
                }
                return true;
            }
        });
        ((PolyvVideoViewListenerEvent) videoview).setOnCompletionListener(new IPolyvOnCompletionListener2() {
            @Override
            public void onCompletion() {

                // The result code 5018 with module_id is set only when the current video's
                // is_complete parses to 0. It reaches the caller only when this activity finishes.
                if (Integer.parseInt(getVideoList(VideoDetailActivity.this).get(getCurrentVideoIndex(VideoDetailActivity.this)).getIs_complete()) == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("module_id", getSelectedVid(VideoDetailActivity.this));
                    setResult(5018, intent);
                }
                if (getDownloadManager(VideoDetailActivity.this) != null)
                    getDownloadManager(VideoDetailActivity.this).onCompletion();
                if (isLoaded(VideoDetailActivity.this))
                    exitFullscreen();
                if (isLandscape2(VideoDetailActivity.this)) {
                    // On the last video in the list, no next video is scheduled. The other branch
                    // posts the play runnable once, 1000 ms later.
                    if (getCurrentVideoIndex(VideoDetailActivity.this) == getVideoList(VideoDetailActivity.this).size() - 1) {
                        tvWaiteTime.setText("本课程视频已播放完毕");
                        if (llDoExercise.getVisibility() == View.GONE) {
                            llDoExercise.setVisibility(View.VISIBLE);
                        }
                        if (tvWaiteTime.getVisibility() == View.GONE) {
                            tvWaiteTime.setVisibility(View.VISIBLE);
                        }
                        if (llVideoContainer.getVisibility() == View.GONE) {
                            llVideoContainer.setVisibility(View.VISIBLE);
                        }
                        if (tvVideoName.getVisibility() == View.VISIBLE) {
                            tvVideoName.setVisibility(View.GONE);
                        }
                        if (tvPlay.getVisibility() == View.VISIBLE) {
                            tvPlay.setVisibility(View.GONE);
                        }
                        rlNextVideo.setVisibility(View.VISIBLE);

                    } else {
                        // The 5 is stored before the message is formatted, and the message reads
                        // its number from getWaitSeconds.
                        setPlaybackPosition(VideoDetailActivity.this, 5);
                        String text = String.format(getString(R.string.wait_for_next_video), getWaitSeconds(VideoDetailActivity.this));
                        SpannableString spannableString = new SpannableString(text);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_color));
                        // Only the first two characters of the formatted text get the theme color.
                        // If the wait_for_next_video wording changes, this range must change with
                        // it. A text shorter than 2 characters makes setSpan throw.
                        spannableString.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvWaiteTime.setText(spannableString);
                        if (llDoExercise.getVisibility() == View.GONE) {
                            llDoExercise.setVisibility(View.VISIBLE);
                        }
                        if (tvWaiteTime.getVisibility() == View.GONE) {
                            tvWaiteTime.setVisibility(View.VISIBLE);
                        }
                        if (llVideoContainer.getVisibility() == View.GONE) {
                            llVideoContainer.setVisibility(View.VISIBLE);
                        }
                        if (tvVideoName.getVisibility() == View.VISIBLE) {
                            tvVideoName.setVisibility(View.GONE);
                        }
                        if (tvPlay.getVisibility() == View.VISIBLE) {
                            tvPlay.setVisibility(View.GONE);
                        }
                        rlNextVideo.setVisibility(View.VISIBLE);
                        getHandler(VideoDetailActivity.this).postDelayed(getPlayRunnable(VideoDetailActivity.this), 1000);
                    }

                } else {
                    if (llDoExercise.getVisibility() == View.VISIBLE) {
                        llDoExercise.setVisibility(View.GONE);
                    }
                    if (tvWaiteTime.getVisibility() == View.VISIBLE) {
                        tvWaiteTime.setVisibility(View.GONE);
                    }
                    if (llVideoContainer.getVisibility() == View.GONE) {
                        llVideoContainer.setVisibility(View.VISIBLE);
                    }
                    if (tvVideoName.getVisibility() == View.VISIBLE) {
                        tvVideoName.setVisibility(View.GONE);
                    }
                    if (tvPlay.getVisibility() == View.VISIBLE) {
                        tvPlay.setVisibility(View.GONE);
                    }
                    rlNextVideo.setVisibility(View.VISIBLE);
                }
                // All time arguments are in seconds. For example, a start of 1000 and a current
                // time of 1600 give 600, and a 300000 ms duration is sent as 300.
                reportPlayEnd(VideoDetailActivity.this, getCurrentCourseId(VideoDetailActivity.this), getStartTimeSeconds(VideoDetailActivity.this), videoview.getDuration() / 1000, (int) (System.currentTimeMillis() / 1000 - getStartTimeSeconds(VideoDetailActivity.this)));
            }
        });
        /** 播放画面内左右滑动监听 **/
        videoview.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            @Override
            public void callback(boolean down, boolean up) {

                // Each move step without a release pulls the target back 5000 ms, clamped at 0.
                // For example, a target of 3000 becomes -2000 and is then set to 0.
                if (down) {
                    layoutChange.setVisibility(View.VISIBLE);
                    if (getRetryCount(VideoDetailActivity.this) == 0) {
                        setScrollDistance(VideoDetailActivity.this, videoview.getCurrentPosition());
                    }
                }
                if (up) {
                    layoutChange.setVisibility(View.GONE);
                    // The seek happens only on release. If playback had already completed, it is
                    // restarted so the seek position actually plays.
                    videoview.seekTo(getRetryCount(VideoDetailActivity.this));
                    if (getDownloadManager(VideoDetailActivity.this) != null)
                        getDownloadManager(VideoDetailActivity.this).onSeekComplete();
                    if (videoview.isCompletedState()) {
                        videoview.start();
                        if (getDownloadManager(VideoDetailActivity.this) != null)
                            getDownloadManager(VideoDetailActivity.this).onRestart();
                    }
                    setScrollDistance(VideoDetailActivity.this, 0);
                } else {
                    subtractScrollDistance(VideoDetailActivity.this, 5000);
                    tvType.setText("快退");
                    if (getRetryCount(VideoDetailActivity.this) < 0) {
                        setScrollDistance(VideoDetailActivity.this, 0);
                    }
                    tvValue.setText(DateUtils.formatTime(getRetryCount(VideoDetailActivity.this) / 1000) + "/" + (DateUtils.formatTime(videoview.getDuration() / 1000)));
                }
            }
        });
        videoview.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            @Override
            public void callback(boolean down, boolean up) {
                // This mirrors the left swipe: each step adds 5000 ms, capped at the duration.
                if (down) {
                    layoutChange.setVisibility(View.VISIBLE);
                    if (getRetryCount(VideoDetailActivity.this) == 0) {
                        setScrollDistance(VideoDetailActivity.this, videoview.getCurrentPosition());
                    }
                }
                if (up) {
                    layoutChange.setVisibility(View.GONE);
                    // A target sitting exactly at the end is pulled back 5000 ms. For example,
                    // with a 600000 ms duration the seek goes to 595000.
                    if (getRetryCount(VideoDetailActivity.this) == videoview.getDuration()) {
                        setScrollDistance(VideoDetailActivity.this, videoview.getDuration() - 5000);
                    }
                    videoview.seekTo(getRetryCount(VideoDetailActivity.this));
                    if (getDownloadManager(VideoDetailActivity.this) != null)
                        getDownloadManager(VideoDetailActivity.this).onSeekComplete();
                    if (videoview.isCompletedState()) {
                        videoview.start();
                        if (getDownloadManager(VideoDetailActivity.this) != null)
                            getDownloadManager(VideoDetailActivity.this).onRestart();
                    }
                    setScrollDistance(VideoDetailActivity.this, 0);
                } else {
                    addScrollDistance(VideoDetailActivity.this, 5000);
                    tvType.setText("快进");
                    if (getRetryCount(VideoDetailActivity.this) > videoview.getDuration()) {
                        setScrollDistance(VideoDetailActivity.this, videoview.getDuration());
                    }
                    tvValue.setText(DateUtils.formatTime(getRetryCount(VideoDetailActivity.this) / 1000) + "/" + (DateUtils.formatTime(videoview.getDuration() / 1000)));
                }
            }
        });

        /** 播放画面内上下滑动监听 **/
        videoview.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {
            @Override
            public void callback(boolean down, boolean up) {
                if (down)
                    layoutChange.setVisibility(View.VISIBLE);
                // Each callback raises brightness by 5, capped at 100. At 98 the next step shows
                // 100%.
                int level = videoview.getBrightness(VideoDetailActivity.this) + 5;
                if (level > 100)
                    level = 100;
                videoview.setBrightness(VideoDetailActivity.this, level);
                tvType.setText("亮度");
                tvValue.setText(level + "%");
                if (up)
                    layoutChange.setVisibility(View.GONE);
            }
        });
        videoview.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {
            @Override
            public void callback(boolean down, boolean up) {
                if (down)
                    layoutChange.setVisibility(View.VISIBLE);
                // Each callback lowers brightness by 5, floored at 0.
                int level = videoview.getBrightness(VideoDetailActivity.this) - 5;
                if (level < 0)
                    level = 0;
                videoview.setBrightness(VideoDetailActivity.this, level);
                tvType.setText("亮度");
                tvValue.setText(level + "%");
                if (up)
                    layoutChange.setVisibility(View.GONE);
            }
        });
        videoview.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {
            @Override
            public void callback(boolean down, boolean up) {
                if (down)
                    layoutChange.setVisibility(View.VISIBLE);
                // Volume moves in steps of 10, twice the brightness step, capped at 100.
                int volume = videoview.getVolume() + 10;
                if (volume > 100)
                    volume = 100;
                tvType.setText("音量");
                tvValue.setText(volume + "%");
                videoview.setVolume(volume);
                if (up)
                    layoutChange.setVisibility(View.GONE);
            }
        });
        videoview.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {
            @Override
            public void callback(boolean down, boolean up) {
                if (down)
                    layoutChange.setVisibility(View.VISIBLE);
                // Volume steps down by 10, floored at 0.
                int volume = videoview.getVolume() - 10;
                if (volume < 0)
                    volume = 0;
                tvType.setText("音量");
                tvValue.setText(volume + "%");
                videoview.setVolume(volume);
                if (up)
                    layoutChange.setVisibility(View.GONE);
            }
        });
        videoview.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
            @Override
            public void callback(boolean left, boolean right) {

                // The controller toggles only when NetworkUtils reports a type other than -1. When
                // it reports -1, only the toast is shown.
                if (NetworkUtils.getNetworkType(context) != -1)
                    mediaController.toggleShow(false);
                else if (NetworkUtils.getNetworkType(context) == -1) {
                    Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mediaController.setonbackclickListener(new MediaController.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // Which analytics event id is sent depends on isLandscape2. Both paths then go
                // back.
                if (isLandscape2(VideoDetailActivity.this))
                    MobclickAgent.onEvent(context, "video_havebuy_back");
                else
                    MobclickAgent.onEvent(context, "video_nobuy_back");
                onBackPressed();
            }
        });

        mediaController.setOnBoardChangeListener(new MediaController.BoardChangeListener() {
            @Override
            public void onEnterFullscreen() {
                enterFullscreen();
            }

            @Override
            public void onExitFullscreen() {
                exitFullscreen();
            }
        });

        tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessage(VideoDetailActivity.this, getReplayVideoId(VideoDetailActivity.this));
            }
        });

        videoListHolder.ivDownloadAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadState(VideoDetailActivity.this);
            }
        });
        coverImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These arguments are passed unchanged to selectImage.
                selectImage(VideoDetailActivity.this, 0, false, true);
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This resets the picked image state: the top layout is hidden, submit is
                // disabled, and the cover bitmap and course id are cleared.
                getTopLayout(VideoDetailActivity.this).setVisibility(View.GONE);
                getActionButton(VideoDetailActivity.this).setEnabled(false);
                setCoverBitmap(VideoDetailActivity.this, null);
                setCourseId(VideoDetailActivity.this, "");
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before submitting so repeated taps cannot send the same
                // comment twice. The over-length path is the one that enables it again here.
                getActionButton(VideoDetailActivity.this).setEnabled(false);
                String comment = getCommentInput(VideoDetailActivity.this).getText().toString();
                // The limit counts String.length(), which is UTF-16 code units.
                if (comment.length() <= 100) {
                    if (!getCurrentTitle(VideoDetailActivity.this).equals(""))
                        submitComment(VideoDetailActivity.this, comment, getCurrentTitle(VideoDetailActivity.this));
                } else {
                    getActionButton(VideoDetailActivity.this).setEnabled(true);
                    Toast.makeText(context, "不能超过100字", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ivToInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, APPShareActivity.class);
                startActivity(intent);
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking toggles the layout: a selected icon hides it, otherwise it is shown.
                if (getCloseImage(VideoDetailActivity.this).isSelected()) {
                    getCastSearchLayout(VideoDetailActivity.this).hide(true);
                } else {
                    getCastSearchLayout(VideoDetailActivity.this).show();
                }
            }
        });
        ivCommentRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens the layout returned by getCastSearchLayoutSecondary, not the one
                // toggled by the close icon.
                getCastSearchLayoutSecondary(VideoDetailActivity.this).show();
            }
        });
        screencastSearchLayout.setOnVisibilityChangedListener(new PolyvScreencastSearchLayout.OnVisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(@f0_2 View changedView, int visibility) {
                // The close icon's selected state mirrors the search layout's visibility, and that
                // state decides whether the next click hides or shows the layout.
                getCloseImage(VideoDetailActivity.this).setSelected(visibility == View.VISIBLE);
            }
        });

    }
}
