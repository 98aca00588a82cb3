/*
 * Checks the app right after start and the library list: there are no folios and the viewer
 * version is recorded in preferences. The list is empty when first shown and lists the two folios
 * persisted afterwards once the activity is paused and resumed. A click on a row starts
 * FolioActivity with that folio's id.
 */
package com.jalratra.lcdpub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.jalratra.lcdpub.folioview.FolioActivity;
import com.jalratra.lcdpub.model.Folio;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTestCase {

    @Test
    public void startListsPersistedFoliosAndTapOpensOne() throws Exception {
        // Started: statics injected, viewer version recorded.
        assertEquals(0, Folio.getDao().countOf());
        assertEquals("29.3.0", app().getSharedPreferences("UpgradePrefs", 0).getString("oldViewerVersion", null));

        ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class).setup();
        ListView list = (ListView) shadowOf(controller.get()).getContentView();
        assertEquals(0, list.getCount());

        // An apostrophe in an id loses no folio.
        new Folio("it's", "Baker's Dozen", false, null, null, null, "file:///it").persist();
        new Folio("free", "Free issue", false, null, null, null, "file:///free").persist();
        // The list only reflects the newly persisted folios after this pause and resume, which
        // shows it reloads when the activity resumes.
        controller.pause().resume();
        assertEquals(2, list.getCount());
        // List items are the folios' titles as strings.
        assertEquals("Free issue", list.getItemAtPosition(1));

        // A null view is passed because the list's click handling needs only the position.
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(FolioActivity.class.getName(), opened.getComponent().getClassName());
        // The intent carries the folio's id ("free") rather than its title or folder.
        assertEquals("free", opened.getStringExtra(FolioActivity.ARG_FOLIO_ID));
    }
}
