/*
 * Watches page loads in a DpsAbstractWebView: it blocks navigation to URIs that UriUtils cannot
 * resolve and adds two bundled JavaScript assets to each real page, one when loading starts and
 * one when it finishes. Each script runs by loading a javascript: URL that holds the asset's full
 * text. After the finishing script it tells the view the page is done, which makes the view
 * visible. The blank reset page is skipped in both callbacks.
 */
package com.jalratra.lcdpub.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.common.base.Charsets;
import com.google.common.io.CharStreams;
import com.google.common.io.Closer;
import com.jalratra.lcdpub.MainApplication;
import com.jalratra.lcdpub.debug.log.DpsLog;
import com.jalratra.lcdpub.debug.log.DpsLogCategory;
import com.jalratra.lcdpub.utils.NetworkUtils;
import com.jalratra.lcdpub.utils.UriUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.inject.Inject;

public class DpsWebViewClient extends WebViewClient {
    private static final String NEW_WINDOWS_JS_LOCATION = "webview/adobedps_new_windows.js";
    private static final String EVENT_BRIDGE_JS_LOCATION = "webview/adobe_event_bridge.js";

    @Inject
    NetworkUtils _networkUtils;

    /**
     * initViews creates this client with new, so it fetches _networkUtils from the application
     * graph itself.
     */
    public DpsWebViewClient() {
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Let the WebView load only URIs that can be resolved; block the rest.
        return !UriUtils.isResolvableUri(Uri.parse(url), _networkUtils);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        if (!url.equals(DpsAbstractWebView.RESET_URL)) {
            DpsLog.d(DpsLogCategory.WEBVIEW, "onPageStarted for url: %s", url);

            injectJavascriptAsset(view, EVENT_BRIDGE_JS_LOCATION);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        DpsLog.d(DpsLogCategory.WEBVIEW, "onPageFinished for url: %s", url);

        if (!url.equals(DpsAbstractWebView.RESET_URL)) {
            injectJavascriptAsset(view, NEW_WINDOWS_JS_LOCATION);

            // Report that we have finished.
            ((DpsAbstractWebView) view).onPageFinished();
        }
    }

    private void injectJavascriptAsset(WebView view, String javascriptLocation) {
        Closer closer = Closer.create();
        try {
            InputStream inputStream =
                    closer.register(view.getContext().getAssets().open(javascriptLocation));
            String javascriptAsset = CharStreams.toString(
                    new InputStreamReader(inputStream, Charsets.UTF_8));
            view.loadUrl("javascript:" + javascriptAsset);
        } catch (IOException e) {
            DpsLog.e(DpsLogCategory.WEBVIEW, e, "Cannot inject %s", javascriptLocation);
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                // Swallow
            }
        }
    }

    private void injectDebugScript(final WebView view, final String scriptName) {
    }
}
