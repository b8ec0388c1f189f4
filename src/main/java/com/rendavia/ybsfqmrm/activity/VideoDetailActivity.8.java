package com.rendavia.ybsfqmrm.activity;
import app.util.BitmapUtils;
import app.util.ScreenUtils;
import app.util.DensityUtils;
import app.util.NetworkUtils;
import app.util.PrefsUtils;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.vo.PolyvVideoVO;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.adapter.RecycleVideoIndexAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.LongImageInfoBean;
import com.rendavia.ybsfqmrm.bean.VideoCommentBeanNew;
import com.rendavia.ybsfqmrm.bean.VideoDetailBean;
import com.rendavia.ybsfqmrm.bean.VideoDownloadInfo;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.utils.MediaController;
import com.rendavia.ybsfqmrm.utils.dialog.MyDailogBuilder;
import com.rendavia.ybsfqmrm.view.PolyvScreencastSearchLayout;
import com.rendavia.ybsfqmrm.view.PolyvScreencastStatusLayout;

import com.rendavia.ybsfqmrm.utils.EventListener;

import f7.e0_2;

import g9.i_2;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import com.rendavia.ybsfqmrm.adapter.VideoListAdapter;

/**
 * The activity is its own listener for refresh, the player controller, the video list, downloads,
 * exercises and the screencast layouts.
 */
@i_2
public class VideoDetailActivity extends BaseActivity implements CanRefreshLayout.g_2, CanRefreshLayout.f_2, RecycleVideoIndexAdapter.VideoIndexSelectListener, MediaController.OnControllerClickListener, MediaController.OnScreenChangeListener, MediaController.OnPlayStateListener, VideoListAdapter.OnItemClickListener, VideoListAdapter.OnDownloadListener, VideoListAdapter.OnExerciseListener, EventListener<Boolean>, PolyvScreencastStatusLayout.OnStatusChangeListener, VideoListAdapter.OnPreviewListener, PolyvScreencastSearchLayout.OnDeviceSelectListener {
    public Button actionButton;
    public RelativeLayout panelLayout;
    public PendingIntent pendingIntent;
    public ImageView coverImage;
    public Bitmap coverBitmap;
    public String coverImageString;
    public String coverImagePath;
    public String downloadPath;
    public String playingVideoId;
    public String currentVideoId;
    public int videoHeight;
    public List<VideoDetailBean.VideosBean> videoList;
    public List<VideoCommentBeanNew.DataBean> commentList;
    public int currentIndex;
    public int downloadIndex;
    public String courseId;
    public String classId;
    public String currentTitle;
    public String currentImageUrl;
    public AlertDialog alertDialog;
    public boolean isPurchased;
    public CourseIntroHolder courseIntroHolder;
    @BindView(R.id.ll_video_container)
    public LinearLayout llVideoContainer;
    public VideoListHolder videoListHolder;
    @BindView(R.id.polyv_player_media_controller)
    public MediaController mediaController;
    @BindView(R.id.rl_next_video)
    public RelativeLayout rlNextVideo;
    public CanRefreshLayout refreshLayout;
    @BindView(R.id.tv_play)
    public TextView tvPlay;
    @BindView(R.id.tv_video_name)
    public TextView tvVideoName;
    @BindView(R.id.tv_waite_time)
    public TextView tvWaiteTime;
    /**
     * Seconds since the epoch, as subtracted in switchVideo.
     */
    public long playStartTime;
    @BindView(R.id.videoview)
    public PolyvVideoView videoview;
    public RecyclerView rvVideoIndex;
    public List<LongImageInfoBean> longImageList = new ArrayList<>();
    public final List<e0_2> items = new ArrayList<>();
    // 1: exercises left to do, 0: all exercises done, -1: no exercises
    public int exerciseState = -1;
    /**
     * Kept as a string but parsed with Integer.parseInt for comment requests, so it must always
     * hold digits.
     */
    public String currentVid = "-1";
    public boolean isDownloadRequested = false;
    /**
     * Comment pages are numbered from 1.
     */
    public int currentPage = 1;
    public int commentPageSize = 20;

