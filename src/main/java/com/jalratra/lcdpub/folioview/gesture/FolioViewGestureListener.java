/*
 * Routes gestures from Android's gesture and scale detectors to listeners held by views. For each
 * event it walks down from the root, at each level taking the highest-indexed child that contains
 * the point. It then offers the event to that path's gesture or double-tap listeners, deepest
 * first, stopping at the first that returns true. Scrolls and flings are routed by their first
 * event. With no root set, views get nothing, though taps can still reach the unhandled listener.
 */
package com.jalratra.lcdpub.folioview.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands each gesture of the folio screen to the views under the touch that take gestures, the
 * deepest first, then outward until one handles it. Events are in screen coordinates. A tap or
 * double tap no view handles goes to the unhandled listener.
 */
@Singleton
public class FolioViewGestureListener
        implements OnGestureListener, GestureDetector.OnDoubleTapListener, ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Null until setRoot is called, which leaves every view path empty.
     */
    private View _root;
    /**
     * Last resort for taps and double taps that no view on the path takes.
     */
    private GestureDetector.OnDoubleTapListener _unhandledOnDoubleTapListener;

    @Inject
    public FolioViewGestureListener() {}

    public void setRoot(View root) {
        _root = root;
    }

    public void setUnhandledOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        _unhandledOnDoubleTapListener = listener;
    }

    /**
     * The views under the event, deepest first: at each level the topmost child that is visible
     * (or acting visible) and holds the point.
     */
    private List<View> viewsAt(MotionEvent event) {
        List<View> views = new ArrayList<View>();
        // The root joins the path only if it contains the point itself; otherwise nothing below it
        // is searched.
        View view = (_root != null && contains(_root, event) ? _root : null);
        while (view != null) {
            // Inserting at the front puts the deepest view first: root, A, B yields B, A, root.
            views.add(0, view);
            View next = null;
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                // Scans from the last child down and stops at the first hit, so an overlapped
                // sibling below it is never reached.
                for (int i = group.getChildCount() - 1; i >= 0 && next == null; i--) {
                    if (contains(group.getChildAt(i), event)) {
                        next = group.getChildAt(i);
                    }
                }
            }
            view = next;
        }
        return views;
    }

    /**
     * Invisible or gone views are skipped unless they act visible. Bounds are half-open: a view at
     * screen x 100 with width 50 holds x from 100 up to, but not including, 150.
     */
    private static boolean contains(View view, MotionEvent event) {
        if (view.getVisibility() != View.VISIBLE
                && !(view instanceof VisibilityOverrider && ((VisibilityOverrider) view).actingVisible())) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return event.getX() >= location[0] && event.getX() < location[0] + view.getWidth()
                && event.getY() >= location[1] && event.getY() < location[1] + view.getHeight();
    }

    /**
     * Views without a gesture listener are skipped, and the deepest-first order is kept.
     */
    private List<OnGestureListener> gestureListenersAt(MotionEvent event) {
        List<OnGestureListener> listeners = new ArrayList<OnGestureListener>();
        for (View view : viewsAt(event)) {
            if (view instanceof HasOnGestureListener) {
                listeners.add(((HasOnGestureListener) view).getOnGestureListener());
            }
        }
        return listeners;
    }

    private List<GestureDetector.OnDoubleTapListener> doubleTapListenersAt(MotionEvent event) {
        List<GestureDetector.OnDoubleTapListener> listeners = new ArrayList<GestureDetector.OnDoubleTapListener>();
        for (View view : viewsAt(event)) {
            if (view instanceof HasOnDoubleTapListener) {
                listeners.add(((HasOnDoubleTapListener) view).getOnDoubleTapListener());
            }
        }
        // Added last, so it sees only taps that no view on the path handled.
        if (_unhandledOnDoubleTapListener != null) {
            listeners.add(_unhandledOnDoubleTapListener);
        }
        return listeners;
    }

    @Override
    public boolean onUp(MotionEvent motionEvent) {
        // Boolean callbacks stop at the first listener returning true and return false if none
        // does.
        for (OnGestureListener listener : gestureListenersAt(motionEvent)) {
            if (listener.onUp(motionEvent)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        for (OnGestureListener listener : gestureListenersAt(motionEvent)) {
            if (listener.onDown(motionEvent)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
        // Void callbacks reach every listener on the path.
        for (OnGestureListener listener : gestureListenersAt(motionEvent)) {
            listener.onShowPress(motionEvent);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        for (OnGestureListener listener : gestureListenersAt(motionEvent)) {
            if (listener.onSingleTapUp(motionEvent)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent start, MotionEvent motionEvent, float distanceX, float distanceY) {
        // Routed by the first event, so a drag stays with the views where it began, even after the
        // finger leaves them.
        for (OnGestureListener listener : gestureListenersAt(start)) {
            if (listener.onScroll(start, motionEvent, distanceX, distanceY)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        for (OnGestureListener listener : gestureListenersAt(motionEvent)) {
            listener.onLongPress(motionEvent);
        }
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent motionEvent, float velocityX, float velocityY) {
        // Like onScroll, a fling goes to the views under where it started.
        for (OnGestureListener listener : gestureListenersAt(start)) {
            if (listener.onFling(start, motionEvent, velocityX, velocityY)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        // Taps use the double-tap listeners, ending with the unhandled listener.
        for (GestureDetector.OnDoubleTapListener listener : doubleTapListenersAt(motionEvent)) {
            if (listener.onSingleTapConfirmed(motionEvent)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        for (GestureDetector.OnDoubleTapListener listener : doubleTapListenersAt(motionEvent)) {
            if (listener.onDoubleTap(motionEvent)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        for (GestureDetector.OnDoubleTapListener listener : doubleTapListenersAt(motionEvent)) {
            if (listener.onDoubleTapEvent(motionEvent)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A pinch is taken, so it never reaches the views as scrolls or flings.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Each scale step is reported as handled; no zoom is applied here.
        return true;
    }

    /**
     * Nothing to finish when a pinch ends.
     */
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {}
}
