/*
 * Shows HTML in a TextView and wraps the caller's image getter, so that every image it returns is
 * scaled down to fit the given maximum width and height while keeping its aspect ratio.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

/**
 * 在TextView中显示html富文本；图片由imageGetter提供，maxWidth/maxHeight大于0时按比例限制图片大小(-1不限)
 */
public class RichTextHelper {

    public static void setRichText(TextView textView, String html, final Html.ImageGetter imageGetter,
                                   final int maxWidth, final int maxHeight) {
        // This stays null when no getter is passed, so this helper supplies no drawables for
        // images.
        Html.ImageGetter getter = null;
        if (imageGetter != null) {
            getter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    Drawable drawable = imageGetter.getDrawable(source);
                    if (drawable != null) {
                        float w = drawable.getIntrinsicWidth();
                        float h = drawable.getIntrinsicHeight();
                        float scale = 1f;
                        if (maxWidth > 0 && w > maxWidth) {
                            scale = maxWidth / w;
                        }
                        // The height is tested against the size already scaled for width. If it is
                        // still too tall, the scale is recomputed from the original height, which
                        // gives the smaller factor. Example: 800x600 with a maximum of 400x200
                        // gives 0.5, then 200/600, and ends at 266x200.
                        if (maxHeight > 0 && h * scale > maxHeight) {
                            scale = maxHeight / h;
                        }
                        drawable.setBounds(0, 0, (int) (w * scale), (int) (h * scale));
                    }
                    return drawable;
                }
            };
        }
        textView.setText(Html.fromHtml(html, getter, null));
    }
}
