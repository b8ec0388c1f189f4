/*
 * The outer class has no fields; it only scopes RankBean, one ranking entry with credits, nick,
 * avatar and user_id, all stored as Strings.
 */
package com.rendavia.ybsfqmrm.bean;

public class VideoRankBean {


    public static class RankBean {

        /**
         * credits is text, so sorting it as strings puts "10" before "9". Parse it before
         * ordering.
         */
        public String credits;
        public String nick;
        public String avatar;
        public String user_id;

        public String getCredits() {
            return credits;
        }

        public void setCredits(String credits) {
            this.credits = credits;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
