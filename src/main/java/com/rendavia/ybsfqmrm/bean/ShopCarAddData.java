/*
 * Holds a single int, exist, which is 0 until assigned.
 */
package com.rendavia.ybsfqmrm.bean;

public class ShopCarAddData {

    public int exist;

    public int getExist() {
        return exist;
    }

    public void setExist(int exist) {
        this.exist = exist;
    }
}
