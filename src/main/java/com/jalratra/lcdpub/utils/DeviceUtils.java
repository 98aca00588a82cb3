/*
 * Reads the device orientation from the injected context's current configuration. It also maps a
 * folio's supported orientations onto an activity's requested orientation.
 */
package com.jalratra.lcdpub.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.jalratra.lcdpub.foliomodel.SupportedOrientations;
import com.jalratra.lcdpub.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DeviceUtils {
    private final Context _context;

    @Inject
    public DeviceUtils(Context context) {
        _context = context;
    }

    public Orientation getCurrentOrientation() {
        // Every configuration value other than landscape, including square or undefined, counts as
        // portrait.
        return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }

    /**
     * Locks the activity to the one orientation supported, or leaves it free for BOTH.
     */
    public void setRequestedOrientation(Activity activity, SupportedOrientations orientations) {
        // Unspecified stays for any value other than the two single orientations, null included,
        // which lets the system rotate the activity freely.
        int requested = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        if (orientations == SupportedOrientations.PORTRAIT_ONLY) {
            requested = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (orientations == SupportedOrientations.LANDSCAPE_ONLY) {
            requested = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        activity.setRequestedOrientation(requested);
    }
}
