/*
 * Requests storage access for choosing a photo (code 11) or storage plus camera access for taking
 * one (code 12) for UserSettingActivity. Each request method runs the matching granted callback at
 * once when all listed permissions are held, and otherwise goes straight to the system dialog
 * without a rationale. UserSettingActivity must pass the answer to handleRequestResult, which
 * picks the branch by code and calls the callback only on a grant; refusals and failing pre-M
 * checks end silently.
 */
package app.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.support.v4.app.ActivityCompat;

import com.rendavia.ybsfqmrm.activity.UserSettingActivity;


/**
 * 用户设置界面权限处理
 */
public final class UserSettingPermission {
    public static final int REQUEST_STORAGE = 11;
    /**
     * Kept distinct from REQUEST_STORAGE because handleRequestResult branches on it to choose
     * onCameraStorageGranted.
     */
    public static final int REQUEST_CAMERA_STORAGE = 12;

    public static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Checked as a whole, so holding only the storage pair still triggers a system request for all
     * three.
     */
    public static final String[] CAMERA_STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    public static void requestStoragePermission(UserSettingActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            // 可以进行照片选取
            activity.onStorageGranted();
            return;
        }
        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_STORAGE);
    }

    public static void requestCameraStoragePermission(UserSettingActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_STORAGE_PERMISSIONS)) {
            // 直接显示拍照界面
            activity.onCameraStorageGranted();
            return;
        }
        ActivityCompat.requestPermissions(activity, CAMERA_STORAGE_PERMISSIONS, REQUEST_CAMERA_STORAGE);
    }

    public static void handleRequestResult(UserSettingActivity activity, int requestCode, int[] grantResults) {
        // Each branch tests its own array, so the storage result never leads to the camera
        // callback; other codes do nothing.
        if (requestCode == REQUEST_STORAGE) {
            if (PermissionUtils.getTargetSdkVersion(activity) < VERSION_CODES.M &&
                    !PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
                return;
            }

            if (PermissionUtils.verifyPermissions(grantResults)) {
                // 授予后直接显示照片选取界面
                activity.onStorageGranted();
            }
            return;
        }
        if (requestCode == REQUEST_CAMERA_STORAGE) {
            // Below target SDK M with the permissions missing, the branch returns without a
            // callback.
            if (PermissionUtils.getTargetSdkVersion(activity) < VERSION_CODES.M &&
                    !PermissionUtils.hasSelfPermissions(activity, CAMERA_STORAGE_PERMISSIONS)) {
                return;
            }
            if (PermissionUtils.verifyPermissions(grantResults)) {
                // 授予后直接拍照
                activity.onCameraStorageGranted();
            }
        }

    }
}
