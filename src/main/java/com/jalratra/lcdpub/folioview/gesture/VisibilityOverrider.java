package com.jalratra.lcdpub.folioview.gesture;

/**
 * A view that takes gestures while it is not visible (a web view that is still loading).
 */
public interface VisibilityOverrider {
    boolean actingVisible();
}
