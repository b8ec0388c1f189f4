/*
 * Checks whether an app is installed by asking PackageManager for its package info.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 已安装应用检查
 */
public class PackageUtils {

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 fetch only basic info. A missing package throws NameNotFoundException, which
            // becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeChatInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }
}
