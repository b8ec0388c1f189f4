/*
 * Shows the lesson screen for one character. The character comes in as the "word" extra; it titles
 * the page and is sent to the word-detail request. That response sets the price, starts the video
 * when the character is bought, fills the course card and feeds the related-courses list. Buying
 * posts an order and opens the confirm-order screen, and a result code of 5015 from it reruns
 * initData. Full screen is driven both by the media controller's callbacks and by an orientation
 * listener, which share targetOrientation and fullscreenOrientation. initViews stores screenWidth
 * and videoHeight, which exitFullscreen uses to restore the portrait player size.
 */
package com.rendavia.ybsfqmrm.activity;

import app.util.NetworkUtils;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.adapter.CharCoursesAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.SubmitOrderBean;
import com.rendavia.ybsfqmrm.bean.WordDetailBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.utils.MediaController;
import com.rendavia.ybsfqmrm.view.TopBar;

import com.bumptech.glide.Glide;

import app.util.StatusBarUtil;

import retrofit2.Call;

/**
 * 字的教学
 */
public class CharStudyActivity extends BaseActivity {
    @BindView(R.id.tb)
    TopBar tb;
    @BindView(R.id.polyv_player_media_controller)
    MediaController mediaController;
    @BindView(R.id.layout_progress)
    LinearLayout layoutProgress;
    @BindView(R.id.videoview)
    PolyvVideoView videoview;
    @BindView(R.id.layout_video)
    RelativeLayout layoutVideo;
    @BindView(R.id.tv_not_buy)
    TextView tvNotBuy;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_buy_char)
    TextView tvBuyChar;
    @BindView(R.id.ll_buy_word)
    LinearLayout llBuyWord;
    @BindView(R.id.img_course)
    ImageView imgCourse;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_contains)
    TextView tvContains;
    @BindView(R.id.tv_course_buy)
    TextView tvCourseBuy;
    @BindView(R.id.rv_courses)
    RecyclerView rvCourses;

    private boolean isFullscreen;   //是否处于全屏状态
    private OrientationEventListener orientationListener;
    /**
     * Starts at 0, which equals SCREEN_ORIENTATION_LANDSCAPE. It changes only when the sensor
     * reads 46–134 or 226–314 degrees.
     */
    private int targetOrientation;//orientation to rotate into
    /**
     * The landscape side last requested. It is compared with targetOrientation so that
     * setRequestedOrientation runs only when the side changes.
     */
    private int fullscreenOrientation;  // current orientation of screen (to determine which landscape)
    private CharCoursesAdapter coursesAdapter;
    /**
     * Portrait player height computed in initViews. Together with screenWidth it restores the
     * player size when full screen ends.
     */
    private int videoHeight;
    private int screenWidth;

    /**
     * 购买
     */
    @OnClick(R.id.tv_buy_char)
    public void buyChar() {
        showLoading("请稍后");
        // Sends two empty strings and the wordId stored by initData's success callback. The
        // returned order id goes on as a string with type onDemand, and the outcome comes back
        // through onActivityResult.
        api.postSubmitOrder("","",wordId).enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
            @Override
            public void onError(int code, String errMsg) {
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                hideLoading();
            }

            @Override
            public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> response) {
                Intent intent = new Intent(context, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", response.getData().getId() + "");
                bundle.putString("type", "onDemand");
                intent.putExtras(bundle);
                // Request code 0 is not checked; onActivityResult reacts only to the result code.
                startActivityForResult(intent, 0);
                hideLoading();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_char_study;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only this result code reloads the detail, which refreshes the purchase state and the
        // video.
        if (resultCode == 5015) {
            initData();
        }
    }

    /**
     * Set only by initData's success callback. buyChar sends whatever value it holds at click
     * time.
     */
    private String wordId;
    @Override
    public void initListeners() {
        //竖屏播放区域被点击
        videoview.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
            @Override
            public void callback(boolean isPortrait, boolean clickStatus) {
                // The network type is read twice. A value of -1 shows the toast instead of
                // toggling the controller.
                if (NetworkUtils.getNetworkType(context) != -1) {
                    mediaController.toggleShow(false);
                } else if (NetworkUtils.getNetworkType(context) == -1) {
                    Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //手机状态栏全屏切换
        mediaController.setOnBoardChangeListener(new MediaController.BoardChangeListener() {
            @Override
            public void onEnterFullscreen() {

                enterFullscreen();//进入全屏
            }

            @Override
            public void onExitFullscreen() {

                exitFullscreen();//退出全屏
            }
        });
        //播放器视频资源加载完成
        ((PolyvVideoViewListenerEvent) videoview).setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {

                mediaController.onVideoPrepared();
            }
        });
    }

    @Override
    public void initData() {
        // The same word string serves as the request key, the page title and part of the
        // "contains" label below.
        String word = getIntent().getStringExtra("word");
        tb.setTitle(word);
        showLoading("加载中...");
        api.getWordDetail(word)
                .enqueue(new HttpCallback<BaseResponse<WordDetailBean>>() {
                    @Override
                    public void onError(int code, String errMsg) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<WordDetailBean>> call, BaseResponse<WordDetailBean> response) {
                        WordDetailBean data = response.getData();
                        WordDetailBean.WordBean wordBean = data.getWord();
                        wordId = data.getWord().getId();
                        tvPrice.setText(String.valueOf(wordBean.getPrice()));
                        // Only a bought character (is_buy 1) gets a video id at the liuChang bit
                        // rate and loses the not-bought label and buy bar. Otherwise the player
                        // stays empty and buying stays on offer.
                        if (wordBean.getIs_buy() == 1) {
                            tvNotBuy.setVisibility(View.GONE);
                            videoview.setVid(wordBean.getPl_id(), PolyvBitRate.liuChang.getNum());
                            llBuyWord.setVisibility(View.GONE);
                        }
                        WordDetailBean.CourseBean course = data.getCourse();
                        Glide.with(context).load(course.getPic_url()).into(imgCourse);
                        tvCourseTitle.setText(course.getTitle());
                        tvContains.setText("包含" + word + "字");
                        // The label depends on whether the course is bought, but the click below
                        // opens the course detail screen with the course id in both cases.
                        if (course.getIs_buy() == 1) {
                            tvCourseBuy.setText("去学习");
                        } else {
                            tvCourseBuy.setText("购买");
                        }
                        tvCourseBuy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, VideoDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("cid", course.getId());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        // The adapter was created with null data in initViews and receives the
                        // related courses here.
                        coursesAdapter.setData(data.getCourse_rels());
                        hideLoading();
                    }
                });
    }

    //初始化全屏切换组件
    @Override
    public void initViews() {
        StatusBarUtil.setStatusBarColor(this,Color.WHITE);
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        screenWidth = outSize.x;
        int screenHeight = outSize.y;
        //设置16:9的高
        videoHeight = (int) Math.ceil(screenWidth / 1.77777777778f);
        ViewGroup.LayoutParams params = layoutVideo.getLayoutParams();
        params.width = screenWidth;
        params.height = videoHeight;
        layoutVideo.setLayoutParams(params);

        // layoutProgress is handed to the player as its buffering indicator.
        videoview.setMediaBufferingIndicator(layoutProgress);

        mediaController.setCanShowDanmu(false);
        videoview.setNeedGestureDetector(true);
        videoview.setMediaController(mediaController);
        videoview.setOpenPreload(true, 2);
        //开启自动续播功能
        videoview.setAutoContinue(true);
        //隐藏无用按钮
        mediaController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
        mediaController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
        mediaController.findViewById(R.id.image_back).setVisibility(View.GONE);

        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {

                // Readings are in degrees: 46–134 maps to reverse landscape and 226–314 to
                // landscape. All other readings, including near-upright portrait, keep the
                // previous target.
                if (orientation > 45 && orientation < 135) {
                    targetOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else if (orientation > 225 && orientation < 315) {
                    targetOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }

                // The screen follows the sensor only while the configuration is already landscape.
                // In full screen it flips between the two landscape sides, but this listener never
                // leaves portrait by itself.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                        && fullscreenOrientation != targetOrientation) {
                    fullscreenOrientation = targetOrientation;
                    setRequestedOrientation(targetOrientation);
                }
            }
        };
        // Enabled here and disabled in onDestroy, so sensor callbacks end with the activity.
        orientationListener.enable();
        rvCourses.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Starts without data; initData's callback supplies the list.
        coursesAdapter = new CharCoursesAdapter(context, null);
        rvCourses.setAdapter(coursesAdapter);
    }

    @Override
    public void onDestroy() {
        orientationListener.disable();
        super.onDestroy();
    }

    //点击全屏切换全屏
    public void enterFullscreen() {
        // Recorded as the current side so the orientation listener doesn't request the same
        // orientation again. While targetOrientation is still 0, this requests plain landscape.
        fullscreenOrientation = targetOrientation;

        //切换全屏状态
        isFullscreen = !isFullscreen;
        setRequestedOrientation(targetOrientation);

        // Clears the title and hides the controller's landscape top bar and the page's TopBar,
        // leaving only the video.
        mediaController.setVideoTitle("");
        mediaController.findViewById(R.id.layout_top_land).setVisibility(View.GONE);

        tb.setVisibility(View.GONE);
        //设置全屏状态下的配置
        ViewGroup.LayoutParams params = layoutVideo.getLayoutParams();
        // MATCH_PARENT in both directions lets the player fill the rotated screen. exitFullscreen
        // puts back screenWidth by videoHeight.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutVideo.setLayoutParams(params);
        StatusBarUtil.setStatusBarColor(this,Color.BLACK);
    }

    //点击全屏切换回来竖屏
    public void exitFullscreen() {
        // Forces portrait. The orientation listener then stops requesting landscape because the
        // configuration is no longer landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        isFullscreen = !isFullscreen;
        //设置高度和宽度
        ViewGroup.LayoutParams params = layoutVideo.getLayoutParams();
        params.width = screenWidth;
        params.height = videoHeight;
        layoutVideo.setLayoutParams(params);

        tb.setVisibility(View.VISIBLE);
        StatusBarUtil.setStatusBarColor(this,Color.WHITE);
    }

}
