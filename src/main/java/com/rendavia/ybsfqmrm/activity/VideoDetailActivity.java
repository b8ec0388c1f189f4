package com.rendavia.ybsfqmrm.activity;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.easefun.polyvsdk.BitRateEnum;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.adapter.PackageImgListAdapter;
import com.rendavia.ybsfqmrm.adapter.RecycleVideoIndexAdapter;
import com.rendavia.ybsfqmrm.adapter.RvDiscussWithPicAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.bean.CJKTVideo;
import com.rendavia.ybsfqmrm.bean.LongImageInfoBean;
import com.rendavia.ybsfqmrm.bean.VideoCommentBeanNew;
import com.rendavia.ybsfqmrm.bean.VideoDetailBean;
import com.rendavia.ybsfqmrm.bean.VideoDownloadInfo;
import com.rendavia.ybsfqmrm.utils.MediaController;
import com.rendavia.ybsfqmrm.view.AlwaysMarqueeTextView;
import com.rendavia.ybsfqmrm.view.PolyvScreencastSearchLayout;
import com.rendavia.ybsfqmrm.view.PolyvScreencastStatusLayout;
import com.rendavia.ybsfqmrm.view.TabLayout.TabLayout;

import adapters.TabPagerAdapter;
import adapters.VideoListAdapter;

import annotations.ActivityMarker;

import discuss.DiscussItem;

import download.VideoDownloadHelper;

import event.EventListener;

import helper.DetailHelper;

import java.util.ArrayList;
import java.util.List;

import screencast.ScreencastHelper;

/**
 * Video detail screen. It plays course videos, lists episodes, runs the next-video countdown and
 * handles downloads with a progress notification, comments and screencasting. All of its listener
 * interfaces are served by this one instance.
 */
