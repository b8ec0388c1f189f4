/*
 * Holds a single CSRF token string, which is readable through the public field or the getter.
 */
package com.rendavia.ybsfqmrm.bean;

public class CsrfTokenBean {

    public String csrf_token;

    public String getCsrf_token() {
        return csrf_token;
    }

    public void setCsrf_token(String csrf_token) {
        this.csrf_token = csrf_token;
    }
}
