/*
 * Shrinks an activity's content view so it stays above the soft keyboard, and restores it when the
 * keyboard goes away. The constructor reads the status bar height, takes the first child of
 * android.R.id.content and registers a global-layout listener on it. On every layout pass,
 * adjustContentHeight compares the visible height from computeVisibleHeight with the last value.
 * When it changes, it either shrinks the layout-params height or restores the full height, then
 * requests layout. assistActivity is the entry point and must run after the layout is set, so that
 * child 0 exists.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyboardResizer {

    public Activity activity;
    public View contentView;
    public boolean firstLayout = true;
    public int lastVisibleHeight;
    public FrameLayout.LayoutParams contentParams;
    public int fullHeight;
    /*状态栏高度*/
    public int statusBarHeight;

    public SoftKeyboardResizer(Activity activity) {
        /*获取status_bar_height资源的ID*/
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        /*根据资源ID获取响应的尺寸值*/
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        this.activity = activity;
        /*android.R.id.content:Activity中contentView的父View,这里findViewById,其实是获取的FrameLayout*/
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        /*获取activity中contentView*/
        contentView = content.getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // fullHeight is captured only on the first layout pass and is reused every time
                // the content is restored.
                if (firstLayout) {
                    /*获取contentView第一次布局时的可用高度*/
                    fullHeight = contentView.getHeight();
                    firstLayout = false;
                }
                adjustContentHeight();   /*当前页面布局变化时，必然会触发该方法*/
            }
        });
        /*获取activity中contentView的布局参数*/
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * 调整内容高度
     */
    private void adjustContentHeight() {
        /*获取contentView可用区域大小*/
        int visibleHeight = computeVisibleHeight();
        /*如果两次高度不一致*/
        if (visibleHeight != lastVisibleHeight) {
            /*获取内容布局宿主控件的大小*/
            int rootViewHeight = contentView.getRootView().getHeight();
            // Below API 19 the top of the visible frame is taken off the root height.
            if (Build.VERSION.SDK_INT < 19) {
                Rect rect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                rootViewHeight -= rect.top;
            }
            /*计算内容布局宿主控件与应用可用空间的高度差*/
            int heightDifference = rootViewHeight - visibleHeight;
            /*大于rootViewHeight的1/4认为是键盘在显示*/
            if (heightDifference > (rootViewHeight / 4)) {
                // Example: root 1920 and visible 1000 give a difference of 920, which is more than
                // 480, so the keyboard counts as shown. On API 19+ with a 72-pixel status bar the
                // height becomes 1920 − 920 + 72 = 1072.
                if (Build.VERSION.SDK_INT >= 19) {
                    /*SDK 19及以上再加上状态栏高度*/
                    contentParams.height = rootViewHeight - heightDifference + statusBarHeight;
                } else {
                    /*布局的高度也变小*/
                    contentParams.height = rootViewHeight - heightDifference;
                }
            } else {
                /*工作区重新占满*/
                contentParams.height = fullHeight;
            }
            contentView.requestLayout();
            // Remembered so that later layout passes with the same visible height do nothing.
            lastVisibleHeight = visibleHeight;
        }
    }

    /**
     * 获取contentview可用区域大小
     */
    private int computeVisibleHeight() {
        Rect windowFrame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(windowFrame);
        /*窗口可见区域的顶部位置*/
        int visibleTop = windowFrame.top;

        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        // On API 19 and above, visibleTop is added back so the value matches the full-window root
        // height it is compared with.
        if (Build.VERSION.SDK_INT >= 19) {
            return visibleTop + (rect.bottom - rect.top);
        } else {
            return (rect.bottom - rect.top);
        }

    }

    /**
     * 给activity添加键盘适配工具
     */
    public static void assistActivity(Activity activity) {
        // No reference is kept; the registered layout listener holds the new object.
        new SoftKeyboardResizer(activity);
    }
}
