/*
 * A WebView base for viewer content that loads its URI on demand, stays hidden until the page
 * finishes, and splits each touch gesture between the page and a shared central gesture detector.
 * The constructor injects services from the application graph, configures settings, the JavaScript
 * bridge and both clients in initViews, and then creates the local gesture listener. onTouchEvent
 * keeps copies of the latest down and up events, and routeEvent sends each event to the target
 * held in _gestureTarget: the central detector in screen coordinates, or the page itself, which
 * first gets the saved down once. setGestureTarget and the consume methods let other code choose
 * the target and replay saved taps into the page. loadContent, reloadContent and unloadContent use
 * _hasLoaded to load a page at most once and report readiness to the lifecycle delegate.
 */
package com.jalratra.lcdpub.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.jalratra.lcdpub.MainApplication;
import com.jalratra.lcdpub.content.IContent;
import com.jalratra.lcdpub.content.delegates.IContentLifecycle;
import com.jalratra.lcdpub.content.overlays.MotionEventCache;
import com.jalratra.lcdpub.debug.log.DpsLog;
import com.jalratra.lcdpub.debug.log.DpsLogCategory;
import com.jalratra.lcdpub.folioview.gesture.FolioViewGestureDetector;
import com.jalratra.lcdpub.folioview.gesture.HasOnDoubleTapListener;
import com.jalratra.lcdpub.folioview.gesture.HasOnGestureListener;
import com.jalratra.lcdpub.folioview.gesture.OnGestureListener;
import com.jalratra.lcdpub.folioview.gesture.VisibilityOverrider;
import com.jalratra.lcdpub.signal.SignalFactory;
import com.jalratra.lcdpub.utils.NetworkUtils;
import com.jalratra.lcdpub.utils.UriUtils;
import com.jalratra.lcdpub.utils.concurrent.BackgroundExecutor;
import com.jalratra.lcdpub.web.DpsWebChromeClient;
import com.jalratra.lcdpub.web.WebViewUtils;

import javax.inject.Inject;

