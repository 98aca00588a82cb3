/*
 * Checks when UpgradeHelper.upgradeViewer queues a device re-registration: a stored entitlement
 * ticket or a recorded old version of 29.2 queues one. Nothing recorded, 29.3.0 or 30.1 queues
 * none. Every run leaves 29.3.0 as the recorded version.
 */
package com.jalratra.lcdpub.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.jalratra.lcdpub.AppTestCase;

import org.junit.Test;

public class ViewerUpgradeTest extends AppTestCase {

    @Test
    public void upgradeViewerQueuesReregistrationFromOldVersions() {
        assertFalse(upgradeFrom(null, null));
        assertTrue(upgradeFrom(null, "ticket"));
        assertTrue(upgradeFrom("29.2", null));
        assertFalse(upgradeFrom("29.3.0", null));
        assertFalse(upgradeFrom("30.1", null));
    }

    /** Runs upgradeViewer over the recorded version and ticket; tells whether it queued a re-registration. */
    private boolean upgradeFrom(String recordedVersion, String ticket) {
        SharedPreferences upgrade = app().getSharedPreferences("UpgradePrefs", 0);
        SharedPreferences entitlement = app().getSharedPreferences("EntitlementPrefs", 0);
        // Both preference files are cleared first so no state carries over between calls;
        // putString with null removes the key.
        upgrade.edit().clear().putString("oldViewerVersion", recordedVersion).commit();
        entitlement.edit().clear().putString("entitlementTicket", ticket).commit();
        get(UpgradeHelper.class).upgradeViewer();
        // Every run records 29.3.0, whatever version was stored before.
        assertEquals("29.3.0", upgrade.getString("oldViewerVersion", null));
        return entitlement.getBoolean("reregisterDevice", false);
    }
}
