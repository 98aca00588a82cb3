package com.jalratra.lcdpub.purchasing;

import com.jalratra.lcdpub.utils.DpsActivity;

/**
 * An activity that purchases can be started from.
 */
public class PurchasingActivity extends DpsActivity {
}
