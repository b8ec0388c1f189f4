/*
 * Wraps a list of entries under data. Each DataBean holds text fields for an id, avatar, picUrl,
 * nick, create_time, content, reply, like and is_like. There is no logic: getters and setters pass
 * values straight through.
 */
package com.rendavia.ybsfqmrm.bean;

import java.util.List;

public class VideoCommentBeanNew {

    /**
     * Null until assigned, so callers that iterate it need a null check; an empty list is a
     * different state from a missing one.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every field is a String, including like and is_like, so counts and flags are text. They must
     * be parsed, or compared as strings, before use.
     */
    public static class DataBean {

        public String id;
        public String avatar;
        public String picUrl;
        public String nick;
        public String create_time;
        public String content;
        public String reply;
        public String like;
        public String is_like;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public String getIs_like() {
            return is_like;
        }

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }
    }
}
