/*
 * Carries seven String values (appid, partnerid, prepayid, packagevalue, noncestr, timestamp and
 * sign) with plain getters and setters and no logic.
 */
package com.rendavia.ybsfqmrm.bean;

public class WxPayInfoBean {

    public String appid;
    public String partnerid;
    public String prepayid;
    public String packagevalue;
    public String noncestr;
    /**
     * timestamp is text, not a number, so it is kept exactly as set, with no parsing or time-zone
     * handling.
     */
    public String timestamp;
    /**
     * sign is stored verbatim. Nothing here computes or checks it, and changing another field
     * never updates it.
     */
    public String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackagevalue() {
        return packagevalue;
    }

    public void setPackagevalue(String packagevalue) {
        this.packagevalue = packagevalue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
