package com.rendavia.ybsfqmrm.activity;
import android.app.AlertDialog;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.adapter.RecycleVideoIndexAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.utils.MediaController;
import com.rendavia.ybsfqmrm.view.PolyvScreencastSearchLayout;
import com.rendavia.ybsfqmrm.view.PolyvScreencastStatusLayout;

import events.EventListener;

import models.VideoItem;

import annotations.KeepClass;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import adapters.VideoListAdapter;

import ui.BaseRecyclerAdapter;

@KeepClass
public class VideoDetailActivity extends BaseActivity implements CanRefreshLayout.g_2, CanRefreshLayout.f_2, RecycleVideoIndexAdapter.VideoIndexSelectListener, MediaController.OnControllerShowListener, MediaController.OnPlayStateListener, MediaController.OnOrientationListener, VideoListAdapter.OnVideoSelectListener, VideoListAdapter.OnVideoDownloadListener, VideoListAdapter.OnVideoPlayListener, EventListener<Boolean>, PolyvScreencastStatusLayout.OnScreencastStatusListener, VideoListAdapter.OnVideoStatusListener, PolyvScreencastSearchLayout.OnScreencastSearchListener {

    public final List<VideoItem> videoItems = new ArrayList<>();
    public VideoListHolder videoListHolder;
    public CourseIntroHolder courseIntroHolder;

    public ImageView coverImage2;

    public String chapterId;
    public String courseId;
    public String playSource;
    public String currentTitle;
    public String courseTitle;

    public String courseIdText;
    public String cacheKey;
    public AlertDialog alertDialog;
    public int defaultOrientation;

    public String currentVid = "-1";
    public LinearLayout commentInputLayout;
    public BaseRecyclerAdapter danmuFragment;
    public int completedCount;
    public List<View> evaluateStarViews;


