/*
 * Reports the active network. getNetworkType gives -1 or the ConnectivityManager type, and
 * isMobileNetwork builds on it.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetworkUtils {

    /**
     * @return -1 无网络，1 WiFi(ConnectivityManager.TYPE_WIFI)，其他为移动网络
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not yet connected also counts as none.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }

    /**
     * 是否正在使用移动网络
     */
    public static boolean isMobileNetwork(Context context) {
        int type = getNetworkType(context);
        // Any connected type other than WiFi, such as Ethernet, counts as mobile here.
        return type != -1 && type != ConnectivityManager.TYPE_WIFI;
    }
}
