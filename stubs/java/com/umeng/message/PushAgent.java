// Stand-in for Umeng push's PushAgent. There is no push service here: registration and alias
// calls answer failure (on the main thread), and nothing is recorded.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {
    private static final String UNAVAILABLE = "推送服务不可用";
    private static PushAgent instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UmengNotificationClickHandler notificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure("-1", UNAVAILABLE);
            }
        });
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        fail(callback);
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        fail(callback);
    }

    private void fail(final UTrack.ICallBack callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(false, UNAVAILABLE);
            }
        });
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        // The handler is kept but never called, since no notification arrives in this stub; Umeng
        // calls it when a pushed notification is tapped.
        notificationClickHandler = handler;
    }
}
