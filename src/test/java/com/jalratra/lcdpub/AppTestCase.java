package com.jalratra.lcdpub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.jalratra.lcdpub.utils.concurrent.BackgroundExecutor;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A test of the app as Robolectric starts it: MainApplication and its graph.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static MainApplication app() {
        return (MainApplication) RuntimeEnvironment.getApplication();
    }

    protected static <T> T get(Class<T> type) {
        return app().getApplicationGraph().get(type);
    }

    /**
     * Waits for what the background executor holds, then runs what it posted to the UI thread.
     */
    protected static void runBackground() throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        get(BackgroundExecutor.class).execute(latch::countDown);
        assertTrue(latch.await(20, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // OrmLite keeps its helper in a static; each test has a new application and database.
    @After
    public void releaseDatabase() {
        OpenHelperManager.releaseHelper();
    }
}
