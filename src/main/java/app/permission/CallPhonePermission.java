/*
 * Drives the CALL_PHONE runtime permission for AboutCJKTActivity. requestPermission dials at once
 * when the permission is held, hands the activity a CallPhoneRequest when a rationale should be
 * shown, and otherwise asks the system under code 0. The activity must then pass the system's
 * answer to handleRequestResult, which dials on a grant and calls onCallPhoneDenied on any other
 * outcome. CallPhoneRequest holds the activity weakly, so a rationale dialog that outlives the
 * activity does nothing.
 */
package app.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.support.v4.app.ActivityCompat;

import com.rendavia.ybsfqmrm.activity.AboutCJKTActivity;

import permissions.dispatcher.PermissionRequest;

import java.lang.ref.WeakReference;

/**
 * 打电话权限处理
 */
public final class CallPhonePermission {
    /**
     * Request code 0 ties results to this flow; handleRequestResult returns at once for any other
     * code.
     */
    public static final int REQUEST_CALL_PHONE = 0;
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CALL_PHONE
    };

    public static String[] getPermissions() {
        return PERMISSIONS;
    }

    public static void requestPermission(AboutCJKTActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            // 直接显示打电话界面
            activity.dialServicePhone();
            return;
        }
        // Reached only when the permission is missing; true means the user refused before, so the
        // activity shows its own rationale with a request object instead of the system dialog
        // opening right away.
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            // 显示提示界面
            activity.requestCallPhone(new CallPhoneRequest(activity));
            return;
        }
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CALL_PHONE);
    }

    public static void handleRequestResult(AboutCJKTActivity activity,
                                           int requestCode,
                                           int[] grantResults) {
        if (requestCode != REQUEST_CALL_PHONE) {
            return;
        }
        // If the target SDK is below M (API 23) and the Context check fails, this reports a denial
        // without reading grantResults.
        if (PermissionUtils.getTargetSdkVersion(activity) < VERSION_CODES.M &&
                !PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.onCallPhoneDenied();
            return;
        }
        // A grant leads straight to dialing; any refusal, with or without a rationale still due,
        // ends in onCallPhoneDenied.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            // 授予后直接拨打电话
            activity.dialServicePhone();
        } else {
            activity.onCallPhoneDenied();
        }
    }

    /**
     * Passed to the activity's rationale UI; proceed repeats the code-0 system request so the
     * answer again comes back through handleRequestResult, and cancel reports denial.
     */
    public static final class CallPhoneRequest implements PermissionRequest {
        public final WeakReference<AboutCJKTActivity> activityRef;

        public CallPhoneRequest(AboutCJKTActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            // A cleared reference means the activity is gone, and then both proceed and cancel do
            // nothing.
            AboutCJKTActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, getPermissions(), REQUEST_CALL_PHONE);
        }

        @Override
        public void cancel() {
            AboutCJKTActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onCallPhoneDenied();
        }
    }
}
