/*
 * Control bar drawn over a PolyvVideoView; the host must call setMediaPlayer before the bar is
 * used, and calls onVideoPrepared once the video is ready, which sets the seek range and shows the
 * bar. While visible, a main-thread Handler runs a one-second loop (progressRunnable) that copies
 * position, duration and play state from the player into the views. A second runnable hides the
 * bar after HIDE_DELAY. Every show() restarts both runnables, and hide() and detachment cancel
 * them. Fullscreen, like, share, back and quality changes are passed to optional listener fields.
 * Orientation is read fresh each time, and resize() must be called after a rotation to relabel the
 * views.
 */
package com.rendavia.ybsfqmrm.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.easefun.polyvsdk.BitRateEnum;
import com.easefun.polyvsdk.video.PolyvBaseMediaController;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.rendavia.ybsfqmrm.R;

import app.util.DateUtils;

/**
 * 播放器的控制栏, 盖在 PolyvVideoView 上: 播放/暂停, 进度拖动, 全屏切换, 清晰度选择, 点赞和分享, 返回.
 * 点击画面时显示或隐藏, 显示后 5 秒无操作自动隐藏. 横屏时顶栏多出清晰度和横屏投屏按钮.
 */
public class MediaController extends PolyvBaseMediaController {

    /**
     * Milliseconds of no input before hideRunnable hides the bar; every show(false) reschedules
     * it, so each tap restarts the full five seconds.
     */
    private static final int HIDE_DELAY = 5000;
    /**
     * Passed to BitRateEnum.getBitRateNameArray to size the quality list shown by
     * showBitrateChoice.
     */
    private static final int BITRATE_COUNT = 3;

    public PolyvVideoView videoView;
    public OnShareListener onShareListener;
    public OnBitRateChangeListener onBitRateChangeListener;
    public OnLikeClickListener onLikeClickListener;
    public OnBackClickListener onBackClickListener;
    public BoardChangeListener boardChangeListener;
    public boolean canShowDanmu;
    public String landscapeTitle = "";
    public String portraitTitle = "";
    /**
     * True while a finger is on the seek bar. updateProgress returns early then, so the
     * once-a-second refresh does not pull the thumb away from where the user is dragging.
     */
    public boolean seeking;

    public View layoutTopLand;
    public TextView tvTitle;
    public ImageView ivScreencastSearch;
    public TextView tvBitrate;
    public TextView tvPlay;
    public TextView tvCurrentTime;
    public SeekBar sbProgress;
    public TextView tvTotalTime;
    public TextView tvLike;
    public TextView tvShare;
    public TextView tvFullscreen;

