package com.jalratra.lcdpub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.jalratra.lcdpub.folioview.FolioActivity;
import com.jalratra.lcdpub.model.Folio;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends AppTestCase {

    @Test
    public void startListsPersistedFolios() throws Exception {
        // Started: statics injected, viewer version recorded.
        assertEquals(0, Folio.getDao().countOf());
        assertEquals("29.3.0", app().getSharedPreferences("UpgradePrefs", 0).getString("oldViewerVersion", null));

        ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class).setup();
        ListView list = (ListView) shadowOf(controller.get()).getContentView();
        assertEquals(0, list.getCount());

        new Folio("free", "Free issue", false, null, null, null, "file:///free").persist();
        new Folio("sale", "For sale", false, "com.example.sale", "2", "$1", "file:///sale").persist();
        controller.pause().resume();
        assertEquals(2, list.getCount());
        assertEquals("Free issue", list.getItemAtPosition(0));
    }

    @Test
    public void tapOpensOrBuys() throws Exception {
        new Folio("free", "Free issue", false, null, null, null, "file:///free").persist();
        new Folio("sale", "For sale", false, "com.example.sale", "2", "$1", "file:///sale").persist();
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        ListView list = (ListView) shadowOf(activity).getContentView();

        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FolioActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("free", opened.getStringExtra(FolioActivity.ARG_FOLIO_ID));

        // Not entitled: a purchase, which the stand-in billing refuses with an alert.
        list.performItemClick(null, 1, 1);
        runBackground();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
