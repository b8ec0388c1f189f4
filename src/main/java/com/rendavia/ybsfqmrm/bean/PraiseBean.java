/*
 * Holds a praise count kept as a string and an integer is_praised flag, which reads 0 until set.
 */
package com.rendavia.ybsfqmrm.bean;

public class PraiseBean {

    public String praise_amount;
    public int is_praised;

    public String getPraise_amount() {
        return praise_amount;
    }

    public void setPraise_amount(String praise_amount) {
        this.praise_amount = praise_amount;
    }

    public int getIs_praised() {
        return is_praised;
    }

    public void setIs_praised(int is_praised) {
        this.is_praised = is_praised;
    }
}
