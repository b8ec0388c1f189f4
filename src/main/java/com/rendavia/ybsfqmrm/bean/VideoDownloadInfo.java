/*
 * Records one download job. It implements Serializable so instances can be written and restored
 * with Java serialization. The constructor fixes the eight core values, while title and percent
 * are filled in later through their setters.
 */
package com.rendavia.ybsfqmrm.bean;

import java.io.Serializable;

/**
 * 一个视频下载任务: 视频 id, 时长, 文件大小, 题目数, 清晰度, 保存目录等.
 */
public class VideoDownloadInfo implements Serializable {

    /**
     * Fixed at 1. Changing it makes instances serialized under the old value fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    public String vid;
    public String duration;
    /**
     * filesize is a long, while duration and dateline are kept as text.
     */
    public long filesize;
    public int questionNum;
    public int bitrate;
    public String savePath;
    public String remark;
    public String dateline;
    public String title;
    /**
     * 已下载的百分比(0-100).
     */
    public int percent;

    /**
     * Does not set title or percent, so they stay null and 0 until setTitle and setPercent run.
     */
    public VideoDownloadInfo(String vid, String duration, long filesize, int questionNum, int bitrate,
                             String savePath, String remark, String dateline) {
        this.vid = vid;
        this.duration = duration;
        this.filesize = filesize;
        this.questionNum = questionNum;
        this.bitrate = bitrate;
        this.savePath = savePath;
        this.remark = remark;
        this.dateline = dateline;
    }

    public String getVid() {
        return vid;
    }

    public String getDuration() {
        return duration;
    }

    public long getFilesize() {
        return filesize;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getRemark() {
        return remark;
    }

    public String getDateline() {
        return dateline;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
