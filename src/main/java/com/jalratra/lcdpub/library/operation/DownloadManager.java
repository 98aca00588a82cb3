package com.jalratra.lcdpub.library.operation;

/**
 * Queues the downloads of folios and their parts; the module hands out one for all.
 */
public interface DownloadManager {
}
