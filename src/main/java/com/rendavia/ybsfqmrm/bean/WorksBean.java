/*
 * One works entry with id, cp_id, pic_url, avatar and nick, and the values ai_points, hold_days
 * and praise_amount. Every field is a String, even those counts and the is_praised flag.
 * Arithmetic needs parsing and re-formatting: after one praise, "12" must become 13 and then be
 * stored back as "13". Accessors only pass values through.
 */
package com.rendavia.ybsfqmrm.bean;

public class WorksBean {

    public String id;
    public String cp_id;
    public String pic_url;
    public String avatar;
    public String nick;
    public String ai_points;
    public String hold_days;
    public String praise_amount;
    /**
     * is_praised is text, so checks on it are string comparisons, not boolean tests.
     */
    public String is_praised;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCp_id() {
        return cp_id;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAi_points() {
        return ai_points;
    }

    public void setAi_points(String ai_points) {
        this.ai_points = ai_points;
    }

    public String getHold_days() {
        return hold_days;
    }

    public void setHold_days(String hold_days) {
        this.hold_days = hold_days;
    }

    public String getPraise_amount() {
        return praise_amount;
    }

    public void setPraise_amount(String praise_amount) {
        this.praise_amount = praise_amount;
    }

    public String getIs_praised() {
        return is_praised;
    }

    public void setIs_praised(String is_praised) {
        this.is_praised = is_praised;
    }
}
