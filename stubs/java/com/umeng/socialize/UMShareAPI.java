// Stand-in for Umeng share's UMShareAPI. A platform counts as installed when its app's package is
// on the device; without the Umeng SDK no authorisation can happen, so getPlatformInfo answers
// onError (platform app not installed / not available) on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    static String packageOf(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            default:
                return "com.sina.weibo";
        }
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(packageOf(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isSupport(Activity activity, SHARE_MEDIA platform) {
        return isInstall(activity, platform);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final boolean installed = isInstall(activity, platform);
        listener.onStart(platform);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, ACTION_GET_PROFILE, new Throwable(installed
                        ? "授权服务不可用: " + platform : "未安装客户端: " + platform));
            }
        });
    }

    /** No authorisation or share is ever pending here, so there is no result to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
