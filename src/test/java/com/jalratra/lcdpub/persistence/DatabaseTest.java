/*
 * Checks ApplicationOpenHelper's schema. A fresh install gets a version-2 database with seven
 * named tables. A version-1 database is written by hand before the app starts; it is upgraded with
 * its rows kept and its partdownload table dropped. The old tables are built from the column lists
 * below, so the current DAOs can read their rows back by local storage id.
 */
package com.jalratra.lcdpub.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.jalratra.lcdpub.AppTestCase;
import com.jalratra.lcdpub.MainApplication;
import com.jalratra.lcdpub.model.Article;
import com.jalratra.lcdpub.model.OtherFolioPart;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class DatabaseTest extends AppTestCase {
    /**
     * Columns shared by the version-1 article and otherfoliopart tables; the list starts with a
     * comma so it can be appended to other column lists.
     */
    private static final String PART = ",section,downloadSize,uncompressedSize,md5,downloadPriority,currentServerVersion,"
            + "installedVersion,isInstalled,currentStateChangingOperation,tempFile,localStorageId,localRoot";
    /**
     * Version-1 article columns; index is an SQL keyword, which is why the CREATE statement
     * backquotes each name.
     */
    private static final String ARTICLE = "articleScrollPosition,orientations,title,description,author,kicker,hasPhoto,"
            + "hasVideo,hasAudio,hasSlideshow,isAdvertisement,hideFromToc,portraitPages,landscapePages,"
            + "portraitSmoothScrolling,landscapeSmoothScrolling,targetDimensions,formatVersion,targetViewerVersion,"
            + "portraitThumbnail,landscapeThumbnail,tocThumbnail,lastUpdated,alwaysDisplayOverlays,enableZooming,"
            + "collectionData,index,id,folioId" + PART;

    /** The app, started over a version-1 database. */
    public static class Version1App extends MainApplication {
        @Override
        public void onCreate() {
            // Writes the old file at the path the helper opens, before super.onCreate starts the
            // app, so the helper finds version 1 and upgrades it.
            File file = getDatabasePath(ApplicationOpenHelper.DATABASE_NAME);
            // The databases directory may not exist yet in a fresh app.
            file.getParentFile().mkdirs();
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
            // Turns a,b,c into `a`,`b`,`c`, so index is accepted as a column name.
            db.execSQL("CREATE TABLE article (`" + ARTICLE.replace(",", "`,`") + "`)");
            db.execSQL("CREATE TABLE otherfoliopart (id,folioId" + PART + ")");
            db.execSQL("CREATE TABLE partdownload (id)");
            // One row for each kept table, keyed by local storage ids issue1.cover and
            // issue1.fonts, which are the ids the upgrade test queries.
            db.execSQL("INSERT INTO article (title,`index`,id,folioId,localStorageId,localRoot)"
                    + " VALUES ('Cover',3,'cover','issue1','issue1.cover','file:///i/cover')");
            db.execSQL("INSERT INTO otherfoliopart (id,folioId,localStorageId) VALUES ('fonts','issue1','issue1.fonts')");
            // Stamping the file as version 1 makes the open helper run its upgrade path instead of
            // creating a new database.
            db.setVersion(1);
            db.close();
            super.onCreate();
        }
    }

    @Test
    public void createsVersion2() {
        SQLiteDatabase db = get(ApplicationOpenHelper.class).getReadableDatabase();
        assertEquals(2, db.getVersion());
        // Each table name is passed as the assertion message, so a failure names the missing
        // table.
        for (String table : "folio article otherfoliopart foliodownload folioupdate sectiondownload sectionupdate".split(" ")) {
            assertTrue(table, tableExists(db, table));
        }
    }

    @Test
    @Config(application = Version1App.class)
    public void upgradesVersion1() throws Exception {
        // Version1App has already run the upgrade when the test starts; the DAO looks the row up
        // by its local storage id.
        Article article = Article.getDao().queryForId("issue1.cover");
        assertEquals("Cover", article.getTitle());
        assertEquals(3, article.getIndex());
        assertEquals("file:///i/cover", article.getLocalRoot());
        assertEquals("fonts", OtherFolioPart.getDao().queryForId("issue1.fonts").getId());
        assertFalse(tableExists(get(ApplicationOpenHelper.class).getReadableDatabase(), "partdownload"));
    }

    private static boolean tableExists(SQLiteDatabase db, String table) {
        // sqlite_master holds one row per schema object, so any row with this name means an object
        // called table exists.
        return DatabaseUtils.queryNumEntries(db, "sqlite_master", "name = ?", new String[] {table}) > 0;
    }
}
