package com.jalratra.lcdpub.content.delegates;

/**
 * Where a content stands between loading and display.
 */
public interface IContentLifecycle {
    enum LifecycleState {
        UNLOADED,
        LOADED,
        DISPLAYED
    }

    void setReadyToDisplay(boolean readyToDisplay);

    boolean isReadyToDisplay();
}
