/*
 * Requests storage access for picking an image (code 2) or storage plus camera access for taking a
 * photo (code 3) on behalf of ContributeActivity. Each request method runs the action directly
 * when everything is already held and otherwise goes straight to the system dialog, with no
 * rationale step. handleRequestResult tells the two flows apart by request code and runs the
 * matching action on a grant; a refusal produces no callback.
 */
package app.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.support.v4.app.ActivityCompat;

import com.rendavia.ybsfqmrm.activity.ContributeActivity;

public final class ContributePermission {
    public static final int REQUEST_STORAGE = 2;
    /**
     * Must differ from REQUEST_STORAGE because handleRequestResult branches on the code to choose
     * between pickImage and takePhoto.
     */
    public static final int REQUEST_CAMERA_STORAGE = 3;

    public static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Holding only the storage pair is not enough for takePhoto: hasSelfPermissions checks all
     * three entries, camera included.
     */
    public static final String[] CAMERA_STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    public static void requestStoragePermission(ContributeActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            // 直接显示照片选取界面
            activity.pickImage();
            return;
        }
        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_STORAGE);
    }

    public static void requestCameraStoragePermission(ContributeActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_STORAGE_PERMISSIONS)) {
            // 直接显示拍照界面
            activity.takePhoto();
            return;
        }
        ActivityCompat.requestPermissions(activity, CAMERA_STORAGE_PERMISSIONS, REQUEST_CAMERA_STORAGE);
    }

    public static void handleRequestResult(ContributeActivity activity,
                                           int requestCode,
                                           int[] grantResults) {
        // Each branch checks its own array, so a storage result never triggers takePhoto and a
        // camera result never triggers pickImage; any other code falls through both and does
        // nothing.
        if (requestCode == REQUEST_STORAGE) {
            // Below target SDK M with the permissions missing, the flow ends silently.
            if (PermissionUtils.getTargetSdkVersion(activity) < VERSION_CODES.M &&
                    !PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
                return;
            }

            if (PermissionUtils.verifyPermissions(grantResults)) {
                // 授予后直接显示照片选取界面
                activity.pickImage();
            }
            return;
        }
        if (requestCode == REQUEST_CAMERA_STORAGE) {
            if (PermissionUtils.getTargetSdkVersion(activity) < VERSION_CODES.M &&
                    !PermissionUtils.hasSelfPermissions(activity, CAMERA_STORAGE_PERMISSIONS)) {
                return;
            }
            if (PermissionUtils.verifyPermissions(grantResults)) {
                // 授予后直接拍照
                activity.takePhoto();
            }
        }
    }
}
