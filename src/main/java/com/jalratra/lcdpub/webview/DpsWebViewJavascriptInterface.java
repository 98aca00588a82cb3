/*
 * Receives calls from the page's bridge script and passes a touch the page handled to the
 * converter. The converter then gives the web view the current gesture.
 */
package com.jalratra.lcdpub.webview;

import android.webkit.JavascriptInterface;

import com.jalratra.lcdpub.debug.log.DpsLog;
import com.jalratra.lcdpub.debug.log.DpsLogCategory;

/**
 * What the event bridge script (assets/webview/adobe_event_bridge.js) calls, as
 * window._adobedps_native_overlay.
 */
public class DpsWebViewJavascriptInterface {
    private final JavascriptEventToViewerGesture _javascriptEventToViewerGesture;
    /**
     * Only labels this bridge's log lines.
     */
    private final String _folioViewJSInterfaceName;

    public DpsWebViewJavascriptInterface(JavascriptEventToViewerGesture javascriptEventToViewerGesture,
                                         String folioViewJSInterfaceName) {
        _javascriptEventToViewerGesture = javascriptEventToViewerGesture;
        _folioViewJSInterfaceName = folioViewJSInterfaceName;
    }

    /**
     * A touch event that the page's own handlers took (default prevented).
     */
    @JavascriptInterface
    public void onTouchHandled(String eventType) {
        // Runs on the WebView's script thread, so nothing here touches the view directly.
        DpsLog.d(DpsLogCategory.JS_BRIDGE, "%s: page handled %s", _folioViewJSInterfaceName, eventType);
        _javascriptEventToViewerGesture.onTouchHandledByPage();
    }
}
