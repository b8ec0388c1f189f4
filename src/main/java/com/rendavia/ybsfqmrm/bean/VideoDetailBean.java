/*
 * Describes one item: a list of videos, text details, price strings and integer progress and
 * purchase values, plus nested exercise and try_video objects. Gson's SerializedName is used, so
 * fields map to JSON keys by their own names except where annotated. Nested static classes give
 * each sub-object its own type. Every accessor is a plain pass-through with no validation or
 * conversion. Fields hold whatever was set or parsed, so missing data shows up as null for objects
 * and Strings and 0 for ints.
 */
package com.rendavia.ybsfqmrm.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class VideoDetailBean {

    /**
     * Null when never set. Each element is a VideosBean, described below.
     */
    public List<VideosBean> videos;
    public String title;
    public String pic_url;
    /**
     * mprice and y_mprice are Strings, so any comparison, sum or formatting must parse them first.
     * For example, comparing "9" and "10" as text puts "10" first.
     */
    public String mprice;
    public String y_mprice;
    public String desc_img;
    public String desc;
    public String author;
    /**
     * is_buy, last_study, in_cart, user_star and the other int fields default to 0 when never
     * assigned, so a real 0 cannot be told apart from a missing value.
     */
    public int is_buy;
    public int last_study;
    public int in_cart;
    public int user_star;
    public int complete_video;
    public int complete_question;
    /**
     * video_num, total_video_num and question_num are text, while complete_video and
     * complete_question are ints. Parse the text ones before comparing, for example complete_video
     * against video_num.
     */
    public String video_num;
    public String total_video_num;
    public String question_num;
    /**
     * star is a String, whereas user_star is an int; the two are separate fields and nothing here
     * converts between them.
     */
    public String star;
    public int buyer_num;
    /**
     * exercise and try_video stay null when their objects are absent, so check them before reading
     * their fields.
     */
    public ExerciseBean exercise;
    public TryVideoBean try_video;

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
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

    public String getMprice() {
        return mprice;
    }

    public void setMprice(String mprice) {
        this.mprice = mprice;
    }

    public String getY_mprice() {
        return y_mprice;
    }

    public void setY_mprice(String y_mprice) {
        this.y_mprice = y_mprice;
    }

    public String getDesc_img() {
        return desc_img;
    }

    public void setDesc_img(String desc_img) {
        this.desc_img = desc_img;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public int getLast_study() {
        return last_study;
    }

    public void setLast_study(int last_study) {
        this.last_study = last_study;
    }

    public int getIn_cart() {
        return in_cart;
    }

    public void setIn_cart(int in_cart) {
        this.in_cart = in_cart;
    }

    public int getUser_star() {
        return user_star;
    }

    public void setUser_star(int user_star) {
        this.user_star = user_star;
    }

    public int getComplete_video() {
        return complete_video;
    }

    public void setComplete_video(int complete_video) {
        this.complete_video = complete_video;
    }

    public int getComplete_question() {
        return complete_question;
    }

    public void setComplete_question(int complete_question) {
        this.complete_question = complete_question;
    }

    public String getVideo_num() {
        return video_num;
    }

    public void setVideo_num(String video_num) {
        this.video_num = video_num;
    }

    public String getTotal_video_num() {
        return total_video_num;
    }

    public void setTotal_video_num(String total_video_num) {
        this.total_video_num = total_video_num;
    }

    public String getQuestion_num() {
        return question_num;
    }

    public void setQuestion_num(String question_num) {
        this.question_num = question_num;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public int getBuyer_num() {
        return buyer_num;
    }

    public void setBuyer_num(int buyer_num) {
        this.buyer_num = buyer_num;
    }

    public ExerciseBean getExercise() {
        return exercise;
    }

    public void setExercise(ExerciseBean exercise) {
        this.exercise = exercise;
    }

    public TryVideoBean getTry_video() {
        return try_video;
    }

    public void setTry_video(TryVideoBean try_video) {
        this.try_video = try_video;
    }

    /**
     * One entry of videos. It mixes int fields (complete_question, liked) with String ones
     * (question_num, like, isfree, is_complete, last_position), so flags such as isfree and
     * is_complete arrive as text.
     */
    public static class VideosBean {

        public String dateline;
        public String vid;
        public String pl_id;
        public String title;
        public String img;
        public String question_num;
        public int complete_question;
        /**
         * liked is an int and like is a String; this class never links or converts the two.
         */
        public int liked;
        public String like;
        public String isfree;
        public String is_complete;
        /**
         * last_position is text and must be parsed before numeric use; it stays null when never
         * set.
         */
        public String last_position;

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getPl_id() {
            return pl_id;
        }

        public void setPl_id(String pl_id) {
            this.pl_id = pl_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getQuestion_num() {
            return question_num;
        }

        public void setQuestion_num(String question_num) {
            this.question_num = question_num;
        }

        public int getComplete_question() {
            return complete_question;
        }

        public void setComplete_question(int complete_question) {
            this.complete_question = complete_question;
        }

        public int getLiked() {
            return liked;
        }

        public void setLiked(int liked) {
            this.liked = liked;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public String getIsfree() {
            return isfree;
        }

        public void setIsfree(String isfree) {
            this.isfree = isfree;
        }

        public String getIs_complete() {
            return is_complete;
        }

        public void setIs_complete(String is_complete) {
            this.is_complete = is_complete;
        }

        public String getLast_position() {
            return last_position;
        }

        public void setLast_position(String last_position) {
            this.last_position = last_position;
        }
    }

    /**
     * Nested exercise object with an id, q_num and the value bound from the JSON key do.
     */
    public static class ExerciseBean {

        public String id;
        public String q_num;
        /**
         * do is a Java keyword and cannot be a field name, so the annotation binds the key do to
         * doX. Renaming doX keeps the mapping, but removing the annotation would leave the key
         * unread.
         */
        @SerializedName("do")
        public String doX;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getQ_num() {
            return q_num;
        }

        public void setQ_num(String q_num) {
            this.q_num = q_num;
        }

        public String getDoX() {
            return doX;
        }

        public void setDoX(String doX) {
            this.doX = doX;
        }
    }

    /**
     * Holds only pl_id, so try_video is an object wrapping that one value rather than a bare
     * string.
     */
    public static class TryVideoBean {

        public String pl_id;

        public String getPl_id() {
            return pl_id;
        }

        public void setPl_id(String pl_id) {
            this.pl_id = pl_id;
        }
    }
}
