package com.jalratra.lcdpub.webview;

import android.view.MotionEvent;

import com.jalratra.lcdpub.folioview.gesture.OnGestureListener;

/**
 * The gestures the central detector hands to a web view: taps and the scrolls the page can make
 * itself go to the page; the rest stay with the viewer, and a tap still counts as unhandled.
 */
public class DpsWebViewGestureListener extends OnGestureListener.SimpleOnGestureListener {
    private final DpsAbstractWebView _webView;

    public DpsWebViewGestureListener(DpsAbstractWebView webView) {
        _webView = webView;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        _webView.consumeSingleTap();
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent start, MotionEvent motionEvent, float distanceX, float distanceY) {
        // A positive distance scrolls the content towards its end.
        boolean pageCanScroll = Math.abs(distanceX) > Math.abs(distanceY)
                ? _webView.canScrollHorizontally((int) Math.signum(distanceX))
                : _webView.canScrollVertically((int) Math.signum(distanceY));
        if (pageCanScroll) {
            // The page takes the rest of the gesture, starting with its down event.
            _webView.setGestureTarget(GestureTarget.WEBVIEW);
            _webView.consumeDownEvent();
        }
        return pageCanScroll;
    }
}
