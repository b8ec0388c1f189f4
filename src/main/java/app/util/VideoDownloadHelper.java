/*
 * Keeps two JSON-encoded lists of VideoDownloadInfo, one for downloads in progress and one for
 * finished downloads, under two keys of one private preferences file. Every public method reads
 * the whole list, changes it and writes it back. Nothing is cached in the instance, so separate
 * instances stay in step.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rendavia.ybsfqmrm.bean.VideoDownloadInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 视频下载记录(按 Polyv 的 vid): 下载中的列表(带百分比)和已下载的列表, 存在 SharedPreferences 里,
 * 所以各个实例(详情页, 目录, 下载列表页)看到的是同一份记录.
 */
public class VideoDownloadHelper {

    private static final String PREFS_NAME = "video_download";
    private static final String KEY_DOWNLOADING = "downloading";
    private static final String KEY_DOWNLOADED = "downloaded";

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public VideoDownloadHelper(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public List<VideoDownloadInfo> getDownloading() {
        return read(KEY_DOWNLOADING);
    }

    public List<VideoDownloadInfo> getDownloaded() {
        return read(KEY_DOWNLOADED);
    }

    /**
     * There is no duplicate check: adding the same vid twice stores two records.
     */
    public void addDownload(VideoDownloadInfo info) {
        List<VideoDownloadInfo> list = read(KEY_DOWNLOADING);
        list.add(info);
        write(KEY_DOWNLOADING, list);
    }

    /**
     * 已有这个视频的记录(下载中或已下载).
     */
    public boolean hasDownload(String vid) {
        return isDownloading(vid) || isDownloaded(vid);
    }

    public boolean isDownloading(String vid) {
        return find(read(KEY_DOWNLOADING), vid) != null;
    }

    public boolean isDownloaded(String vid) {
        return find(read(KEY_DOWNLOADED), vid) != null;
    }

    /**
     * 下载中的记录优先, 没有再找已下载的; 都没有返回 null.
     */
    public VideoDownloadInfo getDownloadInfo(String vid) {
        VideoDownloadInfo info = find(read(KEY_DOWNLOADING), vid);
        return info != null ? info : find(read(KEY_DOWNLOADED), vid);
    }

    /**
     * Matches both vid and bitrate, so each bitrate of one video keeps its own percent. A pair
     * that matches nothing still rewrites the list unchanged.
     */
    public void updatePercent(String vid, int bitrate, int percent) {
        List<VideoDownloadInfo> list = read(KEY_DOWNLOADING);
        for (VideoDownloadInfo info : list) {
            if (info.getVid().equals(vid) && info.getBitrate() == bitrate) {
                info.setPercent(percent);
            }
        }
        write(KEY_DOWNLOADING, list);
    }

    /**
     * Removes every in-progress record with this vid, whatever its bitrate.
     */
    public void removeDownloading(String vid) {
        List<VideoDownloadInfo> list = read(KEY_DOWNLOADING);
        Iterator<VideoDownloadInfo> it = list.iterator();
        while (it.hasNext()) {
            if (it.next().getVid().equals(vid)) {
                it.remove();
            }
        }
        write(KEY_DOWNLOADING, list);
    }

    public void addDownloaded(VideoDownloadInfo info) {
        List<VideoDownloadInfo> list = read(KEY_DOWNLOADED);
        list.add(info);
        write(KEY_DOWNLOADED, list);
    }

    /**
     * Returns the first record with this vid and ignores bitrate.
     */
    private VideoDownloadInfo find(List<VideoDownloadInfo> list, String vid) {
        for (VideoDownloadInfo info : list) {
            if (info.getVid().equals(vid)) {
                return info;
            }
        }
        return null;
    }

    private List<VideoDownloadInfo> read(String key) {
        String json = prefs.getString(key, null);
        // A key that was never written reads as an empty, writable list rather than null.
        if (json == null) {
            return new ArrayList<>();
        }
        return gson.fromJson(json, new TypeToken<List<VideoDownloadInfo>>() {
        }.getType());
    }

    private void write(String key, List<VideoDownloadInfo> list) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a read right after this sees the new list.
        prefs.edit().putString(key, gson.toJson(list)).apply();
    }
}
