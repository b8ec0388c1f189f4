package app.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.support.v4.app.ActivityCompat;

import com.rendavia.ybsfqmrm.activity.LoginActivity;

import g9.f_2;
import g9.g_2;

import java.lang.ref.WeakReference;

/**
 * 获取设备状态权限处理
 */
public final class PhoneStatePermission {
    /**
     * Uses 4, while MainPermission and SplashPermission ask for the same permission under 5 and 8.
     * Results must come back under the code that was sent.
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
        if (g_2.a((Context) activity, PERMISSIONS)) {
            activity.onPhonePermissionGranted();
            return;
        }
        if (g_2.a(activity, PERMISSIONS)) {
            activity.onPhonePermissionRationale(new PhoneStateRequest(activity));
            return;
        }
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_PHONE_STATE);
    }

    public static void handleRequestResult(LoginActivity activity,
                                           int requestCode,
                                           int[] grantResults) {
        // Every path past this check ends in exactly one of three callbacks: granted, denied, or
        // never-ask.
        if (requestCode != REQUEST_PHONE_STATE) {
            return;
        }
        if (g_2.a(activity) < VERSION_CODES.M &&
                !g_2.a((Context) activity, PERMISSIONS)) {
            // Below M (API 23), a failing Context check maps to never-ask, not denied.
            activity.onPhonePermissionNeverAsk();
            return;
        }
        if (g_2.a(grantResults)) {
            activity.onPhonePermissionGranted();
        } else if (!g_2.a(activity, PERMISSIONS)) {
            // 拒绝
            activity.onPhonePermissionDenied();
        } else {
            // A refusal while the uncast check still holds also maps to never-ask.
            activity.onPhonePermissionNeverAsk();
        }
    }

    public static final class PhoneStateRequest implements f_2 {

        public final WeakReference<LoginActivity> activityRef;

        public PhoneStateRequest(LoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void b() {
            LoginActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, getPermissions(), REQUEST_PHONE_STATE);
        }

        /**
         * Cancelling the prompt is reported the same way as never-ask.
         */
        @Override
        public void cancel() {
            LoginActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onPhonePermissionNeverAsk();
        }
    }
}
