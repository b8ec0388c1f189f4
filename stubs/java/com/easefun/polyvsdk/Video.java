// Stand-in for the Polyv video SDK's Video: a video's data as the stand-in server describes it
// (JSON {vid, title, duration "HH:MM:SS", filesize [bytes per bit rate], bitrates}).
package com.easefun.polyvsdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Video {
    private final String vid;
    private final String duration;
    private final long[] fileSizes;
    private final int dfNum;

    public interface OnVideoLoaded {
        void onloaded(Video video);
    }

    private Video(String vid, String duration, long[] fileSizes, int dfNum) {
        this.vid = vid;
        this.duration = duration;
        this.fileSizes = fileSizes;
        this.dfNum = dfNum;
    }

    public static Video fromJson(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        JSONArray sizes = o.getJSONArray("filesize");
        long[] fileSizes = new long[sizes.length()];
        for (int i = 0; i < fileSizes.length; i++) {
            fileSizes[i] = sizes.getLong(i);
        }
        return new Video(o.getString("vid"), o.getString("duration"), fileSizes, o.getInt("bitrates"));
    }

    public String getVid() {
        return vid;
    }

    /** Length as "HH:MM:SS". */
    public String getDuration() {
        return duration;
    }

    /** Size in bytes of the file at the given bit rate (1 = lowest); 0 when there is none. */
    public long getFileSize(int bitRate) {
        return bitRate >= 1 && bitRate <= fileSizes.length ? fileSizes[bitRate - 1] : 0;
    }

    public int getDfNum() {
        return dfNum;
    }
}
