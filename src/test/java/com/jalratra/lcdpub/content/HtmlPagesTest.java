/*
 * Follows an HTML asset view from load to detach, for an article whose portrait asset is p.html.
 * It checks that the page loads as soon as it is shown and becomes ready, the web settings, that a
 * pause of media playback pauses the view, the scripts the WebViewClient injects when a page
 * starts and finishes, which links it overrides, unload, reload and removal, and the
 * WebChromeClient's handling of alerts and database quota.
 */
package com.jalratra.lcdpub.content;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class HtmlPagesTest extends ContentTestCase {

    @Test
    public void pageLoadsWhileShownItsClientsInjectScriptsAndBlockWhatCannotLoad() throws Exception {
        folio("<article><asset orientation=\"portrait\" file=\"p.html\"/></article>");
        HtmlAssetView view = (HtmlAssetView) page().getChildAt(0);
        ShadowWebView shadow = shadowOf(view);
        String url = Uri.fromFile(new File(root, "a1/p.html")).toString();
        // The page loaded as soon as page() put the view into an activity, using the file URI of
        // a1/p.html.
        assertEquals(url, shadow.getLastLoadedUrl());
        assertTrue(view.getLifecycleDelegate().isReadyToDisplay());
        assertTrue(view.getSettings().getJavaScriptEnabled() && view.getSettings().getDomStorageEnabled()
                && view.getSettings().getDatabaseEnabled() && !view.getSettings().getAllowUniversalAccessFromFileURLs());
        get(MediaPlaybackManager.class).onActivityPause();
        // MediaPlaybackManager.onActivityPause() reaches the web view and pauses it.
        assertTrue(shadow.wasOnPauseCalled());

        WebViewClient client = shadow.getWebViewClient();
        client.onPageStarted(view, url, null);
        // The last loaded URL records the javascript: URL the client loads, so it shows one script
        // injected on start and another on finish.
        assertTrue(shadow.getLastLoadedUrl().matches("(?s)javascript:.*_adobedps_native_overlay.*"));
        client.onPageFinished(view, url);
        assertTrue(shadow.getLastLoadedUrl().matches("(?s)javascript:.*window\\.open.*"));
        assertEquals(View.VISIBLE, view.getVisibility());
        // An http link is left to the web view while a network is active. With no active network
        // it is overridden. A file link is not overridden in either case.
        assertFalse(client.shouldOverrideUrlLoading(view, "http://example.com/"));
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(client.shouldOverrideUrlLoading(view, "http://example.com/"));
        assertFalse(client.shouldOverrideUrlLoading(view, "file:///other.html"));

        view.unloadContent();
        assertEquals(HtmlAssetView.RESET_URL, shadow.getLastLoadedUrl());
        assertFalse(view.getLifecycleDelegate().isReadyToDisplay());
        view.reloadContent();
        assertEquals(url, shadow.getLastLoadedUrl());
        ((ViewGroup) view.getParent()).removeView(view);
        // Removing the view from its parent also resets it to RESET_URL, as unloadContent() does.
        assertEquals(HtmlAssetView.RESET_URL, shadow.getLastLoadedUrl());

        WebChromeClient chrome = shadow.getWebChromeClient();
        JsResult alert = new JsResult(result -> {});
        // The alert is handled (true) and confirmed, so the page's script does not wait for it.
        assertTrue(chrome.onJsAlert(view, url, "hello", alert) && alert.getResult());
        long[] quota = new long[1];
        chrome.onExceededDatabaseQuota(url, "db", 0, 300, 0, newQuota -> quota[0] = newQuota);
        // With a current quota of 0 and an estimated size of 300, the quota the updater receives
        // is 600.
        assertEquals(600, quota[0]);
    }
}
