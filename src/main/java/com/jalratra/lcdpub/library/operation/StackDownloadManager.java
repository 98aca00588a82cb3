package com.jalratra.lcdpub.library.operation;

import android.content.Context;

/**
 * The download manager that runs the last queued download first.
 */
public class StackDownloadManager implements DownloadManager {
    public StackDownloadManager(Context context) {
    }
}
