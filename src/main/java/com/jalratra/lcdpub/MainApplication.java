/*
 * Holds the one process-wide instance and builds the Dagger object graph that screens and views
 * inject themselves from. It registers the activity lifecycle service and runs the viewer upgrade
 * on each process start. The static getters return null until onCreate has run.
 */
package com.jalratra.lcdpub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.jalratra.lcdpub.persistence.UpgradeHelper;
import com.jalratra.lcdpub.utils.ActivityLifecycleService;
import com.jalratra.lcdpub.utils.Version;

import dagger.ObjectGraph;

/**
 * The application: builds the object graph that every screen and service is injected from.
 */
public class MainApplication extends Application {
    /**
     * The running viewer's version, as the manifest's versionName gives it.
     */
    public static final Version VIEWER_VERSION = new Version(29, 3, 0);

    private static MainApplication _application;

    private ObjectGraph _applicationGraph;
    private ActivityLifecycleService _activityLifecycleService;

    public static MainApplication getApplication() {
        return _application;
    }

    public static Context getAppContext() {
        return _application;
    }

    public static Activity getCurrentActivity() {
        // Before onCreate has run, `_application` is null and this throws a
        // `NullPointerException`.
        return _application._activityLifecycleService.getCurrentActivity();
    }

    public ObjectGraph getApplicationGraph() {
        return _applicationGraph;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the graph is built, so the static getters already return this instance while
        // the module and injected statics are created.
        _application = this;
        _applicationGraph = ObjectGraph.create(new ApplicationModule(this));
        // Fills the static `@Inject` fields of the classes the module names for static injection.
        _applicationGraph.injectStatics();

        _activityLifecycleService = _applicationGraph.get(ActivityLifecycleService.class);
        // Registered as lifecycle callbacks so the service can answer `getCurrentActivity`.
        registerActivityLifecycleCallbacks(_activityLifecycleService);

        // Once per start-up.
        _applicationGraph.get(UpgradeHelper.class).upgradeViewer();
    }
}
