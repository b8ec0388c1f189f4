/*
 * Downloads an APK named in the start intent and reports on it through one notification.
 * onStartCommand creates the channel, posts a 0% bar, and then runs download on a new thread,
 * stopping the service once that returns. download streams the body to a file and updates the same
 * notification each time the whole-number percent changes. It ends with a completed or failed
 * message. notificationManager and builder are set up first and then shared with the download
 * thread.
 */
package com.rendavia.ybsfqmrm.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.rendavia.ybsfqmrm.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本apk("apkUrl")到应用的下载目录,通知栏显示下载进度和结果
 */
public class UpDataService extends Service {

    private static final String CHANNEL_ID = "app_update";
    /**
     * Every update reuses this id, so progress and the result replace one notification instead of
     * stacking up.
     */
    private static final int NOTIFICATION_ID = 1001;

    public NotificationManager notificationManager;
    public NotificationCompat.Builder builder;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The extras are read without checks. A null versionName is joined into the title and file
        // name as the text "null".
        final String apkUrl = intent.getStringExtra("apkUrl");
        final String versionName = intent.getStringExtra("versionName");
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O. Creating an existing channel id again
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW));
        }
        builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.icon_logo)
                .setContentTitle(getString(R.string.app_name) + versionName)
                .setContentText("正在下载...")
                .setProgress(100, 0, false);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
        // The HTTP call blocks, so it runs off the main thread. download catches every exception,
        // so stopSelf runs after both success and failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(apkUrl, versionName);
                stopSelf();
            }
        }).start();
        // The service is not recreated after its process is killed, so a download that was
        // interrupted is not resumed.
        return START_NOT_STICKY;
    }

    private void download(String apkUrl, String versionName) {
        // Example: package p and version 2.1 give p_2.1.apk. Downloading the same version again
        // overwrites that file.
        File apkFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), getPackageName() + "_" + versionName + ".apk");
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(apkUrl).build()).execute();
            ResponseBody body = response.body();
            // A non-2xx status or a missing body is turned into an exception, so the catch below
            // handles it like any other failure.
            if (!response.isSuccessful() || body == null) {
                throw new Exception("HTTP " + response.code());
            }
            // -1 when the server sends no length; the percent then stays at 0 for the whole
            // download.
            long total = body.contentLength();
            long done = 0;
            int lastProgress = 0;
            byte[] buffer = new byte[8192];
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(apkFile);
            try {
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    // Example: total 2,000,000 and done 500,000 give 25. The product is computed
                    // in long, so large files do not overflow int.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // done only grows, so the percent only rises, which limits the download to at
                    // most 100 progress notifications instead of one per 8 KB read.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        builder.setProgress(100, progress, false).setContentText("正在下载 " + progress + "%");
                        notificationManager.notify(NOTIFICATION_ID, builder.build());
                    }
                }
            } finally {
                // Runs even when a read or write throws, closing both streams; the exception then
                // still reaches the catch block.
                out.close();
                in.close();
            }
            builder.setProgress(0, 0, false).setContentText("下载完成:" + apkFile.getAbsolutePath());
        } catch (Exception e) {
            // Deletes any partial file, and max 0 removes the progress bar from the failure
            // message.
            apkFile.delete();
            builder.setProgress(0, 0, false).setContentText("下载失败,请重试");
        }
        // A single final update shows either result in place of the progress bar.
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
