package com.jalratra.lcdpub.folioview.gesture;

import android.view.GestureDetector;

/**
 * A view that takes taps and double taps handed on by FolioViewGestureListener.
 */
public interface HasOnDoubleTapListener {
    GestureDetector.OnDoubleTapListener getOnDoubleTapListener();
}