@ActivityMarker
public class VideoDetailActivity extends BaseActivity implements CanRefreshLayout.g_2, CanRefreshLayout.f_2,
        RecycleVideoIndexAdapter.OnIndexClickListener, MediaController.OnControlListener,
        MediaController.OnVisibilityListener, MediaController.OnPlayListener,
        VideoListAdapter.ItemClickListener, VideoListAdapter.DownloadClickListener,
        VideoListAdapter.CheckChangeListener, EventListener<Boolean>,
        PolyvScreencastStatusLayout.OnStatusListener, VideoListAdapter.SelectListener,
        PolyvScreencastSearchLayout.OnSearchListener {

    /**
     * Holds the views of the episode list page. Its fields stay null until the constructor binds
     * them against the given view.
     */
    public class VideoListHolder {
        @BindView(R.id.iv_download_all)
        public ImageView ivDownloadAll;
        @BindView(R.id.iv_video_share)
        public ImageView ivVideoShare;
        @BindView(R.id.lv_video)
        public ListView lvVideo;
        @BindView(R.id.tv_ep)
        public TextView tvEp;
        @BindView(R.id.tv_update_status)
        public TextView tvUpdateStatus;

        public VideoListHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public static final String SHARE_TEXT = "我正在#硬笔书法启蒙入门#学习  不是为了显摆给你看，而是为了记录我的新进步，我努力ing，高调一下不行啊？";
    /**
     * Ends with "cid=", so a course id value must be appended before the link is used.
     */
    public static final String SHARE_URL_PREFIX = "http://mobile.videocourse.example/#video?cid=";
    /**
     * The two request codes must differ so their results can be told apart.
     */
    public static final int VIDEO_REQUEST_CODE = 38;
    public static final int VIDEO_REQUEST_CODE_2 = 39;
    /**
     * Message codes for downloadHandler. Any other what value is ignored there.
     */
    public static final int MSG_PROGRESS = 1;
    public static final int MSG_SUCCESS = 2;
    public static final int MSG_FAILURE = 3;
    public Button actionButton;
    public RemoteViews notificationViews;
    public RelativeLayout panelLayout;
    public PendingIntent pendingIntent;
    public ImageView coverImage;
    public VideoDownloadHelper downloadHelper;
    public ImageView backImage;
    public Bitmap coverBitmap;
    public FrameLayout containerLayout;
    public String courseId;
    public VideoListAdapter adapter;
    public String courseIdText;
    public RvDiscussWithPicAdapter discussAdapter;
    public String chapterId;
    public String courseId2;
    public int videoHeight;
    public String courseUrl;
    public int currentIndex;
    public String courseTitle;
    public int playbackPosition;
    public int pageIndex2;
    public float videoRatio;
    public int pageIndex3;
    public String orderNo;
    public List<VideoDetailBean.VideosBean> videoList;
    public OrientationEventListener orientationListener;
    public List<VideoCommentBeanNew.DataBean> commentList;
    public int completedQuestions;
    public List<VideoCommentBeanNew.DataBean> commentList2;
    public int commentType;
    public int commentLimit;
    public NetworkChangeReceiver networkReceiver;
    public List<View> evaluateStarViews;
    public TabPagerAdapter tabAdapter;
    public DetailHelper detailHelper;
    public PackageImgListAdapter packageImgAdapter;
    public int mode;
    public int currentSeconds;
    public String classId;
    public String currentVid;
    public ImageView coverImage2;
    @BindView(R.id.btn_addcart)
    public Button btnAddcart;
    @BindView(R.id.btn_customer_service)
    public Button btnCustomerService;
    public String classContent;
    public ImageView ivCommentRefresh;
    public PolyvScreencastStatusLayout screencastStatusLayout;
    public String classTitle;
    public PolyvScreencastSearchLayout screencastSearchLayout;
    public String totalTime;
    public PolyvScreencastSearchLayout castSearchLayoutSecondary;
    @BindView(R.id.fl_danmu)
    public FrameLayout flDanmu;
    @BindView(R.id.fl_to_buy_container)
    public FrameLayout flToBuyContainer;
    public String searchKeyword;
    public ScreencastHelper screencastHelper;
    public String cacheKey;
    @BindView(R.id.image_logo)
    public ImageView imageLogo;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_replay)
    public ImageView ivReplay;
    @BindView(R.id.iv_share)
    public ImageView ivShare;
    @BindView(R.id.iv_to_invite)
    public ImageView ivToInvite;
    public AlertDialog alertDialog;
    public String userId;
    public boolean purchased;
    public CourseIntroHolder courseIntroHolder;
    @BindView(R.id.layout_btn)
    public LinearLayout layoutBtn;
    @BindView(R.id.layout_change)
    public LinearLayout layoutChange;
    @BindView(R.id.layout_progress)
    public LinearLayout layoutProgress;
    @BindView(R.id.layout_video)
    public RelativeLayout layoutVideo;
    @BindView(R.id.ll_container)
    public RelativeLayout llContainer;
    @BindView(R.id.ll_do_exercise)
    public LinearLayout llDoExercise;
    @BindView(R.id.ll_price_container)
    public LinearLayout llPriceContainer;
    @BindView(R.id.ll_replay)
    public LinearLayout llReplay;
    @BindView(R.id.ll_share)
    public LinearLayout llShare;
    @BindView(R.id.ll_video_container)
    public LinearLayout llVideoContainer;
    @BindView(R.id.ll_yprice_container)
    public LinearLayout llYpriceContainer;
    public VideoListHolder videoListHolder;
    public boolean autoPlayNext;
    @BindView(R.id.polyv_player_media_controller)
    public MediaController mediaController;
    public RecyclerView rvVideoIndex;
    public boolean buyEnabled;
    public LinearLayoutManager layoutManager;
    public AlertDialog cancelDialog;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    public TextView titleView;
    public AlertDialog orderDialog;
    public AlwaysMarqueeTextView marqueeTitle;
    @BindView(R.id.rl_next_video)
    public RelativeLayout rlNextVideo;
    @BindView(R.id.ll_rootview)
    public RelativeLayout rootView;
    public TextView cacheTitle;
    public CanRefreshLayout commentRefreshLayout;
    public int countdownSeconds;
    @BindView(R.id.tl_tab)
    public TabLayout tlTab;
    @BindView(R.id.tv_do_video_exercise)
    public TextView tvDoVideoExercise;
    @BindView(R.id.tv_now_price)
    public TextView tvNowPrice;
    @BindView(R.id.tv_old_price)
    public TextView tvOldPrice;
    @BindView(R.id.tv_old_price_line)
    public TextView tvOldPriceLine;
    @BindView(R.id.tv_play)
    public TextView tvPlay;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_value)
    public TextView tvValue;
    @BindView(R.id.tv_video_name)
    public TextView tvVideoName;
    @BindView(R.id.tv_video_share)
    public TextView tvVideoShare;
    @BindView(R.id.tv_waite_time)
    public TextView tvWaiteTime;
    public EditText commentInput;
    public LinearLayout commentInputLayout;
    public long elapsedTime;
    @BindView(R.id.videoview)
    public PolyvVideoView videoview;
    @BindView(R.id.vp_container)
    public ViewPager vpContainer;
    public CanRefreshLayout discussRefreshLayout;
    public CjktRefreshView discussRefreshHeader;
    public RecyclerView recyclerComment;
    public NotificationManager notificationManager;
    public ImageView cacheToggle;
    public Notification notification;
    public int currentVideoIndex = 0;
    public boolean playAll = false;
    public List<LongImageInfoBean> longImageList = new ArrayList<>();
    public final List<DiscussItem> discussItems = new ArrayList<>();
    public String selectedVid = "-1";
    public int selectedIndex = -1;
    public String moduleId = "-1";
    public boolean autoPlay = false;
    public boolean refreshing = false;
    public boolean complete = false;
    public int retryCount = 0;
    public int maxLength = 291;
    public boolean downloadAll = false;
    public boolean notificationShown = false;
    public boolean loaded = false;
    public int maxPageCount = 3;
    /**
     * Comment paging starts at page 1 with 20 items per page.
     */
    public int currentPage = 1;
    public int commentPageSize = 20;
    public InputMethodManager inputMethodManager = null;
    public boolean commentVisible = false;
    public boolean fullscreen = false;

    // 下载进度、成功、失败时更新通知栏
    public Handler downloadHandler = new Handler() {
        // This handler uses the no-argument Handler constructor while the activity is being built,
        // so messages run on the main thread's looper. The adapter refresh in the success branch
        // needs that.
        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            // MSG_PROGRESS is handled in the outer else, MSG_SUCCESS in the middle and MSG_FAILURE
            // innermost. Every branch notifies under Integer.parseInt of the "vid" extra, so each
            // video keeps one notification that later messages replace. A vid that is not a
            // decimal int throws NumberFormatException.
            if (what != MSG_PROGRESS) {
                if (what != MSG_SUCCESS) {
                    if (what == MSG_FAILURE) {
                        // notificationViews and notification are single shared objects. Each
                        // branch rewrites the title, percent and bar before notify, so values from
                        // another video do not carry over.
                        VideoDetailActivity.getNotificationViews(VideoDetailActivity.this)
                                .setTextViewText(R.id.tv_title, "视频下载失败");
                        VideoDetailActivity.getNotificationViews(VideoDetailActivity.this)
                                .setTextViewText(R.id.tv_percent, "0%");
                        VideoDetailActivity.getNotificationViews(VideoDetailActivity.this)
                                .setProgressBar(R.id.notificationProgress, 100, 0, false);
                        VideoDetailActivity.getNotificationManager(VideoDetailActivity.this)
                                .notify(Integer.parseInt(message.getData().getString("vid")),
                                        VideoDetailActivity.getNotification(VideoDetailActivity.this));
                    }
                } else {
                    // Success carries a VideoDownloadInfo in obj, unlike progress and failure,
                    // which use the data bundle.
                    VideoDownloadInfo info = (VideoDownloadInfo) message.obj;
                    // Force 100% before the entry moves from downloading to downloaded.
                    VideoDetailActivity.getDownloadHelper(VideoDetailActivity.this)
                            .updatePercent(info.getVid(), info.getBitrate(), 100);
                    VideoDetailActivity.getDownloadHelper(VideoDetailActivity.this).removeDownloading(info.getVid());
                    // Checked first so a repeated success message does not add the same video to
                    // the downloaded list twice.
                    if (!VideoDetailActivity.getDownloadHelper(VideoDetailActivity.this).isDownloaded(info.getVid())) {
                        VideoDetailActivity.getDownloadHelper(VideoDetailActivity.this).addDownloaded(info);
                    }
                    // In download-all mode the per-video success notification is skipped, but the
                    // list refresh below still runs.
                    if (!VideoDetailActivity.isDownloadAll(VideoDetailActivity.this)) {
                        VideoDetailActivity.getNotificationViews(VideoDetailActivity.this)
                                .setTextViewText(R.id.tv_title, "视频下载成功");
                        VideoDetailActivity.getNotificationViews(VideoDetailActivity.this)
                                .setTextViewText(R.id.tv_percent, "100%");
                        VideoDetailActivity.getNotificationViews(VideoDetailActivity.this)
                                .setProgressBar(R.id.notificationProgress, 100, 100, false);
                        VideoDetailActivity.getNotificationManager(VideoDetailActivity.this)
                                .notify(Integer.parseInt(message.getData().getString("vid")),
                                        VideoDetailActivity.getNotification(VideoDetailActivity.this));
                    }
                    // Redraws the rows so the downloaded state shows.
                    VideoDetailActivity.getAdapter(VideoDetailActivity.this).notifyDataSetChanged();
                }
            } else {
                long current = message.getData().getLong("current");
                long total = message.getData().getLong("total");
                // Multiply as long before dividing so integer division keeps precision and large
                // counts do not overflow int. For example, current 2,500,000 of total 10,000,000
                // gives 25. total must be non-zero or the division throws ArithmeticException.
                int percent = (int) (100L * current / total);
                int bitrate = message.getData().getInt("bitrate");
                // Both "pl_id" and "vid" are read: the first keys the helper's percent, the second
                // the notification id.
                String vid = message.getData().getString("vid");
                VideoDetailActivity.getDownloadHelper(VideoDetailActivity.this)
                        .updatePercent(message.getData().getString("pl_id"), bitrate, percent);
                String title = message.getData().getString("title");
                VideoDetailActivity.getNotificationViews(VideoDetailActivity.this)
                        .setTextViewText(R.id.tv_title, title);
                VideoDetailActivity.getNotificationViews(VideoDetailActivity.this)
                        .setTextViewText(R.id.tv_percent, percent + "%");
                // The bar takes the raw counts as max and progress, so it moves without the
                // rounding of the percent text.
                VideoDetailActivity.getNotificationViews(VideoDetailActivity.this)
                        .setProgressBar(R.id.notificationProgress, (int) total, (int) current, false);
                VideoDetailActivity.getNotificationManager(VideoDetailActivity.this)
                        .notify(Integer.parseInt(vid), VideoDetailActivity.getNotification(VideoDetailActivity.this));
            }
        }
    };

    // 播放下一个视频前的倒计时
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // The decrement comes before the check. Starting from N, the text shows N-1 down to 0,
            // one per second, and the call that drops it to -1 starts the next video. For example,
            // N = 3 shows 2, 1, 0 and then plays.
            VideoDetailActivity.decreaseCountdown(VideoDetailActivity.this);
            if (VideoDetailActivity.getCountdownSeconds(VideoDetailActivity.this) >= 0) {
                String text = String.format(VideoDetailActivity.this.getString(R.string.wait_for_next_video),
                        Integer.valueOf(VideoDetailActivity.getCountdownSeconds(VideoDetailActivity.this)));
                SpannableString spannable = new SpannableString(text);
                // Colours the first two characters with flag 17, SPAN_INCLUSIVE_EXCLUSIVE. The
                // formatted text must be at least two characters long or setSpan throws.
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(VideoDetailActivity.this.context,
                        R.color.theme_color)), 0, 2, 17);
                VideoDetailActivity.this.tvWaiteTime.setText(spannable);
                // Reposting itself keeps the tick going. Stopping the countdown means removing
                // this runnable from the same handler.
                VideoDetailActivity.getHandler(VideoDetailActivity.this).postDelayed(this, 1000L);
            } else {
                // Moves the list highlight to the next item before playback starts, and
                // playVideoAt gets the same index + 1. That index must be a valid item when the
                // countdown ends.
                VideoDetailActivity.getAdapter(VideoDetailActivity.this)
                        .setCurrentPosition(VideoDetailActivity.getPlayingIndex(VideoDetailActivity.this) + 1);
                VideoDetailActivity activity = VideoDetailActivity.this;
                VideoDetailActivity.playVideoAt(activity, VideoDetailActivity.getPlayingIndex(activity) + 1, false);
            }
        }
    };

    // 视频信息加载完成后，根据下载状态继续、暂停或选择清晰度下载
    public Video.OnVideoLoaded videoLoadedListener = new Video.OnVideoLoaded() {
        @Override
        public void onloaded(Video video) {
            // A null video is ignored and nothing is downloaded.
            if (video == null) {
                return;
            }
            // One entry per definition the video offers. These entries are the dialog choices and,
            // in download-all mode, their count is used as the bitrate.
            String[] bitRateNameArray = BitRateEnum.getBitRateNameArray(video.getDfNum());
            List<CJKTVideo> list = new ArrayList<>();
            for (int i = 0; i < bitRateNameArray.length; i++) {
                CJKTVideo bitRateItem = new CJKTVideo();
                bitRateItem.title = bitRateNameArray[i];
                list.add(bitRateItem);
            }
            String vid = video.getVid();
            // An already downloaded video needs no action.
            if (!VideoDetailActivity.getDownloadHelper(VideoDetailActivity.this).isDownloaded(vid)) {
                if (VideoDetailActivity.getDownloadHelper(VideoDetailActivity.this).isDownloading(vid)) {
                    VideoDownloadInfo info = VideoDetailActivity.getDownloadHelper(VideoDetailActivity.this)
                            .getDownloadInfo(vid);
                    PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(info.getVid(),
                            info.getBitrate());
                    // In single mode a running download acts as a toggle, and this call stops it.
                    // If the download is stopped, or download-all is on, it resumes at the bitrate
                    // it was started with.
                    if (polyvDownloader != null && VideoDetailActivity.getDownloadHelper(VideoDetailActivity.this) != null
                            && polyvDownloader.isDownloading()
                            && !VideoDetailActivity.isDownloadAll(VideoDetailActivity.this)) {
                        polyvDownloader.stop();
                        VideoDetailActivity.getAdapter(VideoDetailActivity.this).notifyDataSetChanged();
                    } else {
                        VideoDetailActivity.downloadVideo(VideoDetailActivity.this, video, info.getBitrate());
                    }
                } else if (VideoDetailActivity.isDownloadAll(VideoDetailActivity.this)) {
                    // Download-all never asks the user. It passes list.size(), the number of
                    // definitions, as the bitrate.
                    VideoDetailActivity.downloadVideo(VideoDetailActivity.this, video, list.size());
                } else {
                    // A single download of a new video lets the user pick a definition first.
                    VideoDetailActivity.showBitrateDialog(VideoDetailActivity.this, video, list);
                }
            }
        }
    };

    /**
     * Static accessors that the inner handler, runnables and listeners use to read this activity's
     * fields. Each just returns the field, with no null check.
     */
    public static DetailHelper getDetailHelper(VideoDetailActivity activity) {
        return activity.detailHelper;
    }

    public static String getSelectedVid(VideoDetailActivity activity) {
        return activity.selectedVid;
    }

    public static boolean isDownloadAll(VideoDetailActivity activity) {
        return activity.downloadAll;
    }

    public static boolean isPlayAll(VideoDetailActivity activity) {
        return activity.playAll;
    }

    public static boolean isPurchased(VideoDetailActivity activity) {
        return activity.purchased;
    }

    public static int getRetryCount(VideoDetailActivity activity) {
        return activity.retryCount;
    }

    public static void doRefreshViews(VideoDetailActivity activity) {
        activity.refreshViews();
    }

    public static RelativeLayout getPanelLayout(VideoDetailActivity activity) {
        return activity.panelLayout;
    }

    public static Button getActionButton(VideoDetailActivity activity) {
        return activity.actionButton;
    }

    public static String getCourseId(VideoDetailActivity activity) {
        return activity.courseId;
    }

    public static VideoListAdapter getAdapter(VideoDetailActivity activity) {
        return activity.adapter;
    }

    public static EditText getCommentInput(VideoDetailActivity activity) {
        return activity.commentInput;
    }

    public static ImageView getCoverImage2(VideoDetailActivity activity) {
        return activity.coverImage2;
    }

    public static PolyvScreencastSearchLayout getScreencastSearchLayout(VideoDetailActivity activity) {
        return activity.screencastSearchLayout;
    }

    public static PolyvScreencastSearchLayout getCastSearchLayoutSecondary(VideoDetailActivity activity) {
        return activity.castSearchLayoutSecondary;
    }

    public static List getCommentList2(VideoDetailActivity activity) {
        return activity.commentList2;
    }

    public static RvDiscussWithPicAdapter getDiscussAdapter(VideoDetailActivity activity) {
        return activity.discussAdapter;
    }

    public static CanRefreshLayout getCommentRefreshLayout(VideoDetailActivity activity) {
        return activity.commentRefreshLayout;
    }

    public static int getMaxPageCount(VideoDetailActivity activity) {
        return activity.maxPageCount;
    }

    public static String getCurrentVid(VideoDetailActivity activity) {
        return activity.currentVid;
    }

    public static int getCountdownSeconds(VideoDetailActivity activity) {
        return activity.countdownSeconds;
    }
}
