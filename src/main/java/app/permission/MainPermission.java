/*
 * Handles two permissions for MainActivity: phone state under code 5 and storage for downloading
 * an update under code 6. Both follow the same order of check, rationale, then system request, and
 * MainActivity must forward system answers to handleRequestResult. The phone-state flow reports
 * grant, ordinary denial or never-ask-again to the activity. The storage flow parks the download
 * URL and version in the static pendingCallback so that a grant arriving later can resume the
 * download; that field is shared by all callers and is cleared after a code-6 result, except when
 * the pre-M check returns early.
 */
package app.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.support.v4.app.ActivityCompat;

import com.rendavia.ybsfqmrm.activity.MainActivity;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;

import java.lang.ref.WeakReference;

/**
 * 主界面权限处理
 */
public final class MainPermission {
    public static final int REQUEST_PHONE_STATE = 5;
    public static final int REQUEST_STORAGE = 6;

    /**
     * Set by requestStoragePermission only when storage is missing and consumed by the
     * REQUEST_STORAGE branch; a second request before the answer overwrites the first, so only the
     * latest url and versionCode are downloaded.
     */
    public static GrantableRequest pendingCallback;

    public static final String[] PHONE_STATE_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };
    public static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static String[] getPhoneStatePermissions() {
        return PHONE_STATE_PERMISSIONS;
    }

    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }

    /**
     * 请求获取设备状态权限
     */
    public static void requestPhoneStatePermission(MainActivity activity) {
        // When this check passes, requestPhoneStatePermission runs. A granted result at the end of
        // the handler calls the same method.
        if (PermissionUtils.hasSelfPermissions(activity, PHONE_STATE_PERMISSIONS)) {
            activity.requestPhoneStatePermission();
            return;
        }
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PHONE_STATE_PERMISSIONS)) {
            activity.showPhoneStateRationale(new MainPhoneStateRequest(activity));
            return;
        }
        ActivityCompat.requestPermissions(activity, PHONE_STATE_PERMISSIONS, REQUEST_PHONE_STATE);
    }

    /**
     * 请求读写存储权限
     */
    public static void requestStoragePermission(MainActivity activity,
                                                String url, String versionCode) {

        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            // 直接下载
            activity.downloadUpdateAfterStorage(url, versionCode);
            return;
        }
        // Stored before the rationale check so both paths share it: the rationale UI gets it to
        // proceed, and the direct system request relies on handleRequestResult finding it here.
        pendingCallback = new MainStorageRequest(activity, url, versionCode);
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
            activity.showStorageRationale(pendingCallback);
            return;
        }
        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_STORAGE);
    }

    public static void handleRequestResult(MainActivity activity,
                                           int requestCode,
                                           int[] grantResults) {
        if (requestCode == REQUEST_PHONE_STATE) {
            // A failing Context check below M is reported as an ordinary denial rather than
            // never-ask, without reading grantResults.
            if (PermissionUtils.getTargetSdkVersion(activity) < VERSION_CODES.M &&
                    !PermissionUtils.hasSelfPermissions(activity, PHONE_STATE_PERMISSIONS)) {
                // Below M (API 23), a failing Context check maps to denial.
                activity.onPhoneStateDenied();
                return;
            }

            // Order matters: a grant is tested first, then the rationale check separates a
            // permanent refusal from one that can still be asked again.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.requestPhoneStatePermission();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PHONE_STATE_PERMISSIONS)) {
                // 拒绝
                activity.onPhoneStateNeverAsk();
            } else {
                activity.onPhoneStateDenied();
            }
            return;
        }
        if (requestCode == REQUEST_STORAGE) {
            if (PermissionUtils.getTargetSdkVersion(activity) < VERSION_CODES.M &&
                    !PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
                // Returning here skips the reset at the end of the branch, so pendingCallback
                // stays set after this exit.
                return;
            }

            // On a grant the parked request resumes the download with its stored url and
            // versionCode; with no parked request nothing happens.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (pendingCallback != null) {
                    pendingCallback.grant();
                }
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                // 拒绝
                activity.onStorageNeverAsk();
            }
            // Cleared after a grant or refusal alike so a later code-6 result cannot replay an old
            // download.
            pendingCallback = null;
        }
    }

    /**
     * Rationale object for the phone-state flow; proceed repeats the code-5 system request so the
     * answer returns through handleRequestResult, and both callbacks stop if the activity has been
     * collected.
     */
    public static final class MainPhoneStateRequest implements PermissionRequest {

        public final WeakReference<MainActivity> activityRef;

        public MainPhoneStateRequest(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            MainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, getPhoneStatePermissions(), REQUEST_PHONE_STATE);
        }

        @Override
        public void cancel() {
            MainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Cancelling the prompt is reported as denial.
            activity.onPhoneStateDenied();
        }
    }

    /**
     * url and versionCode are passed on unchanged to downloadUpdateAfterStorage.
     */
    public static final class MainStorageRequest implements GrantableRequest {

        public final WeakReference<MainActivity> activityRef;
        public final String url;
        public final String versionCode;

        public MainStorageRequest(MainActivity activity, String url,
                                  String versionCode) {
            this.activityRef = new WeakReference<>(activity);
            this.url = url;
            this.versionCode = versionCode;
        }

        /**
         * Called from handleRequestResult after a code-6 grant; it performs the download the
         * original request asked for, unless the activity is gone.
         */
        @Override
        public void grant() {
            MainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.downloadUpdateAfterStorage(url, versionCode);
        }

        /**
         * Called from the rationale UI; it repeats the code-6 request, and the grant then reaches
         * whatever request pendingCallback holds at that time.
         */
        @Override
        public void proceed() {
            MainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, getStoragePermissions(), REQUEST_STORAGE);
        }

        /**
         * Nothing is cleared here, so pendingCallback keeps this request until a later storage
         * request replaces it or a code-6 result clears it.
         */
        @Override
        public void cancel() {
            // 暂不处理取消事件
        }
    }
}
