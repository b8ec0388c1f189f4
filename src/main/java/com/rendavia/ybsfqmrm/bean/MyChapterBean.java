/*
 * Holds the user's courses as one list of CourseBean, each a flat record of strings covering a
 * title, two image references, paired counts and progress. The list is null until assigned, and
 * the getter returns that same list rather than a copy.
 */
package com.rendavia.ybsfqmrm.bean;

import java.util.List;

public class MyChapterBean {

    public List<CourseBean> course;

    public List<CourseBean> getCourse() {
        return course;
    }

    public void setCourse(List<CourseBean> course) {
        this.course = course;
    }

    /**
     * One course entry. Every field is a String, counts and progress included, so any arithmetic
     * starts with parsing.
     */
    public static class CourseBean {

        public String id;
        public String title;
        /**
         * pic_url and img are two independent image strings; either can be null while the other is
         * set.
         */
        public String pic_url;
        public String img;
        public String videos;
        public String total_videos;
        /**
         * total_videos, complete_video, q_num and complete_question are text. Nothing here parses
         * them or keeps a completed count within its total: for example, complete_video "5" with
         * total_videos "3" is stored as given.
         */
        public String complete_video;
        public String q_num;
        public String complete_question;
        /**
         * progress is kept as text too, and this class does not fix its format, so check the value
         * before formatting it for display.
         */
        public String progress;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getVideos() {
            return videos;
        }

        public void setVideos(String videos) {
            this.videos = videos;
        }

        public String getTotal_videos() {
            return total_videos;
        }

        public void setTotal_videos(String total_videos) {
            this.total_videos = total_videos;
        }

        public String getComplete_video() {
            return complete_video;
        }

        public void setComplete_video(String complete_video) {
            this.complete_video = complete_video;
        }

        public String getQ_num() {
            return q_num;
        }

        public void setQ_num(String q_num) {
            this.q_num = q_num;
        }

        public String getComplete_question() {
            return complete_question;
        }

        public void setComplete_question(String complete_question) {
            this.complete_question = complete_question;
        }

        public String getProgress() {
            return progress;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }
    }
}