@SuppressWarnings("UnusedDeclaration")
@SuppressLint("SetJavaScriptEnabled")
public abstract class DpsAbstractWebView extends WebView
        implements VisibilityOverrider, MotionEventCache, IContent, HasOnGestureListener, HasOnDoubleTapListener {
    /**
     * Loading this blank page is how unloadContent clears a page; DpsWebViewClient skips both
     * script injection and the page-finished handling for it.
     */
    public static final String RESET_URL = "about:blank";

    @Inject
    protected SignalFactory _signalFactory;
    @Inject
    protected FolioViewGestureDetector _centralGestureDetector;
    @Inject
    protected BackgroundExecutor _backgroundExecutor;
    @Inject
    protected NetworkUtils _networkUtils;
    @Inject
    WebViewUtils _webViewUtils;
    /**
     * Created in the constructor with this view and returned both as the gesture listener and as
     * the double-tap listener.
     */
    protected OnGestureListener.SimpleOnGestureListener _localGestureListener = null;
    protected IContentLifecycle _lifecycleDelegate = null;
    protected boolean _scaleContentToFit = true;
    protected boolean _useTransparentBackground = false;
    protected boolean _userInteractionEnabled = true;
    protected Uri _uri = null;
    /**
     * Set only after loadUrl has run for a resolvable URI; cleared by forceNextReload and
     * unloadContent so that the next loadContent loads again.
     */
    protected boolean _hasLoaded = false;
    /**
     * Records whether the saved down event has already reached the WebView in the current gesture;
     * reset on each ACTION_DOWN so the page gets at most one down per gesture.
     */
    protected boolean _hasSentDownToWebView = false;
    /**
     * UNKNOWN at the start of each gesture, so events go to the central detector until something
     * sets WEBVIEW or CENTRAL.
     */
    protected GestureTarget _gestureTarget = GestureTarget.UNKNOWN;
    /**
     * Holds copies made with MotionEvent.obtain; ownership passes to whoever calls a retrieve
     * method, which clears the field.
     */
    private MotionEvent _latestDownEvent = null;
    private MotionEvent _latestUpEvent = null;

    public DpsAbstractWebView(Context context, String folioViewJSInterfaceName) {
        super(context);

        // Start INVISIBLE; the view is made VISIBLE once the page has finished loading.
        setVisibility(View.INVISIBLE);

        ((MainApplication) context.getApplicationContext()).getApplicationGraph().inject(this);
        // initViews uses _webViewUtils, so it has to run after the inject call above.
        initViews(folioViewJSInterfaceName);

        _localGestureListener = new DpsWebViewGestureListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean result = false;

        // With interaction disabled, false is returned and the event is neither saved nor routed,
        // so a parent view may handle it.
        if (_userInteractionEnabled) {

            // A second pointer going down hands the gesture to the central detector.
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                _gestureTarget = GestureTarget.CENTRAL;
            }
            int[] locationOnScreen = new int[2];
            this.getLocationOnScreen(locationOnScreen);

            final int eventAction = motionEvent.getActionMasked();
            if (eventAction == MotionEvent.ACTION_DOWN) {
                // A new gesture begins: the old saved events are cleared, the down is copied, and
                // the target returns to UNKNOWN before this event is routed.
                resetGestureState(motionEvent, locationOnScreen);
            } else if (eventAction == MotionEvent.ACTION_UP) {
                // A copy is kept because the event passed to onTouchEvent may be reused by the
                // system after this call returns.
                setLatestUpEvent(MotionEvent.obtain(motionEvent));
            }

            DpsLog.d(DpsLogCategory.WEBVIEW, "TOUCH EVENT [%d] [%f, %f]; RAW:[%f, %f] Action=%d", motionEvent.hashCode(), motionEvent.getX(),
                     motionEvent.getY(), motionEvent.getRawX(), motionEvent.getRawY(), eventAction);

            DpsLog.d(DpsLogCategory.WEBVIEW, "SCROLL DETAILS sX=%d, sY=%d hSE=%d, hSO=%d; hSR=%d; vSE=%d, vSO=%d, vSR=%d",
                     getScrollX(),
                     getScrollY(),
                     computeHorizontalScrollExtent(),
                     computeHorizontalScrollOffset(),
                     computeHorizontalScrollRange(),
                     computeVerticalScrollExtent(),
                     computeVerticalScrollOffset(),
                     computeVerticalScrollRange());

            DpsLog.d(DpsLogCategory.WEBVIEW, "ABOUT TO SEND TO GT=%s", _gestureTarget);

            routeEvent(motionEvent);

            // Every event is claimed while interaction is enabled, so this view keeps receiving
            // the rest of the gesture.
            result = true;
        }
        return result;
    }

    @Override
    public MotionEvent retrieveLatestDownEventForConsumption() {
        // Hands the saved down copy to the caller and clears the field, so a second call returns
        // null and this view will not recycle that copy.
        MotionEvent event = getLatestDownEvent();
        setLatestDownEvent(null);

        return event;
    }

    @Override
    public MotionEvent retrieveLatestUpEventForConsumption() {
        // Same hand-off as for the down event: the caller takes the copy and the field is cleared.
        MotionEvent latestUpEvent = getLatestUpEvent();
        setLatestUpEvent(null);

        return latestUpEvent;
    }

    @Override
    public OnGestureListener getOnGestureListener() {
        return _localGestureListener;
    }

    @Override
    public GestureDetector.OnDoubleTapListener getOnDoubleTapListener() {

        // The one listener object fills both roles, so it also implements the double-tap
        // interface.
        return _localGestureListener;
    }

    public void onPageFinished() {
        // Called by DpsWebViewClient when a page other than the blank reset page finishes loading.
        makeVisible();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public IContentLifecycle getLifecycleDelegate() {
        return _lifecycleDelegate;
    }

    @Override
    public boolean setLayerType(int layerType) {
        // Only software and hardware layers are accepted, and the result tells whether one was
        // applied; LAYER_TYPE_NONE or any other value returns false and leaves the layer
        // unchanged.
        boolean result;
        switch (layerType) {
            case LAYER_TYPE_SOFTWARE:
            case LAYER_TYPE_HARDWARE:
                super.setLayerType(layerType, null);
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public int getMemoryEstimate(IContentLifecycle.LifecycleState lifecycleState) {
        return 0;
    }

    @Override
    public boolean actingVisible() {
        return true;
    }

    // Passes the event straight to the WebView's own touch handling.
    public void consumeTouchEvent(MotionEvent motionEvent) {
        // Calls WebView's own handler directly, skipping this class's onTouchEvent, so a replayed
        // event is neither saved again nor sent to the central detector.
        super.onTouchEvent(motionEvent);
    }

    public void consumeSingleTap() {
        // Replays a saved tap into the page; it expects both saved events to be present, which
        // holds after a down and an up were seen and not taken by the retrieve methods.
        consumeTouchEvent(getLatestDownEvent());
        consumeTouchEvent(getLatestUpEvent());
    }

    public void consumeDownEvent() {
        // Uses the same flag as routeEvent, so the down reaches the page at most once per gesture,
        // whichever path sends it.
        if (!_hasSentDownToWebView) {
            consumeTouchEvent(getLatestDownEvent());
            _hasSentDownToWebView = true;
        }
    }

    public boolean isUserInteractionEnabled() {
        return _userInteractionEnabled;
    }

    public GestureTarget getGestureTarget() {
        return _gestureTarget;
    }

    public void setGestureTarget(GestureTarget gestureTarget) {
        _gestureTarget = gestureTarget;
    }

    public MotionEvent getLatestDownEvent() {
        return _latestDownEvent;
    }

    public int getVerticalScrollExtent() {
        return computeVerticalScrollExtent();
    }

    public int getVerticalScrollOffset() {
        return computeVerticalScrollOffset();
    }

    public int getVerticalScrollRange() {
        return computeVerticalScrollRange();
    }

    public int getHorizontalScrollExtent() {
        return computeHorizontalScrollExtent();
    }

    public int getHorizontalScrollOffset() {
        return computeHorizontalScrollOffset();
    }

    public int getHorizontalScrollRange() {
        return computeHorizontalScrollRange();
    }

    void makeVisible() {
        //Show view
        setVisibility(View.VISIBLE);

        //Notify a scroll change at the current position to refresh the view.
        this.onScrollChanged(this.getScrollX(),
                             this.getScrollY(),
                             this.getScrollX(),
                             this.getScrollY());
    }

    public boolean loadContent() {
        boolean result = false;
        // Returns true when this call configured the view, even if the URI was not resolvable and
        // nothing loaded; returns false when content was already loaded.
        DpsLog.d(DpsLogCategory.WEBVIEW, "loadContent(). hasLoaded=%s for DpsAbstractWebView: %s", _hasLoaded, _uri);

        // Only fire if we have not loaded yet
        if (!_hasLoaded) {
            if (_scaleContentToFit) {
                // Overview mode together with a wide viewport zooms out so the page's layout width
                // fits inside the view.
                getSettings().setLoadWithOverviewMode(true);
                getSettings().setUseWideViewPort(true);
            }

            if (_useTransparentBackground) {
                setBackgroundColor(Color.TRANSPARENT);
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    // Use a software layer for the transparent background on API 15
                    setLayerType(LAYER_TYPE_SOFTWARE, null);
                }
            }

            // If we have a resolvable uri, we can now load it.
            if (UriUtils.isResolvableUri(_uri, _networkUtils)) {
                final String url = _uri.toString();

                DpsLog.d(DpsLogCategory.WEBVIEW, "Now loading URL: %s", url);

                loadUrl(url);

                // The flag is set only after a real load, so an unresolvable URI is tried again on
                // the next loadContent call.
                _hasLoaded = true;
            }

            result = true;
        }
        // This runs whether or not anything loaded, so _lifecycleDelegate must be set before
        // loadContent is first called.
        _lifecycleDelegate.setReadyToDisplay(true);

        return result;
    }

    public void reloadContent() {
        DpsLog.d(DpsLogCategory.WEBVIEW, "reloadContent(). hasLoaded=%s for DpsAbstractWebView: %s", _hasLoaded, _uri);

        // Make sure the next loadContent will stick
        forceNextReload();

        // Do the actual load
        loadContent();
    }

    public void forceNextReload() {
        DpsLog.d(DpsLogCategory.WEBVIEW, "forceNextReload(). hasLoaded=%s for DpsAbstractWebView: %s", _hasLoaded, _uri);

        // Only clears the flag; nothing loads until loadContent runs again.
        _hasLoaded = false;
    }

    public void unloadContent() {
        DpsLog.d(DpsLogCategory.WEBVIEW, "unloadContent(). hasLoaded=%s for DpsAbstractWebView: %s", _hasLoaded, _uri);


        // Hide the webview
        setVisibility(View.INVISIBLE);

        // Clear the content by loading a blank page
        loadUrl(RESET_URL);
        // Clearing the flag lets a later loadContent load the URI again in place of the blank
        // page.
        _hasLoaded = false;
        _lifecycleDelegate.setReadyToDisplay(false);
    }

    private void setLatestDownEvent(MotionEvent motionEvent) {
        _latestDownEvent = motionEvent;
    }

    private MotionEvent getLatestUpEvent() {
        return _latestUpEvent;
    }

    private void setLatestUpEvent(MotionEvent motionEvent) {
        _latestUpEvent = motionEvent;
    }

    @SuppressLint("NewApi")
    public void initViews(String folioViewJSInterface) {
        // Turns on DOM storage, web databases and JavaScript before the bridge and the clients
        // below are added.
        _webViewUtils.applyViewerConfig(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Scripts in pages loaded from file URLs may not read content from other origins.
            getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        DpsLog.d(DpsLogCategory.JS_BRIDGE, "Now adding js interface");

        // The bridge passes gestures from page scripts to JavascriptEventToViewerGesture, which is
        // bound to this view.
        DpsWebViewJavascriptInterface javaScriptInterface = new DpsWebViewJavascriptInterface(
                new JavascriptEventToViewerGesture(this),
                folioViewJSInterface);

        // Before API 17 a page could reach any method of the object through reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Below this level no bridge is added, so page scripts have no native object under
            // this name.
            addJavascriptInterface(
                    javaScriptInterface,
                    "_adobedps_native_overlay");
        }

        // Now set the web view client, which lets you figure out when pages get loaded.
        this.setWebViewClient(new DpsWebViewClient());
        // DpsWebChromeClient sends console messages and alerts to the app log; DpsWebViewClient
        // filters navigation, injects scripts and calls onPageFinished.
        this.setWebChromeClient(new DpsWebChromeClient());
    }

    private void routeEvent(MotionEvent motionEvent) {
        // CENTRAL and UNKNOWN both go to the central detector; only WEBVIEW sends the event into
        // the page.
        if (_gestureTarget == GestureTarget.CENTRAL) {

            sendToCentral(motionEvent);

        } else if (_gestureTarget == GestureTarget.WEBVIEW) {

            // Consume down - if necessary
            if (!_hasSentDownToWebView) {
                // The page first needs the down that was held back while the target was undecided;
                // without it the page would see moves or an up with no start.
                super.onTouchEvent(getLatestDownEvent());
                _hasSentDownToWebView = true;
            }

            // Consume the actual event
            super.onTouchEvent(motionEvent);

        } else {

            // Unknown target: the central detector gets the event.
            sendToCentral(motionEvent);
        }
    }

    private void sendToCentral(MotionEvent motionEvent) {

        // The central detector works in screen coordinates, so use the raw values.
        motionEvent.setLocation(motionEvent.getRawX(),
                                motionEvent.getRawY());

        _centralGestureDetector.onTouchEvent(motionEvent);
    }

    private void resetGestureState(MotionEvent motionEvent, int[] locationOnScreen) {

        // The previous up is cleared and recycled, so a stale up from the last gesture cannot be
        // replayed together with the new down.
        MotionEvent prevLatestUpEvent = getLatestUpEvent();
        setLatestUpEvent(null);
        if (prevLatestUpEvent != null) {
            prevLatestUpEvent.recycle();
        }

        MotionEvent prevLatestDown = getLatestDownEvent();
        setLatestDownEvent(MotionEvent.obtain(motionEvent));
        if (prevLatestDown != null) {
            prevLatestDown.recycle();
        }

        // The same zero-distance scroll report as in makeVisible, made at the start of each
        // gesture.
        this.onScrollChanged(this.getScrollX(),
                             this.getScrollY(),
                             this.getScrollX(),
                             this.getScrollY());

        // New Action
        _hasSentDownToWebView = false;
        // With the target UNKNOWN, routeEvent sends this down on to the central detector.
        _gestureTarget = GestureTarget.UNKNOWN;
    }
}
