/*
 * Holds one record of a watched video: an integer have flag, an integer position, the video title,
 * chapter and video ids as ints, and a nested ad. Because the int fields default to 0, a record
 * built without values reads as have 0, position 0 and ids 0.
 */
package com.rendavia.ybsfqmrm.bean;

public class LastVideoSeeData {

    public int have;
    public int position;
    public String video_title;
    public int chapter_id;
    public int video_id;
    /**
     * ad is null until set, so reading ad.img or ad.linkurl needs a null check first.
     */
    public AdBean ad;

    public int getHave() {
        return have;
    }

    public void setHave(int have) {
        this.have = have;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public AdBean getAd() {
        return ad;
    }

    public void setAd(AdBean ad) {
        this.ad = ad;
    }

    /**
     * Carries only an image string and a link string, with no id or type.
     */
    public static class AdBean {

        public String img;
        public String linkurl;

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
