/*
 * Reports whether a service with the given fully qualified class name appears in the system's list
 * of running services.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 服务状态工具
 */
public class ServiceUtils {

    /**
     * @param className 服务的完整类名
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            // This is an exact, case-sensitive match on the class name alone; the package name is
            // not compared.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
