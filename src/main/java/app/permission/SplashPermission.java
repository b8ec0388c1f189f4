/*
 * Obtains READ_PHONE_STATE for SplashActivity under request code 8. requestPermission calls
 * onPermissionGranted when the permission is already held, passes a SplashPhoneStateRequest to
 * showRationale when a rationale is due, and otherwise opens the system dialog. SplashActivity
 * must hand the system's answer to handleRequestResult, which maps it to granted, denied or
 * never-ask. Denial also covers a cancelled rationale and, below target SDK M, a permission the
 * Context check still finds missing.
 */
package app.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.support.v4.app.ActivityCompat;

import com.rendavia.ybsfqmrm.activity.SplashActivity;

import permissions.dispatcher.PermissionRequest;

import java.lang.ref.WeakReference;

/**
 * 启动界面权限处理
 */
public final class SplashPermission {
    /**
     * Code 8 ties results to this flow; handleRequestResult returns at once for any other code.
     */
    public static final int REQUEST_PHONE_STATE = 8;
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    public static String[] getPermissions() {
        return PERMISSIONS;
    }

    /**
     * 请求获取设备状态权限
     *
     * @param activity 请求获取设备状态的activity
     */
    public static void requestPermission(SplashActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.onPermissionGranted();
            return;
        }
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            activity.showRationale(new SplashPhoneStateRequest(activity));
            return;
        }
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_PHONE_STATE);
    }

    public static void handleRequestResult(SplashActivity activity,
                                           int requestCode,
                                           int[] grantResults) {

        if (requestCode != REQUEST_PHONE_STATE) {
            return;
        }
        // This pre-M branch decides from the Context check alone and never reads grantResults.
        if (PermissionUtils.getTargetSdkVersion(activity) < VERSION_CODES.M &&
                !PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.onPermissionDenied();
            return;
        }
        // A grant is tested first; only a refusal reaches the rationale check, where a false
        // result means the system will no longer ask and onPermissionNeverAsk fires.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.onPermissionGranted();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            // 拒绝
            activity.onPermissionNeverAsk();
        } else {
            // A refusal while the rationale check still holds leads to onPermissionDenied.
            activity.onPermissionDenied();
        }
    }

    /**
     * Passed to showRationale and holding the activity weakly, so a rationale that outlives the
     * screen does nothing; proceed repeats the code-8 request.
     */
    public static final class SplashPhoneStateRequest implements PermissionRequest {

        public final WeakReference<SplashActivity> activityRef;

        public SplashPhoneStateRequest(SplashActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            SplashActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, getPermissions(), REQUEST_PHONE_STATE);
        }

        @Override
        public void cancel() {
            // Once the activity has been collected no denial is reported.
            SplashActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onPermissionDenied();
        }
    }
}
