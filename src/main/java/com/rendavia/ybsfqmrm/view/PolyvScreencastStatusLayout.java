/*
 * Shows a strip over the player while casting; tapping its exit view hides the strip. The host
 * passes in the portrait and landscape search panels, the video view, the media controller and a
 * landscape listener through the setters. Each of these must be set before anything reads it. In
 * particular, stopScreencast(true) calls hide() on both panels, so both must be set first.
 */
package com.rendavia.ybsfqmrm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.utils.MediaController;

/**
 * 投屏中的状态条, 投屏时盖在播放器上, 带"退出投屏". 关联竖屏和横屏两个搜索面板, 以及本地的播放器和控制栏.
 */
public class PolyvScreencastStatusLayout extends FrameLayout {

    public PolyvScreencastSearchLayout screencastSearchLayout;
    public PolyvScreencastSearchLayout landScreencastSearchLayout;
    public PolyvVideoView videoView;
    public MediaController mediaController;
    public OnLandChangeListener onLandChangeListener;

    public PolyvScreencastStatusLayout(Context context) {
        this(context, null);
    }

    public PolyvScreencastStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout directly into this FrameLayout, so the exit view looked up next must
        // exist in that layout, or setting the click listener fails on null.
        LayoutInflater.from(context).inflate(R.layout.polyv_screencast_status_layout, this);
        findViewById(R.id.tv_screencast_exit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit tap passes false, so it hides only this strip and leaves both search
                // panels as they are.
                stopScreencast(false);
            }
        });
    }

    /**
     * 退出投屏并收起状态条; hideSearch 为 true 时两个搜索面板也一并收起.
     */
    public void stopScreencast(boolean hideSearch) {
        setVisibility(GONE);
        if (hideSearch) {
            screencastSearchLayout.hide();
            landScreencastSearchLayout.hide();
        }
    }

    public void setScreencastSearchLayout(PolyvScreencastSearchLayout screencastSearchLayout) {
        this.screencastSearchLayout = screencastSearchLayout;
    }

    public void setLandScreencastSearchLayout(PolyvScreencastSearchLayout landScreencastSearchLayout) {
        this.landScreencastSearchLayout = landScreencastSearchLayout;
    }

    public void setVideoView(PolyvVideoView videoView) {
        this.videoView = videoView;
    }

    public void setMediaController(MediaController mediaController) {
        this.mediaController = mediaController;
    }

    public void setOnLandChangeListener(OnLandChangeListener onLandChangeListener) {
        this.onLandChangeListener = onLandChangeListener;
    }

    /**
     * 横竖屏切换的监听者; 详情页对切换不做额外处理, 所以没有要实现的方法.
     */
    public interface OnLandChangeListener {
    }
}
