/*
 * Holds a single int count, which is 0 until assigned.
 */
package com.rendavia.ybsfqmrm.bean;

public class ShopCarCountData {

    public int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
