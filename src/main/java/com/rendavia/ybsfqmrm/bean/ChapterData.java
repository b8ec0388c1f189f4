/*
 * Groups four lists from one reply. Textbook versions each carry their own grades. Single courses
 * sit in a flat list. Course packages each contain their own courses. Modules form the last list.
 * CourseBean is shared: the top-level course list and every package's courses use the same type.
 * Ids differ in type: packages use String ids, while versions, grades, courses and modules use
 * int.
 */
package com.rendavia.ybsfqmrm.bean;

import java.util.List;

public class ChapterData {

    /**
     * A key missing from the reply leaves its list null, not empty.
     */
    public List<VersionsBean> versions;
    public List<CourseBean> course;
    public List<PagckageBean> packages;
    public List<ModulesBean> modules;

    public List<VersionsBean> getVersions() {
        return versions;
    }

    public void setVersions(List<VersionsBean> versions) {
        this.versions = versions;
    }

    public List<CourseBean> getCourse() {
        return course;
    }

    public void setCourse(List<CourseBean> course) {
        this.course = course;
    }

    public List<PagckageBean> getPackages() {
        return packages;
    }

    public void setPackages(List<PagckageBean> packages) {
        this.packages = packages;
    }

    public List<ModulesBean> getModules() {
        return modules;
    }

    public void setModules(List<ModulesBean> modules) {
        this.modules = modules;
    }

    /**
     * A version owns its list of grades, so a grade is reached only by first picking a version.
     */
    public static class VersionsBean {

        /**
         * An int id, unlike the String id of PagckageBean.
         */
        public int id;
        public String name;
        public List<GradesBean> grades;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<GradesBean> getGrades() {
            return grades;
        }

        public void setGrades(List<GradesBean> grades) {
            this.grades = grades;
        }

        /**
         * A grade entry with only a name and an int id.
         */
        public static class GradesBean {

            public String name;
            public int id;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }

    /**
     * One course: id and mid, title, picture url, price as text, the videos and q_num counts, and
     * in_cart.
     */
    public static class CourseBean {

        public int id;
        /**
         * mid appears on both CourseBean and PagckageBean; this class does not define its meaning.
         */
        public int mid;
        public String title;
        public String pic_url;
        /**
         * price is a String, so totals over courses need each price parsed first.
         */
        public String price;
        public int videos;
        public int q_num;
        /**
         * in_cart is an int and defaults to 0 when absent from the reply.
         */
        public int in_cart;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getVideos() {
            return videos;
        }

        public void setVideos(int videos) {
            this.videos = videos;
        }

        public int getQ_num() {
            return q_num;
        }

        public void setQ_num(int q_num) {
            this.q_num = q_num;
        }

        public int getIn_cart() {
            return in_cart;
        }

        public void setIn_cart(int in_cart) {
            this.in_cart = in_cart;
        }
    }

    /**
     * A package holds its own list of CourseBean, next to price and yprice, desc text and a
     * desc_img.
     */
    public static class PagckageBean {

        /**
         * The id is a String here, while CourseBean uses int, so comparing ids across the two
         * needs a conversion.
         */
        public String id;
        public int mid;
        public String title;
        public String pic_url;
        public String desc;
        public String price;
        public String yprice;
        /**
         * desc_img and in_cart have getters only, so they are set only when the reply is parsed or
         * through the public fields.
         */
        public String desc_img;
        /**
         * Nested courses use the same CourseBean as the top-level course list, so code written for
         * one also serves the other.
         */
        public List<CourseBean> courses;
        public int in_cart;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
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

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getYprice() {
            return yprice;
        }

        public String getDesc_img() {
            return desc_img;
        }

        public void setYprice(String yprice) {
            this.yprice = yprice;
        }

        public List<CourseBean> getCourses() {
            return courses;
        }

        public void setCourses(List<CourseBean> courses) {
            this.courses = courses;
        }

        public int getIn_cart() {
            return in_cart;
        }
    }

    /**
     * A module entry with only a name and an int id.
     */
    public static class ModulesBean {

        public String name;
        public int id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
