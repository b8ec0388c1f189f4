/*
 * Compares a touch's raw screen coordinates with the view's on-screen rectangle. Points exactly on
 * an edge count as inside, so only points strictly outside return true.
 */
package app.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸位置判断
 */
public class ViewUtils {

    /**
     * 触摸点落在view之外时返回true(此时应收起软键盘)
     */
    public static boolean shouldHideKeyboard(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x < location[0] || x > location[0] + view.getWidth()
                || y < location[1] || y > location[1] + view.getHeight();
    }
}
