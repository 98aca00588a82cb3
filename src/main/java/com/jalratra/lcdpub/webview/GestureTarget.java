package com.jalratra.lcdpub.webview;

/**
 * Who takes the touches of a web view's current gesture.
 */
public enum GestureTarget {
    UNKNOWN,
    CENTRAL,
    WEBVIEW
}
