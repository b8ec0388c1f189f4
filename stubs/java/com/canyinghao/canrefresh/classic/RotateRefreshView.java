// Stand-in for the CanRefreshLayout library's classic RotateRefreshView, used as the load-more
// footer: an arrow that turns as the view is pulled, a spinner while loading, and a status text.
package com.canyinghao.canrefresh.classic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefresh;

public class RotateRefreshView extends LinearLayout implements CanRefresh {
    protected final TextView arrow;
    private final ProgressBar progress;
    private final TextView status;
    /** Texts for: pulling, far enough to release, working, done. */
    protected String[] texts = {"上拉加载更多", "松开立即加载", "正在加载...", "加载完成"};

    public RotateRefreshView(Context context) {
        this(context, null);
    }

    public RotateRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        arrow = new TextView(context);
        arrow.setText("↑");
        addView(arrow);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(View.GONE);
        addView(progress);
        status = new TextView(context);
        status.setPadding(padding / 2, 0, 0, 0);
        addView(status);
        onReset();
    }

    @Override
    public void onReset() {
        arrow.setVisibility(View.VISIBLE);
        arrow.setRotation(0);
        progress.setVisibility(View.GONE);
        status.setText(texts[0]);
    }

    @Override
    public void onPositionChange(float percent) {
        arrow.setRotation(180 * Math.min(percent, 1f));
        status.setText(texts[percent >= 1f ? 1 : 0]);
    }

    @Override
    public void onRelease() {
        arrow.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        status.setText(texts[2]);
    }

    @Override
    public void onComplete() {
        progress.setVisibility(View.GONE);
        status.setText(texts[3]);
    }
}
