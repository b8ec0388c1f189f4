/*
 * Makes video playback in VideoDetailActivity wait for external storage access. playWithPermission
 * calls onStoragePermissionResult at once when access is held; otherwise it parks the position and
 * the two flags in the static pendingCallback, then either hands that object to the activity's
 * rationale UI or asks the system under code 13. When the activity forwards the answer to
 * handleRequestResult, a grant replays the parked call with the same arguments, a refusal with no
 * rationale due any more shows the denial dialog, and pendingCallback is then cleared. A refusal
 * that can still be asked again produces no callback.
 */
package app.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.support.v4.app.ActivityCompat;

import com.rendavia.ybsfqmrm.activity.VideoDetailActivity;

import permissions.dispatcher.GrantableRequest;

import java.lang.ref.WeakReference;

/**
 * 视频内容界面权限处理
 */
public final class VideoDetailPermission {
    public static final int REQUEST_VIDEO_STORAGE = 13;
    /**
     * Holds only the latest parked request; a second playWithPermission before the answer replaces
     * the first, so only its position is replayed.
     */
    public static GrantableRequest pendingCallback;
    public static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static String[] getPermissions() {
        return STORAGE_PERMISSIONS;
    }

    public static void playWithPermission(VideoDetailActivity activity, int position,
                                          boolean videoLocalExists, boolean needLogin) {
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.onStoragePermissionResult(position, videoLocalExists, needLogin);
            return;
        }
        // Created before the rationale check so the rationale UI and the later result handler see
        // the same request object.
        pendingCallback = new VideoDetailRequest(activity, position, videoLocalExists, needLogin);
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
            activity.requestStoragePermission(pendingCallback);
            return;
        }
        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_VIDEO_STORAGE);

    }

    public static void handleRequestResult(VideoDetailActivity activity,
                                           int requestCode,
                                           int[] grantResults) {
        // Code 13 ties results to this flow; other codes leave pendingCallback untouched.
        if (requestCode != REQUEST_VIDEO_STORAGE) {
            return;
        }
        if (PermissionUtils.getTargetSdkVersion(activity) < VERSION_CODES.M &&
                !PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            // This early return skips the reset below, so pendingCallback stays set.
            return;
        }
        // Example: playWithPermission(activity, 3, false, true) without storage access parks those
        // values; a grant here then calls onStoragePermissionResult(3, false, true).
        if (PermissionUtils.verifyPermissions(grantResults)) {
            // 授权主动调用请求
            if (pendingCallback != null) {
                pendingCallback.grant();
            }
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
            activity.showPermissionDeniedDialog();
        }

        // Cleared after a grant or refusal alike so a later result cannot replay stale playback.
        pendingCallback = null;

    }

    /**
     * position, videoLocalExists and needLogin are passed back in the same order.
     */
    public static final class VideoDetailRequest implements GrantableRequest {

        public final WeakReference<VideoDetailActivity> activityRef;
        public final int position;
        public final boolean videoLocalExists;
        public final boolean needLogin;

        public VideoDetailRequest(VideoDetailActivity activity, int position,
                                  boolean videoLocalExists, boolean needLogin) {
            this.activityRef = new WeakReference<>(activity);
            this.position = position;
            this.videoLocalExists = videoLocalExists;
            this.needLogin = needLogin;

        }

        /**
         * Runs only when handleRequestResult finds this object in pendingCallback after a grant,
         * and does nothing if the activity is gone.
         */
        @Override
        public void grant() {
            VideoDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onStoragePermissionResult(position, videoLocalExists, needLogin);
        }

        /**
         * Called from the rationale UI; it repeats the code-13 request so the grant comes back
         * through handleRequestResult and pendingCallback.
         */
        @Override
        public void proceed() {
            VideoDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, getPermissions(), REQUEST_VIDEO_STORAGE);
        }

        /**
         * Nothing resets pendingCallback here; it stays until another playWithPermission replaces
         * it or a code-13 result clears it.
         */
        @Override
        public void cancel() {
            // 暂不处理取消事件
        }
    }
}