    /**
     * Both runnables are posted to the main looper, so they may touch views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Refreshes progress, then reposts itself every 1000 ms. The loop runs only from show() until
     * hide() or onDetachedFromWindow removes it.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, 1000);
        }
    };

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating into this view makes the layout's views children of the controller, so the
        // findViewById calls below find them here.
        LayoutInflater.from(context).inflate(R.layout.media_controller_layout, this);
        layoutTopLand = findViewById(R.id.layout_top_land);
        tvTitle = (TextView) findViewById(R.id.tv_controller_title);
        ivScreencastSearch = (ImageView) findViewById(R.id.iv_screencast_search);
        tvBitrate = (TextView) findViewById(R.id.tv_controller_bitrate);
        tvPlay = (TextView) findViewById(R.id.tv_controller_play);
        tvCurrentTime = (TextView) findViewById(R.id.tv_controller_current);
        sbProgress = (SeekBar) findViewById(R.id.sb_controller_progress);
        tvTotalTime = (TextView) findViewById(R.id.tv_controller_total);
        tvLike = (TextView) findViewById(R.id.tv_controller_like);
        tvShare = (TextView) findViewById(R.id.tv_controller_share);
        tvFullscreen = (TextView) findViewById(R.id.tv_controller_fullscreen);

        findViewById(R.id.image_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBackClickListener != null) {
                    onBackClickListener.onBackClick();
                }
            }
        });
        tvPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses videoView directly, so setMediaPlayer must have run before the bar can be
                // tapped. The show(false) after it restarts the hide countdown.
                if (videoView.isPlaying()) {
                    pause();
                } else {
                    videoView.start();
                    updatePlayState();
                }
                show(false);
            }
        });
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress is in milliseconds because the max is the duration from
                    // getDuration. A drag to 83500 passes 83 seconds to DateUtils.formatTime.
                    tvCurrentTime.setText(DateUtils.formatTime(progress / 1000));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
                // Cancels the pending auto-hide so the bar cannot vanish mid-drag; no new timer is
                // set until the touch ends.
                handler.removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                // Seeks once, on release, not on every move. show(false) then restarts the refresh
                // loop and the five-second hide timer.
                videoView.seekTo(seekBar.getProgress());
                show(false);
            }
        });
        tvFullscreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (boardChangeListener != null) {
                    // The direction comes from the current orientation, not from stored state: in
                    // landscape a tap asks to leave fullscreen, otherwise it asks to enter. The
                    // controller never rotates by itself.
                    if (isLandscape()) {
                        boardChangeListener.onExitFullscreen();
                    } else {
                        boardChangeListener.onEnterFullscreen();
                    }
                }
            }
        });
        tvBitrate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showBitrateChoice();
            }
        });
        tvLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLikeClickListener != null) {
                    onLikeClickListener.onLike();
                }
            }
        });
        tvShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareListener != null) {
                    onShareListener.onShare();
                }
            }
        });
        // Matches the top bar, title and fullscreen label to the orientation at creation time. The
        // bar starts hidden until onVideoPrepared or a toggle shows it.
        resize();
        setVisibility(GONE);
    }

    @Override
    public void setMediaPlayer(PolyvVideoView player) {
        this.videoView = player;
    }

    /**
     * 视频准备好后: 显示总时长和进度, 并显示控制栏.
     */
    public void onVideoPrepared() {
        // The seek bar range is the duration in milliseconds, so seek bar progress and seekTo use
        // the same unit.
        sbProgress.setMax(videoView.getDuration());
        tvTotalTime.setText(DateUtils.formatTime(videoView.getDuration() / 1000));
        updateProgress();
        show(false);
    }

    public void pause() {
        videoView.pause();
        updatePlayState();
    }

    /**
     * 显示时隐藏, 隐藏时显示; alwaysShow 为 true 时显示后不再自动隐藏.
     */
    public void toggleShow(boolean alwaysShow) {
        if (getVisibility() == VISIBLE) {
            hide();
        } else {
            show(alwaysShow);
        }
    }

    public void show(boolean alwaysShow) {
        setVisibility(VISIBLE);
        // Removing before posting keeps a single progress loop even when show() is called
        // repeatedly. Posting without delay makes the first refresh happen at once instead of a
        // second later.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
        // The old countdown is dropped here too. With alwaysShow true no new one is set, so the
        // bar stays until hide() or a toggle.
        handler.removeCallbacks(hideRunnable);
        if (!alwaysShow) {
            handler.postDelayed(hideRunnable, HIDE_DELAY);
        }
    }

    public void hide() {
        // Stopping both runnables means a hidden bar does no periodic work.
        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacks(hideRunnable);
        setVisibility(GONE);
    }

    /**
     * 横竖屏变化后调用: 横屏显示横屏顶栏和横屏标题, 竖屏显示竖屏投屏按钮和竖屏标题.
     */
    public void resize() {
        boolean land = isLandscape();
        layoutTopLand.setVisibility(land ? VISIBLE : GONE);
        ivScreencastSearch.setVisibility(land ? GONE : VISIBLE);
        // Each title is kept in its own field, so a later rotation can switch the text without the
        // caller setting it again.
        tvTitle.setText(land ? landscapeTitle : portraitTitle);
        tvFullscreen.setText(land ? "退出全屏" : "全屏");
    }

