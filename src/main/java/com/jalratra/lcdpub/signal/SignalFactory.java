/*
 * Creates a new Signal, with no handlers, on each call to createSignal.
 */
package com.jalratra.lcdpub.signal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SignalFactory {

    @Inject
    public SignalFactory() {}

    public <T> Signal<T> createSignal() {
        return new Signal<T>();
    }
}
