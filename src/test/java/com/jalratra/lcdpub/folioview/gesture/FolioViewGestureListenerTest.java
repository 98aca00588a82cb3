/*
 * Checks how FolioViewGestureListener routes flings and confirmed single taps through a view tree.
 * A gesture goes first to the deepest view under the point that exposes a listener, then to each
 * view around it, and the walk stops at the first view that handles it. Invisible views are passed
 * over unless they implement VisibilityOverrider and act visible. A tap that no view handles goes
 * last to the unhandled double-tap listener; a fling does not. Every listener writes its name into
 * one shared log, so each assertion reads the order in which the gesture was offered.
 */
package com.jalratra.lcdpub.folioview.gesture;

import static org.junit.Assert.*;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.jalratra.lcdpub.AppTestCase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FolioViewGestureListenerTest extends AppTestCase {

    /**
     * Shared by every Logger in the test; it is cleared between gestures so that each assertion
     * sees the offers of one gesture only.
     */
    private final List<String> _log = new ArrayList<>();

    /** Logs the flings and taps handed to it under its name, and handles them if it takes them. */
    private class Logger extends OnGestureListener.SimpleOnGestureListener {
        private final String _name;
        private final boolean _takes;

        Logger(String name, boolean takes) {
            _name = name;
            _takes = takes;
        }

        /**
         * Sends a fling through the tap handler, so flings and taps are logged and answered alike.
         */
        @Override
        public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
            return onSingleTapConfirmed(end);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            _log.add(_name);
            return _takes;
        }
    }

    /**
     * Offers one Logger as both its gesture listener and its double-tap listener, so the listener
     * under test finds it through either interface; being a FrameLayout, it can also hold
     * children.
     */
    private class Taker extends FrameLayout implements HasOnGestureListener, HasOnDoubleTapListener {
        private final Logger _listener;

        Taker(String name, boolean takes) {
            super(app());
            _listener = new Logger(name, takes);
        }

        @Override public OnGestureListener getOnGestureListener() { return _listener; }
        @Override public GestureDetector.OnDoubleTapListener getOnDoubleTapListener() { return _listener; }
    }

    /**
     * Takes every gesture and, through VisibilityOverrider, reports itself visible whatever its
     * real visibility is.
     */
    private class ActingTaker extends Taker implements VisibilityOverrider {
        ActingTaker() {
            super("acting", true);
        }
        @Override public boolean actingVisible() { return true; }
    }

    /**
     * An ACTION_UP event at the given point, with down time, event time and meta state all 0; only
     * the coordinates matter for finding the view under the point.
     */
    private static MotionEvent at(float x, float y) {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0);
    }

    @Test
    public void deepestViewFirstThenOutwardSkippingInvisibleOnes() {
        FolioViewGestureListener listener = new FolioViewGestureListener();
        Taker root = new Taker("root", false);
        FrameLayout plain = new FrameLayout(app());
        Taker inner = new Taker("inner", false);
        Taker hidden = new Taker("hidden", true);
        // Hidden would take any gesture, so its absence from every log below shows that invisible
        // views are skipped.
        hidden.setVisibility(View.INVISIBLE);
        root.addView(plain);
        plain.addView(inner);
        root.addView(hidden);
        // No layout pass runs, so bounds are set by hand: root and plain cover 100 by 100, while
        // inner and hidden cover the top-left 50 by 50.
        root.layout(0, 0, 100, 100);
        plain.layout(0, 0, 100, 100);
        inner.layout(0, 0, 50, 50);
        hidden.layout(0, 0, 50, 50);
        listener.setRoot(root);
        listener.setUnhandledOnDoubleTapListener(new Logger("unhandled", true));

        // Neither inner nor root takes the fling, so the result is false, and the unhandled
        // listener is not offered it.
        assertFalse(listener.onFling(at(10, 10), at(40, 10), -1000, 0));
        assertEquals(List.of("inner", "root"), _log);
        _log.clear();
        // The same miss for a tap ends at the unhandled listener, which takes it, so the result is
        // true.
        assertTrue(listener.onSingleTapConfirmed(at(10, 10)));
        assertEquals(List.of("inner", "root", "unhandled"), _log);
        _log.clear();
        // The point (80,80) lies outside inner's 0..50 box, so root is the deepest taker under it.
        assertTrue(listener.onSingleTapConfirmed(at(80, 80)));
        assertEquals(List.of("root", "unhandled"), _log);

        // An invisible view that acts visible takes the gesture before those beneath it.
        ActingTaker acting = new ActingTaker();
        acting.setVisibility(View.INVISIBLE);
        // Taking the fling ends the walk, so neither inner nor root logs anything.
        root.addView(acting);
        acting.layout(0, 0, 50, 50);
        _log.clear();
        assertTrue(listener.onFling(at(10, 10), at(40, 10), -1000, 0));
        assertEquals(List.of("acting"), _log);
    }
}
