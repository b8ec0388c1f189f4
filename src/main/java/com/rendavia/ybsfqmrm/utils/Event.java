/*
 * Wraps one payload; EventBus matches listeners against the payload's runtime class.
 */
package com.rendavia.ybsfqmrm.utils;

/**
 * EventBus 传递的事件, data 为事件内容.
 */
public class Event<T> {

    public T data;

    public Event(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
