package com.rendavia.ybsfqmrm.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.easefun.polyvsdk.BitRateEnum;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvDownloadProgressListener;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.Video;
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
import com.easefun.polyvsdk.vo.PolyvVideoVO;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.adapter.BitrateAdapter;
import com.rendavia.ybsfqmrm.adapter.PackageImgListAdapter;
import com.rendavia.ybsfqmrm.adapter.RecycleVideoIndexAdapter;
import com.rendavia.ybsfqmrm.adapter.RvDiscussWithPicAdapter;
import com.rendavia.ybsfqmrm.adapter.TabPagerAdapter;
import com.rendavia.ybsfqmrm.adapter.VideoListAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.CJKTVideo;
import com.rendavia.ybsfqmrm.bean.CustomContractData;
import com.rendavia.ybsfqmrm.bean.LongImageInfoBean;
import com.rendavia.ybsfqmrm.bean.ShopCarAddData;
import com.rendavia.ybsfqmrm.bean.SubmitOrderBean;
import com.rendavia.ybsfqmrm.bean.VideoCommentBeanNew;
import com.rendavia.ybsfqmrm.bean.VideoDetailBean;
import com.rendavia.ybsfqmrm.bean.VideoDownloadInfo;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.fragment.DanmuFragment;
import com.rendavia.ybsfqmrm.service.SmallVideoService;
import com.rendavia.ybsfqmrm.utils.Event;
import com.rendavia.ybsfqmrm.utils.EventBus;
import com.rendavia.ybsfqmrm.utils.EventListener;
import com.rendavia.ybsfqmrm.utils.MediaController;
import com.rendavia.ybsfqmrm.utils.dialog.MyDailogBuilder;
import com.rendavia.ybsfqmrm.view.AlwaysMarqueeTextView;
import com.rendavia.ybsfqmrm.view.MyListView;
import com.rendavia.ybsfqmrm.view.PolyvScreencastSearchLayout;
import com.rendavia.ybsfqmrm.view.PolyvScreencastStatusLayout;
import com.rendavia.ybsfqmrm.view.TabLayout.TabLayout;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.permission.VideoDetailPermission;
import app.util.AppInitializer;
import app.util.BitmapUtils;
import app.util.DateUtils;
import app.util.DensityUtils;
import app.util.DetailHelper;
import app.util.HtmlUtil;
import app.util.ImageLoader;
import app.util.NetworkUtils;
import app.util.PickerCompat;
import app.util.PrefsUtils;
import app.util.ScreenUtils;
import app.util.ScreencastHelper;
import app.util.ServiceUtils;
import app.util.ShareHelper;
import app.util.SharedPrefs;
import app.util.StatusBarUtil;
import app.util.ToastUtils;
import app.util.VideoDownloadHelper;
import app.util.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

