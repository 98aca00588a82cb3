/*
 * Adds an up callback to the platform gesture callbacks. It also gives a base class that
 * implements those callbacks and the double-tap ones: each boolean callback returns false and each
 * void one is empty, so a subclass overrides only the gestures it takes.
 */
package com.jalratra.lcdpub.folioview.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A gesture listener that is also told when a gesture ends.
 */
public interface OnGestureListener extends GestureDetector.OnGestureListener {

    /**
     * The return value tells the caller whether the listener consumed the event.
     */
    boolean onUp(MotionEvent motionEvent);

    /**
     * Handles nothing; subclasses override what they take.
     */
    class SimpleOnGestureListener implements OnGestureListener, GestureDetector.OnDoubleTapListener {
        /**
         * Each false return reports the event as not consumed.
         */
        @Override public boolean onUp(MotionEvent motionEvent) { return false; }
        @Override public boolean onDown(MotionEvent motionEvent) { return false; }
        @Override public void onShowPress(MotionEvent motionEvent) {}
        @Override public boolean onSingleTapUp(MotionEvent motionEvent) { return false; }
        @Override public boolean onScroll(MotionEvent start, MotionEvent motionEvent, float distanceX, float distanceY) { return false; }
        @Override public void onLongPress(MotionEvent motionEvent) {}
        @Override public boolean onFling(MotionEvent start, MotionEvent motionEvent, float velocityX, float velocityY) { return false; }
        @Override public boolean onSingleTapConfirmed(MotionEvent motionEvent) { return false; }
        @Override public boolean onDoubleTap(MotionEvent motionEvent) { return false; }
        @Override public boolean onDoubleTapEvent(MotionEvent motionEvent) { return false; }
    }
}
