package com.jalratra.lcdpub.content.overlays;

import android.view.MotionEvent;

/**
 * Keeps the latest down and up events of a view until they are consumed.
 */
public interface MotionEventCache {
    MotionEvent retrieveLatestDownEventForConsumption();

    MotionEvent retrieveLatestUpEventForConsumption();
}
