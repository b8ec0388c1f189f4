/*
 * Plain holder for the pics and url strings of one entry, read and written through its getters and
 * setters or its public fields.
 */
package com.rendavia.ybsfqmrm.bean;

public class ActivityBean {

    public String pics;
    public String url;

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
