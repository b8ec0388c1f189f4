// Stand-in for Umeng push's UmengNotificationClickHandler. No push message ever arrives here, so
// nothing calls it; launchApp opens the app's launcher screen as its name says.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    /**
     * Does nothing here, whereas Umeng's version routes the message to launchApp or one of its
     * other open actions.
     */
    public void handleMessage(Context context, UMessage msg) {
    }

    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
