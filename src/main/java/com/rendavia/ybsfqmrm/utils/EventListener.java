/*
 * A one-method generic callback; the type parameter T ties each listener to the content type of
 * the Event it receives.
 */
package com.rendavia.ybsfqmrm.utils;

/**
 * 通过 EventBus.register(listener, 类型) 注册, 收到内容为该类型的事件.
 */
public interface EventListener<T> {

    void onEvent(Event<T> event);
}
