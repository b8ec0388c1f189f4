/*
 * Gates AiCameraActivity on camera plus external storage read and write access, all requested
 * together under code 1. requestPermission reports a grant at once when all three are held, offers
 * a CameraRequest when a rationale is due, and otherwise asks the system; the activity feeds the
 * answer back into handleRequestResult. A refusal is reported only when no rationale would be
 * shown any more, and cancelling the rationale produces no callback at all.
 */
package app.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.support.v4.app.ActivityCompat;

import com.rendavia.ybsfqmrm.activity.AiCameraActivity;

import permissions.dispatcher.PermissionRequest;

import java.lang.ref.WeakReference;

public final class CameraPermission {
    public static final int REQUEST_CAMERA = 1;
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static String[] getPermissions() {
        return PERMISSIONS;
    }

    public static void requestPermission(AiCameraActivity activity) {
        // 判断相机权限和存储权限
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.onPermissionGranted();
            return;
        }
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            activity.onPermissionRationale(new CameraRequest(activity));
            return;
        }
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CAMERA);

    }

    public static void handleRequestResult(AiCameraActivity activity,
                                           int requestCode,
                                           int[] grantResults) {
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // Below target SDK M with the permissions still missing, the method returns without
        // telling the activity anything.
        if (PermissionUtils.getTargetSdkVersion(activity) < VERSION_CODES.M &&
                !PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.onPermissionGranted();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            activity.onPermissionDenied();
        }
    }

    /**
     * Weakly holds the activity so proceed can repeat the code-1 request; cancel is empty, so
     * dismissing the rationale leaves the activity waiting with no result.
     */
    public static final class CameraRequest implements PermissionRequest {

        public final WeakReference<AiCameraActivity> activityRef;

        public CameraRequest(AiCameraActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            AiCameraActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, getPermissions(), REQUEST_CAMERA);
        }

        @Override
        public void cancel() {
            // 暂不处理取消事件
        }
    }
}