    /**
     * isDownloadRequested records needBatch even when the course is not purchased. A batch request
     * skips the path and network checks below.
     */
    private void downloadVideoAt(int position, boolean needBatch) {
        isDownloadRequested = needBatch;
        if (isPurchased) {
            if (needBatch) {
                downloadCourseVideos();
            } else if (this.downloadPath == null) {
                Toast.makeText(context, "未检测到可用的下载路径，请到设置中心设置正确的下载路径", Toast.LENGTH_SHORT).show();
            } else {
                int state = NetworkUtils.getNetworkType(context);
                boolean switchState = PrefsUtils.getBoolean(context, "CARD_NET_SWITCH");
                // The id and index are stored before the network check, so they change even when
                // no download starts.
                currentVideoId = videoList.get(position).getPl_id();
                downloadIndex = position;
                // Type -1 means no connection and 1 loads right away. Every other value is treated
                // as mobile data.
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
                                            // Request code 39 marks the return from the settings
                                            // screen.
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
    private void handleCropResult(Intent message) {
        Bundle mybundle = message.getExtras();
        String str = "getCropBitmap" + mybundle;
        // The bitmap is read from coverImagePath, so the crop output must already be written there
        // when this runs.
        coverBitmap = BitmapFactory.decodeFile(coverImagePath);
        coverImageString = BitmapUtils.bitmapToString(coverBitmap);
        panelLayout.setVisibility(View.VISIBLE);
        imageLoader.displayImage(coverBitmap, coverImage);
        actionButton.setEnabled(true);
    }

    /**
     * These static accessors let callbacks outside this class reach its private members.
     */
    public static void accessHandleLoadedVideo(VideoDetailActivity activity, Video video, int i2) {
        activity.handleLoadedVideo(video, i2);
    }

    public static void accessHandleLoadedVideoList(VideoDetailActivity activity, Video video, List list) {
        activity.handleLoadedVideoList(video, list);
    }

    public static void accessStartDownload(VideoDetailActivity activity, PolyvDownloader downloader, VideoDownloadInfo info, String s1) {
        activity.startDownload(downloader, info, s1);
    }

    /**
     * Returns the intent it assigned so the call can sit inside an expression.
     */
    public static PendingIntent setPendingIntent(VideoDetailActivity activity, PendingIntent intent) {
        activity.pendingIntent = intent;
        return intent;
    }

    public static void switchVideoAt(VideoDetailActivity activity, int index, boolean needLoadDetail) {
        activity.switchVideo(index, needLoadDetail);
    }

    private void bindCourseIntro(VideoDetailBean result, int userEvaluate) {
        // A null desc_img, or one ending in "/", counts as having no intro image, and the plain
        // text intro is shown instead.
        if (result.getDesc_img() == null || result.getDesc_img().lastIndexOf("/") == result.getDesc_img().length() - 1) {
            courseIntroHolder.tvCourseIntro.setText(result.getDesc());
        } else {
            courseIntroHolder.tvCourseIntro.setVisibility(View.GONE);
            courseIntroHolder.tvCourseDesc.setVisibility(View.GONE);
            courseIntroHolder.ivPreView.setVisibility(View.VISIBLE);
            courseIntroHolder.mlvImgList.setVisibility(View.VISIBLE);
            // Width is the screen width less 24dp, and the preview height is 0.75 of it. For
            // example, 1080 px minus 72 px at 3x density gives 1008 wide and 756 high.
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
        // getStar() must hold a number or parseFloat throws. For example, "3.5" gives count 4:
        // indices 0 to 2 are full stars, index 3 is half, and the rest are empty. The rating must
        // not exceed the number of star views.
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
        // userEvaluate 1 shows the user's own rating and progress. A user_star of 0 means not yet
        // rated, so the rating input is shown instead.
        if (userEvaluate == 1) {
            if (result.getUser_star() == 0) {
                courseIntroHolder.llEvaluateAllContainer.setVisibility(View.VISIBLE);
            } else {
                // user_star is a whole number shown with ".0", so 4 appears as "4.0".
                courseIntroHolder.tvUserEvaluateNum.setText(result.getUser_star()+".0");

                for (int i = 0; i < result.getUser_star(); i++) {
                    ((ImageView) courseIntroHolder.llUserEvaluateResultContainer.getChildAt(i)).setImageResource(R.drawable.icon_evaluate_result_choosed);

                }
                courseIntroHolder.llUserEvaluateResultAllContainer.setVisibility(View.VISIBLE);
            }
            courseIntroHolder.llVideoProgressContainer.setVisibility(View.VISIBLE);
            courseIntroHolder.llExerciseProgressContainer.setVisibility(View.VISIBLE);

            int completeVideo = result.getComplete_video();
            // total_video_num must be numeric or parseInt throws.
            int totalVideo = Integer.parseInt(result.getTotal_video_num());


            // This is float division: 1 of 150 videos gives 0.67, which is raised to 1 below. A 0
            // of 0 total does not throw; it gives NaN, and the int cast in the listener turns that
            // into 0.
            float totalDuration1 = (float) completeVideo / (float) totalVideo * 100;

            // any progress above zero shows at least 1%
            final float totalDuration = totalDuration1 < 1 && totalDuration1 > 0 ? 1 : totalDuration1;

            ValueAnimator animator = new ValueAnimator();
            // Animates from 0 to the percentage over 300 ms.
            animator.setFloatValues(0, totalDuration);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    float value = (float) animation.getAnimatedValue();
                    // Progress is truncated, so 99.6% shows as 99.
                    courseIntroHolder.pbVideoLearn.setProgress((int) value);
                }
            });
            animator.start();
            courseIntroHolder.tvVideoLearned.setText(String.valueOf(completeVideo));
            courseIntroHolder.tvVideoTotal.setText(result.getTotal_video_num());

            int completeQuestion = result.getComplete_question();
            int totalQuestion = Integer.parseInt(result.getQuestion_num());

            // Uses the same percentage and 1% floor as the video progress. question_num must be
            // numeric.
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
    public void d() {
        // The page advances before the request and stays advanced if the request fails. currentVid
        // must parse as an int; before any video is chosen it is "-1".
        currentPage++;
        apiService.getVideoCommentData(Integer.parseInt(currentVid), 0, currentPage, commentPageSize).enqueue(new HttpCallback<BaseResponse<VideoCommentBeanNew>>() {
            @Override
            public void onError(int errorCode, String message) {
                getRefreshLayout(VideoDetailActivity.this).e();
                VideoDetailActivity.this.dismissLoading();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<VideoCommentBeanNew>> call, BaseResponse<VideoCommentBeanNew> response) {
                List<VideoCommentBeanNew.DataBean> datas = response.getData().getData();
                // A null page leaves the list as it is, but the adapter is still refreshed and the
                // loading indicator dismissed.
                if (datas != null) {
                    getReplyList(VideoDetailActivity.this).addAll(datas);
                }
                getDiscussAdapter(VideoDetailActivity.this).refresh();
                getRefreshLayout(VideoDetailActivity.this).e();
                VideoDetailActivity.this.dismissLoading();
            }
        });
    }

    private void switchVideo(int index, boolean needLoadDetail) {
        // Pending countdownTask runs are dropped first so none of them fires for the video being
        // left.
        messageHandler.removeCallbacks(countdownTask);
        videoview.stopPlayback();
        // This runs before currentVid and the start time are replaced, so it reports the end of
        // the video being left. Position is converted from milliseconds to seconds, and
        // playStartTime is in seconds: for example, now at 1000600 s minus a start of 1000000 s
        // gives 600.
        reportPlayEnd(currentVid, playStartTime, videoview.getCurrentPosition() / 1000, (int) (System.currentTimeMillis() / 1000 - playStartTime));
        VideoDetailBean.VideosBean videosBean = videoList.get(index);
        playingVideoId = videosBean.getPl_id();
        currentTitle = videosBean.getTitle();
        tvVideoName.setText("即将播放 : " + currentTitle);
        currentImageUrl = videosBean.getImg();
        // A null question count counts as zero. For example, 3 questions with 2 done gives state
        // 1, 3 of 3 gives 0, and no questions gives -1.
        int questionNum = videosBean.getQuestion_num() == null ? 0 : Integer.parseInt(videosBean.getQuestion_num());
        if (videosBean.getComplete_question() < questionNum) {
            exerciseState = 1;
        } else {
            exerciseState = questionNum == 0 ? -1 : 0;
        }
        currentIndex = index;
        currentVid = videosBean.getVid();
        mediaController.setLikeState(isPurchased, videosBean.getLiked() == 1, videosBean.getLike());
        // Comment paging restarts at page 1 for the new video.
        currentPage = 1;
        // With needLoadDetail set, the upcoming-video overlay is shown and playback does not start
        // here. Otherwise the new video plays at once.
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
        // Same exerciseState rule as in switchVideo, recomputed for the tapped item rather than
        // the playing one.
        final VideoDetailBean.VideosBean videosBean = videoList.get(position);
        int questionNum = null == videosBean.getQuestion_num() ? 0 : Integer.parseInt(videosBean.getQuestion_num());
        if (videosBean.getComplete_question() < questionNum) {
            exerciseState = 1;
        } else {
            exerciseState = questionNum == 0 ? -1 : 0;
        }
        if (isPurchased) {
            switch (exerciseState) {
                case -1:
                    Toast.makeText(context, "本课程暂未提供习题", Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    showFinishedExerciseDialog(videosBean.getVid());
                    break;
                case 1:
                    // Pending countdownTask runs are dropped before leaving. Request code 5008
                    // marks the return from the exercise screen.
                    messageHandler.removeCallbacks(countdownTask);
                    Intent intent = new Intent(context, ExerciseOnlineActivity.class);
                    Bundle bundle = new Bundle();
                    // vid must parse as an int to be passed on.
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
                            // This is the same advance rule as in onSuccess, applied to the list
                            // already held when the request fails. With an empty list, size() - 1
                            // is -1, so neither branch runs.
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
                        // An empty or missing video list in the response keeps the previous list
                        // instead of clearing it.
                        if (result.getVideos() != null && result.getVideos().size() != 0) {
                            getVideoList(VideoDetailActivity.this).clear();
                            getVideoList(VideoDetailActivity.this).addAll(result.getVideos());
                            getAdapter(VideoDetailActivity.this).notifyDataSetChanged();
                        }
                        // getExercise() is used without a null check, so the response must carry
                        // an exercise object. Null question or done counts become 0.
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
                        // This advances to the next video, or wraps to the first one with a toast
                        // when the current index is the last.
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

}
