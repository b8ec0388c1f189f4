/*
 * The outer class has no fields of its own and only wraps DataBean, the shape of one notice, so
 * the reply is parsed as a list of AdsData.DataBean.
 */
package com.rendavia.ybsfqmrm.bean;

/**
 * 公告列表: 接口直接返回 DataBean 的列表.
 */
public class AdsData {


    /**
     * Each notice carries a title, content, an end time, an image and a link, all as strings.
     */
    public static class DataBean {

        public String title;
        public String content;
        /**
         * end_time stays the raw string; any date parsing is left to the caller.
         */
        public String end_time;
        public String img;
        public String linkurl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }
    }
}
