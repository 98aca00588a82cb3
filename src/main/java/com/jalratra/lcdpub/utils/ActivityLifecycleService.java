/*
 * Tracks the resumed activity through the application's lifecycle callbacks. Resuming an activity
 * makes it current, and pausing or destroying that same activity clears it. getCurrentActivity
 * therefore returns null between a pause and the next resume.
 */
package com.jalratra.lcdpub.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Remembers the activity in the foreground, the one dialogs attach to.
 */
@Singleton
public class ActivityLifecycleService implements Application.ActivityLifecycleCallbacks {
    private Activity _currentActivity = null;

    @Inject
    public ActivityLifecycleService() {}

    public Activity getCurrentActivity() {
        return _currentActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        _currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        forget(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        forget(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    /**
     * Clears only when the given activity is the current one. If activity A is destroyed after B
     * resumed, B stays current.
     */
    private void forget(Activity activity) {
        if (_currentActivity == activity) {
            _currentActivity = null;
        }
    }
}
