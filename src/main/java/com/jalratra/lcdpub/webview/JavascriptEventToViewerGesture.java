package com.jalratra.lcdpub.webview;

/**
 * Turns what the page's script reports into the gesture target of its web view.
 */
public class JavascriptEventToViewerGesture {
    private final DpsAbstractWebView _webView;

    public JavascriptEventToViewerGesture(DpsAbstractWebView webView) {
        _webView = webView;
    }

    /**
     * The page's own script handled the current touch, so the page takes the gesture. Called on
     * the JavaScript thread; the change is made on the view's.
     */
    public void onTouchHandledByPage() {
        _webView.post(new Runnable() {
            @Override
            public void run() {
                _webView.setGestureTarget(GestureTarget.WEBVIEW);
            }
        });
    }
}
