/*
 * Generic reply envelope: a status code, a message, a time, a csrf_token and a payload of type T
 * chosen per call.
 */
package com.rendavia.ybsfqmrm.baseclass;

/**
 * 服务器统一返回格式: code 为 0 表示成功, data 为具体内容.
 */
public class BaseResponse<T> {

    public int code;
    public String msg;
    public long time;
    public String csrf_token;
    public T data;

    public boolean isSuccess() {
        // Only 0 counts as success. A reply with no code field keeps the int default 0, so it also
        // counts as success.
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCsrf_token() {
        return csrf_token;
    }

    public void setCsrf_token(String csrf_token) {
        this.csrf_token = csrf_token;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
