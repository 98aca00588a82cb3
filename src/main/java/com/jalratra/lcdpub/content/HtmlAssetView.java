/*
 * Web view for an HTML page asset that loads its page each time it is attached to a window and
 * unloads it on detach. It keeps MediaPlaybackManager's set of loaded pages in step, so
 * `onActivityPause` reaches exactly the pages currently loaded.
 */
package com.jalratra.lcdpub.content;

import android.content.Context;
import android.net.Uri;

import com.jalratra.lcdpub.content.delegates.ContentLifecycleDelegateFactory;
import com.jalratra.lcdpub.webview.DpsAbstractWebView;

import javax.inject.Inject;

/**
 * Shows an HTML asset: loaded while attached to a window.
 */
public class HtmlAssetView extends DpsAbstractWebView {
    private static final String FOLIO_VIEW_JS_INTERFACE_NAME = "HtmlAssetView";

    @Inject
    ContentLifecycleDelegateFactory _contentLifecycleDelegateFactory;
    @Inject
    MediaPlaybackManager _mediaPlaybackManager;

    public HtmlAssetView(Context context, Uri uri) {
        // The web view's constructor injects this view's fields too.
        super(context, FOLIO_VIEW_JS_INTERFACE_NAME);
        // `_uri` and `_lifecycleDelegate` are superclass fields, set here after the superclass
        // constructor has run.
        _uri = uri;
        _lifecycleDelegate = _contentLifecycleDelegateFactory.createContentLifecycleDelegate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadContent();
    }

    @Override
    protected void onDetachedFromWindow() {
        unloadContent();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean loadContent() {
        boolean result = super.loadContent();
        // Registers only when the superclass marks the page as loaded, whatever `result` says. The
        // result itself is passed back unchanged.
        if (_hasLoaded) {
            _mediaPlaybackManager.register(this);
        }
        return result;
    }

    @Override
    public void unloadContent() {
        super.unloadContent();
        // Unregistering a view that was never registered changes nothing, since `Set.remove` just
        // returns false.
        _mediaPlaybackManager.unregister(this);
    }
}
