/*
 * Turns a view into a bitmap and a bitmap into Base64 JPEG text, so fromView's output can be
 * passed on as a string through bitmapToString.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap工具
 */
public class BitmapUtils {

    /**
     * 把view当前的内容画成Bitmap；还没有布局过的view先按内容测量布局
     */
    public static Bitmap fromView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            // UNSPECIFIED with size 0 lets the view report its content size, which then becomes
            // its laid-out bounds.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Bitmap.createBitmap rejects a zero width or height, so each side is at least 1 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Bitmap转为Base64字符串(JPEG)
     */
    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // JPEG drops any transparency. Base64.DEFAULT wraps the output with line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
