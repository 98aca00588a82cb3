package com.jalratra.lcdpub.debug.log;

/**
 * The areas of the viewer that log; each is the tag of its log lines.
 */
public enum DpsLogCategory {
    ACTIVITY,
    ANALYTICS,
    BITMAP_POOLING,
    DATABASE,
    ENTITLEMENT,
    FOLIO_CONTROLLER,
    FOLIO_PARSE,
    FOLIO_VIEW,
    FOLIO_VIEWMODEL,
    JS_BRIDGE,
    LIBRARY,
    PURCHASING,
    WEBVIEW
}