    public void setLandscapeTitle(String title) {
        landscapeTitle = title;
        // Only the title for the current orientation is shown now; otherwise the value waits in
        // its field until resize() runs after rotation.
        if (isLandscape()) {
            tvTitle.setText(title);
        }
    }

    public void setPortraitTitle(String title) {
        portraitTitle = title;
        if (!isLandscape()) {
            tvTitle.setText(title);
        }
    }

    public void setVideoTitle(String title) {
        // Both orientations get the same text, so rotating does not change the title.
        landscapeTitle = title;
        portraitTitle = title;
        tvTitle.setText(title);
    }

    /**
     * 点赞按钮只对已购买的课程显示; liked 时显示为已赞.
     */
    public void setLikeState(boolean isBuy, boolean liked, String likeNum) {
        tvLike.setVisibility(isBuy ? VISIBLE : GONE);
        tvLike.setSelected(liked);
        tvLike.setText("赞 " + likeNum);
    }

    public void setVideoLikedNum(String likeNum) {
        // Unlike setLikeState, this always marks the button selected and leaves its visibility
        // unchanged.
        tvLike.setSelected(true);
        tvLike.setText("赞 " + likeNum);
    }

    public void setCanShowDanmu(boolean canShowDanmu) {
        this.canShowDanmu = canShowDanmu;
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
        // Registering a listener is also what makes the share button visible.
        tvShare.setVisibility(VISIBLE);
    }

    public void setOnBitRateChangeListener(OnBitRateChangeListener onBitRateChangeListener) {
        this.onBitRateChangeListener = onBitRateChangeListener;
    }

    public void setOnLikeClickListener(OnLikeClickListener onLikeClickListener) {
        this.onLikeClickListener = onLikeClickListener;
    }

    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    public void setOnBoardChangeListener(BoardChangeListener boardChangeListener) {
        this.boardChangeListener = boardChangeListener;
    }

    private void showBitrateChoice() {
        // names[which] is the label shown after the choice, while the value sent to the player is
        // which + 1. The first entry (which = 0) requests 1 and the third requests 3.
        final String[] names = BitRateEnum.getBitRateNameArray(BITRATE_COUNT);
        new AlertDialog.Builder(getContext())
                .setTitle("清晰度")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 先通知监听者, 换清晰度后视频重新准备时它据此不再跳回上次的播放位置
                        if (onBitRateChangeListener != null) {
                            onBitRateChangeListener.onBitRateChanged();
                        }
                        videoView.changeBitRate(which + 1);
                        tvBitrate.setText(names[which]);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void updateProgress() {
        // Does nothing until a player is set, and nothing while the user is dragging the thumb.
        if (videoView == null || seeking) {
            return;
        }
        // The max is refreshed on every tick as well as in onVideoPrepared, so it follows whatever
        // duration the player reports now.
        sbProgress.setMax(videoView.getDuration());
        sbProgress.setProgress(videoView.getCurrentPosition());
        tvCurrentTime.setText(DateUtils.formatTime(videoView.getCurrentPosition() / 1000));
        // The play label also follows the player each tick, which catches pauses or stops not
        // started from this bar.
        updatePlayState();
    }

    private void updatePlayState() {
        tvPlay.setText(videoView.isPlaying() ? "暂停" : "播放");
    }

    private boolean isLandscape() {
        // Reads the configuration on each call, so the result follows rotation without a stored
        // flag.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Passing null removes every pending callback, which stops the progress loop and the hide
        // timer once the view leaves the window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public interface OnShareListener {
        void onShare();
    }

    /**
     * 用户换了清晰度.
     */
    public interface OnBitRateChangeListener {
        void onBitRateChanged();
    }

    public interface OnLikeClickListener {
        void onLike();
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface BoardChangeListener {
        void onEnterFullscreen();

        void onExitFullscreen();
    }
}
