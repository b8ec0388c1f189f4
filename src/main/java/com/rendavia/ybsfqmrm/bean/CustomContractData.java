/*
 * Carries one string field, wx, which callers can reach directly or through its getter and setter.
 */
package com.rendavia.ybsfqmrm.bean;

public class CustomContractData {

    public String wx;

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }
}
