package com.jalratra.lcdpub.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WebViewUtils {
    public static final String WEB_DATABASE_NAME = "webdb";

    @Inject
    public WebViewUtils() {}

    /**
     * Standard settings for the webview to behave properly in the context of the viewer.
     *  NOTE: this sets the databasepath (before API 19) AND enables the databases.
     *
     *  This method is a good place to apply global fixes to the webviews.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void applyViewerConfig(WebView webView) {
        // Enable HTML5 DOM storage (localStorage)
        webView.getSettings().setDomStorageEnabled(true);

        // The database path only needs to be set before API level 19
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            File dir = webView.getContext().getDir(WEB_DATABASE_NAME, Context.MODE_PRIVATE);
            webView.getSettings().setDatabasePath(dir.getPath());
        }

        // Enable web databases and JavaScript
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
    }
}
