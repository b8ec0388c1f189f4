/*
 * Pairs a token with a csrf_code_value in one mutable object. TokenStore keeps a single instance
 * and changes its fields in place rather than replacing it.
 */
package com.rendavia.ybsfqmrm.net;

public class RefreshTokenData {
    public String token;
    public String csrf_code_value;

    public RefreshTokenData(String token, String csrf_code_value) {
        this.token = token;
        this.csrf_code_value = csrf_code_value;
    }

    public String getCsrf_code_value() {
        return csrf_code_value;
    }

    public String getToken() {
        return token;
    }

    public void setCsrf_code_value(String csrf_code_value) {
        this.csrf_code_value = csrf_code_value;
    }

    public void setToken(String token) {
        this.token = token;
    }



    @Override
    public String toString() {
        // Both values appear in quotes, and a null value shows as 'null'.
        return "RefreshTokenData{" +
                "token='" + token + '\'' +
                ", csrf_code_value='" + csrf_code_value + '\'' +
                '}';
    }
}
