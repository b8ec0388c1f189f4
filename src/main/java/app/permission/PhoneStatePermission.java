/*
 * Obtains READ_PHONE_STATE for LoginActivity under request code 4. requestPermission reports an
 * existing grant at once, offers a PhoneStateRequest when a rationale is due, or asks the system;
 * LoginActivity must then pass the system's answer to handleRequestResult. Every outcome maps to
 * one of three activity callbacks: granted; denied, for a refusal that can still be asked again, a
 * cancelled rationale, or a failing pre-M check; and never-ask, for a refusal with no rationale
 * due any longer.
 */
package app.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.support.v4.app.ActivityCompat;

import com.rendavia.ybsfqmrm.activity.LoginActivity;

import permissions.dispatcher.PermissionRequest;

import java.lang.ref.WeakReference;

/**
 * 获取设备状态权限处理
 */
public final class PhoneStatePermission {
    /**
     * Code 4 ties results to this flow; handleRequestResult ignores any other code.
     */
    public static final int REQUEST_PHONE_STATE = 4;
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    public static String[] getPermissions() {
        return PERMISSIONS;
    }

    // 请求设备状态权限
    public static void requestPermission(LoginActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.onPhonePermissionGranted();
            return;
        }
        // Reached only when the permission is missing; true means the user refused before, so the
        // activity explains first and decides through the request object whether to ask again.
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            activity.onPhonePermissionRationale(new PhoneStateRequest(activity));
            return;
        }
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_PHONE_STATE);
    }

    public static void handleRequestResult(LoginActivity activity,
                                           int requestCode,
                                           int[] grantResults) {
        if (requestCode != REQUEST_PHONE_STATE) {
            return;
        }
        if (PermissionUtils.getTargetSdkVersion(activity) < VERSION_CODES.M &&
                !PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            // Below M (API 23), a failing Context check maps to denied.
            activity.onPhonePermissionDenied();
            return;
        }
        // Order matters: a grant wins first, then the rationale test separates a permanent refusal
        // from one that can still be repeated.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.onPhonePermissionGranted();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            // 拒绝
            activity.onPhonePermissionNeverAsk();
        } else {
            // A refusal while the rationale check still holds maps to denied.
            activity.onPhonePermissionDenied();
        }
    }

    /**
     * Given to the activity's rationale UI and holding it weakly; proceed repeats the code-4
     * request so the answer returns through handleRequestResult.
     */
    public static final class PhoneStateRequest implements PermissionRequest {

        public final WeakReference<LoginActivity> activityRef;

        public PhoneStateRequest(LoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            LoginActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, getPermissions(), REQUEST_PHONE_STATE);
        }

        @Override
        public void cancel() {
            // If the activity has been collected, cancelling reports nothing; otherwise it counts
            // as denial.
            LoginActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onPhonePermissionDenied();
        }
    }
}
