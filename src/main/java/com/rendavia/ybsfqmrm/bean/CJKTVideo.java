/*
 * Holds one title string; the no-argument constructor leaves it null.
 */
package com.rendavia.ybsfqmrm.bean;

/**
 * 清晰度列表中的一项.
 */
public class CJKTVideo {

    public String title;

    public CJKTVideo() {
    }
}
