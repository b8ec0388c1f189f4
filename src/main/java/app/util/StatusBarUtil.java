/*
 * Colors the status bar on API 21 and above, and on API 23 and above switches its icons to dark
 * when the color is light. Also looks up the status bar height.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具：设置状态栏颜色，获取状态栏高度
 */
public class StatusBarUtil {

    /**
     * 设置状态栏颜色；浅色背景时状态栏图标改为深色
     */
    public static void setColor(Activity activity, int color) {
        // The status bar color API exists only from API 21, so nothing is changed on older
        // devices.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag must be cleared and the bar-background flag set, or the new color
        // does not show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // The weights sum to 1000, so this tests for a weighted brightness above 186 on the
            // 0-255 scale. White gives 255000 and turns dark icons on; black gives 0 and turns
            // them off.
            boolean light = Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 > 186000;
            decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setColor(activity, color);
    }

    /**
     * 获取状态栏高度(px)
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
