package app.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.support.v4.app.ActivityCompat;

import com.rendavia.ybsfqmrm.activity.AiCameraActivity;

import g9.f_2;
import g9.g_2;

import java.lang.ref.WeakReference;

public final class CameraPermission {
    public static final int REQUEST_CAMERA = 1;
    /**
     * onPermissionGranted runs only when the check covers all three entries together.
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static String[] getPermissions() {
        return PERMISSIONS;
    }

    /**
     * Same order as the other handlers: granted callback, then the rationale prompt, then the
     * system request.
     */
    public static void requestPermission(AiCameraActivity activity) {
        // 判断相机权限和存储权限
        if (g_2.a((Context) activity, PERMISSIONS)) {
            activity.onPermissionGranted();
            return;
        }
        if (g_2.a(activity, PERMISSIONS)) {
            activity.onPermissionRationale(new CameraPermission.CameraRequest(activity));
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
        if (g_2.a(activity) < VERSION_CODES.M &&
                !g_2.a((Context) activity, PERMISSIONS)) {
            // Unlike the call-phone flow, this path returns silently with no callback.
            return;
        }
        if (g_2.a(grantResults)) {
            activity.onPermissionGranted();
        } else if (!g_2.a(activity, PERMISSIONS)) {
            activity.onPermissionDenied();
        }
    }

    public static final class CameraRequest implements f_2 {

        public final WeakReference<AiCameraActivity> activityRef;

        public CameraRequest(AiCameraActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void b() {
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
