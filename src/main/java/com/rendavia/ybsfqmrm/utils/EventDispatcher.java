/*
 * A single static accessor that hands back EventBus.getInstance() and keeps no state of its own.
 */
package com.rendavia.ybsfqmrm.utils;

/**
 * EventBus 的另一个入口, 指向同一个实例.
 */
public class EventDispatcher {

    public static EventBus getDefault() {
        return EventBus.getInstance();
    }
}
