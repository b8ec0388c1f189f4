/*
 * Lets PaperActivity save an image only with external storage read and write access.
 * requestPermission downloads at once if both are held and otherwise asks the system under code 7,
 * with no rationale step. The activity forwards the answer to handleRequestResult, which downloads
 * on a grant and does nothing on a refusal, on another code, or when below target SDK M the
 * permissions are still missing.
 */
package app.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.support.v4.app.ActivityCompat;

import com.rendavia.ybsfqmrm.activity.PaperActivity;

/**
 * 美文相关权限处理
 */
public final class PaperPermission {
    public static final int REQUEST_PAPER_STORAGE = 7;

    public static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static void requestPermission(PaperActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.downloadImage();
            return;
        }
        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_PAPER_STORAGE);
    }

    public static void handleRequestResult(PaperActivity activity,
                                           int requestCode,
                                           int[] grantResults) {
        if (requestCode != REQUEST_PAPER_STORAGE) {
            return;
        }
        if (PermissionUtils.getTargetSdkVersion(activity) < VERSION_CODES.M &&
                !PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.downloadImage();
        }

    }
}
