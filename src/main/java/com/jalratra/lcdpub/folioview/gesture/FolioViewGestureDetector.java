/*
 * Extends GestureDetector so that every touch event first goes to a scale detector built on the
 * same listener. It then goes to the base tap and scroll detection unless a two-pointer scale is
 * under way. Finally, ACTION_UP is reported to the listener's onUp. Long press is turned off, so
 * the listener never gets long-press callbacks.
 */
package com.jalratra.lcdpub.folioview.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FolioViewGestureDetector extends GestureDetector {


    private FolioViewGestureListener _gestureListener;

    private FolioViewScaleGestureDetector _scaleGestureDetector;


    @Inject
    public FolioViewGestureDetector(Context context, FolioViewGestureListener listener) {
        super(context, listener);

        if (listener == null)
            throw new IllegalArgumentException("Listener must not be null.");

        setIsLongpressEnabled(false);

        _gestureListener = listener;

        _scaleGestureDetector = new FolioViewScaleGestureDetector(context, _gestureListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean handled = false;

        // The scale detector sees every event, including those the scale then consumes, so its
        // progress state stays current.
        _scaleGestureDetector.onTouchEvent(motionEvent);

        // A two-finger scale in progress consumes the event.
        if (!_scaleGestureDetector.isInProgress() || motionEvent.getPointerCount() != 2) {
            handled |= super.onTouchEvent(motionEvent);
        } else {
            handled = true;
        }

        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Called for every finished gesture.
            handled |= _gestureListener.onUp(motionEvent);
        }

        return handled;
    }
}
