/*
 * Forwards what pages in a WebView report into DpsLog: console messages go to the WEBVIEW category
 * at a level chosen from their severity, alerts go to JS_BRIDGE and are answered at once, and web
 * database quota requests are granted without asking the user.
 */
package com.jalratra.lcdpub.web;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.jalratra.lcdpub.debug.log.DpsLog;
import com.jalratra.lcdpub.debug.log.DpsLogCategory;

/**
 * Routes WebView console output and JS alerts into the app log.
 */
@SuppressWarnings({"UnusedDeclaration"})
public class DpsWebChromeClient extends WebChromeClient {
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

        // Each branch logs the message text, then its source and line as "at source:line", like a
        // stack frame. ERROR, LOG and WARNING map to error, info and warn, and every other level
        // falls through to debug.
        if (ConsoleMessage.MessageLevel.ERROR.equals(consoleMessage.messageLevel())) {
            DpsLog.e(DpsLogCategory.WEBVIEW, "%s\n    at %s:%s",
                     consoleMessage.message(),
                     consoleMessage.sourceId(),
                     consoleMessage.lineNumber());
        } else if (ConsoleMessage.MessageLevel.LOG.equals(consoleMessage.messageLevel())) {
            DpsLog.i(DpsLogCategory.WEBVIEW, "%s\n    at %s:%s",
                     consoleMessage.message(),
                     consoleMessage.sourceId(),
                     consoleMessage.lineNumber());
        } else if (ConsoleMessage.MessageLevel.WARNING.equals(consoleMessage.messageLevel())) {
            DpsLog.w(DpsLogCategory.WEBVIEW, "%s\n    at %s:%s",
                     consoleMessage.message(),
                     consoleMessage.sourceId(),
                     consoleMessage.lineNumber());
        } else {
            // Use "DEBUG" level as fallback message
            DpsLog.d(DpsLogCategory.WEBVIEW, "%s\n    at %s:%s",
                     consoleMessage.message(),
                     consoleMessage.sourceId(),
                     consoleMessage.lineNumber());
        }
        // Returning true marks the message as handled, so WebView does not also pass it to its
        // default console logging.
        return true;
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        DpsLog.i(DpsLogCategory.JS_BRIDGE, "Message from JS: \"%s\"", message);

        // Confirming closes the alert at once, so no dialog is shown and the page's script goes
        // on; returning true tells WebView not to show its own dialog.
        jsResult.confirm();
        return true;
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        //Increase the quota to 2 times the expected size.
        long newQuota = 2 * estimatedSize;
        // The new quota ignores currentQuota and totalUsedQuota; for example, an estimate of
        // 3,000,000 bytes yields a quota of 6,000,000.
        quotaUpdater.updateQuota(newQuota);
    }
}
