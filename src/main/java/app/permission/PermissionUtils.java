/*
 * Static checks around runtime permissions. They report whether every permission is granted,
 * whether any permission needs a rationale, whether a request result granted everything, and the
 * app's target SDK.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 权限判断工具, 供本包中手写的权限分发类使用.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * 所有权限都已授予时为 true.
     */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        // With no permissions passed, the loop is skipped and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 任一权限需要向用户说明理由时为 true.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 结果非空且全部为已授予时为 true.
     */
    public static boolean verifyPermissions(int... grantResults) {
        // An empty result array, as delivered when the request is interrupted, counts as not
        // granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static int getTargetSdkVersion(Context context) {
        // Reads the targetSdkVersion declared by the app, not the device's API level.
        return context.getApplicationInfo().targetSdkVersion;
    }
}
