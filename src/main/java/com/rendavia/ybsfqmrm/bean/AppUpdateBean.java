/*
 * Describes a release with an int versionCode, the versionName string, changeLevel and changeLog
 * text, and a url.
 */
package com.rendavia.ybsfqmrm.bean;

public class AppUpdateBean {

    /**
     * versionCode is an int, so releases can be ordered by number, unlike the versionName string.
     */
    public int versionCode;
    public String changeLevel;
    public String changeLog;
    public String versionName;
    public String url;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getChangeLevel() {
        return changeLevel;
    }

    public void setChangeLevel(String changeLevel) {
        this.changeLevel = changeLevel;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
