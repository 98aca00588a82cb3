package com.jalratra.lcdpub.folioview.gesture;

/**
 * A view that takes gestures handed on by FolioViewGestureListener.
 */
public interface HasOnGestureListener {
    OnGestureListener getOnGestureListener();
}
