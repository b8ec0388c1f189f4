/*
 * Lets a WheelView report item changes and the start and end of a drag; the defaults are empty, so
 * a listener overrides only what it needs.
 */
package com.rendavia.ybsfqmrm.view.datepick;

/**
 * 滚轮监听: 当前项改变, 开始拖动, 结束拖动
 */
public interface OnWheelChangedListener {
    default void onChanged(WheelView wheel) {
    }

    default void onScrollingStarted(WheelView wheel) {
    }

    default void onScrollingFinished(WheelView wheel) {
    }
}
