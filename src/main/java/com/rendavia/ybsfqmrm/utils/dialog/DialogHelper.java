/*
 * Wraps an Activity and shows common dialogs built with MyDailogBuilder. The update prompt has a
 * cancel button and an update button. The update button closes the dialog, shows a toast and
 * starts UpDataService, passing the download url and version name in the Intent.
 */
package com.rendavia.ybsfqmrm.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import com.rendavia.ybsfqmrm.service.UpDataService;

/**
 * 常用对话框.
 */
public class DialogHelper {

    public Activity activity;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 新版本提示: 显示更新说明, "立即更新"交给 UpDataService 下载 url 处的安装包.
     */
    public void showUpdateDialog(String changeLog, final String versionName, final String url) {
        // show() comes after create() because create() only returns the builder; the AlertDialog
        // is made inside show().
        new MyDailogBuilder(activity)
                .setTitle("发现新版本 V" + versionName)
                .setMessage(changeLog)
                .addCancelButton()
                .setPositiveButton("立即更新", new MyDailogBuilder.DialogButtonListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        // The builder does not close dialogs on button taps, so this callback
                        // closes it before starting the download.
                        dialog.dismiss();
                        Toast.makeText(activity, "App正在更新，请稍微等待一下～", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(activity, UpDataService.class);
                        // The values travel as Intent extras under the keys apkUrl and
                        // versionName.
                        intent.putExtra("apkUrl", url);
                        intent.putExtra("versionName", versionName);
                        activity.startService(intent);
                    }
                })
                .create()
                .show();
    }
}
