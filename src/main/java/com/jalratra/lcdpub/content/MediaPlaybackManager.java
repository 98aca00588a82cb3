package com.jalratra.lcdpub.content;

import android.webkit.WebView;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Knows the content that may play (the loaded web pages) and pauses it with the activity.
 */
@Singleton
public class MediaPlaybackManager {
    private final Set<WebView> _loadedWebViews = new LinkedHashSet<WebView>();

    @Inject
    public MediaPlaybackManager() {}

    public void register(WebView webView) {
        _loadedWebViews.add(webView);
    }

    public void unregister(WebView webView) {
        _loadedWebViews.remove(webView);
    }

    public void onActivityPause() {
        for (WebView webView : _loadedWebViews) {
            webView.onPause();
        }
    }
}
