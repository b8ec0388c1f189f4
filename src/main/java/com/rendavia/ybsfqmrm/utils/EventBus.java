/*
 * One shared instance maps each listener to one type. Registering a listener again replaces its
 * type but keeps its place in the dispatch order.
 */
package com.rendavia.ybsfqmrm.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 简单的事件总线: 监听者按内容类型注册, post 时同步通知内容为该类型的所有监听者.
 */
public class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    /**
     * Insertion-ordered, so post calls listeners in the order they first registered.
     */
    private final Map<Object, Class<?>> listeners = new LinkedHashMap<>();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object listener, Class<?> type) {
        listeners.put(listener, type);
    }

    public synchronized void unregister(Object listener) {
        listeners.remove(listener);
    }

    @SuppressWarnings("unchecked")
    public void post(Event event) {
        List<Map.Entry<Object, Class<?>>> targets;
        synchronized (this) {
            // post copies the entries under the lock and dispatches from the copy. Listeners can
            // therefore register or unregister during dispatch without a
            // ConcurrentModificationException, and such changes apply from the next post.
            targets = new ArrayList<>(listeners.entrySet());
        }
        for (Map.Entry<Object, Class<?>> entry : targets) {
            // isInstance also matches subclasses of the type and is false for null, so an event
            // carrying null data reaches no listener.
            if (entry.getValue().isInstance(event.getData())) {
                ((EventListener) entry.getKey()).onEvent(event);
            }
        }
    }
}
