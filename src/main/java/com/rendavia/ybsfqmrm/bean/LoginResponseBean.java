/*
 * Holds a login result: a token string, a user id string and two ints, cridits and days. Both ints
 * read 0 when never set.
 */
package com.rendavia.ybsfqmrm.bean;

public class LoginResponseBean {

    public String token;
    /**
     * user_id is a String here, while some other beans hold ids as int, so comparing across them
     * needs a conversion.
     */
    public String user_id;
    public int cridits;
    public int days;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getCridits() {
        return cridits;
    }

    public void setCridits(int cridits) {
        this.cridits = cridits;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
