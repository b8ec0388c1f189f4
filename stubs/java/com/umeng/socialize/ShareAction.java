// Stand-in for Umeng share's ShareAction. Without the Umeng SDK nothing can be sent to a platform,
// so share() reports onStart and then onError (platform app not installed / not available) on the
// main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private Object media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final boolean installed = UMShareAPI.get(activity).isInstall(activity, platform);
        // Without a callback the call ends here and nothing at all happens; Umeng's ShareAction
        // still opens the platform's app to share.
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(platform, new Throwable(installed
                        ? "分享服务不可用: " + platform : "未安装客户端: " + platform));
            }
        });
    }
}
