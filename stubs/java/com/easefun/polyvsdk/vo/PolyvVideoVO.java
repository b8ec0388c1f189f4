// Stand-in for the Polyv video SDK's PolyvVideoVO: loads a video's data by vid with a plain HTTP GET
// of "<PolyvSDKClient server url>/polyv/video?vid=<vid>" and answers on the main thread
// (null when the server cannot be reached or answers no video).
package com.easefun.polyvsdk.vo;

import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.Video;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PolyvVideoVO {

    public static void loadVideo(final String vid, final Video.OnVideoLoaded listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Video video = null;
                try {
                    String url = PolyvSDKClient.getInstance().getServerUrl() + "/polyv/video?vid=" + URLEncoder.encode(vid, "UTF-8");
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    if (conn.getResponseCode() == 200) {
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                        in.close();
                        video = Video.fromJson(out.toString("UTF-8"));
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    video = null;
                }
                final Video result = video;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onloaded(result);
                    }
                });
            }
        }).start();
    }
}
