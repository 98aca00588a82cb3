/*
 * Feeds every submitted task to one shared worker thread, so tasks run in submission order and
 * never overlap.
 */
package com.jalratra.lcdpub.utils.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs work off the UI thread, one task after another.
 */
@Singleton
public class BackgroundExecutor implements Executor {
    private final ExecutorService _executorService = Executors.newSingleThreadExecutor();

    @Inject
    public BackgroundExecutor() {}

    @Override
    public void execute(Runnable runnable) {
        // AppTestCase.runBackground relies on this order: a task queued last runs only after all
        // earlier ones.
        _executorService.execute(runnable);
    }
}
