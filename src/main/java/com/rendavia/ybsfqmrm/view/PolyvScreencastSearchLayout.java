/*
 * Overlay panel that lists cast target devices and remembers which lesson is being cast. show()
 * reads the current device names from the ScreencastHelper, so setScreencastHelper must be called
 * first. It shows each name on its own line, or a hint when none are found. updatePlayState stores
 * the cast lesson's purchase state, whether it is the last lesson and its position.
 * onScreenCastVideoFinish uses these later to decide whether the listener is told to continue.
 * Changes to the panel's own visibility are passed on to an optional listener.
 */
package com.rendavia.ybsfqmrm.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.R;

import java.util.List;

import app.util.ScreencastHelper;

/**
 * 投屏设备搜索面板, 盖在播放器上. 显示时列出 ScreencastHelper 搜到的设备, 没有设备时给出提示.
 * 记住当前播放的是哪一节(updatePlayState), 投屏的这一节播完时交给 OnScreenCastVideoFinishListener.
 */
public class PolyvScreencastSearchLayout extends FrameLayout {

    public ScreencastHelper screencastHelper;
    public PolyvScreencastStatusLayout screencastStatusLayout;
    public OnScreenCastVideoFinishListener onScreenCastVideoFinishListener;
    public OnVisibilityChangedListener onVisibilityChangedListener;
    public TextView tvDevices;
    public boolean isBuy;
    public boolean isLast;
    public int playPosition;

    public PolyvScreencastSearchLayout(Context context) {
        this(context, null);
    }

    public PolyvScreencastSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.polyv_screencast_search_layout, this);
        tvDevices = (TextView) findViewById(R.id.tv_screencast_devices);
        findViewById(R.id.iv_screencast_search_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    public void show() {
        List<String> devices = screencastHelper.getDevices();
        // An empty list shows the same-WiFi hint instead of a blank panel.
        if (devices.isEmpty()) {
            tvDevices.setText("未发现可投屏的设备，请确认手机和电视连接的是同一个WiFi");
        } else {
            tvDevices.setText(TextUtils.join("\n", devices));
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        hide(false);
    }

    /**
     * clearDevices 为 true 时同时清掉已列出的设备.
     */
    public void hide(boolean clearDevices) {
        if (clearDevices) {
            // Without the flag, the last device list stays in the text view and is shown again
            // until show() replaces it.
            tvDevices.setText("");
        }
        setVisibility(GONE);
    }

    /**
     * 记下投屏播放的这一节: 是否已购买, 是否最后一节, 在目录中的位置.
     */
    public void updatePlayState(boolean isBuy, boolean isLast, int position) {
        this.isBuy = isBuy;
        this.isLast = isLast;
        this.playPosition = position;
    }

    /**
     * 投屏的这一节播完: 已购买且不是最后一节时, 由监听者接着播下一节.
     */
    public void onScreenCastVideoFinish() {
        // The listener gets the stored position of the lesson that just finished, not the next
        // one. Nothing happens for unbought lessons, for the last lesson, or when no listener is
        // set.
        if (isBuy && !isLast && onScreenCastVideoFinishListener != null) {
            onScreenCastVideoFinishListener.onScreenCastVideoFinish(playPosition);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The framework also calls this when an ancestor's visibility changes; checking
        // changedView == this limits the listener to this panel's own changes. The null check
        // matters because the framework may call this before a listener is set.
        if (changedView == this && onVisibilityChangedListener != null) {
            onVisibilityChangedListener.onVisibilityChanged(changedView, visibility);
        }
    }

    public void setScreencastHelper(ScreencastHelper screencastHelper) {
        this.screencastHelper = screencastHelper;
    }

    public void setScreencastStatusLayout(PolyvScreencastStatusLayout screencastStatusLayout) {
        this.screencastStatusLayout = screencastStatusLayout;
    }

    public void setOnScreenCastVideoFinishListener(OnScreenCastVideoFinishListener listener) {
        this.onScreenCastVideoFinishListener = listener;
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.onVisibilityChangedListener = listener;
    }

    public interface OnScreenCastVideoFinishListener {
        void onScreenCastVideoFinish(int position);
    }

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(@NonNull View changedView, int visibility);
    }
}