    // Star rating dialog: tapping a star sets the score and fills the stars up to it
    private void showEvaluateDialog() {
        // Star rating dialog. Tapping star i fills stars 0..i, resets the rest and records a score
        // of i + 1; the confirm button submits that score.
        final AlertDialog dialog = new AlertDialog.Builder(d, R.style.dialog_center).create();
        Window window = dialog.getWindow();
        // The layout is set on the window only after show(), because show() builds the
        // AlertDialog's own content and would replace a layout set earlier.
        dialog.show();
        window.setContentView(R.layout.alertdialog_course_evaluate);

        final LinearLayout llContainer = (LinearLayout) window.findViewById(R.id.ll_evaluate_container);
        final TextView tvEvaluateLevel = (TextView) window.findViewById(R.id.tv_evaluate_level);
        TextView tvSure = (TextView) window.findViewById(R.id.tv_sure);
        int num = llContainer.getChildCount();
        for (int i = 0; i < num; i++) {
            // Each star's position is stored as its tag so the shared click handler knows which
            // star was tapped.
            llContainer.getChildAt(i).setTag(i);
            llContainer.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    // The tag is zero-based and the score one-based: the first star gives 1, the
                    // fifth gives 5.
                    setMaxPageCount(VideoDetailActivity.this, (tag + 1));
                    // Labels exist only for tags 0 to 4, so a sixth star would leave the previous
                    // label in place.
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
                    for (int i1 = 0; i1 <= tag; i1++) {
                        ImageView imageView = (ImageView) llContainer.getChildAt(i1);
                        imageView.setImageResource(R.drawable.icon_evaluate_choosed);
                    }

                    // Walks back from the last star to the one after the tapped star, restoring
                    // each star's own unselected image. Star 0 is always filled at this point, so
                    // it needs no case here.
                    for (int i1 = llContainer.getChildCount() - 1; i1 > tag; i1--) {
                        switch (i1) {
                            case 1:
                                ((ImageView) llContainer.getChildAt(i1)).setImageResource(R.drawable.icon_evaluate_second);
                                break;
                            case 2:
                                ((ImageView) llContainer.getChildAt(i1)).setImageResource(R.drawable.icon_evaluate_third);
                                break;
                            case 3:
                                ((ImageView) llContainer.getChildAt(i1)).setImageResource(R.drawable.icon_evaluate_forth);
                                break;
                            case 4:
                                ((ImageView) llContainer.getChildAt(i1)).setImageResource(R.drawable.icon_evaluate_fifth);
                                break;
                        }
                    }
                }
            });


            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // parseInt throws on a non-numeric value, before any request is sent. The
                    // dialog is dismissed right after the request is queued, without waiting for
                    // the result.
                    e.commitCourseEvaluation(Integer.parseInt(getCourseName(VideoDetailActivity.this)), getMaxRetry(VideoDetailActivity.this)).enqueue(new HttpCallback<BaseResponse>() {
                        @Override
                        public void onError(int code, String msg) {
                            Toast.makeText(d, msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                            // On success the rating prompt is swapped for the result view. For a
                            // score of 4 the text reads "4.0" and result stars 0 to 3 are filled.
                            courseIntroHolder.llEvaluateAllContainer.setVisibility(View.GONE);
                            courseIntroHolder.tvUserEvaluateNum.setText(getMaxRetry(VideoDetailActivity.this) + ".0");
                            // Only the first N result stars are set; stars after them keep
                            // whatever image the layout gives them.
                            for (int i1 = 0; i1 < getMaxRetry(VideoDetailActivity.this); i1++) {
                                ImageView imageView = (ImageView) courseIntroHolder.llUserEvaluateResultContainer.getChildAt(i1);
                                imageView.setImageResource(R.drawable.icon_evaluate_result_choosed);
                            }
                            courseIntroHolder.llUserEvaluateResultAllContainer.setVisibility(View.VISIBLE);
                            Toast.makeText(d, "评价成功！", Toast.LENGTH_SHORT).show();

                        }
                    });
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * This and the helpers below each assign or forward a single value. The setters return the new
     * value so that callers can use the assignment as an expression. Go by the field each one
     * touches, not by its name: this one writes defaultOrientation.
     */
    public static int setEvaluateScore(VideoDetailActivity videoDetailActivity, int value) {
        videoDetailActivity.defaultOrientation = value;
        return videoDetailActivity.defaultOrientation;
    }

    public static int setEvaluateLevel(VideoDetailActivity videoDetailActivity, int value) {
        videoDetailActivity.completedCount = value;
        return videoDetailActivity.completedCount;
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


    public static String setCourseName2(VideoDetailActivity videoDetailActivity, String value) {
        videoDetailActivity.chapterId = value;
        return videoDetailActivity.chapterId;
    }


    public static void showMessage(VideoDetailActivity videoDetailActivity, String value) {
        videoDetailActivity.playVideoById(value);
    }

    public static String setSelectedVideoId(VideoDetailActivity videoDetailActivity, String value) {
        videoDetailActivity.currentVid = value;
        return videoDetailActivity.currentVid;
    }

    public static void loadCourseDetail(VideoDetailActivity videoDetailActivity, String value) {
        videoDetailActivity.showFinishedExerciseDialog(value);
    }


    public static void playVideo(VideoDetailActivity videoDetailActivity, String value) {
        videoDetailActivity.addToCart(value);
    }

    public static void openChapter(VideoDetailActivity videoDetailActivity, String value) {
        videoDetailActivity.submitOrder(value);
    }

    public static String setCourseId(VideoDetailActivity videoDetailActivity, String value) {
        videoDetailActivity.courseId = value;
        return videoDetailActivity.courseId;
    }

    public static String setSectionTitle(VideoDetailActivity videoDetailActivity, String value) {
        videoDetailActivity.playSource = value;
        return videoDetailActivity.playSource;
    }

    private void initDanmuFragment() {
        // BaseRecyclerAdapter is added as a fragment here, so it must be a Fragment subclass.
        danmuFragment = new BaseRecyclerAdapter();
        FragmentManager fm = getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        // The "danmuFragment" tag lets the instance be found again with findFragmentByTag. Calling
        // this method a second time would add a second instance to fl_danmu.
        transaction.add(R.id.fl_danmu, danmuFragment, "danmuFragment");
        // 提交事务
        transaction.commit();
    }
}
