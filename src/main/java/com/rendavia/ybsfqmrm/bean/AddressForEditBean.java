/*
 * Holds one address for editing: the recipient name, the mobile number and the street text. It
 * also gives province, city and area each as a display name and an id, plus a default flag. The
 * fields are public and can also be reached through getters and setters.
 */
package com.rendavia.ybsfqmrm.bean;

import com.google.gson.annotations.SerializedName;

public class AddressForEditBean {

    /**
     * id has only a getter. It is filled when the reply is parsed and is not changed through this
     * class.
     */
    public String id;
    public String realname;
    public String mobile;
    public String address;
    /**
     * Each level keeps a name and an id in a pair, so changing a province, city or area means
     * setting both fields of that level to keep them matching.
     */
    public String province_name;
    public String city_name;
    public String area_name;
    public String province_id;
    public String city_id;
    public String area_id;
    /**
     * "default" is a Java keyword, so the JSON key is mapped onto defaultX. The field may be
     * renamed, but the annotation value must stay. The flag is kept as a String, exactly as
     * received.
     */
    @SerializedName("default")
    public String defaultX;

    public String getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(String defaultX) {
        this.defaultX = defaultX;
    }
}