@RuntimePermissions
public class VideoDetailActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener,
        CanRefreshLayout.OnLoadMoreListener, RecycleVideoIndexAdapter.VideoIndexSelectListener,
        MediaController.OnShareListener, MediaController.OnBitRateChangeListener, MediaController.OnLikeClickListener,
        VideoListAdapter.PlayListener, VideoListAdapter.DownloadListener, VideoListAdapter.SelectListener,
        EventListener<Boolean>, PolyvScreencastStatusLayout.OnLandChangeListener, VideoListAdapter.FinishListener,
        PolyvScreencastSearchLayout.OnScreenCastVideoFinishListener {

    /**
     * Holder for the lesson-list page inflated in initViews. ButterKnife.bind fills the annotated
     * fields from the view passed in, so every id listed here must exist in that page's layout for
     * binding to succeed. The list view it exposes receives the VideoListAdapter and, for courses
     * with an exercise, a footer added by loadVideoDetail.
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

    /**
     * Share body text kept as a constant. The share handlers in showShareDialog pass their own
     * string literal and build their link from a separate literal plus getCourseId, so changing
     * these two fields does not change what is shared.
     */
    public static final String SHARE_TEXT = "我正在#硬笔书法启蒙入门#学习  不是为了显摆给你看，而是为了记录我的新进步，我努力ing，高调一下不行啊？";
    public static final String SHARE_URL_PREFIX = "http://mobile.videocourse.example/#video?cid=";
    /**
     * Request codes for SettingActivity. A return with 38 makes onActivityResult retry
     * playVideoById with playingVideoId, and a return with 39 retries PolyvVideoVO.loadVideo for
     * currentVideoId when the mobile-data setting is now on. The call sites pass the literals 38
     * and 39 rather than these names, so the numbers and the constants must stay equal.
     */
    public static final int VIDEO_REQUEST_CODE = 38;
    public static final int VIDEO_REQUEST_CODE_2 = 39;
    /**
     * Message.what values that downloadHandler tells apart. bindDownloadListener sends the
     * literals 1, 2 and 3, which match progress, success and failure here, so renumbering these
     * constants alone would break the link.
     */
    public static final int MSG_PROGRESS = 1;
    public static final int MSG_SUCCESS = 2;
    public static final int MSG_FAILURE = 3;
    public Button actionButton;
    /**
     * These notification fields are replaced each time a download starts, in both
     * showBitrateDialog and startDownload. downloadHandler always reads the current objects and
     * posts them under the video id carried in the message, so every progress update uses the
     * latest RemoteViews and Notification.
     */
    public RemoteViews notificationViews;
    public RelativeLayout panelLayout;
    public PendingIntent pendingIntent;
    public ImageView coverImage;
    /**
     * Created in initData. downloadHandler and videoLoadedListener ask it whether a video id is
     * downloaded or downloading, and update its percent and downloaded records as messages arrive.
     */
    public VideoDownloadHelper downloadHelper;
    public ImageView backImage;
    public Bitmap coverBitmap;
    public FrameLayout containerLayout;
    //课程id
    public String courseId;
    public VideoListAdapter adapter;
    public String courseIdText;
    public RvDiscussWithPicAdapter discussAdapter;
    /**
     * Portrait player height from initVideoLayout: displayWidth divided by 16/9, rounded up.
     * exitFullscreen restores the player to displayWidth by this height, so the value is computed
     * once and reused after every rotation.
     */
    public int videoHeight;
    public String courseUrl;
    public int displayWidth;
    public String courseTitle;
    public int pageIndex2;
    public float videoRatio;
    public int pageIndex3;
    public String orderNo;
    /**
     * Created empty in initViews and handed to VideoListAdapter. The detail responses fill it in
     * place, with addAll or with clear then addAll, so the adapter keeps seeing the same list
     * object and only needs notifyDataSetChanged.
     */
    public List<VideoDetailBean.VideosBean> videoList;
    /**
     * Enabled in initViews and disabled in onDestroy. It follows the sensor to keep
     * fullscreenOrientation on the landscape side the device is turned to.
     */
    public OrientationEventListener orientationListener;
    public List<VideoCommentBeanNew.DataBean> commentList;
    public int completedQuestions;
    public List<VideoCommentBeanNew.DataBean> commentList2;
    public int displayHeight;
    /**
     * Registered for connectivity broadcasts in initData and unregistered in onDestroy, so it only
     * changes the bitrate while this screen exists.
     */
    public NetworkChangeReceiver networkReceiver;
    /**
     * Holds the three ViewPager pages in tab order: introduction, lesson list, picture comments.
     * TabPagerAdapter receives this list, and updateTabTitle later refers to the comment page as
     * index 2.
     */
    public List<View> evaluateStarViews;
    public TabPagerAdapter tabAdapter;
    public DetailHelper detailHelper;
    public PackageImgListAdapter packageImgAdapter;
    public int mode;
    public int currentSeconds;
    public String classId;
    /**
     * Server id of the selected lesson, kept as a string. Comment loading, comment posting and
     * exercise launches parse it with Integer.parseInt, so it must stay numeric. It starts as "-1"
     * and is set by loadVideoDetail, switchVideo and onIndexSelected.
     */
    public String currentVid = "-1";
    public ImageView coverImage2;
    @BindView(R.id.btn_addcart)
    public Button btnAddcart;
    @BindView(R.id.btn_customer_service)
    public Button btnCustomerService;
    public String classContent;
    /**
     * Set in initViews to the landscape screencast button found inside the media controller.
     * Clicking it shows the landscape screencast search layout.
     */
    public ImageView ivCommentRefresh;
    public PolyvScreencastStatusLayout screencastStatusLayout;
    public String classTitle;
    public PolyvScreencastSearchLayout screencastSearchLayout;
    public String totalTime;
    /**
     * Landscape counterpart of screencastSearchLayout. It shares commentHelper and
     * screencastStatusLayout with the portrait one, so both reflect the same screencast session.
     */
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
    /**
     * Customer-service dialog. It is built on the first click of the service button and stored
     * here, and later clicks show the same instance again.
     */
    public AlertDialog alertDialog;
    public String userId;
    //课程描述的布局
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
    /**
     * Bound in initViews. loadVideoDetail writes the episode count and update status into it and
     * may add the exercise footer to its list.
     */
    public VideoListHolder videoListHolder;
    /**
     * Set to true before switchVideo when a lesson is chosen in the screencast panel or when a
     * screencast lesson ends.
     */
    public boolean autoPlayNext = false;
    @BindView(R.id.polyv_player_media_controller)
    public MediaController mediaController;
    public RecyclerView rvVideoIndex;
    public boolean buyEnabled;
    public LinearLayoutManager layoutManager;
    /**
     * The share dialog, rebuilt on every showShareDialog call. The share targets dismiss it
     * through getConfirmDialog, and its dismiss listener can resume the next-lesson countdown.
     */
    public AlertDialog cancelDialog;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    public TextView titleView;
    /**
     * The finished-exercise review dialog. showFinishedExerciseDialog rebuilds it on every call,
     * and its buttons dismiss it through getOrderDialog.
     */
    public AlertDialog orderDialog;
    public AlwaysMarqueeTextView marqueeTitle;
    @BindView(R.id.rl_next_video)
    public RelativeLayout rlNextVideo;
    @BindView(R.id.ll_rootview)
    public RelativeLayout rootView;
    public TextView cacheTitle;
    /**
     * Seconds left before the next lesson auto-plays. onCompletion sets 5 and countdownRunnable
     * lowers it once per second. A value from 1 to 5 means a countdown was under way when it was
     * stopped, which is the test that onActivityResult, the share dialog's dismiss listener and
     * the mobile-data dialog's cancel button use to post the runnable again.
     */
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
    /**
     * Start of the current watch session in epoch seconds. It is set when the player prepares and
     * when onResume restarts a paused video. Play-end reports send it as the start and use the
     * current time in seconds minus it as the watch time.
     */
    public long elapsedTime;
    // 视频播放器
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
    /**
     * Index into videoList of the lesson being shown. It is used as a list index in onBackPressed,
     * onPrepared, onCompletion, onLike and likeVideo, so it must stay within the list's size.
     */
    public int currentVideoIndex = 0;
    public boolean playAll = false;
    public List<LongImageInfoBean> longImageList = new ArrayList<>();
    public String selectedVid = "-1";
    public int selectedIndex = -1;
    public String moduleId = "-1";
    public boolean autoPlay = false;
    public boolean refreshing = false;
    public boolean complete = false;
    /**
     * Target position in ms for a horizontal swipe seek. 0 means no swipe is in progress, so the
     * first down event of a gesture captures the current position, and the release resets it to 0.
     */
    public int seekPosition = 0;
    public int maxLength = 291;
    public boolean notificationShown = false;
    public boolean loaded = false;
    /**
     * Score from 1 to 5 in the rating dialog. It starts at 3 and is set to the tapped star index
     * plus 1.
     */
    public int evaluateScore = 3;
    /**
     * Comment page to request. Fresh loads set it to 1, and onLoadMore raises it first, then
     * lowers it again if the request fails.
     */
    public int currentPage = 1;
    public int commentPageSize = 20;
    /**
     * Fetched in initViews. dispatchTouchEvent and postComment check for null before using it to
     * hide the soft keyboard.
     */
    public InputMethodManager inputMethodManager = null;
    public boolean commentVisible = false;
    public boolean fullscreen = false;
    public Button buyButton;
    public VideoDownloadHelper videoDownloader;
    public String downloadPath;
    public String currentVideoId;
    public int downloadingCount;
    /**
     * Landscape side used for fullscreen. While the screen is already landscape, the orientation
     * listener copies defaultOrientation into it and requests that side. Both fields start at 0,
     * which equals ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, so entering fullscreen before any
     * sensor reading requests plain landscape.
     */
    public int fullscreenOrientation;
    public String videoName;
    /**
     * Set in initData to one third of the screen width, for example 360 px on a 1080-px-wide
     * screen. The root layout listener counts the keyboard as shown when the gap below the visible
     * frame is larger than this.
     */
    public int keyboardThreshold;
    public int defaultOrientation;
    public TabPagerAdapter tabPagerAdapter;
    public PackageImgListAdapter imgAdapter;
    public String purchase;
    public String courseName;
    public String coverImg;
    public String coverUrl;
    public String shareTitle;
    /**
     * Filled asynchronously by loadCustomerServiceInfo and stays null until that request succeeds
     * with data. The service dialog builds its text from this value when it is first created.
     */
    public String wxAccount;
    /**
     * Set from is_buy in the detail response. It gates downloads, play-end reports, exercises, the
     * comment input and the bottom buy bar. The accessors isLandscape and isLandscape2 both read
     * this field, and callers use them as the bought check.
     */
    public boolean isPurchased;
    public boolean isBuying;
    public boolean isRefresh;
    public TextView titleText;
    public AlertDialog chooseDialog;
    public CanRefreshLayout refreshLayout;
    public CjktRefreshView mHeaderView;
    public ImageView iconView;
    public int indexPlay = 0;
    public boolean fullScreen = false;
    public boolean isIncome = false;
    public boolean isFinished = false;
    public boolean isDataChanged = false;
    /**
     * Whole-course download flag. downloadCourseVideos sets it to true, and downloadVideoAt sets
     * it from its batch argument. While it is true, videoLoadedListener downloads at the highest
     * bitrate without a dialog and downloadHandler skips the per-video success notification.
     */
    public boolean isDownloadRequested = false;
    public boolean isFirst = false;
    /**
     * Whether the root layout listener last judged the soft keyboard as shown. dispatchTouchEvent
     * only hides the keyboard while it is true.
     */
    public boolean isCommentVisible = false;
    public TabPagerAdapter courseAdapter;
    public ImageView imageView;
    public String playId;
    public int currentIndex2 = -1;
    public float ratio;
    public AlwaysMarqueeTextView tTitleView;
    public int index;
    /**
     * Holds the course-level exercise id from the detail response. setExerciserNum, setExerciseId
     * and setSectionTitle all write this field, and the exercise footer parses it as the int vid
     * extra, so it must be numeric when that footer is tapped.
     */
    public String playSource;
    public String currentTitle;
    public ImageView closeImage;
    /**
     * 裁剪图片所在的目录
     */
    public String cacheDir;
    public CanRefreshLayout DiscussRefreshLayout;
    public CjktRefreshView DiscussRefreshHeader;
    public int pageIndex = 0;
    /**
     * ScreencastHelper instance shared by both screencast search layouts, so portrait and
     * landscape search see the same devices and state.
     */
    public ScreencastHelper commentHelper;
    public boolean isInCart;
    public int downloadCount;
    public int downloadIndex;
    /**
     * Set before a replay or a bitrate change so that the next onPrepared skips restoring
     * last_position. onPrepared then clears it together with isAutoBitRate.
     */
    public boolean isLoaded = false;
    public DanmuFragment danmuFragment;
    public boolean isFull = false;
    /**
     * Encoded form of the cropped image from BitmapUtils.bitmapToString, sent as the pid argument
     * of postComment. The send button submits only when this is not the empty string, and it is
     * cleared after a post or when the picked image is removed.
     */
    public String coverImageString;
    /**
     * 裁剪后图片的地址
     */
    public String coverImagePath;
    /**
     * pl_id of the lesson to play. switchVideo and loadVideoDetail set it, and the replay button,
     * the play button and a return from SettingActivity pass it to playVideoById.
     */
    public String playingVideoId;
    public String currentImageUrl;
    // 1: exercises left to do, 0: all exercises done, -1: no exercises
    public int exerciseState = -1;
    public PackageImgListAdapter packageImgListAdapter;
    public String courseImage;
    public TextView tvTitle;
    public LinearLayout contentLayout;
    public boolean isDownloading;
    /**
     * Strong references to pending Picasso Targets. Picasso keeps targets only weakly, so without
     * this list an anonymous target could be garbage-collected before its bitmap arrives. Each
     * target removes itself on load or on failure.
     */
    public final List<Target> imageTargets = new ArrayList<>();
    /**
     * Set by NetworkChangeReceiver just before changeBitRate, so the prepare that follows does not
     * seek back to last_position. onPrepared clears it again.
     */
    public boolean isAutoBitRate;
    /**
     * The course exercise's question total, the comment adapter's load-more state and the paused
     * state re-applied after prepare.
     */
    public int questionCount;
    public boolean isLoadMore;
    public boolean isPaused;

    // 下载进度、成功、失败时更新通知栏
    public Handler downloadHandler = new Handler() {
        // The handler is created on the main thread together with the activity, so download
        // callbacks reach views and notifications through it. The same handler also runs
        // countdownRunnable and the receiver's delayed network re-check, which is why removing
        // callbacks from it affects all three.
        @Override
        public void handleMessage(Message message) {
            // Branches on what. MSG_PROGRESS updates the percent and the notification, MSG_SUCCESS
            // records the finished download, and MSG_FAILURE resets the notification to 0%. Any
            // other value is ignored.
            int what = message.what;
            if (what != MSG_PROGRESS) {
                if (what != MSG_SUCCESS) {
                    if (what == MSG_FAILURE) {
                        VideoDetailActivity.getNotificationViews(VideoDetailActivity.this)
                                .setTextViewText(R.id.tv_title, "视频下载失败");
                        VideoDetailActivity.getNotificationViews(VideoDetailActivity.this)
                                .setTextViewText(R.id.tv_percent, "0%");
                        VideoDetailActivity.getNotificationViews(VideoDetailActivity.this)
                                .setProgressBar(R.id.notificationProgress, 100, 0, false);
                        // The notification id is the video id parsed from the bundle, so each
                        // video keeps its own notification entry and later updates replace it. The
                        // id must be a numeric string or parseInt throws.
                        VideoDetailActivity.getNotificationManager(VideoDetailActivity.this)
                                .notify(Integer.parseInt(message.getData().getString("vid")),
                                        VideoDetailActivity.getNotification(VideoDetailActivity.this));
                    }
                } else {
                    // obj is the VideoDownloadInfo captured by bindDownloadListener. Its vid is
                    // the pl_id that the download helper uses as its key.
                    VideoDownloadInfo info = (VideoDownloadInfo) message.obj;
                    VideoDetailActivity.getDownloadHelper(VideoDetailActivity.this)
                            .updatePercent(info.getVid(), info.getBitrate(), 100);
                    // Moves the entry from the downloading records to the downloaded ones, and
                    // adds it only when isDownloaded is false, so a repeated success message does
                    // not add it twice.
                    VideoDetailActivity.getDownloadHelper(VideoDetailActivity.this).removeDownloading(info.getVid());
                    if (!VideoDetailActivity.getDownloadHelper(VideoDetailActivity.this).isDownloaded(info.getVid())) {
                        VideoDetailActivity.getDownloadHelper(VideoDetailActivity.this).addDownloaded(info);
                    }
                    // During a whole-course download the per-video success notification is
                    // skipped, but the adapter below is refreshed in both cases so the list shows
                    // the new state.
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
                    VideoDetailActivity.getAdapter(VideoDetailActivity.this).notifyDataSetChanged();
                }
            } else {
                long current = message.getData().getLong("current");
                long total = message.getData().getLong("total");
                // The multiplication is done in long before the cast. For example, current
                // 3,500,000 of total 7,000,000 gives 350,000,000 / 7,000,000 = 50.
                int percent = (int) (100L * current / total);
                int bitrate = message.getData().getInt("bitrate");
                String vid = message.getData().getString("vid");
                VideoDetailActivity.getDownloadHelper(VideoDetailActivity.this)
                        .updatePercent(message.getData().getString("pl_id"), bitrate, percent);
                String title = message.getData().getString("title");
                VideoDetailActivity.getNotificationViews(VideoDetailActivity.this)
                        .setTextViewText(R.id.tv_title, title);
                VideoDetailActivity.getNotificationViews(VideoDetailActivity.this)
                        .setTextViewText(R.id.tv_percent, percent + "%");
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
            // The count is lowered before it is checked. Starting from 5, the text shows 4, 3, 2,
            // 1 and 0 on successive ticks, and the switch happens on the tick where it reaches -1,
            // about six seconds after the lesson ended.
            VideoDetailActivity.decreaseCountdown(VideoDetailActivity.this);
            if (VideoDetailActivity.getCountdownSeconds(VideoDetailActivity.this) >= 0) {
                String text = String.format(VideoDetailActivity.this.getString(R.string.wait_for_next_video),
                        Integer.valueOf(VideoDetailActivity.getCountdownSeconds(VideoDetailActivity.this)));
                SpannableString spannable = new SpannableString(text);
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(VideoDetailActivity.this.context,
                        R.color.theme_color)), 0, 2, 17);
                VideoDetailActivity.this.tvWaiteTime.setText(spannable);
                VideoDetailActivity.getHandler(VideoDetailActivity.this).postDelayed(this, 1000L);
            } else {
                // Selects and plays the next index. onCompletion starts the countdown only when
                // the current index is not the last, so index + 1 is inside the list here.
                // needLoadDetail is false, so playback starts at once.
                VideoDetailActivity.getAdapter(VideoDetailActivity.this)
                        .setSelectedPosition(VideoDetailActivity.getPlayingIndex(VideoDetailActivity.this) + 1);
                VideoDetailActivity activity = VideoDetailActivity.this;
                VideoDetailActivity.playVideoAt(activity, VideoDetailActivity.getPlayingIndex(activity) + 1, false);
            }
        }
    };

    // 视频信息加载完成后，根据下载状态继续、暂停或选择清晰度下载
    public Video.OnVideoLoaded videoLoadedListener = new Video.OnVideoLoaded() {
        @Override
        public void onloaded(Video video) {
            // A null video ends the callback with no download and no message.
            if (video == null) {
                return;
            }
            // One CJKTVideo per bitrate name the video offers, taken from getDfNum. The list fills
            // the bitrate dialog, and its size also serves as the top bitrate for whole-course
            // downloads.
            String[] bitRateNameArray = BitRateEnum.getBitRateNameArray(video.getDfNum());
            List<CJKTVideo> list = new ArrayList<>();
            for (int i = 0; i < bitRateNameArray.length; i++) {
                CJKTVideo bitRateItem = new CJKTVideo();
                bitRateItem.title = bitRateNameArray[i];
                list.add(bitRateItem);
            }
            String vid = video.getVid();
            // Nothing happens for a video that is already downloaded. For one in progress, a
            // running downloader is stopped, unless a whole-course download is under way;
            // otherwise the download restarts at the recorded bitrate. A new video downloads at
            // the top bitrate in batch mode, or after a choice in the bitrate dialog.
            if (!VideoDetailActivity.getDownloadHelper(VideoDetailActivity.this).isDownloaded(vid)) {
                if (VideoDetailActivity.getDownloadHelper(VideoDetailActivity.this).isDownloading(vid)) {
                    VideoDownloadInfo info = VideoDetailActivity.getDownloadHelper(VideoDetailActivity.this)
                            .getDownloadInfo(vid);
                    PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(info.getVid(),
                            info.getBitrate());
                    if (polyvDownloader != null && VideoDetailActivity.getDownloadHelper(VideoDetailActivity.this) != null
                            && polyvDownloader.isDownloading()
                            && !VideoDetailActivity.isDownloadAll(VideoDetailActivity.this)) {
                        polyvDownloader.stop();
                        VideoDetailActivity.getAdapter(VideoDetailActivity.this).notifyDataSetChanged();
                    } else {
                        VideoDetailActivity.downloadVideo(VideoDetailActivity.this, video, info.getBitrate());
                    }
                } else if (VideoDetailActivity.isDownloadAll(VideoDetailActivity.this)) {
                    // The number of bitrate names is used as the bitrate number. For example, with
                    // three names the download requests bitrate 3.
                    VideoDetailActivity.downloadVideo(VideoDetailActivity.this, video, list.size());
                } else {
                    VideoDetailActivity.showBitrateDialog(VideoDetailActivity.this, video, list);
                }
            }
        }
    };

    /**
     * Static accessors let the anonymous classes read and write fields by passing the activity.
     * Each returns the field's value at the moment of the call.
     */
    public static DetailHelper getDetailHelper(VideoDetailActivity activity) {
        return activity.detailHelper;
    }

    public static String getModuleId(VideoDetailActivity activity) {
        return activity.moduleId;
    }

    public static boolean isDownloadAll(VideoDetailActivity activity) {
        return activity.isDownloadRequested;
    }

    public static boolean isPlayAll(VideoDetailActivity activity) {
        return activity.playAll;
    }

    public static boolean isPurchased(VideoDetailActivity activity) {
        return activity.isPurchased;
    }

    public static int getSeekPosition(VideoDetailActivity activity) {
        return activity.seekPosition;
    }

    public static void showEvaluateDialog(VideoDetailActivity activity) {
        activity.showEvaluateDialog();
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
        return activity.discussRefreshLayout;
    }

    public static int getEvaluateScore(VideoDetailActivity activity) {
        return activity.evaluateScore;
    }

    public static String getCurrentVid(VideoDetailActivity activity) {
        return activity.currentVid;
    }

    public static int getCountdownSeconds(VideoDetailActivity activity) {
        return activity.countdownSeconds;
    }

    // More static accessors for the inner handler, runnables and listeners. Each reads, writes or
    // forwards to the field or method named in its body.
    public static Handler getHandler(VideoDetailActivity activity) { return activity.downloadHandler; }
    public static Runnable getPlayRunnable(VideoDetailActivity activity) { return activity.countdownRunnable; }
    public static int getWaitSeconds(VideoDetailActivity activity) { return activity.countdownSeconds; }
    /**
     * Pre-decrement: the new value is stored and returned. For example, 1 becomes 0 and 0 is
     * returned, which countdownRunnable then compares with 0.
     */
    public static int decreaseCountdown(VideoDetailActivity activity) { return --activity.countdownSeconds; }
    public static int getCurrentVideoIndex(VideoDetailActivity activity) { return activity.currentVideoIndex; }
    public static int setCurrentVideoIndex(VideoDetailActivity activity, int index) { return activity.currentVideoIndex = index; }
    public static int getPlayingIndex(VideoDetailActivity activity) { return activity.currentVideoIndex; }
    public static int getCurrentIndex(VideoDetailActivity activity) { return activity.currentVideoIndex; }
    public static void playVideoAt(VideoDetailActivity activity, int index, boolean needLoadDetail) { activity.switchVideo(index, needLoadDetail); }
    public static void downloadVideo(VideoDetailActivity activity, Video video, int bitRate) { activity.startDownload(video, bitRate); }
    public static void showBitrateDialog(VideoDetailActivity activity, Video video, List<CJKTVideo> list) { activity.showBitrateDialog(video, list); }
    public static void handleDownloadEvent(VideoDetailActivity activity, PolyvDownloader downloader, VideoDownloadInfo info, String vid) { activity.bindDownloadListener(downloader, info, vid); }
    public static PendingIntent setDownloadPendingIntent(VideoDetailActivity activity, PendingIntent intent) { return activity.pendingIntent = intent; }
    public static PendingIntent getPendingIntent(VideoDetailActivity activity) { return activity.pendingIntent; }
    public static Notification getNotification(VideoDetailActivity activity) { return activity.notification; }
    public static RemoteViews getNotificationViews(VideoDetailActivity activity) { return activity.notificationViews; }
    public static NotificationManager getNotificationManager(VideoDetailActivity activity) { return activity.notificationManager; }
    public static VideoDownloadHelper getDownloadHelper(VideoDetailActivity activity) { return activity.downloadHelper; }
    public static String getCurrentVideoId(VideoDetailActivity activity) { return activity.currentVideoId; }
    public static int getDownloadIndex(VideoDetailActivity activity) { return activity.downloadIndex; }
    public static String getDownloadPath(VideoDetailActivity activity) { return activity.downloadPath; }
    public static AlertDialog getConfirmDialog(VideoDetailActivity activity) { return activity.cancelDialog; }
    public static AlertDialog getOrderDialog(VideoDetailActivity activity) { return activity.orderDialog; }
    public static PolyvScreencastSearchLayout getCastSearchLayout(VideoDetailActivity activity) { return activity.screencastSearchLayout; }
    public static ImageView getCloseImage(VideoDetailActivity activity) { return activity.closeImage; }
    /**
     * Both list accessors return commentList2, the list RvDiscussWithPicAdapter was built with, so
     * adding to it and refreshing the adapter keeps them in step.
     */
    public static List<VideoCommentBeanNew.DataBean> getCommentList(VideoDetailActivity activity) { return activity.commentList2; }
    public static List<VideoCommentBeanNew.DataBean> getReplyList(VideoDetailActivity activity) { return activity.commentList2; }
    public static CanRefreshLayout getDiscussRefreshLayout(VideoDetailActivity activity) { return activity.discussRefreshLayout; }
    public static CanRefreshLayout getRefreshLayout(VideoDetailActivity activity) { return activity.discussRefreshLayout; }
    public static FrameLayout getContainerLayout(VideoDetailActivity activity) { return activity.containerLayout; }
    public static TabPagerAdapter getCourseAdapter(VideoDetailActivity activity) { return activity.courseAdapter; }
    public static int getCurrentPage(VideoDetailActivity activity) { return activity.currentPage; }
    public static boolean isLoadMore(VideoDetailActivity activity) { return activity.isLoadMore; }
    public static void fetchCommentPage(VideoDetailActivity activity, int videoId) { activity.loadComments(videoId); }
    public static void handleCourseId(VideoDetailActivity activity, int videoId) { activity.loadComments(videoId); }
    private void fetchComments(int videoId) { loadComments(videoId); }
    private void loadCustomerService() { loadCustomerServiceInfo(); }
    public static List<LongImageInfoBean> getLongImageList(VideoDetailActivity activity) { return activity.longImageList; }
    public static PackageImgListAdapter getPackageImgAdapter(VideoDetailActivity activity) { return activity.packageImgAdapter; }
    public static List<Target> getItemList(VideoDetailActivity activity) { return activity.imageTargets; }
    public static List<VideoDetailBean.VideosBean> getVideoList(VideoDetailActivity activity) { return activity.videoList; }
    public static boolean isAutoBitRate(VideoDetailActivity activity) { return activity.isAutoBitRate; }
    public static boolean setCourseLoaded(VideoDetailActivity activity, boolean value) { return activity.isLoaded = value; }
    public static boolean isFullScreen(VideoDetailActivity activity) { return activity.fullScreen; }
    /**
     * Both read isPurchased. loadVideoDetail, onCompletion and the back button's analytics use
     * them as the bought check.
     */
    public static boolean isLandscape(VideoDetailActivity activity) { return activity.isPurchased; }
    public static boolean isLandscape2(VideoDetailActivity activity) { return activity.isPurchased; }
    public static long getStartTimeSeconds(VideoDetailActivity activity) { return activity.elapsedTime; }
    public static void reportPlayEnd(VideoDetailActivity activity, String vid, long start, int duration, int watchTime) { activity.reportPlayEnd(vid, start, duration, watchTime); }
    public static void submitComment(VideoDetailActivity activity, String content, String pid) { activity.postComment(content, pid); }
    public static void selectImage(VideoDetailActivity activity, int position, boolean downloadAll, boolean pickImage) { activity.runWithStoragePermission(position, downloadAll, pickImage); }
    public static void downloadAllVideos(VideoDetailActivity activity) { activity.runWithStoragePermission(0, true, false); }
    public static int getExerciseState(VideoDetailActivity activity) { return activity.exerciseState; }
    public static int setQuestionStatus(VideoDetailActivity activity, int value) { return activity.exerciseState = value; }
    public static String setExerciseId(VideoDetailActivity activity, String value) { return activity.playSource = value; }
    public static String setExerciserNum(VideoDetailActivity activity, String value) { return activity.playSource = value; }
    public static String getExerciseId(VideoDetailActivity activity) { return activity.playSource; }
    public static String getPlaySource(VideoDetailActivity activity) { return activity.playSource; }
    public static int setExerciseTotal(VideoDetailActivity activity, int value) { return activity.questionCount = value; }
    public static int setQuestionCount(VideoDetailActivity activity, int value) { return activity.questionCount = value; }
    public static int getQuestionCount(VideoDetailActivity activity) { return activity.questionCount; }
    public static int setExerciseDone(VideoDetailActivity activity, int value) { return activity.completedQuestions = value; }
    public static int setCompletedQuestions(VideoDetailActivity activity, int value) { return activity.completedQuestions = value; }
    public static int getCompletedQuestions(VideoDetailActivity activity) { return activity.completedQuestions; }
    public static String getVidKey(VideoDetailActivity activity) { return activity.classId; }
    /**
     * Writes orderNo. loadVideoDetail passes the course title here, and the two course-level share
     * icons later read it back through getOrderNo as the share title.
     */
    public static String setTitle(VideoDetailActivity activity, String value) { return activity.orderNo = value; }
    public static String getOrderNo(VideoDetailActivity activity) { return activity.orderNo; }
    public static String setCoverUrl(VideoDetailActivity activity, String value) { return activity.coverUrl = value; }
    public static String getCoverUrl(VideoDetailActivity activity) { return activity.coverUrl; }
    /**
     * Writes playingVideoId, the pl_id that the play and replay buttons pass to playVideoById.
     */
    public static String setPlayUrl(VideoDetailActivity activity, String value) { return activity.playingVideoId = value; }
    public static String getReplayVideoId(VideoDetailActivity activity) { return activity.playingVideoId; }
    public static String getLessonTitle(VideoDetailActivity activity) { return activity.currentTitle; }
    public static String setVideoImage(VideoDetailActivity activity, String value) { return activity.currentImageUrl = value; }
    public static String getCurrentImageUrl(VideoDetailActivity activity) { return activity.currentImageUrl; }
    public static String getCoverImageString(VideoDetailActivity activity) { return activity.coverImageString; }
    public static String getWxAccount(VideoDetailActivity activity) { return activity.wxAccount; }
    public static AlertDialog getWechatDialog(VideoDetailActivity activity) { return activity.alertDialog; }
    public static AlertDialog setWechatDialog(VideoDetailActivity activity, AlertDialog dialog) { return activity.alertDialog = dialog; }
    public static boolean isKeyboardShown(VideoDetailActivity activity) { return activity.isCommentVisible; }
    public static boolean setKeyboardShown(VideoDetailActivity activity, boolean value) { return activity.isCommentVisible = value; }
    public static int getKeyboardThreshold(VideoDetailActivity activity) { return activity.keyboardThreshold; }
    public static boolean isInCart(VideoDetailActivity activity) { return activity.isInCart; }
    public static boolean isPaused(VideoDetailActivity activity) { return activity.isPaused; }
    public static int getFullscreenOrientation(VideoDetailActivity activity) { return activity.fullscreenOrientation; }
    public static int getDefaultOrientation(VideoDetailActivity activity) { return activity.defaultOrientation; }
    public static LinearLayout getCommentInputLayout(VideoDetailActivity activity) { return activity.commentInputLayout; }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // hide the soft keyboard when the comment input area is touched while it is shown
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ViewUtils.shouldHideKeyboard(commentInputLayout, ev)
                && isCommentVisible && inputMethodManager != null) {
            // Returning true consumes the ACTION_DOWN, so the touch that closes the keyboard does
            // not also reach the view under it. Touches while the keyboard is hidden go through
            // super as usual.
            commentInput.clearFocus();
            inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to UMShareAPI first so share callbacks can complete. The request
        // checks after it are independent ifs, so one result can trigger more than one branch, for
        // example 5008 with result 5019.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // 5008 is the return from either exercise screen. A countdown stopped with 1 to 5 seconds
        // left resumes. Result 5018 reloads the detail without auto-play and passes 5018 with the
        // module id back to the caller.
        if (requestCode == 5008) {
            if (countdownSeconds > 0 && countdownSeconds <= 5) {
                downloadHandler.post(countdownRunnable);
            }
            if (resultCode == 5018) {
                loadVideoDetail(false);
                Intent in = new Intent();
                in.putExtra("module_id", moduleId);
                setResult(5018, in);
            }
        }
        // Result 5019 from any request reloads the detail with auto-play, which moves to the next
        // lesson, or wraps to the first one after the last.
        if (resultCode == 5019) {
            loadVideoDetail(true);
        }
        if (requestCode == 38) {
            playVideoById(playingVideoId);
        }
        // After the settings screen opened from a download, the load is retried for currentVideoId
        // only if mobile-data downloads are now allowed.
        if (requestCode == 39 && PrefsUtils.getBoolean(context, "CARD_NET_SWITCH")) {
            PolyvVideoVO.loadVideo(currentVideoId, videoLoadedListener);
        }
        // Request 2 is the image picker, and -1 is Activity.RESULT_OK. The picked image is sent to
        // the crop screen with request 3 only when external storage is mounted.
        if (requestCode == 2 && null != data && resultCode == -1) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
                return;
            }
            startImageCrop(data.getData(), 3);
        }

        if (requestCode == 3) {
            // The method returns only when data is null and the result is not OK. Every other
            // request-3 result goes on to handleCropResult, which reads the crop file from disk
            // rather than the Intent.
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
        // Screencasting stops on every back press, even when back only leaves fullscreen or closes
        // the picture panel.
        screencastStatusLayout.stopScreencast(true);
        // In fullscreen, back only returns to portrait. No result is set and the activity stays
        // open.
        if (fullScreen) {
            exitFullscreen();
        } else {
            // Result 1 tells the caller that the cart changed; addToCart sets this flag on
            // success.
            if (isDataChanged) {
                setResult(1);
            }
            // Reports 5018 with the module id only when the current entry is not complete and 1 ms
            // to 60 s remain. For example, a duration of 600000 and a position of 560000 leave
            // 40000 ms, so the result is set. The entry is looked up by currentVideoIndex, and a
            // non-numeric is_complete makes parseInt throw.
            if (videoList != null && videoList.size() != 0
                    && Integer.parseInt(videoList.get(currentVideoIndex).getIs_complete()) == 0
                    && videoview.getDuration() - videoview.getCurrentPosition() > 1
                    && videoview.getDuration() - videoview.getCurrentPosition() <= 60 * 1000) {
                Intent intent = new Intent();
                intent.putExtra("module_id", moduleId);
                setResult(5018, intent);
            }
            // An open picture-comment panel is closed first, and only the next back press finishes
            // the activity.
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
        // Resizes the media controller to match the new configuration.
        mediaController.resize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initData. EventBus registration from initViews and the
        // share-key preference from initData are undone alongside it.
        unregisterReceiver(networkReceiver);
        EventBus.getInstance().unregister(this);
        SharedPrefs.remove(this, "APP_SHARE_KEY");
        orientationListener.disable();
        // Passing null removes every pending message and callback, so no download update,
        // countdown tick or delayed network check runs after destruction.
        downloadHandler.removeCallbacksAndMessages(null);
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
            // Pausing ends a watch session for bought courses. The position is sent in seconds and
            // the watch time is now minus elapsedTime, for example 1000300 − 1000000 = 300 s.
            // onResume starts a new session by resetting elapsedTime.
            videoview.pause();
            if (isPurchased) {
                int playTime = (int) (System.currentTimeMillis() / 1000L - elapsedTime);
                reportPlayEnd(currentVid, elapsedTime, videoview.getCurrentPosition() / 1000, playTime);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1. currentVid must be numeric, and its default
        // "-1" is passed on as -1.
        currentPage = 1;
        fetchComments(Integer.parseInt(currentVid));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        VideoDetailPermission.handleRequestResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        // Playback restarts only when the player is in the paused state, and the watch-session
        // clock restarts with it. A resume before the video has been prepared leaves the player
        // alone.
        if (videoview.isPauseState()) {
            videoview.start();
            elapsedTime = System.currentTimeMillis() / 1000L;
        }
        MobclickAgent.onPageStart("视频详情页面");
        super.onResume();
    }

    private void downloadCourseVideos() {
        // The flag is set before any check, so it stays true even when the method returns early.
        // videoLoadedListener then downloads each video at the top bitrate without a dialog.
        isDownloadRequested = true;
        if (isPurchased) {
            if (null != downloadPath) {
                int type = NetworkUtils.getNetworkType(context);
                boolean onOff = PrefsUtils.getBoolean(context, "CARD_NET_SWITCH");
                // -1 is the case that shows the no-network toast and 1 is the only type that
                // starts the downloads without checking the mobile-data setting. Every other type
                // needs CARD_NET_SWITCH, or the user is offered the settings screen.
                switch (type) {
                    case -1:
                        Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(context, "下载任务已经增加到队列", Toast.LENGTH_SHORT).show();
                        // Every entry is requested in turn. After the loop, currentVideoId and
                        // downloadIndex hold the last entry's values, not the one being loaded.
                        for (int i = 0; i < videoList.size(); i++) {
                            currentVideoId = videoList.get(i).getPl_id();
                            downloadIndex = i;
                            // startDownload finds the list entry by the callback's vid, not by
                            // downloadIndex, so the batch does not rely on these loop variables
                            // when the callbacks arrive.
                            PolyvVideoVO.loadVideo(currentVideoId, videoLoadedListener);
                        }
                        break;
                    default:
                        if (onOff) {
                            Toast.makeText(context, "您正在使用流量下载", Toast.LENGTH_SHORT).show();
                            for (int i = 0; i < videoList.size(); i++) {
                                currentVideoId = videoList.get(i).getPl_id();
                                downloadIndex = i;
                                PolyvVideoVO.loadVideo(currentVideoId, videoLoadedListener);
                            }
                        } else {
                            // Request code 39 makes onActivityResult call loadVideo for
                            // currentVideoId once the setting is on; the other lessons are not
                            // requested again from there.
                            new MyDailogBuilder(context).setTitle("提示")
                                    .setMessage("当前无wifi，是否允许用流量下载").addCancelButton().setPositiveButton("前往设置", new MyDailogBuilder.DialogButtonListener() {
                                @Override
                                public void onClick(AlertDialog dialog) {
                                    Intent intent = new Intent(context, SettingActivity.class);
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
        // Fetches the support contact from initData. On success only wxAccount changes, and a
        // response with no data leaves it as it was.
        apiService.getContactData().enqueue(new HttpCallback<BaseResponse<CustomContractData>>() {
            @Override
            public void onError(int code, String message) {
                Toast.makeText(VideoDetailActivity.this.context, "获取客服信息失败,请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<CustomContractData>> call,
                    BaseResponse<CustomContractData> response) {
                CustomContractData data = response.getData();
                if (data != null) wxAccount = data.getWx();
            }
        });
    }

    /**
     * Fetches course detail for courseId and classId. It fills the video list, picks the starting video
     * and shows either the bought or the not-bought layout.
     */
    private void loadVideoDetail() {
        // The loading dialog opened here is dismissed in both callbacks.
        showLoading("正在加载中...");
        apiService.getVideoDeatailData(courseId, classId).enqueue(new HttpCallback<BaseResponse<VideoDetailBean>>() {

            @Override
            public void onError(final int status, String msg) {
                VideoDetailActivity.this.dismissLoading();
                Toast.makeText(VideoDetailActivity.this.context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(final Call<BaseResponse<VideoDetailBean>> call, final BaseResponse<VideoDetailBean> response) {

                VideoDetailBean videoDetailBean = response.getData();
                // addAll without clearing. This overload is called from initData, while the
                // reloads in onActivityResult use loadVideoDetail(boolean), which clears the list
                // first.
                VideoDetailActivity.getVideoList(VideoDetailActivity.this).addAll(videoDetailBean.getVideos());
                // The course title goes to orderNo through setTitle, and the course-level share
                // icons use it as the share title.
                VideoDetailActivity.setTitle(VideoDetailActivity.this, videoDetailBean.getTitle());
                VideoDetailActivity.setCoverUrl(VideoDetailActivity.this, videoDetailBean.getPic_url());
                //已购买
                int isBuy = videoDetailBean.getIs_buy();

                // is_buy 1 opens the lesson-list tab, marks the course bought and picks the
                // starting lesson: the one whose vid equals the intent's vid extra, or last_study
                // from the server when that extra is empty. Null datelines are filled in so later
                // download records always get a string.
                if (1 == isBuy) {
                    vpContainer.setCurrentItem(1);
                    VideoDetailActivity.setPurchased(VideoDetailActivity.this, true);
                    if(!TextUtils.isEmpty(VideoDetailActivity.getVidKey(VideoDetailActivity.this))){
                        int size = VideoDetailActivity.getVideoList(VideoDetailActivity.this) == null ? 0
                                : VideoDetailActivity.getVideoList(VideoDetailActivity.this).size();
                        for (int i = 0; i < size; i++) {
                            VideoDetailBean.VideosBean m = (VideoDetailBean.VideosBean) VideoDetailActivity.getVideoList(VideoDetailActivity.this).get(i);
                            if(m.getDateline()==null){
                                m.setDateline("");
                            }
                            // If several entries match, the last one wins. If none match,
                            // currentVideoIndex keeps its earlier value, which is 0 on the first
                            // load.
                            if (VideoDetailActivity.getVidKey(VideoDetailActivity.this).equals(m.getVid())){
                                VideoDetailActivity.setCurrentVideoIndex(VideoDetailActivity.this, i);
                            }
                        }
                    }else {
                        // last_study is used directly as a list index, so later reads of videoList
                        // at currentVideoIndex rely on it being inside the list.
                        VideoDetailActivity.setCurrentVideoIndex(VideoDetailActivity.this, videoDetailBean.getLast_study());
                    }
                } else {
                    // Not bought: playback starts from index 0 and the ViewPager stays on the
                    // introduction page.
                    VideoDetailActivity.setPurchased(VideoDetailActivity.this, false);
                    VideoDetailActivity.setCurrentVideoIndex(VideoDetailActivity.this, 0);
                }

                VideoDetailActivity.invokeBindCourseIntro(VideoDetailActivity.this, videoDetailBean, isBuy);
                // Missing counts become 0, and the smaller of the two is shown as the episode
                // count. For 12 and 20, the label shows 12 episodes with the updating status; for
                // 20 and 20 it shows the fully updated status. Non-null values must be numeric
                // strings.
                int court = videoDetailBean.getVideo_num() == null ? 0 : Integer.parseInt(videoDetailBean.getVideo_num());
                int totalCourt = videoDetailBean.getTotal_video_num() == null ? 0 : Integer.parseInt(videoDetailBean.getTotal_video_num());
                int status = totalCourt > court ? court : totalCourt;
                int total = totalCourt > court ? totalCourt : court;
                videoListHolder.tvEp.setText(status + "集");
                String ss = "（更新中）";
                if (status >= total) {
                    ss = "（已全部更新）";
                }
                videoListHolder.tvUpdateStatus.setText(ss);

                if (tvVideoName.getVisibility() == View.GONE) {
                    tvVideoName.setVisibility(View.VISIBLE);
                }
                if (tvPlay.getVisibility() == View.GONE) {
                    tvPlay.setVisibility(View.VISIBLE);
                }
                llVideoContainer.setVisibility(View.GONE);
                tvWaiteTime.setVisibility(View.GONE);
                rlNextVideo.setVisibility(View.VISIBLE);

                // The course-level exercise footer is added only when the response has an exercise
                // whose id is not null. Its click handler reads the question counts at click time,
                // so later reloads through setExerciseTotal and setExerciseDone change what a
                // click does.
                if (videoDetailBean.getExercise() != null) {
                    final View view = LayoutInflater.from(VideoDetailActivity.this.context)
                            .inflate(com.rendavia.ybsfqmrm.R.layout.video_all_exercise_layout, null);
                    FrameLayout container = (FrameLayout) view.findViewById(com.rendavia.ybsfqmrm.R.id.fl_container);

                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // For a bought course with questions left (done < total), any
                            // countdown is stopped and ExerciseOnlineActivity opens with request
                            // 5008. When all are done, the review dialog opens for the exercise
                            // id. Not bought only shows a toast.
                            if (VideoDetailActivity.isLandscape(VideoDetailActivity.this)) {
                                if (VideoDetailActivity.getCompletedQuestions(VideoDetailActivity.this)
                                        < VideoDetailActivity.getQuestionCount(VideoDetailActivity.this)) {
                                    VideoDetailActivity.getHandler(VideoDetailActivity.this)
                                            .removeCallbacks(VideoDetailActivity.getPlayRunnable(VideoDetailActivity.this));
                                    Intent intent = new Intent(VideoDetailActivity.this.context, ExerciseOnlineActivity.class);
                                    Bundle bundle = new Bundle();//创建Bundle对象
                                    bundle.putInt("vid", Integer.parseInt(VideoDetailActivity.getPlaySource(VideoDetailActivity.this)));
                                    bundle.putString("from", "课程");
                                    intent.putExtras(bundle);
                                    VideoDetailActivity.this.startActivityForResult(intent, 5008);
                                } else {
                                    VideoDetailActivity.showFinishedExerciseDialog(VideoDetailActivity.this,
                                            VideoDetailActivity.getPlaySource(VideoDetailActivity.this));
                                }

                            } else {
                                Toast.makeText(VideoDetailActivity.this.context, "您尚未购买此课程，不能进行综合练习", Toast.LENGTH_SHORT).show();

                            }
                        }
                    });
                    VideoDetailActivity.setExerciserNum(VideoDetailActivity.this, videoDetailBean.getExercise().getId());
                    if (VideoDetailActivity.getPlaySource(VideoDetailActivity.this) != null) {
                        if (videoDetailBean.getExercise().getQ_num() != null) {
                            VideoDetailActivity.setQuestionCount(VideoDetailActivity.this,
                                    Integer.parseInt(videoDetailBean.getExercise().getQ_num()));
                        } else {
                            VideoDetailActivity.setQuestionCount(VideoDetailActivity.this, 0);
                        }
                        if (videoDetailBean.getExercise().getDoX() != null) {
                            VideoDetailActivity.setCompletedQuestions(VideoDetailActivity.this,
                                    Integer.parseInt(videoDetailBean.getExercise().getDoX()));
                        } else {
                            VideoDetailActivity.setCompletedQuestions(VideoDetailActivity.this, 0);
                        }
                        // Each call adds another footer. This overload runs from initData; the
                        // reload overload does not add one.
                        videoListHolder.lvVideo.addFooterView(view);
                    }
                }

                VideoDetailActivity.getAdapter(VideoDetailActivity.this)
                        .setBuyState(VideoDetailActivity.isLandscape(VideoDetailActivity.this));
                discussAdapter.setBuy(isPurchased);
                int videoSize = VideoDetailActivity.getVideoList(VideoDetailActivity.this).size();
                for (int i = 1; i <= videoSize; i++) {
                    if (VideoDetailActivity.isLandscape(VideoDetailActivity.this)) {
                        int position = i - 1;
                        VideoDetailActivity.getCurrentVideoIndex(VideoDetailActivity.this);
                    }
                }
                // Bought: the comment input shows, the buy bar hides, and the selected lesson's
                // title, pl_id, vid, image and like state become current.
                if (VideoDetailActivity.isLandscape(VideoDetailActivity.this)) {
                    VideoDetailActivity.getCommentInputLayout(VideoDetailActivity.this).setVisibility(View.VISIBLE);

                    layoutBtn.setVisibility(View.GONE);
                    VideoDetailBean.VideosBean videosBean = (VideoDetailBean.VideosBean) VideoDetailActivity.getVideoList(VideoDetailActivity.this)
                            .get(VideoDetailActivity.getCurrentVideoIndex(VideoDetailActivity.this));

                    VideoDetailActivity.setCurrentTitle(VideoDetailActivity.this, videosBean.getTitle());
                    tvVideoName.setText("即将播放 : " + VideoDetailActivity.getLessonTitle(VideoDetailActivity.this));
                    VideoDetailActivity.setPlayUrl(VideoDetailActivity.this, videosBean.getPl_id());
                    VideoDetailActivity.setSelectedVideoId(VideoDetailActivity.this, videosBean.getVid());
                    // A missing question_num counts as 0. For question_num "5" and
                    // complete_question 3 the state is 1; for 5 and 5 it is 0; for null or "0" it
                    // is -1.
                    int questionNum = videosBean.getQuestion_num() == null ? 0 : Integer.parseInt(videosBean.getQuestion_num());

                    if (videosBean.getComplete_question() < questionNum) {
                        VideoDetailActivity.setQuestionStatus(VideoDetailActivity.this, 1);
                    } else {
                        if (questionNum == 0) {
                            VideoDetailActivity.setQuestionStatus(VideoDetailActivity.this, -1);
                        } else {
                            VideoDetailActivity.setQuestionStatus(VideoDetailActivity.this, 0);
                        }
                    }
                    VideoDetailActivity.setVideoImage(VideoDetailActivity.this, videosBean.getImg());
                    VideoDetailActivity.getAdapter(VideoDetailActivity.this)
                            .setSelectedPosition(VideoDetailActivity.getCurrentVideoIndex(VideoDetailActivity.this));

                    // Shows the like state for the lesson only when bought. liked 1 means the user
                    // already liked it, and getLike is the count shown.
                    mediaController.setLikeState(VideoDetailActivity.isLandscape(VideoDetailActivity.this),
                            videosBean.getLiked() == 1, videosBean.getLike());
                } else {
                    // Not bought: the comment input hides, the buy bar shows, and the add-to-cart
                    // button reflects in_cart from the server.
                    VideoDetailActivity.getCommentInputLayout(VideoDetailActivity.this).setVisibility(View.GONE);

                    VideoDetailActivity.getAdapter(VideoDetailActivity.this).notifyDataSetChanged();
                    MobclickAgent.onEvent(VideoDetailActivity.this.context, "videodetail_nobuy");
                    layoutBtn.setVisibility(View.VISIBLE);
                    if (videoDetailBean.getIn_cart() == 0) {
                        VideoDetailActivity.setInCart(VideoDetailActivity.this, false);
                    } else {
                        VideoDetailActivity.setInCart(VideoDetailActivity.this, true);
                        btnAddcart.setText("前往购物车");
                    }

                    tvNowPrice.setText(videoDetailBean.getMprice());
                    tvOldPrice.setText(videoDetailBean.getY_mprice());
                    // The strike-through line is as wide as the measured old-price container plus
                    // 2 px, so it covers the whole old price.
                    int oldPriceWidth = HtmlUtil.measureWidth(llYpriceContainer);
                    tvOldPriceLine.setWidth(oldPriceWidth + 2);
                    // The trial video's pl_id becomes what the play button plays. Without a trial
                    // video, playingVideoId keeps its previous value.
                    if (videoDetailBean.getTry_video() != null) {
                        VideoDetailActivity.setPlayUrl(VideoDetailActivity.this, videoDetailBean.getTry_video().getPl_id());
                    }

                    VideoDetailActivity.setCurrentTitle(VideoDetailActivity.this, videoDetailBean.getTitle());

                    tvVideoName.setText("即将播放 : " + "预览视频");
                    // The first lesson's image and vid become current for sharing and for
                    // comments. This reads index 0, so the response needs at least one video.
                    VideoDetailActivity.setVideoImage(VideoDetailActivity.this,
                            ((VideoDetailBean.VideosBean) VideoDetailActivity.getVideoList(VideoDetailActivity.this).get(0)).getImg());
                    mediaController.setLikeState(VideoDetailActivity.isLandscape(VideoDetailActivity.this), false, "0");
                    VideoDetailActivity.setSelectedVideoId(VideoDetailActivity.this,
                            ((VideoDetailBean.VideosBean) VideoDetailActivity.getVideoList(VideoDetailActivity.this).get(0)).getVid());
                }
                VideoDetailActivity.setMode(VideoDetailActivity.this, 1);
                // Comments load for currentVid as set above; handleCourseId only forwards to
                // loadComments.
                VideoDetailActivity.handleCourseId(VideoDetailActivity.this,
                        Integer.parseInt(VideoDetailActivity.getCurrentVid(VideoDetailActivity.this)));
                VideoDetailActivity.this.dismissLoading();
            }

        });

    }

    @SuppressLint("NewApi")
    private void initVideoLayout() {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        // Only the display width drives the video size.
        displayWidth = point.x;
        displayHeight = point.y;
        ratio = 16f / 9f;
        // For a display 1080 px wide: 1080 ÷ 1.7778 = 607.5, rounded up to 608 px.
        videoHeight = (int) Math.ceil((float) displayWidth / ratio);
        layoutVideo.setLayoutParams(new RelativeLayout.LayoutParams(displayWidth, videoHeight));
        // layoutProgress is the view the player shows while buffering.
        videoview.setMediaBufferingIndicator(layoutProgress);
        mediaController.setOnShareListener(this);
        mediaController.setOnBitRateChangeListener(this);
        mediaController.setOnLikeClickListener(this);
        mediaController.setCanShowDanmu(false);
        // 允许手势
        videoview.setNeedGestureDetector(true);
        videoview.setMediaController(mediaController);
        // 开启预加载
        videoview.setOpenPreload(true, 2);
        // The media controller gets this activity as its share, bitrate and like listener before
        // it is attached to the player, so those callbacks land in onShare, onBitRateChanged and
        // onLike.
        videoview.setAutoContinue(true);
    }

    private void pickImage() {
        String actionPick;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionPick = Intent.ACTION_OPEN_DOCUMENT;
        } else {
            actionPick = Intent.ACTION_PICK;
        }
        Intent intent = new Intent(actionPick);
        // When PickerCompat.needsGetContent() is true, ACTION_GET_CONTENT replaces either choice
        // regardless of API level.
        if (PickerCompat.needsGetContent()) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        // resolveActivity returns null when no app can handle the intent. The tap then does
        // nothing and no result arrives; otherwise request 2 leads to the crop step in
        // onActivityResult.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 2);
        }
    }

    // Star rating dialog: tapping a star sets the score and fills the stars up to it
    private void showEvaluateDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_center).create();
        Window window = dialog.getWindow();
        // show() comes before setContentView because AlertDialog installs its own content when it
        // is first shown, which would otherwise replace this layout.
        dialog.show();
        window.setContentView(R.layout.alertdialog_course_evaluate);

        final LinearLayout llContainer = (LinearLayout) window.findViewById(R.id.ll_evaluate_container);
        final TextView tvEvaluateLevel = (TextView) window.findViewById(R.id.tv_evaluate_level);
        TextView tvSure = (TextView) window.findViewById(R.id.tv_sure);
        int num = llContainer.getChildCount();
        for (int i = 0; i < num; i++) {
            // Each star's tag is its index, read back in the click handler as the score minus one.
            llContainer.getChildAt(i).setTag(i);
            llContainer.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping star index 2 sets score 3, shows the third level text, fills stars 0
                    // to 2 and resets stars 3 and 4 to their own outline drawables.
                    int tag = (int) v.getTag();
                    setEvaluateScore(VideoDetailActivity.this, (tag + 1));
                    switch (tag) {
                        case 0:
                            tvEvaluateLevel.setText("较差");
                            break;
                        case 1:
                            tvEvaluateLevel.setText("普通");
                            break;
                        case 2:
                            tvEvaluateLevel.setText("良好");
                            break;
                        case 3:
                            tvEvaluateLevel.setText("推荐");
                            break;
                        case 4:
                            tvEvaluateLevel.setText("优秀");
                            break;
                    }
                    for (int star = 0; star <= tag; star++) {
                        ImageView imageView = (ImageView) llContainer.getChildAt(star);
                        imageView.setImageResource(R.drawable.icon_evaluate_choosed);
                    }

                    // The loop stops above the tapped index, which is at least 0, so star 0 is
                    // never reset and at least one star stays filled.
                    for (int star = llContainer.getChildCount() - 1; star > tag; star--) {
                        switch (star) {
                            case 1:
                                ((ImageView) llContainer.getChildAt(star)).setImageResource(R.drawable.icon_evaluate_second);
                                break;
                            case 2:
                                ((ImageView) llContainer.getChildAt(star)).setImageResource(R.drawable.icon_evaluate_third);
                                break;
                            case 3:
                                ((ImageView) llContainer.getChildAt(star)).setImageResource(R.drawable.icon_evaluate_forth);
                                break;
                            case 4:
                                ((ImageView) llContainer.getChildAt(star)).setImageResource(R.drawable.icon_evaluate_fifth);
                                break;
                        }
                    }
                }
            });


            // This listener is set inside the star loop, so it is assigned once per star; the last
            // assignment is the one that runs. It reads the score at click time.
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the course id and current score; the id must parse as an int. On
                    // success the rating prompt hides and the user's score shows as N.0 with the
                    // first N stars filled.
                    apiService.commitCourseEvaluation(Integer.parseInt(getCourseId(VideoDetailActivity.this)), getEvaluateScore(VideoDetailActivity.this)).enqueue(new HttpCallback<BaseResponse>() {
                        @Override
                        public void onError(int code, String msg) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                            courseIntroHolder.llEvaluateAllContainer.setVisibility(View.GONE);
                            courseIntroHolder.tvUserEvaluateNum.setText(getEvaluateScore(VideoDetailActivity.this) + ".0");
                            for (int star = 0; star < getEvaluateScore(VideoDetailActivity.this); star++) {
                                ImageView imageView = (ImageView) courseIntroHolder.llUserEvaluateResultContainer.getChildAt(star);
                                imageView.setImageResource(R.drawable.icon_evaluate_result_choosed);
                            }
                            courseIntroHolder.llUserEvaluateResultAllContainer.setVisibility(View.VISIBLE);
                            Toast.makeText(context, "评价成功！", Toast.LENGTH_SHORT).show();

                        }
                    });
                    // The dialog closes at once, while the request continues and its callback
                    // updates courseIntroHolder later.
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * This and the helpers below each assign or forward a single value. The setters return the new
     * value so that callers can use the assignment as an expression. Where a name and the field
     * that a helper touches differ, go by the field.
     */
    public static int setDefaultOrientation(VideoDetailActivity videoDetailActivity, int value) {
        videoDetailActivity.defaultOrientation = value;
        return videoDetailActivity.defaultOrientation;
    }

    public static int setFullscreenOrientation(VideoDetailActivity videoDetailActivity, int value) {
        videoDetailActivity.fullscreenOrientation = value;
        return videoDetailActivity.fullscreenOrientation;
    }

    public static String setTeacherName(VideoDetailActivity videoDetailActivity, String value) {
        videoDetailActivity.courseTitle = value;
        return videoDetailActivity.courseTitle;
    }

    public static String setVideoTitle(VideoDetailActivity videoDetailActivity, String value) {
        videoDetailActivity.currentTitle = value;
        return videoDetailActivity.currentTitle;
    }

    public static String setUserId(VideoDetailActivity videoDetailActivity, String value) {
        videoDetailActivity.courseIdText = value;
        return videoDetailActivity.courseIdText;
    }

    public static String setCurrentTitle(VideoDetailActivity videoDetailActivity, String value) {
        videoDetailActivity.currentTitle = value;
        return videoDetailActivity.currentTitle;
    }

    public static void playVideoById(VideoDetailActivity videoDetailActivity, String value) {
        videoDetailActivity.playVideoById(value);
    }

    public static String setSelectedVideoId(VideoDetailActivity videoDetailActivity, String value) {
        videoDetailActivity.currentVid = value;
        return videoDetailActivity.currentVid;
    }

    public static void showFinishedExerciseDialog(VideoDetailActivity videoDetailActivity, String value) {
        videoDetailActivity.showFinishedExerciseDialog(value);
    }

    public static void addToCart(VideoDetailActivity videoDetailActivity, String value) {
        videoDetailActivity.addToCart(value);
    }

    public static void submitOrder(VideoDetailActivity videoDetailActivity, String value) {
        videoDetailActivity.submitOrder(value);
    }

    public static String setCoverImageString(VideoDetailActivity videoDetailActivity, String value) {
        videoDetailActivity.coverImageString = value;
        return videoDetailActivity.coverImageString;
    }

    public static String setSectionTitle(VideoDetailActivity videoDetailActivity, String value) {
        videoDetailActivity.playSource = value;
        return videoDetailActivity.playSource;
    }

    private void initDanmuFragment() {
        // DanmuFragment is added as a fragment here, so it must be a Fragment subclass.
        danmuFragment = new DanmuFragment();
        FragmentManager fm = getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fl_danmu, danmuFragment, "danmuFragment");
        // 提交事务
        transaction.commit();
    }

    @Override
    public void initListeners() {
        btnCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built once and stored through setWechatDialog. Later clicks only
                // show the stored instance again.
                if (getWechatDialog(VideoDetailActivity.this) == null) {
                    // The wechat-style dialog text concatenates wxAccount as it is at first click,
                    // so an account arriving later is not shown in it.
                    View view = LayoutInflater.from(context).inflate(R.layout.custom_wechat_dialog_layout, null, false);
                    TextView tvWechatId = (TextView) view.findViewById(R.id.tv_wechat_id);
                    TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
                    ImageView ivFork = (ImageView) view.findViewById(R.id.iv_fork);
                    ImageView ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
                    imageLoader.loadImage(R.drawable.pic_custom_avatar, ivAvatar);
                    tvWechatId.setText("微信号:" + getWxAccount(VideoDetailActivity.this) + " 已复制");
                    tvSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!getWxAccount(VideoDetailActivity.this).equals("")) {
                                copyWeChatNumber(getWxAccount(VideoDetailActivity.this));
                            }
                        }
                    });
                    ivFork.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getWechatDialog(VideoDetailActivity.this).dismiss();
                        }
                    });
                    // The chained show() returns the AlertDialog that setWechatDialog stores for
                    // later clicks.
                    setWechatDialog(VideoDetailActivity.this, new MyDailogBuilder(context).setView(view, true).setWidthScale(0.86f).setCancelable(false).create().show());
                } else {
                    getWechatDialog(VideoDetailActivity.this).show();
                }
            }
        });

        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                Rect r = new Rect();
                // The gap is the root height minus the bottom of the visible frame. With a 2000-px
                // root and a visible bottom at 1200, the gap is 800; on a 1080-px-wide screen the
                // threshold is 360, so the keyboard counts as shown.
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getHeight();
                int heightDifference = screenHeight - r.bottom;
                // The flags are recomputed only while isKeyboardShown is set or a gap exists. The
                // gap is compared with the threshold read through getKeyboardThreshold.
                if (isKeyboardShown(VideoDetailActivity.this) || heightDifference != 0) {
                    if (heightDifference > getKeyboardThreshold(VideoDetailActivity.this)) {
                        setKeyboardShown(VideoDetailActivity.this, true);
                    } else {
                        setKeyboardShown(VideoDetailActivity.this, false);
                    }
                }
            }
        });
        // Tapping the rating area opens the star dialog through the static wrapper.
        courseIntroHolder.llEvaluateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEvaluateDialog(VideoDetailActivity.this);
            }
        });

        courseIntroHolder.ivDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both share icons send the same order number and cover URL. The bottom share bar
                // uses the lesson title and image instead.
                invokeShareDialog(VideoDetailActivity.this, getOrderNo(VideoDetailActivity.this), getCoverUrl(VideoDetailActivity.this));
            }
        });
        videoListHolder.ivVideoShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeShareDialog(VideoDetailActivity.this, getOrderNo(VideoDetailActivity.this), getCoverUrl(VideoDetailActivity.this));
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
                // The bottom share bar shares the current lesson's title and image, as onShare
                // does.
                invokeShareDialog(VideoDetailActivity.this, getLessonTitle(VideoDetailActivity.this), getCurrentImageUrl(VideoDetailActivity.this));
            }
        });

        llReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before playVideoById so the replay runs with it already true.
                setCourseLoaded(VideoDetailActivity.this, true);
                playVideoById(VideoDetailActivity.this, getReplayVideoId(VideoDetailActivity.this));
            }
        });

        llDoExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // -1 means no exercises are available, 0 offers to review the finished ones, and 1
                // opens the exercise screen. Any other value does nothing.
                switch (getExerciseState(VideoDetailActivity.this)) {
                    case -1:
                        Toast.makeText(context, "本课程暂未提供习题", Toast.LENGTH_SHORT).show();
                        break;
                    case 0:
                        showFinishedExerciseDialog(VideoDetailActivity.this, getCurrentVid(VideoDetailActivity.this));
                        break;
                    case 1:
                        // 调转到习题界面
                        getHandler(VideoDetailActivity.this).removeCallbacks(getPlayRunnable(VideoDetailActivity.this));
                        Intent intent = new Intent(context, ExerciseOnlineActivity.class);
                        Bundle bundle = new Bundle();
                        // The lesson's vid is parsed as an int for the exercise screen, so it must
                        // be numeric.
                        bundle.putInt("vid", Integer.parseInt(getCurrentVid(VideoDetailActivity.this)));
                        bundle.putString("from", "视频");
                        intent.putExtras(bundle);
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
                // While the course is in the cart this opens the shopping cart. Otherwise it calls
                // addToCart with the course id.
                if (isInCart(VideoDetailActivity.this)) {
                    Intent intent = new Intent(context, ShoppingCartActivity.class);
                    startActivity(intent);
                } else {
                    // addToCart on success flips isInCart, so the next tap opens the cart instead.
                    addToCart(VideoDetailActivity.this, getCourseId(VideoDetailActivity.this));
                }
            }
        });
        flToBuyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Submits an order for the course. The response id is sent to ConfirmOrderActivity.
               submitOrder(VideoDetailActivity.this, getCourseId(VideoDetailActivity.this));
            }
        });
        ((PolyvVideoViewListenerEvent) videoview).setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                // Tells the controller the video is ready, stops the floating SmallVideoService if
                // it is running, and starts the watch-session clock in seconds.
                mediaController.onVideoPrepared();
                // The service is found by its fully qualified class name, built from the app's
                // package name.
                if (ServiceUtils.isServiceRunning(context, context.getPackageName() + ".service.SmallVideoService")) {
                    Intent intent = new Intent(context, SmallVideoService.class);
                    stopService(intent);
                }
                setElapsedTime(VideoDetailActivity.this, System.currentTimeMillis() / 1000);

                // The saved last_position is in seconds and is restored only when neither
                // isLoaded nor isAutoBitRate holds. A null value leaves record at 0, so no seek
                // happens.
                if (!isLoaded && !isAutoBitRate(VideoDetailActivity.this)) {
                    int record = 0;
                    if (getVideoList(VideoDetailActivity.this).get(getCurrentVideoIndex(VideoDetailActivity.this)).getLast_position() != null)
                        record = Integer.parseInt(getVideoList(VideoDetailActivity.this).get(getCurrentVideoIndex(VideoDetailActivity.this)).getLast_position());
                    if (record > 0) {
                        // For example, a saved last_position of 90 becomes 90000 ms. If that is
                        // past the duration, the seek goes to the end instead.
                        int recordt = record * 1000;
                        if (recordt > videoview.getDuration()) {
                            videoview.seekTo(videoview.getDuration());
                        } else {
                            videoview.seekTo(recordt);
                        }
                    }
                } else {
                    setCourseLoaded(VideoDetailActivity.this, false);
                    setAutoBitRate(VideoDetailActivity.this, false);
                }
                // A paused flag survives the re-prepare: the controller pauses the newly prepared
                // video again.
                if (isPaused(VideoDetailActivity.this)) {
                    mediaController.pause();
                }
            }
        });

        videoview.setOnPreloadPlayListener(new IPolyvOnPreloadPlayListener() {
            @Override
            public void onPlay() {
                // The helper receives player events only when one is set; every call below checks
                // for null.
                if (getDetailHelper(VideoDetailActivity.this) != null)
                    getDetailHelper(VideoDetailActivity.this).onPlay();
            }
        });

        ((PolyvVideoViewListenerEvent) videoview).setOnInfoListener(new IPolyvOnInfoListener2() {
            @Override
            public boolean onInfo(int what, int extra) {
                switch (what) {
                    case 701:
                        // buffering started
                        if (getDetailHelper(VideoDetailActivity.this) != null)
                            getDetailHelper(VideoDetailActivity.this).onBufferingStart(false);
                        break;
                    case 702:
                        // buffering ended
                        if (getDetailHelper(VideoDetailActivity.this) != null)
                            getDetailHelper(VideoDetailActivity.this).onBufferingEnd(false);
                        break;
                }
                // Returning true marks every info event as handled, including codes other than the
                // two buffering ones.
                return true;
            }
        });
        ((PolyvVideoViewListenerEvent) videoview).setOnCompletionListener(new IPolyvOnCompletionListener2() {
            @Override
            public void onCompletion() {

                // A lesson that was not yet complete (is_complete "0") reports 5018 with the
                // module id, so the caller can refresh. is_complete must parse as an int.
                if (Integer.parseInt(getVideoList(VideoDetailActivity.this).get(getCurrentVideoIndex(VideoDetailActivity.this)).getIs_complete()) == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("module_id", getModuleId(VideoDetailActivity.this));
                    setResult(5018, intent);
                }
                if (getDetailHelper(VideoDetailActivity.this) != null)
                    getDetailHelper(VideoDetailActivity.this).onCompletion();
                // Fullscreen ends first, so the end panel appears in portrait.
                if (isFullScreen(VideoDetailActivity.this))
                    exitFullscreen();
                // Bought: the last lesson shows the course-finished text; any other lesson starts
                // a 5-second countdown to the next one. Not bought: the end panel shows without
                // the exercise button or the countdown.
                if (isLandscape2(VideoDetailActivity.this)) {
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
                        setCountdownSeconds(VideoDetailActivity.this, 5);
                        String text = String.format(getString(R.string.wait_for_next_video), getWaitSeconds(VideoDetailActivity.this));
                        SpannableString spannableString = new SpannableString(text);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_color));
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
                        // The first tick runs one second after the text shows 5.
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
                // reportPlayEnd sends only for bought courses. Here the position argument is the
                // full duration in seconds rather than the current position.
                reportPlayEnd(VideoDetailActivity.this, getCurrentVid(VideoDetailActivity.this), getStartTimeSeconds(VideoDetailActivity.this), videoview.getDuration() / 1000, (int) (System.currentTimeMillis() / 1000 - getStartTimeSeconds(VideoDetailActivity.this)));
            }
        });
        /** 播放画面内左右滑动监听 **/
        videoview.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            @Override
            public void callback(boolean down, boolean up) {

                if (down) {
                    layoutChange.setVisibility(View.VISIBLE);
                    // seekPosition 0 marks the start of a gesture, so only the first down event
                    // captures the current position.
                    if (getSeekPosition(VideoDetailActivity.this) == 0) {
                        setSeekPosition(VideoDetailActivity.this, videoview.getCurrentPosition());
                    }
                }
                if (up) {
                    layoutChange.setVisibility(View.GONE);
                    // On release the player seeks, restarts if it had completed, and the position
                    // is reset to 0 for the next gesture.
                    videoview.seekTo(getSeekPosition(VideoDetailActivity.this));
                    if (getDetailHelper(VideoDetailActivity.this) != null)
                        getDetailHelper(VideoDetailActivity.this).onSeekComplete();
                    if (videoview.isCompletedState()) {
                        videoview.start();
                        if (getDetailHelper(VideoDetailActivity.this) != null)
                            getDetailHelper(VideoDetailActivity.this).onRestart();
                    }
                    setSeekPosition(VideoDetailActivity.this, 0);
                } else {
                    // Each event that is not a release steps back 5 s. From 62000 ms, three steps
                    // reach 47000; anything below 0 is held at 0.
                    decreaseSeekPosition(VideoDetailActivity.this, 5000);
                    tvType.setText("快退");
                    if (getSeekPosition(VideoDetailActivity.this) < 0) {
                        setSeekPosition(VideoDetailActivity.this, 0);
                    }
                    tvValue.setText(DateUtils.formatTime(getSeekPosition(VideoDetailActivity.this) / 1000) + "/" + (DateUtils.formatTime(videoview.getDuration() / 1000)));
                }
            }
        });
        videoview.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            @Override
            public void callback(boolean down, boolean up) {
                if (down) {
                    layoutChange.setVisibility(View.VISIBLE);
                    if (getSeekPosition(VideoDetailActivity.this) == 0) {
                        setSeekPosition(VideoDetailActivity.this, videoview.getCurrentPosition());
                    }
                }
                if (up) {
                    layoutChange.setVisibility(View.GONE);
                    // A swipe that ends exactly at the duration seeks to 5 s before the end
                    // instead.
                    if (getSeekPosition(VideoDetailActivity.this) == videoview.getDuration()) {
                        setSeekPosition(VideoDetailActivity.this, videoview.getDuration() - 5000);
                    }
                    videoview.seekTo(getSeekPosition(VideoDetailActivity.this));
                    if (getDetailHelper(VideoDetailActivity.this) != null)
                        getDetailHelper(VideoDetailActivity.this).onSeekComplete();
                    if (videoview.isCompletedState()) {
                        videoview.start();
                        if (getDetailHelper(VideoDetailActivity.this) != null)
                            getDetailHelper(VideoDetailActivity.this).onRestart();
                    }
                    setSeekPosition(VideoDetailActivity.this, 0);
                } else {
                    // Each event that is not a release steps forward 5 s, held at the duration.
                    // For example, 58000 in a 60000-ms video becomes 60000, not 63000.
                    increaseSeekPosition(VideoDetailActivity.this, 5000);
                    tvType.setText("快进");
                    if (getSeekPosition(VideoDetailActivity.this) > videoview.getDuration()) {
                        setSeekPosition(VideoDetailActivity.this, videoview.getDuration());
                    }
                    tvValue.setText(DateUtils.formatTime(getSeekPosition(VideoDetailActivity.this) / 1000) + "/" + (DateUtils.formatTime(videoview.getDuration() / 1000)));
                }
            }
        });

        /** 播放画面内上下滑动监听 **/
        videoview.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {
            @Override
            public void callback(boolean down, boolean up) {
                if (down)
                    layoutChange.setVisibility(View.VISIBLE);
                // Brightness rises 5 points per event, capped at 100. From 97 the next step gives
                // 100, not 102.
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
                // Brightness falls 5 points per event, held at 0.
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
                // Volume rises 10 points per event, capped at 100. From 95 the next step gives
                // 100.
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
                // Volume falls 10 points per event, held at 0.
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

                // With any network type other than -1, a tap toggles the controller; with -1 it
                // only shows the no-network toast.
                if (NetworkUtils.getNetworkType(context) != -1)
                    mediaController.toggleShow(false);
                else if (NetworkUtils.getNetworkType(context) == -1) {
                    Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mediaController.setOnBackClickListener(new MediaController.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // Sends a different analytics event for bought and not-bought courses, then runs
                // the same back handling as the system back button.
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
                playVideoById(VideoDetailActivity.this, getReplayVideoId(VideoDetailActivity.this));
            }
        });

        videoListHolder.ivDownloadAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadAllVideos(VideoDetailActivity.this);
            }
        });
        // Asks for storage permission with pickImage true, which opens the image picker once it is
        // granted.
        coverImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage(VideoDetailActivity.this, 0, false, true);
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This resets the picked image state: the top layout is hidden, submit is
                // disabled, and the cover bitmap and its string are cleared.
                getPanelLayout(VideoDetailActivity.this).setVisibility(View.GONE);
                getActionButton(VideoDetailActivity.this).setEnabled(false);
                setCoverBitmap(VideoDetailActivity.this, null);
                setCoverImageString(VideoDetailActivity.this, "");
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled first to block double sends. Text longer than 100
                // characters re-enables it with a toast. Text within the limit is sent only when
                // an image is attached, and otherwise the button stays disabled.
                getActionButton(VideoDetailActivity.this).setEnabled(false);
                String comment = getCommentInput(VideoDetailActivity.this).getText().toString();
                if (comment.length() <= 100) {
                    if (!getCoverImageString(VideoDetailActivity.this).equals(""))
                        submitComment(VideoDetailActivity.this, comment, getCoverImageString(VideoDetailActivity.this));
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
                // The button's selected state mirrors the search layout's visibility through the
                // listener set below, so the same button opens and closes the panel.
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
                // The landscape screencast button only opens its search layout; closing it is left
                // to the layout itself.
                getCastSearchLayoutSecondary(VideoDetailActivity.this).show();
            }
        });
        screencastSearchLayout.setOnVisibilityChangedListener(new PolyvScreencastSearchLayout.OnVisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(@NonNull View changedView, int visibility) {
                getCloseImage(VideoDetailActivity.this).setSelected(visibility == View.VISIBLE);
            }
        });

    }

    @Override
    public int getLayoutId() {
        // -16777216 is the ARGB int 0xFF000000, opaque black.
        StatusBarUtil.setColor(this, -16777216);
        return R.layout.activity_video_detail;
    }

    @Override
    public void initData() {
        // Starts the support-contact request before anything else, so wxAccount can arrive while
        // the rest of setup runs.
        loadCustomerService();
        // 数据初始化
        cacheDir = AppInitializer.getRootPath() + "crops" + File.separator;
        packageImgAdapter = new PackageImgListAdapter(context, longImageList);
        courseIntroHolder.mlvImgList.setAdapter(packageImgAdapter);

        // 注册网络状态监听广播
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        // The receiver gets connectivity broadcasts and may change the bitrate while a video
        // plays.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);

        // Stored while this screen is open and removed in onDestroy.
        SharedPrefs.put(this, "APP_SHARE_KEY", 3);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // With no extras the ids stay null and moduleId keeps its default "-1".
                courseId = bundle.getString("cid");
                classId = bundle.getString("vid");
                courseUrl = bundle.getString("subject_id");
                moduleId = bundle.getString("module_id");
            }
        }
        // 下载初始化
        downloadPath = PolyvSDKClient.getInstance().getDownloadDir().toString();
        downloadHelper = new VideoDownloadHelper(this);
        // Threshold for the keyboard check in initListeners: one third of the screen width in px.
        keyboardThreshold = ScreenUtils.getScreenWidth(context) / 3;
        // Called after the ids are read, because the request sends courseId and classId.
        loadVideoDetail();

    }

    @Override
    public void initViews() {
        // 屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // onEvent hides the loading dialog for any Boolean event. The registration is removed in
        // onDestroy.
        EventBus.getInstance().register(this, Boolean.class);
        // 屏幕旋转监听
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                // 45–135 degrees maps to reverse landscape and 225–315 to landscape; other angles
                // leave the value as it was. At 90 degrees, for example, reverse landscape is
                // chosen.
                if (orientation > 45 && orientation < 135) {
                    setDefaultOrientation(VideoDetailActivity.this, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (orientation > 225 && orientation < 315) {
                    setDefaultOrientation(VideoDetailActivity.this, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                // While the screen is landscape and the sensor side differs from the remembered
                // one, the request follows the device, so fullscreen flips when the phone is
                // turned over.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                        && getFullscreenOrientation(VideoDetailActivity.this) != getDefaultOrientation(VideoDetailActivity.this)) {
                    setFullscreenOrientation(VideoDetailActivity.this, getDefaultOrientation(VideoDetailActivity.this));
                    setRequestedOrientation(getDefaultOrientation(VideoDetailActivity.this));
                }
            }
        };
        orientationListener.enable();
        initVideoLayout();

        // 视图填充
        evaluateStarViews = new ArrayList<>();
        // 视频简介页
        //课程简介
        View layout1 = LayoutInflater.from(context).inflate(R.layout.video_course_introduction_layout, null);
        courseIntroHolder = new CourseIntroHolder(layout1);
        evaluateStarViews.add(layout1);
        // 目录
        View layout2 = LayoutInflater.from(context).inflate(R.layout.video_detail_video_list_layout, null);
        videoListHolder = new VideoListHolder(layout2);
        videoList = new ArrayList<>();
        // The adapter calls back into this activity for play, download, selection and exercise
        // actions, through the four listener interfaces.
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
        discussRefreshLayout.setOnLoadMoreListener(this);
        discussRefreshHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        rvVideoIndex = layout3.findViewById(R.id.can_content_view);
        commentInput = layout3.findViewById(R.id.et_discuss);
        coverImage2 = layout3.findViewById(R.id.iv_pic_comment);
        actionButton = layout3.findViewById(R.id.btn_send_comment);
        // The send button stays disabled until a cropped image is ready; handleCropResult enables
        // it.
        actionButton.setEnabled(false);
        panelLayout = layout3.findViewById(R.id.rl_selected_pic_comment);
        coverImage = layout3.findViewById(R.id.iv_selected_pic_comment);
        backImage = layout3.findViewById(R.id.iv_selected_pic_comment_close);
        discussAdapter = new RvDiscussWithPicAdapter(context, commentList2);
        //实例化PagerAdapter的构造方法的参数: 分别对应-->视图容器,标签标题
        rvVideoIndex.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvVideoIndex.setAdapter(discussAdapter);
        evaluateStarViews.add(layout3);
        // Tab titles come from arrVideoDetail in page order. updateTabTitle later refers to the
        // comment page as index 2.
        courseAdapter = new TabPagerAdapter(evaluateStarViews, getResources().getStringArray(R.array.arrVideoDetail));
        // An offscreen limit of 2 keeps all three pages alive, so the holders keep their views
        // while the user moves between tabs.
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
        // Both search layouts share one status layout and one helper, so portrait and landscape
        // screencasting see the same session.
        screencastStatusLayout.setOnLandChangeListener(this);
        // 设置投屏搜索布局
        screencastStatusLayout.setScreencastSearchLayout(screencastSearchLayout);
        screencastStatusLayout.setLandScreencastSearchLayout(castSearchLayoutSecondary);
        // 设置VideoView
        screencastStatusLayout.setVideoView(videoview);
        // 把一些播放器的控件状态传递给该布局
        screencastStatusLayout.setMediaController(mediaController);
        // The same instance is passed to both search layouts below.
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
        // fullscreenOrientation is kept up to date by the orientation listener.
        defaultOrientation = fullscreenOrientation;
        //切换全屏
        fullScreen = !fullScreen;
        // Requests the landscape side last seen by the orientation listener, or LANDSCAPE (0) if
        // none has been seen. fullScreen is toggled, not set, so enter and exit must alternate.
        setRequestedOrientation(defaultOrientation);
        // 先隐藏底栏
        layoutBtn.setVisibility(View.GONE);
        // 再刷新标题
        if (isPurchased) {
            mediaController.setLandscapeTitle(currentTitle);
        } else {
            mediaController.setLandscapeTitle("您尚未购买该课程，只能观看预览视频");
        }
        // 调整视频窗口大小
        layoutVideo.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 退出全屏
     */
    public void exitFullscreen() {
        // Also toggles fullScreen. onBackPressed and onCompletion call this only when fullScreen
        // is true, keeping the flag in step with the screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        fullScreen = !fullScreen;
        mediaController.setPortraitTitle("");
        // 更新底栏显示
        if (!isPurchased) {
            // The buy bar comes back only for courses that are not bought.
            layoutBtn.setVisibility(View.VISIBLE);
        }
        //设置Activity的控件显示
        layoutVideo.setLayoutParams(new RelativeLayout.LayoutParams(displayWidth, videoHeight));

    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showPermissionDeniedDialog() {
        // After a permanent denial, the dialog opens this app's details page in the system
        // settings, where storage access can be granted by hand.
        new MyDailogBuilder(context).setTitle("温馨提示").setMessage("文件存储权限被拒绝，请前往设置页面手动为硬笔书法启蒙开启权限。")
                .setPositiveButton("去开启", new MyDailogBuilder.DialogButtonListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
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
     * Returns the position after subtracting. For example, 3000 minus 1000 stores and returns 2000.
     */
    public static int decreaseSeekPosition(VideoDetailActivity activity, int millis) {
        return activity.seekPosition -= millis;
    }

    public static int setEvaluateScore(VideoDetailActivity activity, int score) {
        activity.evaluateScore = score;
        return score;
    }

    public static int setCountdownSeconds(VideoDetailActivity activity, int seconds) {
        activity.countdownSeconds = seconds;
        return seconds;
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

    public static boolean setInCart(VideoDetailActivity activity, boolean enabled) {
        activity.isInCart = enabled;
        return enabled;
    }

    public static int setSeekPosition(VideoDetailActivity activity, int position) {
        activity.seekPosition = position;
        return position;
    }

    /**
     * Returns the position after adding. For example, 2000 plus 1000 stores and returns 3000.
     */
    public static int increaseSeekPosition(VideoDetailActivity activity, int millis) {
        return activity.seekPosition += millis;
    }

    public static boolean setDataChanged(VideoDetailActivity activity, boolean changed) {
        activity.isDataChanged = changed;
        return changed;
    }

    // 加载带图评论
    private void loadComments(int videoId) {
        // Requests page currentPage with 20 rows; the 0 argument is passed as given. Callers set
        // currentPage to 1 beforehand for a fresh list.
        apiService.getVideoCommentData(videoId, 0, currentPage, commentPageSize).enqueue(new HttpCallback<BaseResponse<VideoCommentBeanNew>>() {
            @Override
            public void onError(int code, String message) {
                // A failure clears the list and shows the empty view, so old comments of another
                // lesson do not remain.
                VideoDetailActivity.getDiscussRefreshLayout(VideoDetailActivity.this).refreshComplete();
                VideoDetailActivity.getContainerLayout(VideoDetailActivity.this).setVisibility(View.VISIBLE);
                VideoDetailActivity.getCommentList(VideoDetailActivity.this).clear();
                TabPagerAdapter tabAdapter = VideoDetailActivity.getCourseAdapter(VideoDetailActivity.this);
                VideoDetailActivity activity = VideoDetailActivity.this;
                tabAdapter.updateTabTitle(activity.context, activity.tlTab, 2, "书法晒图");
                VideoDetailActivity.getDiscussAdapter(VideoDetailActivity.this).refresh();
                VideoDetailActivity.this.hideLoading();
            }

            @Override
            public void onSuccess(Call<BaseResponse<VideoCommentBeanNew>> call, BaseResponse<VideoCommentBeanNew> response) {
                // Page 1 replaces the list; other pages append to it.
                if (VideoDetailActivity.getCurrentPage(VideoDetailActivity.this) == 1) {
                    VideoDetailActivity.getCommentList(VideoDetailActivity.this).clear();
                }
                List<VideoCommentBeanNew.DataBean> comments = response.getData().getData();
                TabPagerAdapter tabAdapter = VideoDetailActivity.getCourseAdapter(VideoDetailActivity.this);
                VideoDetailActivity activity = VideoDetailActivity.this;
                tabAdapter.updateTabTitle(activity.context, activity.tlTab, 2, "书法晒图");
                // The empty view hides only when data is not null. A null page leaves the view as
                // it was.
                if (comments != null) {
                    VideoDetailActivity.getContainerLayout(VideoDetailActivity.this).setVisibility(View.GONE);
                    VideoDetailActivity.getCommentList(VideoDetailActivity.this).addAll(comments);
                }
                VideoDetailActivity.getDiscussAdapter(VideoDetailActivity.this).setLoadMore(VideoDetailActivity.isLoadMore(VideoDetailActivity.this));
                VideoDetailActivity.getDiscussAdapter(VideoDetailActivity.this).setData(VideoDetailActivity.getCommentList(VideoDetailActivity.this));
                VideoDetailActivity.getDiscussRefreshLayout(VideoDetailActivity.this).refreshComplete();
                VideoDetailActivity.this.hideLoading();
            }
        });
    }

    private void showFinishedExerciseDialog(String vid) {

        orderDialog = new AlertDialog.Builder(context).create();
        Window window = orderDialog.getWindow();
        orderDialog.show();
        window.setContentView(R.layout.alertdialog_notitle);
        Display display = getWindowManager().getDefaultDisplay();  //获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is 84% of the display width, for example 907 px on a 1080-px display.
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
                // ReExerciseActivity2 gets the vid as a string, while ExerciseOnlineActivity
                // elsewhere receives it as an int.
                Intent intent = new Intent(context, ReExerciseActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("vid", vid);
                intent.putExtras(bundle);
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
    public void onBitRateChanged() {
        // As for a replay, the video prepared at the new bitrate does not seek to the saved
        // position.
        isLoaded = true;
    }

    @Override
    public void onShare() {
        // The media controller's share button shares the current lesson's title and image.
        showShareDialog(currentTitle, currentImageUrl);
    }

    @Override
    public void onLike() {
        // liked 0 means the user has not liked this lesson yet; only then is the request sent.
        if (videoList.get(currentVideoIndex).getLiked() == 0) {
            likeVideo(videoList.get(currentVideoIndex).getVid());
        } else {
            Toast.makeText(context, "您已经为本视频点过赞了，去为您喜欢的其他视频点赞吧", Toast.LENGTH_SHORT).show();
        }
    }

    public static AlertDialog setAlertDialog(VideoDetailActivity activity, AlertDialog dialog) {
        activity.alertDialog = dialog;
        return dialog;
    }

    public static void invokePostComment(VideoDetailActivity activity, String content, String pid) {
        activity.postComment(content, pid);
    }

    /**
     * 课程购物车
     */
    private void addToCart(String id) {
        apiService.postAddShopCar(id, 0).enqueue(new HttpCallback<BaseResponse<ShopCarAddData>>() {
            @Override
            public void onError(int code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<ShopCarAddData>> call, BaseResponse<ShopCarAddData> response) {
                Toast.makeText(context, "课程已成功加入购物车", Toast.LENGTH_SHORT).show();
                // Sets the cart-changed flag, so onBackPressed reports result 1, and switches the
                // button to open the cart.
                setDataChanged(VideoDetailActivity.this, true);
                btnAddcart.setText("前往购物车");
                setInCart(VideoDetailActivity.this, true);
            }
        });
    }

    private void submitOrder(String courseId) {
        // Only the course id is sent; the two other arguments are empty strings.
        apiService.postSubmitOrder(courseId, "", "").enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
            @Override
            public void onError(int code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> response) {
                Intent intent = new Intent(context, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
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
        // Stops any countdown first, so it cannot switch lessons after a manual play.
        downloadHandler.removeCallbacks(countdownRunnable);

        int net = NetworkUtils.getNetworkType(context);
        boolean cardNetSwitch = PrefsUtils.getBoolean(context, "CARD_NET_SWITCH");

        // -1 shows the no-network toast. Type 1 plays at once at the ziDong bitrate. Any other
        // type plays at liuChang only when mobile data is allowed, or else asks.
        if (net != -1) {
            if (net != 1) {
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
                                public void onClick(AlertDialog dialog) {
                                    // Cancelling resumes a countdown that was stopped with 1 to 5
                                    // seconds left.
                                    if (getWaitSeconds(VideoDetailActivity.this) > 0
                                            && getWaitSeconds(VideoDetailActivity.this) <= 5) {
                                        getHandler(VideoDetailActivity.this).post(getPlayRunnable(VideoDetailActivity.this));
                                    }
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("前往设置", new MyDailogBuilder.DialogButtonListener() {
                        @Override
                        public void onClick(AlertDialog dialog) {

                            Intent intent = new Intent(context, SettingActivity.class);

                            // Request 38 makes onActivityResult try playVideoById again with
                            // playingVideoId.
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
        // The response body is not read; success updates the local count, liked flag and
        // controller.
        apiService.postVideoLike(vid).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                // Updates the like count locally, e.g. "12" becomes "13". getLike() must be a
                // decimal integer string, or parseInt throws NumberFormatException. The entry read
                // here is at getCurrentIndex, the same index onLike reads.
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
        // Lessons marked isfree "1" can play without buying; other taps on locked lessons do
        // nothing.
        if (isPurchased || videoList.get(position).getIsfree().equals("1")) {
            // With no screencast status shown, this plays the chosen position locally and closes the
            // panel through closeImage's click handler. Otherwise it switches the screencast to the
            // chosen position.
            if (!screencastStatusLayout.isShown()) {
                autoPlayNext = true;
                switchVideo(position, false);
                closeImage.performClick();
            } else {
                autoPlayNext = true;
                switchVideo(position, false);
                screencastSearchLayout.hide();
            }
            // Tells the search layout whether the chosen position is the last one, so it can show
            // the play state.
            screencastSearchLayout.updatePlayState(isPurchased, position == videoList.size() - 1, position);
        }
    }

    public void copyWeChatNumber(String copyText) {
        // 得到剪贴板管理器
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text goes to the clipboard before the install checks, so it is copied even when the
        // app is missing or too old. Only when both checks pass is that app's launcher activity
        // started in a new task.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", copyText));
        Toast.makeText(context, "微信号已复制！", Toast.LENGTH_SHORT).show();
        if (!UMShareAPI.get(context).isInstall(VideoDetailActivity.this, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.show(context, "请先安装微信应用", Toast.LENGTH_SHORT);
        } else if (!UMShareAPI.get(context).isSupport(VideoDetailActivity.this, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.show(context, "请先更新微信应用", Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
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
        // currentVid must parse as an int. The send button is re-enabled only on error.
        showLoading("正在提交");
        apiService.submitVideoComment(Integer.parseInt(currentVid), content, pid, "1").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String message) {

                hideLoading();
                getActionButton(VideoDetailActivity.this).setEnabled(true);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                if (getPanelLayout(VideoDetailActivity.this).getVisibility() == View.VISIBLE) {
                    getPanelLayout(VideoDetailActivity.this).setVisibility(View.GONE);
                }
                getCommentInput(VideoDetailActivity.this).clearFocus();
                // A successful post reloads comments from page 1, clears the text and image, and
                // hides the keyboard. The button stays disabled until another image is cropped.
                setCurrentPage(VideoDetailActivity.this, 1);
                fetchCommentPage(VideoDetailActivity.this, Integer.parseInt(getCurrentVid(VideoDetailActivity.this)));

                getCommentInput(VideoDetailActivity.this).setText("");
                getCommentInput(VideoDetailActivity.this).clearFocus();
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(getCommentInput(VideoDetailActivity.this).getWindowToken(), 0);
                }

                getActionButton(VideoDetailActivity.this).setEnabled(false);
                Toast.makeText(context, "评论发表成功！", Toast.LENGTH_SHORT).show();
                setCoverImageString(VideoDetailActivity.this, "");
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
    public void onScreenCastVideoFinish(int position) {
        // Advances to position + 1. For position 3, the adapter selects 4 and switchVideo plays it
        // at once, and the search layout learns whether 4 is the last index.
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

    public static void invokeRunWithStoragePermission(VideoDetailActivity activity, int position, boolean downloadAll, boolean pickImage) {
        activity.runWithStoragePermission(position, downloadAll, pickImage);
    }

    public static Bitmap setCoverBitmap(VideoDetailActivity activity, Bitmap bitmap) {
        activity.coverBitmap = bitmap;
        return bitmap;
    }

    @TargetApi(23)
    private void runWithStoragePermission(int position, boolean downloadAll, boolean pickImage) {
        // @TargetApi(23) marks the runtime-permission path; VideoDetailPermission asks for storage
        // access and then calls onStoragePermissionResult with the same arguments.
        VideoDetailPermission.playWithPermission(this, position, downloadAll, pickImage);
    }

    public static void invokeBindCourseIntro(VideoDetailActivity activity, VideoDetailBean response, int index) {
        activity.bindCourseIntro(response, index);
    }

    private void downloadVideoAt(int position, boolean needBatch) {
        // The batch flag follows the argument, so a single download clears any earlier
        // whole-course state.
        isDownloadRequested = needBatch;
        if (isPurchased) {
            if (needBatch) {
                downloadCourseVideos();
            } else if (this.downloadPath == null) {
                Toast.makeText(context, "未检测到可用的下载路径，请到设置中心设置正确的下载路径", Toast.LENGTH_SHORT).show();
            } else {
                int state = NetworkUtils.getNetworkType(context);
                boolean switchState = PrefsUtils.getBoolean(context, "CARD_NET_SWITCH");
                // The index and pl_id are recorded before the network check, so a later return
                // from SettingActivity with request 39 retries this same video.
                currentVideoId = videoList.get(position).getPl_id();
                downloadIndex = position;
                switch (state) {
                    case -1:
                        Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        PolyvVideoVO.loadVideo(currentVideoId, videoLoadedListener);
                        break;
                    default:
                        // mobile data: download only if the user allowed it in the settings
                        if (switchState) {
                            PolyvVideoVO.loadVideo(currentVideoId, videoLoadedListener);
                            Toast.makeText(context, "您正在使用流量下载", Toast.LENGTH_SHORT).show();
                        } else {
                            new MyDailogBuilder(context)
                                    .setTitle("提示")
                                    .setMessage("当前无wifi，是否允许用流量下载")
                                    .addCancelButton()
                                    .setPositiveButton("前往设置", new MyDailogBuilder.DialogButtonListener() {
                                        @Override
                                        public void onClick(AlertDialog dlg) {
                                            Intent settingIntent = new Intent(context, SettingActivity.class);
                                            startActivityForResult(settingIntent, 39);
                                            dlg.dismiss();
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                        break;
                }
            }
        } else {
            Toast.makeText(context, "您尚未购买此课程，暂不能进行下载", Toast.LENGTH_SHORT).show();
        }
    }

    // Shows the cropped image and enables the action button.
    private void handleCropResult(Intent data) {
        // Reads the crop output from coverImagePath, not from the Intent. BitmapFactory.decodeFile
        // returns null if the file cannot be decoded.
        coverBitmap = BitmapFactory.decodeFile(coverImagePath);
        coverImageString = BitmapUtils.bitmapToString(coverBitmap);
        panelLayout.setVisibility(View.VISIBLE);
        imageLoader.displayImage(coverBitmap, coverImage);
        actionButton.setEnabled(true);
    }

    public static void invokeStartDownload(VideoDetailActivity activity, Video video, int bitRate) {
        activity.startDownload(video, bitRate);
    }

    public static void invokeShowBitrateDialog(VideoDetailActivity activity, Video video, List list) {
        activity.showBitrateDialog(video, list);
    }

    public static void invokeBindDownloadListener(VideoDetailActivity activity, PolyvDownloader downloader, VideoDownloadInfo info, String vid) {
        activity.bindDownloadListener(downloader, info, vid);
    }

    public static PendingIntent setPendingIntent(VideoDetailActivity activity, PendingIntent intent) {
        activity.pendingIntent = intent;
        return intent;
    }

    public static void switchVideoAt(VideoDetailActivity activity, int index, boolean needLoadDetail) {
        activity.switchVideo(index, needLoadDetail);
    }

    private void bindCourseIntro(VideoDetailBean result, int userEvaluate) {
        // A desc_img that is null, or ends with "/" and so names no file, shows the text
        // description. Otherwise the long image replaces both texts.
        if (result.getDesc_img() == null || result.getDesc_img().lastIndexOf("/") == result.getDesc_img().length() - 1) {
            courseIntroHolder.tvCourseIntro.setText(result.getDesc());
        } else {
            courseIntroHolder.tvCourseIntro.setVisibility(View.GONE);
            courseIntroHolder.tvCourseDesc.setVisibility(View.GONE);
            courseIntroHolder.ivPreView.setVisibility(View.VISIBLE);
            courseIntroHolder.mlvImgList.setVisibility(View.VISIBLE);
            // The image width is the screen width minus 24 dp. On a 1080-px screen at 3× density
            // that is 1080 − 72 = 1008 px, and the placeholder is 756 px tall.
            int screenWidth = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 24.0F);
            ViewGroup.LayoutParams lp = courseIntroHolder.ivPreView.getLayoutParams();
            lp.height = (int) ((screenWidth) * 0.75);
            loadLongImage(result.getDesc_img(), screenWidth);
        }
        courseIntroHolder.tvTitle.setText(result.getTitle());
        courseIntroHolder.tvLearnedNum.setText(result.getBuyer_num() + "" );
        courseIntroHolder.tvTeacherName.setText(result.getAuthor() );
        courseIntroHolder.tvVideoNum.setText(result.getTotal_video_num() + "集");
        courseIntroHolder.tvExerciseNum.setText( result.getQuestion_num()+"题");
        courseIntroHolder.tvEvaluateNum.setText(result.getStar());
        // For star "3.5": the whole part is 3, the value has a fraction, count is 4, stars 0–2 are
        // full, star 3 is half and star 4 is empty. For "4.0", count is 4 and all four are full.
        // getStar must parse as a float.
        int evaluateData = (int) Float.parseFloat(result.getStar());
        float evaluateData2 = Float.parseFloat(result.getStar());
        // a fractional rating shows a half star as the last one
        boolean isDecimal = evaluateData2 != evaluateData;
        int count = isDecimal ? evaluateData + 1 : evaluateData;
        for (int i = 0; i < count; i++) {
            if (i == count - 1 && isDecimal) {
                ((ImageView) courseIntroHolder.llEvaluateResultContainer.getChildAt(i)).setImageResource(R.drawable.icon_evaluate_result_half);
            } else {
                ((ImageView) courseIntroHolder.llEvaluateResultContainer.getChildAt(i)).setImageResource(R.drawable.icon_evaluate_result_choosed);
            }
        }
        for (int i = count; i < courseIntroHolder.llEvaluateResultContainer.getChildCount(); i++) {
            ((ImageView) courseIntroHolder.llEvaluateResultContainer.getChildAt(i)).setImageResource(R.drawable.icon_evaluate_result_not_choosed);
        }
        // The caller passes is_buy here, so only bought courses show the user's own rating and the
        // progress bars.
        if (userEvaluate == 1) {
            if (result.getUser_star() == 0) {
                courseIntroHolder.llEvaluateAllContainer.setVisibility(View.VISIBLE);
            } else {
                courseIntroHolder.tvUserEvaluateNum.setText(result.getUser_star()+".0");

                for (int i = 0; i < result.getUser_star(); i++) {
                    ((ImageView) courseIntroHolder.llUserEvaluateResultContainer.getChildAt(i)).setImageResource(R.drawable.icon_evaluate_result_choosed);

                }
                courseIntroHolder.llUserEvaluateResultAllContainer.setVisibility(View.VISIBLE);
            }
            courseIntroHolder.llVideoProgressContainer.setVisibility(View.VISIBLE);
            courseIntroHolder.llExerciseProgressContainer.setVisibility(View.VISIBLE);

            int completeVideo = result.getComplete_video();
            int totalVideo = Integer.parseInt(result.getTotal_video_num());


            // For 3 of 400 videos the raw 0.75% is raised to 1 so some progress shows, while
            // exactly 0 stays 0. total_video_num must be a numeric string.
            float totalDuration1 = (float) completeVideo / (float) totalVideo * 100;

            // any progress above zero shows at least 1%
            final float totalDuration = totalDuration1 < 1 && totalDuration1 > 0 ? 1 : totalDuration1;

            // The bar animates from 0 to the percent over 300 ms, and each frame truncates the
            // value to an int.
            ValueAnimator animator = new ValueAnimator();
            animator.setFloatValues(0, totalDuration);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    float value = (float) animation.getAnimatedValue();
                    courseIntroHolder.pbVideoLearn.setProgress((int) value);
                }
            });
            animator.start();
            courseIntroHolder.tvVideoLearned.setText(String.valueOf(completeVideo));
            courseIntroHolder.tvVideoTotal.setText(result.getTotal_video_num());

            int completeQuestion = result.getComplete_question();
            int totalQuestion = Integer.parseInt(result.getQuestion_num());

            // Same rounding as the video bar: for 1 of 200 questions, 0.5% shows as 1.
            // question_num must be numeric.
            float qDuration1 = ((float) completeQuestion / (float) totalQuestion * 100);

            final float qDuration = qDuration1 < 1 && qDuration1 > 0 ? 1 : qDuration1;

            ValueAnimator animator1 = new ValueAnimator();
            animator1.setFloatValues(0, qDuration);
            animator1.setDuration(300);
            animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    float value = (float) animation.getAnimatedValue();
                    courseIntroHolder.pbExerciseComplete.setProgress((int) value);
                }
            });
            animator1.start();
            courseIntroHolder.tvExerciseComplete.setText(String.valueOf(completeQuestion));
            courseIntroHolder.tvExerciseTotal.setText(result.getQuestion_num());
        }
    }

    // Loads the next page of comments for the current video.
    @Override
    public void onLoadMore() {
        // The page advances before the request and goes back if the request fails. currentVid
        // must parse as an int; before any video is chosen it is "-1".
        currentPage++;
        apiService.getVideoCommentData(Integer.parseInt(currentVid), 0, currentPage, commentPageSize).enqueue(new HttpCallback<BaseResponse<VideoCommentBeanNew>>() {
            @Override
            public void onError(int errorCode, String message) {
                currentPage--;
                getRefreshLayout(VideoDetailActivity.this).loadMoreComplete();
                VideoDetailActivity.this.dismissLoading();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<VideoCommentBeanNew>> call, BaseResponse<VideoCommentBeanNew> response) {
                // New rows are appended to commentList2, the list the adapter was built with, and
                // refresh redraws it.
                List<VideoCommentBeanNew.DataBean> datas = response.getData().getData();
                if (datas != null) {
                    getReplyList(VideoDetailActivity.this).addAll(datas);
                }
                getDiscussAdapter(VideoDetailActivity.this).refresh();
                getRefreshLayout(VideoDetailActivity.this).loadMoreComplete();
                VideoDetailActivity.this.dismissLoading();
            }
        });
    }

    private void switchVideo(int index, boolean needLoadDetail) {
        // Pending countdownRunnable runs are dropped first so none of them fires for the video being
        // left.
        downloadHandler.removeCallbacks(countdownRunnable);
        // This runs before currentVid and the start time are replaced, so it reports the end of
        // the video being left. Position is converted from milliseconds to seconds, and
        // elapsedTime is in seconds: for example, now at 1000600 s minus a start of 1000000 s
        // gives 600.
        reportPlayEnd(currentVid, elapsedTime, videoview.getCurrentPosition() / 1000, (int) (System.currentTimeMillis() / 1000 - elapsedTime));
        videoview.stopPlayback();
        VideoDetailBean.VideosBean videosBean = videoList.get(index);
        playingVideoId = videosBean.getPl_id();
        currentTitle = videosBean.getTitle();
        tvVideoName.setText("即将播放 : " + currentTitle);
        currentImageUrl = videosBean.getImg();
        // For question_num "5" and complete_question 3 the state is 1; for 5 and 5 it is 0; for
        // null or "0" it is -1.
        int questionNum = videosBean.getQuestion_num() == null ? 0 : Integer.parseInt(videosBean.getQuestion_num());
        if (videosBean.getComplete_question() < questionNum) {
            exerciseState = 1;
        } else {
            exerciseState = questionNum == 0 ? -1 : 0;
        }
        currentVideoIndex = index;
        currentVid = videosBean.getVid();
        mediaController.setLikeState(isPurchased, videosBean.getLiked() == 1, videosBean.getLike());
        // The page is reset so the next comment load starts at 1; comments are not reloaded here.
        currentPage = 1;
        // needLoadDetail true only shows the next-lesson panel and waits for the play button;
        // false plays at once through playVideoById.
        if (needLoadDetail) {
            if (tvWaiteTime.getVisibility() == View.VISIBLE)
                tvWaiteTime.setVisibility(View.GONE);
            if (llVideoContainer.getVisibility() == View.VISIBLE)
                llVideoContainer.setVisibility(View.GONE);
            if (tvVideoName.getVisibility() == View.GONE)
                tvVideoName.setVisibility(View.VISIBLE);
            if (tvPlay.getVisibility() == View.GONE)
                tvPlay.setVisibility(View.VISIBLE);
            if (rlNextVideo.getVisibility() == View.GONE)
                rlNextVideo.setVisibility(View.VISIBLE);
        } else {
            playVideoById(playingVideoId);
        }
    }

    @Override
    public void openExerciseAt(int position) {
        final VideoDetailBean.VideosBean videosBean = videoList.get(position);
        // Same state rule as switchVideo, but for the tapped position; the shown lesson does not
        // change.
        int questionNum = null == videosBean.getQuestion_num() ? 0 : Integer.parseInt(videosBean.getQuestion_num());
        if (videosBean.getComplete_question() < questionNum) {
            exerciseState = 1;
        } else {
            exerciseState = questionNum == 0 ? -1 : 0;
        }
        // Not bought only shows a toast, whatever the state.
        if (isPurchased) {
            switch (exerciseState) {
                case -1:
                    Toast.makeText(context, "本课程暂未提供习题", Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    showFinishedExerciseDialog(videosBean.getVid());
                    break;
                case 1:
                    // Pending countdownRunnable runs are dropped before leaving. Request code 5008
                    // marks the return from the exercise screen.
                    downloadHandler.removeCallbacks(countdownRunnable);
                    Intent intent = new Intent(context, ExerciseOnlineActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("vid", Integer.parseInt(videosBean.getVid()));
                    bundle.putString("from", "视频");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 5008);
                    break;
            }
        } else
            Toast.makeText(context, "您尚未购买此课程，暂不能做题，快去购买吧", Toast.LENGTH_SHORT).show();
    }

    private void loadVideoDetail(final boolean needAutoPlay) {
        showLoading("正在加载中...");
        apiService.getVideoDeatailData(courseId, classId)
                .enqueue(new HttpCallback<BaseResponse<VideoDetailBean>>() {
                    @Override
                    public void onError(int errorCode, String message) {
                        // advance to the next video, or wrap around to the first one
                        if (needAutoPlay) {
                            if (getCurrentVideoIndex(VideoDetailActivity.this) < getVideoList(VideoDetailActivity.this).size() - 1) {
                                getAdapter(VideoDetailActivity.this).setSelectedPosition(getCurrentVideoIndex(VideoDetailActivity.this) + 1);
                                switchVideoAt(VideoDetailActivity.this, getCurrentVideoIndex(VideoDetailActivity.this) + 1, true);
                            } else if (getCurrentVideoIndex(VideoDetailActivity.this) == getVideoList(VideoDetailActivity.this).size() - 1) {
                                getAdapter(VideoDetailActivity.this).setSelectedPosition(0);
                                switchVideoAt(VideoDetailActivity.this, 0, true);
                                Toast.makeText(context, "这已经是最后一节了，已返回第一节", Toast.LENGTH_SHORT).show();
                            }
                        }
                        VideoDetailActivity.this.dismissLoading();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<VideoDetailBean>> call, BaseResponse<VideoDetailBean> response) {
                        VideoDetailBean result = response.getData();
                        // The list is replaced only when the response has videos, so an empty
                        // reply keeps the old list and selection.
                        if (result.getVideos() != null && result.getVideos().size() != 0) {
                            getVideoList(VideoDetailActivity.this).clear();
                            getVideoList(VideoDetailActivity.this).addAll(result.getVideos());
                            getAdapter(VideoDetailActivity.this).notifyDataSetChanged();
                        }
                        setExerciseId(VideoDetailActivity.this, result.getExercise().getId());
                        if (getExerciseId(VideoDetailActivity.this) != null) {
                            if (result.getExercise().getQ_num() != null) {
                                setExerciseTotal(VideoDetailActivity.this, Integer.parseInt(result.getExercise().getQ_num()));
                            } else {
                                setExerciseTotal(VideoDetailActivity.this, 0);
                            }
                            if (result.getExercise().getDoX() != null) {
                                setExerciseDone(VideoDetailActivity.this, Integer.parseInt(result.getExercise().getDoX()));
                            } else {
                                setExerciseDone(VideoDetailActivity.this, 0);
                            }
                        }
                        // For index 2 of 5 this selects 3. At index 4 it wraps to 0 with a toast.
                        // Both use needLoadDetail true, so the next lesson waits for the play
                        // button.
                        if (needAutoPlay) {
                            if (getCurrentVideoIndex(VideoDetailActivity.this) < getVideoList(VideoDetailActivity.this).size() - 1) {
                                getAdapter(VideoDetailActivity.this).setSelectedPosition(getCurrentVideoIndex(VideoDetailActivity.this) + 1);
                                switchVideoAt(VideoDetailActivity.this, getCurrentVideoIndex(VideoDetailActivity.this) + 1, true);
                            } else if (getCurrentVideoIndex(VideoDetailActivity.this) == getVideoList(VideoDetailActivity.this).size() - 1) {
                                getAdapter(VideoDetailActivity.this).setSelectedPosition(0);
                                switchVideoAt(VideoDetailActivity.this, 0, true);
                                Toast.makeText(context, "这已经是最后一节了，已返回第一节", Toast.LENGTH_SHORT).show();
                            }
                        }
                        VideoDetailActivity.this.dismissLoading();
                    }
                });
    }

    private void reportPlayEnd(String vid, long plid, int duration, int watchTime) {
        // Only bought courses report. The parameter named plid is the session start in seconds,
        // sent as a string, and both callbacks ignore the outcome.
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
        // Portrait shows a full-width bottom sheet and stops any countdown. Fullscreen shows a
        // full-height right-hand panel with no dimming.
        if (!fullScreen) {
            downloadHandler.removeCallbacks(countdownRunnable);
            cancelDialog = new AlertDialog.Builder(context, R.style.dialog_common).create();
            window = cancelDialog.getWindow();

            cancelDialog.show();
            window.setContentView(R.layout.alertdialog_share);
            //获取屏幕的宽高
            Display display = getWindowManager().getDefaultDisplay();
            //获取对话框当前的参值
            WindowManager.LayoutParams p = window.getAttributes();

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

            p.height = ScreenUtils.getScreenHeight(context);
            p.dimAmount = 0f;
            window.setAttributes(p);

            window.setGravity(Gravity.RIGHT);

        }
        // Dismissing resumes a countdown left with 1 to 5 seconds. Each share target stops the
        // countdown before dismissing, and this listener then posts it again.
        cancelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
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
                getHandler(VideoDetailActivity.this).removeCallbacks(getPlayRunnable(VideoDetailActivity.this));
                showLoading("正在加载...");
                // Shares the title, a fixed text, the course link and the image; the two int
                // arguments differ between the two targets of each ShareHelper method.
                ShareHelper.shareWechatLink(VideoDetailActivity.this, title,
                        "\u6211\u6b63\u5728#\u786c\u7b14\u4e66\u6cd5\u542f\u8499\u5165\u95e8#\u5b66\u4e60  \u4e0d\u662f\u4e3a\u4e86\u663e\u6446\u7ed9\u4f60\u770b\uff0c\u800c\u662f\u4e3a\u4e86\u8bb0\u5f55\u6211\u7684\u65b0\u8fdb\u6b65\uff0c\u6211\u52aa\u529bing\uff0c\u9ad8\u8c03\u4e00\u4e0b\u4e0d\u884c\u554a\uff1f",
                        "http://mobile.example/#video?cid=" + getCourseId(VideoDetailActivity.this), imgUrl, 1, 5);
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
                        "http://mobile.example/#video?cid=" + getCourseId(VideoDetailActivity.this), imgUrl, 0, 5);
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
                        "http://mobile.example/#video?cid=" + getCourseId(VideoDetailActivity.this), imgUrl, 1, 5);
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
                        "http://mobile.example/#video?cid=" + getCourseId(VideoDetailActivity.this), imgUrl, 0, 5);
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
                        "http://mobile.example/#video?cid=" + getCourseId(VideoDetailActivity.this), imgUrl, 5);
                getConfirmDialog(VideoDetailActivity.this).dismiss();

            }
        });
    }

    @Override
    public void onVideoItemClick(int position) {
        // A tap on an open or free lesson only prepares the next-lesson panel; playback waits for
        // the play button.
        if (isPurchased || videoList.get(position).getIsfree().equals("1")) {
            switchVideo(position, true);
        }

    }

    @Override
    public void onEvent(Event<Boolean> event) {
        // Any Boolean event on the bus closes the loading dialog, such as the one opened by a
        // share target.
        hideLoading();
    }

    @Override
    public void onVideoSelected(int position, boolean downloadAll) {
        // Storage permission is needed before any download; pickImage false leads to
        // downloadVideoAt.
        this.runWithStoragePermission(position, downloadAll, false);
    }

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
        // The dialog is 80% of the display width.
        p.width = (int) (d.getWidth() * 0.8);
        window.setAttributes(p);
        ListView lv_bitrate = (ListView) window.findViewById(R.id.list_bitrate);
        BitrateAdapter adapter = new BitrateAdapter(context, cjkTVideos);
        lv_bitrate.setAdapter(adapter);
        lv_bitrate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List rows are 0-based and bitrates 1-based: the second row is bitrate 2.
                int bitRate = position + 1;
                // Everything except the id and sizes comes from the item at getDownloadIndex, and
                // question_num must be a numeric string or parseInt throws NumberFormatException.
                VideoDownloadInfo downloadInfo = new VideoDownloadInfo(getCurrentVideoId(VideoDetailActivity.this), video.getDuration(), video.getFileSize(bitRate), Integer.parseInt(((VideoDetailBean.VideosBean) getVideoList(VideoDetailActivity.this).get(getDownloadIndex(VideoDetailActivity.this))).getQuestion_num()), bitRate, getDownloadPath(VideoDetailActivity.this), "", ((VideoDetailBean.VideosBean) getVideoList(VideoDetailActivity.this).get(getDownloadIndex(VideoDetailActivity.this))).getDateline());
                downloadInfo.setTitle(((VideoDetailBean.VideosBean) getVideoList(VideoDetailActivity.this).get(getDownloadIndex(VideoDetailActivity.this))).getTitle());
                if (!getDownloadHelper(VideoDetailActivity.this).hasDownload(video.getVid())) {
                    getDownloadHelper(VideoDetailActivity.this).addDownload(downloadInfo);
                }
                PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(((VideoDetailBean.VideosBean) getVideoList(VideoDetailActivity.this).get(getDownloadIndex(VideoDetailActivity.this))).getPl_id(), bitRate);

                handleDownloadEvent(VideoDetailActivity.this, downloader, downloadInfo, ((VideoDetailBean.VideosBean) getVideoList(VideoDetailActivity.this).get(getDownloadIndex(VideoDetailActivity.this))).getVid());
                // The listener is bound before start here, while startDownload binds it after
                // start.
                downloader.start();
                getAdapter(VideoDetailActivity.this).notifyDataSetChanged();
                Toast.makeText(VideoDetailActivity.this.context, "下载任务已经增加到队列", Toast.LENGTH_SHORT).show();
                // 获得通知管理器
                setNotificationManager(VideoDetailActivity.this, (NotificationManager) getSystemService(NOTIFICATION_SERVICE));
                Intent notificationIntent = new Intent(VideoDetailActivity.this.context, DownloadListActivity.class);
                setDownloadPendingIntent(VideoDetailActivity.this, PendingIntent.getActivity(VideoDetailActivity.this.context, 0, notificationIntent, 0));
                setNotification(VideoDetailActivity.this, new Notification());
                getNotification(VideoDetailActivity.this).flags = Notification.FLAG_AUTO_CANCEL;
                setNotificationViews(VideoDetailActivity.this, new RemoteViews(getPackageName(), R.layout.notification_layout));
                getNotification(VideoDetailActivity.this).contentView = getNotificationViews(VideoDetailActivity.this);
                getNotification(VideoDetailActivity.this).tickerText = "正在下载";
                getNotification(VideoDetailActivity.this).icon = R.mipmap.icon_logo;
                getNotification(VideoDetailActivity.this).contentIntent = getPendingIntent(VideoDetailActivity.this);
                getNotificationViews(VideoDetailActivity.this).setTextViewText(R.id.tv_title, ((VideoDetailBean.VideosBean) getVideoList(VideoDetailActivity.this).get(getDownloadIndex(VideoDetailActivity.this))).getTitle());
                getNotificationViews(VideoDetailActivity.this).setTextViewText(R.id.tv_percent, "0%");
                getNotificationViews(VideoDetailActivity.this).setProgressBar(R.id.notificationProgress, 100, 0, false);
                getNotificationManager(VideoDetailActivity.this).notify(Integer.parseInt(((VideoDetailBean.VideosBean) getVideoList(VideoDetailActivity.this).get(getDownloadIndex(VideoDetailActivity.this))).getVid()), getNotification(VideoDetailActivity.this));
                dialog.dismiss();
            }
        });
    }

    private void startDownload(Video video, int bitRate) {
        VideoDetailBean.VideosBean videosBean = null;
        // Finds the list entry whose pl_id equals the video's vid, and the last match wins.
        for (VideoDetailBean.VideosBean videosBean1 : videoList) {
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
        // Starts the download and then attaches the progress listener.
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
        notificationViews.setProgressBar(R.id.notificationProgress, 100, 0, false);
        // The notification id is the lesson's vid, which must be numeric, and the same id is used
        // by downloadHandler.
        notificationManager.notify(Integer.parseInt(videosBean.getVid()), notification);
        adapter.notifyDataSetChanged();
    }

    /**
     * 监听下载的进度
     *
     * @param vid 随消息一起回传的视频id
     */
    private void bindDownloadListener(PolyvDownloader downloader, final VideoDownloadInfo info, final String vid) {
        downloader.setPolyvDownloadProressListener(new PolyvDownloadProgressListener() {
            // Stores the total bytes from the latest progress callback.
            public long downloadedBytes;

            @Override
            public void onDownloadSuccess() {
                Message msg = new Message();
                // 2, 1 and 3 are MSG_SUCCESS, MSG_PROGRESS and MSG_FAILURE. Each callback only
                // posts a message, and downloadHandler does the UI work.
                msg.what = 2;
                msg.obj = info;
                Bundle bundle = new Bundle();
                bundle.putString("vid", vid);
                msg.setData(bundle);
                VideoDetailActivity.getHandler(VideoDetailActivity.this).sendMessage(msg);
            }

            @Override
            public void onDownload(long current, long total) {
                downloadedBytes = total;
                Message msg = new Message();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putLong("current", current);
                bundle.putLong("total", total);
                bundle.putString("vid", vid);
                bundle.putString("pl_id", info.getVid());
                bundle.putInt("bitrate", info.getBitrate());
                bundle.putString("title", info.getTitle());
                msg.setData(bundle);
                VideoDetailActivity.getHandler(VideoDetailActivity.this).sendMessage(msg);
            }

            @Override
            public void onDownloadFail(PolyvDownloaderErrorReason polyvDownloaderErrorReason) {
                Message msg = new Message();
                msg.what = 3;
                Bundle bundle = new Bundle();
                bundle.putString("vid", vid);
                msg.setData(bundle);
                VideoDetailActivity.getHandler(VideoDetailActivity.this).sendMessage(msg);
            }
        });
    }

    /**
     * 调起系统裁剪,结果写入cacheDir目录
     */
    private void startImageCrop(Uri uri, int requestCode) {
        // Uses the system crop action with a 318:407 aspect, writing JPEG output to the file in
        // cacheDir.
        Intent intent = new Intent("com.android.camera.action.CROP");
        File file = new File(cacheDir);
        if (!file.exists())
            file.mkdirs();
        File cropFile = new File(cacheDir, AppInitializer.CROP_IMAGE_NAME);
        // coverImagePath keeps the full path of the crop output, so the result handler can find the
        // file.
        coverImagePath = cropFile.getAbsolutePath();
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 318);
        intent.putExtra("aspectY", 407);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        // return-data false means the result is read from the output file, which handleCropResult
        // decodes.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 当点击到某个标题的时候
     *
     * @param holder 和哪个控件关联就把哪个控件传过来
     */
    @Override
    public void onIndexSelected(RecycleVideoIndexAdapter.ViewHolder holder) {
        // Scrolls so the item's centre lines up with the screen centre. An item at left 900 and
        // width 200 on a 1080-px screen scrolls by 900 − 540 + 100 = 460.
        recyclerComment.smoothScrollBy(holder.itemView.getLeft() - ScreenUtils.getScreenWidth(context) / 2 + holder.itemView.getWidth() / 2, 0);
        currentPage = 1;
        currentVid = videoList.get(holder.getAdapterPosition()).getVid();
        fetchComments(Integer.parseInt(currentVid));
    }

    public void loadLongImage(String imgUrl, final int imgWidth) {
        final Target ImageViewTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap resource, Picasso.LoadedFrom from) {
                int imgRealWidth = resource.getWidth();
                int imgRealHeight = resource.getHeight();
                // Scales to the target width. For example, a 750-px-wide image shown at 1008 px
                // gives a scale of 1.344.
                float scale = (float) imgWidth / (float) imgRealWidth;
                int imgShowHeight = (int) (imgRealHeight * scale);
                //没有上限说明不需要裁剪
                int maxBitmapSize;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    maxBitmapSize = ImageLoader.getInstance().getMaxBitmapHeight();
                } else {
                    maxBitmapSize = ImageLoader.getInstance().getSafeBitmapHeight();
                }
                // 0 means no size limit: the whole bitmap is added as one item with the hardware
                // flag set to true.
                if (maxBitmapSize != 0) {
                    //有上限,图片过高时分段裁剪
                    if (imgShowHeight > maxBitmapSize / 2) {
                        int singleHeight = maxBitmapSize / 2 - 400;
                        //转换成图片展示的高度
                        int singleShowHeight = (int) (singleHeight * scale);
                        int qz = imgRealHeight / singleHeight;
                        for (int i = 0; i < qz; i++) {
                            LongImageInfoBean bean = new LongImageInfoBean();
                            bean.setCloseHardware(false);
                            Bitmap bitmap = Bitmap.createBitmap(resource, 0, singleHeight * i, imgRealWidth, singleHeight);
                            bean.setBitmap(bitmap);
                            bean.setImageWidth(imgWidth);
                            bean.setImageHeight(singleShowHeight);
                            VideoDetailActivity.getLongImageList(VideoDetailActivity.this).add(bean);
                        }
                        if (imgShowHeight % singleShowHeight != 0) {
                            //最后一个bitmap
                            LongImageInfoBean bean2 = new LongImageInfoBean();
                            bean2.setCloseHardware(false);
                            Bitmap bitmap2 = Bitmap.createBitmap(resource, 0, singleHeight * qz, imgRealWidth, imgRealHeight - singleHeight * qz);
                            bean2.setBitmap(bitmap2);
                            bean2.setImageWidth(imgWidth);
                            bean2.setImageHeight(imgShowHeight % singleShowHeight);
                            VideoDetailActivity.getLongImageList(VideoDetailActivity.this).add(bean2);
                        }

                    } else {
                        LongImageInfoBean bean = new LongImageInfoBean();
                        bean.setCloseHardware(false);
                        bean.setBitmap(resource);
                        bean.setImageWidth(imgWidth);
                        bean.setImageHeight(imgShowHeight);
                        VideoDetailActivity.getLongImageList(VideoDetailActivity.this).add(bean);
                    }
                } else {
                    LongImageInfoBean bean = new LongImageInfoBean();
                    bean.setCloseHardware(true);
                    bean.setBitmap(resource);
                    bean.setImageWidth(imgWidth);
                    bean.setImageHeight(imgShowHeight);
                    VideoDetailActivity.getLongImageList(VideoDetailActivity.this).add(bean);
                }

                courseIntroHolder.ivPreView.setVisibility(View.GONE);
                VideoDetailActivity.getPackageImgAdapter(VideoDetailActivity.this).setData(VideoDetailActivity.getLongImageList(VideoDetailActivity.this));
                // Once delivered, the target drops its reference from imageTargets; failure does
                // the same.
                VideoDetailActivity.getItemList(VideoDetailActivity.this).remove(this);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                //加载失败也要从列表中移除
                VideoDetailActivity.getItemList(VideoDetailActivity.this).remove(this);
            }


            @Override
            public void onPrepareLoad(Drawable placeholder) {
            }
        };
        // The target is stored before the load starts, so it cannot be collected during the
        // request.
        imageTargets.add(ImageViewTarget);
        // Skips both memory and disk caching, and decodes as RGB_565, which uses half the memory
        // per pixel of ARGB_8888.
        Picasso.with(this).load(imgUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .placeholder(R.drawable.img_holder_rect)
                .error(R.drawable.img_holder_rect)
                .config(Bitmap.Config.RGB_565)
                .into(ImageViewTarget);
    }

    /**
     * 拿到存储权限后执行
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStoragePermissionResult(int position, boolean downloadAll, boolean pickImage) {
        // If pickImage is false, the video at position is downloaded. Otherwise the image picker
        // opens.
        if (!pickImage) {
            // downloadAll true makes downloadVideoAt run the whole-course download instead of the
            // one at position.
            downloadVideoAt(position, downloadAll);
        } else {
            pickImage();
        }

    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void requestStoragePermission(PermissionRequest request) {
        new MyDailogBuilder(context)
                .setTitle("温馨提示")
                .setMessage("开启文件读写权限，允许访问文件")
                .setPositiveButton("开启", new MyDailogBuilder.DialogButtonListener() {
                    @Override
                    public void onClick(AlertDialog dailog) {
                        // proceed lets the request go on to the system dialog, and cancel ends it.
                        request.proceed();
                        dailog.dismiss();
                    }
                }).setNegativeButton("拒绝", new MyDailogBuilder.OnNegativeClickListener() {
            @Override
            public void onClick(AlertDialog dailog) {
                request.cancel();
                dailog.dismiss();
            }
        }).create().show();
    }

    public void a() {
    }

    public void b() {
    }

    /**
     * 监听网络变化的广播
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // API 21 and later check the active network; older versions check Wi-Fi first, then
            // mobile.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    if (networkInfo.isConnected()) {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            if (null != videoview) {
                                if (videoview.isPlaying()) {
                                    // Only a playing video changes bitrate. The flag is set first,
                                    // so the re-prepare skips the saved position.
                                    VideoDetailActivity.setAutoBitRate(VideoDetailActivity.this, true);
                                    videoview.changeBitRate(PolyvBitRate.ziDong.getNum());
                                }
                            }
                        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            if (null != videoview) {
                                if (videoview.isPlaying()) {
                                    VideoDetailActivity.setAutoBitRate(VideoDetailActivity.this, true);
                                    videoview.changeBitRate(PolyvBitRate.liuChang.getNum());
                                }
                            }
                        }
                    } else {
                        Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With no active network, the check runs once more after 1 s on
                    // downloadHandler, and that retry only acts when mobile data is connected.
                    VideoDetailActivity.getHandler(VideoDetailActivity.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ConnectivityManager connectionManager = (ConnectivityManager) VideoDetailActivity.this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
                            if (networkInfo == null) {
                                Toast.makeText(VideoDetailActivity.this.context, "无网络连接", Toast.LENGTH_SHORT).show();
                            } else {
                                if (networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                                    if (null != videoview) {
                                        if (videoview.isPlaying()) {
                                            VideoDetailActivity.setAutoBitRate(VideoDetailActivity.this, true);
                                            videoview.changeBitRate(PolyvBitRate.liuChang.getNum());
                                        }
                                    }
                                }
                            }
                        }
                    }, 1000);
                }
            } else {
                NetworkInfo wifiInfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (wifiInfo != null && wifiInfo.isConnected()) {
                    if (null != videoview) {
                        if (videoview.isPlaying()) {
                            VideoDetailActivity.setAutoBitRate(VideoDetailActivity.this, true);
                            videoview.changeBitRate(PolyvBitRate.ziDong.getNum());
                        }
                    }
                } else if (mobileInfo != null && mobileInfo.isConnected()) {
                    if (null != videoview) {
                        if (videoview.isPlaying()) {
                            VideoDetailActivity.setAutoBitRate(VideoDetailActivity.this, true);
                            videoview.changeBitRate(PolyvBitRate.liuChang.getNum());
                        }
                    }
                } else {
                    Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Holder for the introduction page. ButterKnife fills these fields from the inflated layout,
     * and bindCourseIntro and the listeners write into them.
     */
    public class CourseIntroHolder {
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_teacher_name)
        public TextView tvTeacherName;
        @BindView(R.id.tv_course_intro)
        public TextView tvCourseIntro;
        @BindView(R.id.tv_course_desc)
        public TextView tvCourseDesc;
        @BindView(R.id.iv_pre_view)
        public ImageView ivPreView;
        @BindView(R.id.iv_detail_share)
        public ImageView ivDetailShare;
        @BindView(R.id.tv_video_total)
        public TextView tvVideoTotal;
        @BindView(R.id.tv_video_learned)
        public TextView tvVideoLearned;
        @BindView(R.id.pb_video_learn)
        public ProgressBar pbVideoLearn;
        @BindView(R.id.ll_video_progress_container)
        public LinearLayout llVideoProgressContainer;
        @BindView(R.id.tv_exercise_num)
        public TextView tvExerciseNum;
        @BindView(R.id.pb_exercise_complete)
        public ProgressBar pbExerciseComplete;
        @BindView(R.id.tv_exercise_complete)
        public TextView tvExerciseComplete;
        @BindView(R.id.ll_exercise_progress_container)
        public LinearLayout llExerciseProgressContainer;
        @BindView(R.id.tv_evaluate_num)
        public TextView tvEvaluateNum;
        @BindView(R.id.tv_exercise_total)
        public TextView tvExerciseTotal;
        @BindView(R.id.ll_evaluate_container)
        public LinearLayout llEvaluateContainer;
        @BindView(R.id.tv_video_num)
        public TextView tvVideoNum;
        @BindView(R.id.tv_learned_num)
        public TextView tvLearnedNum;
        @BindView(R.id.ll_evaluate_result_container)
        public LinearLayout llEvaluateResultContainer;
        @BindView(R.id.ll_evaluate_all_container)
        public LinearLayout llEvaluateAllContainer;
        @BindView(R.id.tv_user_evaluate_num)
        public TextView tvUserEvaluateNum;
        @BindView(R.id.mlv_img_list)
        public MyListView mlvImgList;
        @BindView(R.id.ll_user_evaluate_result_container)
        public LinearLayout llUserEvaluateResultContainer;
        @BindView(R.id.ll_user_evaluate_result_all_container)
        public LinearLayout llUserEvaluateResultAllContainer;

        public CourseIntroHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
