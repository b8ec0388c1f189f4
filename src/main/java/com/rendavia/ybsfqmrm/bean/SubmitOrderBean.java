/*
 * Carries one string id; the field is public, so the accessors are optional.
 */
package com.rendavia.ybsfqmrm.bean;

public class SubmitOrderBean {

    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
