/*
 * Groups a word entry, a course and a list of related courses. CourseBean is reused both for
 * course and for each element of course_rels, so they share one shape. All fields are public, with
 * pass-through accessors and no validation.
 */
package com.rendavia.ybsfqmrm.bean;

import java.util.List;

public class WordDetailBean {

    public WordBean word;
    public CourseBean course;
    /**
     * Null when never set; an empty list is a distinct state.
     */
    public List<CourseBean> course_rels;

    public WordBean getWord() {
        return word;
    }

    public void setWord(WordBean word) {
        this.word = word;
    }

    public CourseBean getCourse() {
        return course;
    }

    public void setCourse(CourseBean course) {
        this.course = course;
    }

    public List<CourseBean> getCourse_rels() {
        return course_rels;
    }

    public void setCourse_rels(List<CourseBean> course_rels) {
        this.course_rels = course_rels;
    }

    /**
     * price is a String and is_buy an int, so is_buy reads 0 when never set and price must be
     * parsed for arithmetic.
     */
    public static class WordBean {

        public String id;
        public String price;
        public String pl_id;
        public int is_buy;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPl_id() {
            return pl_id;
        }

        public void setPl_id(String pl_id) {
            this.pl_id = pl_id;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public void setIs_buy(int is_buy) {
            this.is_buy = is_buy;
        }
    }

    /**
     * Shares is_buy's int convention with WordBean. pic_url is stored as given, with no check on
     * its format.
     */
    public static class CourseBean {

        public String id;
        public String title;
        public String pic_url;
        public int is_buy;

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

        public int getIs_buy() {
            return is_buy;
        }

        public void setIs_buy(int is_buy) {
            this.is_buy = is_buy;
        }
    }
}
