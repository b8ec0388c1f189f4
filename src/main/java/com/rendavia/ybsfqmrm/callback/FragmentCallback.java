/*
 * The default no-op lets implementers override onVisibilityChanged only when they need it.
 */
package com.rendavia.ybsfqmrm.callback;

/**
 * 可见性回调: Fragment 被显示或隐藏时由 BaseFragment 调用.
 */
public interface FragmentCallback {

    default void onVisibilityChanged(boolean visible) {
    }
}
