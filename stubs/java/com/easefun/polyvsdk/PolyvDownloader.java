// Stand-in for the Polyv video SDK's PolyvDownloader: fetches
// "<PolyvSDKClient server url>/polyv/file?vid=<vid>&bitrate=<n>" into
// "<download dir>/<vid>_<bitrate>.mp4", reporting progress, success or failure on the main thread.
package com.easefun.polyvsdk;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PolyvDownloader {
    private final String vid;
    private final int bitRate;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean downloading;
    private volatile PolyvDownloadProgressListener listener;

    PolyvDownloader(String vid, int bitRate) {
        this.vid = vid;
        this.bitRate = bitRate;
    }

    public void setPolyvDownloadProressListener(PolyvDownloadProgressListener listener) {
        this.listener = listener;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /** Stops a running download; the partial file stays and a later start() fetches it anew. */
    public void stop() {
        downloading = false;
    }

    public synchronized void start() {
        if (downloading) {
            return;
        }
        downloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
    }

    private void download() {
        try {
            String url = PolyvSDKClient.getInstance().getServerUrl() + "/polyv/file?vid="
                    + URLEncoder.encode(vid, "UTF-8") + "&bitrate=" + bitRate;
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() != 200) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            final long total = conn.getContentLengthLong();
            File dir = PolyvSDKClient.getInstance().getDownloadDir();
            dir.mkdirs();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(new File(dir, vid + "_" + bitRate + ".mp4"));
            byte[] buf = new byte[8192];
            long current = 0;
            long lastPercent = -1;
            try {
                for (int n; downloading && (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    current += n;
                    long percent = total > 0 ? current * 100 / total : current;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        final long now = current;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onDownload(now, total);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
                conn.disconnect();
            }
            if (!downloading) {
                return;
            }
            downloading = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onDownloadSuccess();
                }
            });
        } catch (final Exception e) {
            downloading = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onDownloadFail(new PolyvDownloaderErrorReason(String.valueOf(e.getMessage())));
                }
            });
        }
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
