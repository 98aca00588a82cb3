package com.jalratra.lcdpub.utils;

import android.app.Activity;

/**
 * Base class of the viewer's activities.
 */
public class DpsActivity extends Activity {
}
