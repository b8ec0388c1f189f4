/*
 * Popup that sets its own height before showing as a drop-down on Android 7.0 and later. The
 * height runs from the anchor's visible bottom to the bottom of the screen.
 */
package com.rendavia.ybsfqmrm.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 下拉弹窗. Android 7.0 起 showAsDropDown 不再把高度限在锚点之下, 这里按锚点底部到屏幕底部设高.
 */
public class DropDownPopupWindow extends PopupWindow {

    public DropDownPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Screen height minus the anchor's bottom on screen: a 1920 px screen with an anchor
            // ending at 400 gives a 1520 px popup.
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
