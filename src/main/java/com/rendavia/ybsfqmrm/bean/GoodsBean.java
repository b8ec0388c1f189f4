/*
 * Holds one picture URL string for a goods item, with plain accessors.
 */
package com.rendavia.ybsfqmrm.bean;

public class GoodsBean {

    public String pic_url;

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
