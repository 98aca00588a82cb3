/*
 * Hands out a new lifecycle delegate on each call. Each delegate holds only a ready-to-display
 * flag, starting false. The flag is volatile, so a write on one thread is seen by reads on any
 * other.
 */
package com.jalratra.lcdpub.content.delegates;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContentLifecycleDelegateFactory {
    @Inject
    public ContentLifecycleDelegateFactory() {}

    public IContentLifecycle createContentLifecycleDelegate() {
        return new IContentLifecycle() {
            private volatile boolean _readyToDisplay = false;

            @Override
            public void setReadyToDisplay(boolean readyToDisplay) {
                _readyToDisplay = readyToDisplay;
            }

            @Override
            public boolean isReadyToDisplay() {
                return _readyToDisplay;
            }
        };
    }
}
