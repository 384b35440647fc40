package com.sd.core.common;

import android.view.View;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Keeps the screens and objects that are alive to receive events; they register when created
 * and leave when destroyed.
 */
public class EventRegistry {

    private static EventRegistry instance;
    private final Set<Object> registered = Collections.synchronizedSet(
            Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));

    public static synchronized EventRegistry getInstance() {
        if (instance == null) {
            instance = new EventRegistry();
        }
        return instance;
    }

    public void register(Object subscriber) {
        if (subscriber != null) {
            registered.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        registered.remove(subscriber);
    }

    /**
     * Drops a destroyed view from the registry.
     */
    public static void release(View view) {
        getInstance().unregister(view);
    }
}
