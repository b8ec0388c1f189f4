/*
 * Text helpers. Plain text is turned into HTML with its line breaks kept and parsed into a
 * Spanned, and a view's natural width is measured.
 */
package app.util;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

/**
 * html文本与控件宽度工具
 */
public class HtmlUtil {

    /**
     * 换行转为&lt;br&gt;，以便按html显示时保留分行
     */
    public static String formatContent(String content) {
        return content.replace("\n", "<br>");
    }

    public static Spanned fromHtml(String html) {
        // Without the conversion, HTML parsing would fold newlines into spaces.
        return Html.fromHtml(formatContent(html));
    }

    /**
     * 按内容测量控件宽度(px)
     */
    public static int measureWidth(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED lets the view take its content width, whatever the size of any parent.
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }
}
