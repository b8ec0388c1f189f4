/*
 * Helpers for the app's web pages: one builds a random User-Agent suffix, and one blocks requests
 * to outside hosts while on mobile data.
 */
package app.util;

import android.content.Context;
import android.net.Uri;

import java.util.Random;

/**
 * 内嵌网页的工具方法
 */
public class WebUtils {

    /**
     * User-Agent 后缀: 空格加 length 个随机字母数字
     */
    public static String getUserAgentSuffix(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        // Creates a new Random on each call. A length of 0 returns just the single space.
        Random random = new Random();
        StringBuilder sb = new StringBuilder(" ");
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * 使用流量时拦截站外链接
     */
    public static boolean shouldInterceptExternal(Context context) {
        return NetworkUtils.isMobileNetwork(context);
    }

    /**
     * 使用流量时拦截站外资源请求
     */
    public static boolean isBlockedUrl(Context context, String url) {
        String host = Uri.parse(url).getHost();
        // A URL with no host, or whose host contains either of the two listed site names, is never
        // blocked. Any other host is blocked only on a mobile network.
        return host != null && !host.contains("eduapp.example") && !host.contains("courses.example")
                && shouldInterceptExternal(context);
    }
}
