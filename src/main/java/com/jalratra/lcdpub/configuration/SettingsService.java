/*
 * Reads two viewer settings from the app resources on every call, with no caching: a boolean flag
 * and the entitlement server's base URL. EntitlementService appends request names to that URL.
 */
package com.jalratra.lcdpub.configuration;

import android.content.res.Resources;

import com.jalratra.lcdpub.R;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The viewer's settings, read from the app's resources (res/values/settings.xml).
 */
@Singleton
public class SettingsService {
    private final Resources _resources;

    @Inject
    public SettingsService(Resources resources) {
        _resources = resources;
    }

    public boolean isAdobeContentViewer() {
        return _resources.getBoolean(R.bool.is_adobe_content_viewer);
    }

    public String getEntitlementServerUrl() {
        return _resources.getString(R.string.entitlement_server_url);
    }
}
