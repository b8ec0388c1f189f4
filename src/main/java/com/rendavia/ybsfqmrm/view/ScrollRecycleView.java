/*
 * Turns RecyclerView scroll callbacks into direction events and moving/idle events for a single
 * listener; with no listener set, both overrides only run the base behavior.
 */
package com.rendavia.ybsfqmrm.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * 通知滚动方向的RecyclerView：内容上滑(向下浏览)回调onScrollDown，下拉(向上浏览)回调onScrollUp
 */
public class ScrollRecycleView extends RecyclerView {
    public OnScrollDirectionListener onScrollDirectionListener;

    public ScrollRecycleView(Context context) {
        super(context);
    }

    public void setOnScrollDirectionListener(OnScrollDirectionListener listener) {
        this.onScrollDirectionListener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (onScrollDirectionListener == null) {
            return;
        }
        // A positive dy means the content moved up, so the user is moving toward later items; a dy
        // of 0, as in a purely horizontal scroll, fires nothing.
        if (dy > 0) {
            onScrollDirectionListener.onScrollDown();
        } else if (dy < 0) {
            onScrollDirectionListener.onScrollUp();
        }
    }

    /**
     * @param state 新的滚动状态；回调参数为true表示正在滚动
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (onScrollDirectionListener != null) {
            // Both dragging and settling count as scrolling, so true is sent from the first drag
            // until a fling comes to rest.
            onScrollDirectionListener.onScrollStateChanged(state != SCROLL_STATE_IDLE);
        }
    }

    public interface OnScrollDirectionListener {
        void onScrollUp();

        void onScrollDown();

        void onScrollStateChanged(boolean scrolling);
    }
}
