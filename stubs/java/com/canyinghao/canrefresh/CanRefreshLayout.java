// Stand-in for the CanRefreshLayout library's CanRefreshLayout (com.canyinghao.canrefresh), which
// no registry serves. Its children are found by the library's ids: can_refresh_header (above),
// can_content_view (the content), can_refresh_footer (below) and, optionally, can_scroll_view (the
// view whose scroll decides whether a pull starts; default the content). Pulling down when the
// content is at its top reveals the header; released past the header's height it calls
// OnRefreshListener.onRefresh and stays open until refreshComplete(). Pulling up at the bottom does
// the same with the footer, OnLoadMoreListener.onLoadMore and loadMoreComplete().
package com.canyinghao.canrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class CanRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private View header, content, footer, scrollView;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshEnabled = true;
    private boolean refreshing, loadingMore;
    private int offset;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public CanRefreshLayout(Context context) {
        this(context, null);
    }

    public CanRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View child(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = child("can_refresh_header");
        content = child("can_content_view");
        footer = child("can_refresh_footer");
        scrollView = child("can_scroll_view");
        if (scrollView == null) scrollView = content;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setRefreshBackgroundColor(int color) {
        if (header != null) header.setBackgroundColor(color);
    }

    public void setLoadMoreBackgroundColor(int color) {
        if (footer != null) footer.setBackgroundColor(color);
    }

    /** Opens the header and refreshes as if the user had pulled. */
    public void autoRefresh() {
        if (!refreshing && !loadingMore) {
            startRefresh();
        }
    }

    public void refreshComplete() {
        if (refreshing) {
            refreshing = false;
            close(header);
        }
    }

    public void loadMoreComplete() {
        if (loadingMore) {
            loadingMore = false;
            close(footer);
        }
    }

    private void close(View view) {
        if (view instanceof CanRefresh) ((CanRefresh) view).onComplete();
        // The header or footer snaps shut at once here; the library animates it back to rest.
        setOffset(0);
        if (view instanceof CanRefresh) ((CanRefresh) view).onReset();
    }

    private int threshold(View view) {
        return view != null && view.getMeasuredHeight() > 0 ? view.getMeasuredHeight()
                : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void startRefresh() {
        refreshing = true;
        // The header jumps open with no animation, where the library scrolls it open over its set
        // duration.
        setOffset(threshold(header));
        if (header instanceof CanRefresh) ((CanRefresh) header).onRelease();
        if (onRefreshListener != null) onRefreshListener.onRefresh();
    }

    private void startLoadMore() {
        loadingMore = true;
        setOffset(-threshold(footer));
        if (footer instanceof CanRefresh) ((CanRefresh) footer).onRelease();
        onLoadMoreListener.onLoadMore();
    }

    private void setOffset(int offset) {
        this.offset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            // Every child moves together in one fixed style; the library also offers styles where
            // the header stays put or lies beneath the content.
            getChildAt(i).setTranslationY(offset);
        }
        View pulled = offset > 0 ? header : footer;
        if (offset != 0 && !refreshing && !loadingMore && pulled instanceof CanRefresh) {
            ((CanRefresh) pulled).onPositionChange(Math.abs(offset) / (float) threshold(pulled));
        }
    }

    private boolean canPullDown() {
        return refreshEnabled && !refreshing && !loadingMore
                && (scrollView == null || !scrollView.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        // Here loading more is turned on by setting a listener alone, while the library also gates
        // it with setLoadMoreEnabled.
        return onLoadMoreListener != null && !refreshing && !loadingMore
                && (scrollView == null || !scrollView.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int pull = (int) ((ev.getY() - downY) / 2);
                if (pull > 0 && canPullDown()) {
                    setOffset(pull);
                } else if (pull < 0 && canPullUp()) {
                    setOffset(pull);
                } else if (!refreshing && !loadingMore) {
                    setOffset(0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (refreshing || loadingMore) {
                    return true;
                }
                if (offset >= threshold(header)) {
                    startRefresh();
                } else if (-offset >= threshold(footer)) {
                    startLoadMore();
                } else {
                    setOffset(0);
                    if (header instanceof CanRefresh) ((CanRefresh) header).onReset();
                    if (footer instanceof CanRefresh) ((CanRefresh) footer).onReset();
                }
                return true;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0, maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header || child == footer) {
                measureChild(child, width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) {
                child.layout(0, -child.getMeasuredHeight(), width, 0);
            } else if (child == footer) {
                child.layout(0, height, width, height + child.getMeasuredHeight());
            } else {
                child.layout(0, 0, width, height);
            }
        }
    }
}
