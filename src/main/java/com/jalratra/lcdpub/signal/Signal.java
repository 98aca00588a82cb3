package com.jalratra.lcdpub.signal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An event that handlers subscribe to. A handler added once is removed before it is called.
 * Dispatch may happen on any thread; handlers run on the dispatching thread.
 */
public class Signal<T> {

    public interface Handler<T> {
        void onDispatch(T event);
    }

    // Each handler with whether it is to be called once only, in the order they were added.
    private final Map<Handler<T>, Boolean> _handlers = new LinkedHashMap<Handler<T>, Boolean>();

    public synchronized void add(Handler<T> handler) {
        _handlers.put(handler, false);
    }

    public synchronized void addOnce(Handler<T> handler) {
        _handlers.put(handler, true);
    }

    public synchronized void remove(Handler<T> handler) {
        _handlers.remove(handler);
    }

    public void dispatch(T event) {
        List<Handler<T>> handlers;
        synchronized (this) {
            handlers = new ArrayList<Handler<T>>(_handlers.keySet());
            // Once-only handlers are removed before any handler runs.
            while (_handlers.values().remove(true)) {
            }
        }
        for (Handler<T> handler : handlers) {
            handler.onDispatch(event);
        }
    }
}
