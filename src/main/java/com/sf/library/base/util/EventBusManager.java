package com.sf.library.base.util;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * 事件订阅者的登记
 */
public class EventBusManager {
    private static final EventBusManager INSTANCE = new EventBusManager();
    private final Set<Object> subscribers = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object subscriber) {
        subscribers.add(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
