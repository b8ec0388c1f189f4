package com.rendavia.ybsfqmrm.activity;
import util.DeviceUtil;
import app.util.HtmlUtil;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.rendavia.ybsfqmrm.adapter.RecycleVideoIndexAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.VideoDetailBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.utils.MediaController;
import com.rendavia.ybsfqmrm.view.AlwaysMarqueeTextView;
import com.rendavia.ybsfqmrm.view.PolyvScreencastSearchLayout;
import com.rendavia.ybsfqmrm.view.PolyvScreencastStatusLayout;
import com.umeng.analytics.MobclickAgent;

import event.EventListener;

import model.PageItem;

import annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import adapter.VideoListAdapter;
import adapter.TabPagerAdapter;

@Keep
public class VideoDetailActivity extends BaseActivity implements CanRefreshLayout.g_2, CanRefreshLayout.f_2,
        RecycleVideoIndexAdapter.VideoIndexSelectListener, MediaController.OnShareListener, MediaController.OnBitRateChangeListener, MediaController.OnLikeClickListener, VideoListAdapter.OnItemClickListener
        , VideoListAdapter.OnDownloadClickListener, VideoListAdapter.OnPlayClickListener, EventListener<Boolean>, PolyvScreencastStatusLayout.OnStatusListener, VideoListAdapter.OnSelectListener, PolyvScreencastSearchLayout.OnSearchListener {



    @BindView(com.rendavia.ybsfqmrm.R.id.layout_btn)
    public LinearLayout layoutBtn;

    @BindView(com.rendavia.ybsfqmrm.R.id.videoview)
    public PolyvVideoView videoview;
    @BindView(com.rendavia.ybsfqmrm.R.id.layout_progress)
    public LinearLayout layoutProgress;
    @BindView(com.rendavia.ybsfqmrm.R.id.layout_video)
    public RelativeLayout layoutVideo;
    @BindView(com.rendavia.ybsfqmrm.R.id.ll_video_container)
    public LinearLayout llVideoContainer;
    @BindView(com.rendavia.ybsfqmrm.R.id.polyv_player_media_controller)
    public MediaController mediaController;

    @BindView(com.rendavia.ybsfqmrm.R.id.vp_container)
    public ViewPager vpContainer;

    @BindView(com.rendavia.ybsfqmrm.R.id.btn_addcart)
    public Button btnAddcart;
    @BindView(com.rendavia.ybsfqmrm.R.id.tv_video_name)
    public TextView tvVideoName;
    @BindView(com.rendavia.ybsfqmrm.R.id.tv_play)
    public TextView tvPlay;
    @BindView(com.rendavia.ybsfqmrm.R.id.rl_next_video)
    public RelativeLayout rlNextVideo;
    @BindView(com.rendavia.ybsfqmrm.R.id.tv_waite_time)
    public TextView tvWaiteTime;
    public String cacheKey;

    public CourseIntroHolder courseIntroHolder;
    public TabPagerAdapter courseAdapter;

    public Bitmap coverBitmap;

    public ImageView coverImage;
    public ImageView imageView;
    public TextView titleView;
    public String playId;
    public String classId;

    public int currentIndex;
    public int currentIndex2 = -1;

    public int videoHeight;
    public float ratio;
    @BindView(com.rendavia.ybsfqmrm.R.id.ll_yprice_container)
    public LinearLayout llYpriceContainer;
    @BindView(com.rendavia.ybsfqmrm.R.id.tv_old_price)
    public TextView tvOldPrice;
    @BindView(com.rendavia.ybsfqmrm.R.id.tv_old_price_line)
    public TextView tvOldPriceLine;
    @BindView(com.rendavia.ybsfqmrm.R.id.tv_now_price)
    public TextView tvNowPrice;
    public CanRefreshLayout refreshLayout;
    public AlwaysMarqueeTextView tTitleView;
    public RecyclerView rvVideoIndex;

    public VideoListHolder videoListHolder;

    public AlertDialog alertDialog;
    public int index;

    //课程id
    public String cId;

    /**
     * Fetches course detail for cId and classId. It fills the video list, picks the starting video
     * and shows either the bought or the not-bought layout.
     */
    private void loadVideoDetail() {
        showLoading("正在加载中...");
        apiService.getVideoDeatailData(cId, classId).enqueue(new HttpCallback<BaseResponse<VideoDetailBean>>() {

            @Override
            public void onError(final int status, String msg) {
                // The loading indicator is dismissed before the error toast shows.
                VideoDetailActivity.this.dismissLoading();
                Toast.makeText(VideoDetailActivity.this.context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(final Call<BaseResponse<VideoDetailBean>> call, final BaseResponse<VideoDetailBean> response) {

                VideoDetailBean videoDetailBean = response.getData();
                // Videos are appended to the existing list. The list is not cleared here.
                VideoDetailActivity.getVideoList(VideoDetailActivity.this).addAll(videoDetailBean.getVideos());
                VideoDetailActivity.setTitle(VideoDetailActivity.this, videoDetailBean.getTitle());
                VideoDetailActivity.setCoverUrl(VideoDetailActivity.this, videoDetailBean.getPic_url());
                //已购买
                int isBuy = videoDetailBean.getIs_buy();

                // Only the value 1 counts as bought. Any other value takes the not-bought path and
                // starts at index 0.
                if (1 == isBuy) {
                    vpContainer.setCurrentItem(1);
                    VideoDetailActivity.setPurchased(VideoDetailActivity.this, true);
                    // With a vid key set, the index of the last video whose vid equals it wins. If
                    // none matches, the current index is left as it was. The same pass replaces
                    // null datelines with "".
                    if(!TextUtils.isEmpty(VideoDetailActivity.getVidKey(VideoDetailActivity.this))){
                        int size = VideoDetailActivity.getVideoList(VideoDetailActivity.this) == null ? 0
                                : VideoDetailActivity.getVideoList(VideoDetailActivity.this).size();
                        for (int i = 0; i < size; i++) {
                            VideoDetailBean.VideosBean m = (VideoDetailBean.VideosBean) VideoDetailActivity.getVideoList(VideoDetailActivity.this).get(i);
                            if(m.getDateline()==null){
                                m.setDateline("");
                            }
                            if (VideoDetailActivity.getVidKey(VideoDetailActivity.this).equals(m.getVid())){
                                VideoDetailActivity.setCurrentVideoIndex(VideoDetailActivity.this, i);
                            }
                        }
                    }else {
                        // Without a vid key, playback resumes at the server's last_study index.
                        VideoDetailActivity.setCurrentVideoIndex(VideoDetailActivity.this, videoDetailBean.getLast_study());
                    }
                } else {
                    VideoDetailActivity.setPurchased(VideoDetailActivity.this, false);
                    VideoDetailActivity.setCurrentVideoIndex(VideoDetailActivity.this, 0);
                }

                VideoDetailActivity.showVideoDetail(VideoDetailActivity.this, videoDetailBean, isBuy);
                // A null count counts as 0. A non-numeric string makes Integer.parseInt throw
                // NumberFormatException inside the callback.
                int court = videoDetailBean.getVideo_num() == null ? 0 : Integer.parseInt(videoDetailBean.getVideo_num());
                int totalCourt = videoDetailBean.getTotal_video_num() == null ? 0 : Integer.parseInt(videoDetailBean.getTotal_video_num());
                // status is the smaller and total the larger of the two counts, so their order
                // from the server does not matter. With video_num "8" and total_video_num "12" the
                // label reads "8集（更新中）"; with 12 and 12 it reads "12集（已全部更新）".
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

                if (videoDetailBean.getExercise() != null) {
                    // The layout is inflated with no parent, so the layout_* attributes on its
                    // root are not applied.
                    final View view = LayoutInflater.from(VideoDetailActivity.this.context)
                            .inflate(com.rendavia.ybsfqmrm.R.layout.video_all_exercise_layout, null);
                    FrameLayout container = (FrameLayout) view.findViewById(com.rendavia.ybsfqmrm.R.id.fl_container);

                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (VideoDetailActivity.isLandscape(VideoDetailActivity.this)) {
                                if (VideoDetailActivity.getLastIndex(VideoDetailActivity.this)
                                        < VideoDetailActivity.getVideoType(VideoDetailActivity.this)) {
                                    // The pending play runnable is removed before the exercise
                                    // screen opens, so playback does not start behind it.
                                    VideoDetailActivity.getHandler(VideoDetailActivity.this)
                                            .removeCallbacks(VideoDetailActivity.getPlayRunnable(VideoDetailActivity.this));
                                    Intent intent = new Intent(VideoDetailActivity.this.context, ExerciseOnlineActivity.class);
                                    Bundle bundle = new Bundle();//创建Bundle对象
                                    // The play source must be a numeric string, or parseInt
                                    // throws.
                                    bundle.putInt("vid", Integer.parseInt(VideoDetailActivity.getPlaySource(VideoDetailActivity.this)));
                                    bundle.putString("from", "课程");
                                    intent.putExtras(bundle);
                                    // The result returns with request code 5008.
                                    VideoDetailActivity.this.startActivityForResult(intent, 5008);
                                } else {
                                    VideoDetailActivity.loadCourseDetail(VideoDetailActivity.this,
                                            VideoDetailActivity.getPlaySource(VideoDetailActivity.this));
                                }

                            } else {
                                Toast.makeText(VideoDetailActivity.this.context, "您尚未购买此课程，不能进行综合练习", Toast.LENGTH_SHORT).show();

                            }
                        }
                    });
                    VideoDetailActivity.setExerciserNum(VideoDetailActivity.this, videoDetailBean.getExercise().getId());
                    // The exercise footer is added only when a play source is set. A missing q_num
                    // or doX counts as 0.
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
                        videoListHolder.lvVideo.addFooterView(view);
                    }
                }

                VideoDetailActivity.getAdapter(VideoDetailActivity.this)
                        .setBuyState(VideoDetailActivity.isLandscape(VideoDetailActivity.this));
                int videoSize = VideoDetailActivity.getVideoList(VideoDetailActivity.this).size();
                for (int i = 1; i <= videoSize; i++) {
                    if (VideoDetailActivity.isLandscape(VideoDetailActivity.this)) {
                        int position = i - 1;
                        VideoDetailActivity.getCurrentVideoIndex(VideoDetailActivity.this);
                    }
                }
                if (VideoDetailActivity.isLandscape(VideoDetailActivity.this)) {
                    VideoDetailActivity.getRootLayout(VideoDetailActivity.this).setVisibility(View.VISIBLE);

                    layoutBtn.setVisibility(View.GONE);
                    // The current index must lie within the video list, or get throws
                    // IndexOutOfBoundsException.
                    VideoDetailBean.VideosBean videosBean = (VideoDetailBean.VideosBean) VideoDetailActivity.getVideoList(VideoDetailActivity.this)
                            .get(VideoDetailActivity.getCurrentVideoIndex(VideoDetailActivity.this));

                    VideoDetailActivity.setCourseName2(VideoDetailActivity.this, videosBean.getTitle());
                    tvVideoName.setText("即将播放 : " + VideoDetailActivity.getLessonTitle(VideoDetailActivity.this));
                    VideoDetailActivity.setPlayUrl(VideoDetailActivity.this, videosBean.getPl_id());
                    VideoDetailActivity.setSelectedVideoId(VideoDetailActivity.this, videosBean.getVid());
                    int questionNum = videosBean.getQuestion_num() == null ? 0 : Integer.parseInt(videosBean.getQuestion_num());

                    // Question status is 1 while fewer questions are done than exist, -1 when the
                    // video has no questions, and 0 when all are done. With question_num "5" and 3
                    // complete it is 1.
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

                    mediaController.setLikeState(VideoDetailActivity.isLandscape(VideoDetailActivity.this),
                            videosBean.getLiked() == 1, videosBean.getLike());
                } else {
                    VideoDetailActivity.getRootLayout(VideoDetailActivity.this).setVisibility(View.GONE);

                    VideoDetailActivity.getAdapter(VideoDetailActivity.this).notifyDataSetChanged();
                    MobclickAgent.onEvent(VideoDetailActivity.this.context, "videodetail_nobuy");
                    layoutBtn.setVisibility(View.VISIBLE);
                    // in_cart 0 means not in the cart. Any other value marks it in the cart and
                    // relabels the button.
                    if (videoDetailBean.getIn_cart() == 0) {
                        VideoDetailActivity.setInCart(VideoDetailActivity.this, false);
                    } else {
                        VideoDetailActivity.setInCart(VideoDetailActivity.this, true);
                        btnAddcart.setText("前往购物车");
                    }

                    tvNowPrice.setText(videoDetailBean.getMprice());
                    tvOldPrice.setText(videoDetailBean.getY_mprice());
                    int oldPriceWidth = HtmlUtil.getViewWidth(llYpriceContainer);
                    // The strike line spans the measured width of the old-price container plus 2
                    // px.
                    tvOldPriceLine.setWidth(oldPriceWidth + 2);
                    // Without a try video, the play URL keeps whatever value it had before.
                    if (videoDetailBean.getTry_video() != null) {
                        VideoDetailActivity.setPlayUrl(VideoDetailActivity.this, videoDetailBean.getTry_video().getPl_id());
                    }

                    VideoDetailActivity.setCourseName2(VideoDetailActivity.this, videoDetailBean.getTitle());

                    tvVideoName.setText("即将播放 : " + "预览视频");
                    // The not-bought path reads element 0, so it needs at least one video in the
                    // list.
                    VideoDetailActivity.setVideoImage(VideoDetailActivity.this,
                            ((VideoDetailBean.VideosBean) VideoDetailActivity.getVideoList(VideoDetailActivity.this).get(0)).getImg());
                    mediaController.setLikeState(VideoDetailActivity.isLandscape(VideoDetailActivity.this), false, "0");
                    VideoDetailActivity.setSelectedVideoId(VideoDetailActivity.this,
                            ((VideoDetailBean.VideosBean) VideoDetailActivity.getVideoList(VideoDetailActivity.this).get(0)).getVid());
                }
                VideoDetailActivity.setCurrentOrientation(VideoDetailActivity.this, 1);
                // The current course id must be numeric, or parseInt throws before dismissLoading
                // runs.
                VideoDetailActivity.handleCourseId(VideoDetailActivity.this,
                        Integer.parseInt(VideoDetailActivity.getCurrentCourseId(VideoDetailActivity.this)));
                VideoDetailActivity.this.dismissLoading();
            }

        });

    }


    @SuppressLint("NewApi")
    private void initVideoLayout() {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        // The screen width is kept in currentIndex and the height in commentLimit. Only the width
        // drives the video size.
        currentIndex = point.x;
        commentLimit = point.y;
        ratio = 16f / 9f;
        // The player box is sized 16:9 from the screen width. A width of 1080 gives 1080 / 1.7778
        // ≈ 607.5, rounded up to 608.
        videoHeight = (int) Math.ceil((float) currentIndex / ratio);
        layoutVideo.setLayoutParams(new RelativeLayout.LayoutParams(currentIndex, videoHeight));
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
        videoview.setAutoContinue(true);
    }







    public int commentLimit;
    public final List<PageItem> pages = new ArrayList<>();

    /**
     * Opens an image chooser with request code 2.
     */
    private void pickImage() {
        String actionPick;
        // ACTION_OPEN_DOCUMENT is used from API 19 (KitKat) on. Older versions use ACTION_PICK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionPick = Intent.ACTION_OPEN_DOCUMENT;
        } else {
            actionPick = Intent.ACTION_PICK;
        }
        Intent intent = new Intent(actionPick);
        // When DeviceUtil.useGetContent() is true, ACTION_GET_CONTENT replaces either choice
        // regardless of API level.
        if (DeviceUtil.useGetContent()) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        // If no installed app handles the intent, nothing is launched and no message is shown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 2);
        }
    }
}
