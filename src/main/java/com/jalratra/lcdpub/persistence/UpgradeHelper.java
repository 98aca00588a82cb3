/*
 * Handles two kinds of upgrade: app versions, through preferences, and the local SQLite schema.
 * upgradeViewer compares the viewer version saved in the "UpgradePrefs" preferences with
 * MainApplication.VIEWER_VERSION. When they differ it may queue a device re-registration, then
 * saves the current version so the work runs once per change. upgradeDatabase is driven by integer
 * schema versions passed in by its caller. It rebuilds tables in place with the private
 * tableExists check.
 */
package com.jalratra.lcdpub.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalratra.lcdpub.MainApplication;
import com.jalratra.lcdpub.entitlement.EntitlementService;
import com.jalratra.lcdpub.utils.SharedPreferencesFactory;
import com.jalratra.lcdpub.utils.Version;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UpgradeHelper {
    /**
     * Preferences file that holds only the last viewer version this helper recorded.
     */
    protected final static String UPGRADE_PREFS = "UpgradePrefs";

    /**
     * Key under which the last recorded viewer version string is kept in UPGRADE_PREFS.
     */
    protected final static String OLD_VIEWER_VERSION = "oldViewerVersion";

    /**
     * Both injected fields must be set before upgradeViewer runs, since every preference read and
     * write goes through this factory.
     */
    @Inject
    SharedPreferencesFactory _sharedPreferencesFactory;
    @Inject
    EntitlementService _entitlementService;

    /**
     * Deals with app version upgrades
     */
    public void upgradeViewer(){
        Version currentVersion = MainApplication.VIEWER_VERSION;
        Version oldVersion = getOldVersion();

        // Equal versions mean nothing changed since the last launch, so no preferences are
        // written.
        if(!oldVersion.equals(currentVersion)) {
            // A version of 0.0.0 comes from getOldVersion's default, meaning no version was ever
            // saved. The entitlement check tells an install from before version tracking apart
            // from a truly fresh install.
            if(oldVersion.equals(new Version(0, 0, 0))
                    && !oldPreferencesFound()) {
                // if running clean install, ignore upgrade
                // unless there are old preferences
                setCurrentVersion();
            } else {
                // if the previously installed version was older than 29.3
                if(oldVersion.compareTo(new Version(29, 3)) < 0) {
                    // Only the re-registration is queued here; it is not performed inline. For
                    // example, a saved 29.2 compares below 29.3 and queues it, while 29.3 or later
                    // skips it.
                    _entitlementService.queueReregisterDevice();
                }
                // Saving after queueing means a later launch with the same version returns at the
                // equality check and never queues again.
                setCurrentVersion();
            }
        }
    }

    /**
     * Each table is rebuilt by creating a copy, filling it, dropping the original and renaming the
     * copy, so the new definition with PRIMARY KEY(localStorageId) takes effect. INSERT ... SELECT
     * * copies by position, so the old table must have exactly these columns in this order.
     * Duplicate localStorageId values would violate the new key and make the insert fail.
     */
    public void upgradeDatabase(SQLiteDatabase database, int oldVersion, int newVersion){
        if(oldVersion < 2){

            // The check lets the rebuild be skipped when the table was never created, since SELECT
            // from a missing table would fail.
            if(tableExists(database, "article")){
                // create temp table
                database.execSQL("CREATE TABLE `article_temp` (`articleScrollPosition` BLOB , `orientations` VARCHAR , `title` VARCHAR , `description` TEXT , `author` VARCHAR , `kicker` VARCHAR , `hasPhoto` SMALLINT , `hasVideo` SMALLINT , `hasAudio` SMALLINT , `hasSlideshow` SMALLINT , `isAdvertisement` SMALLINT , `hideFromToc` SMALLINT , `portraitPages` INTEGER , `landscapePages` INTEGER , `portraitSmoothScrolling` SMALLINT , `landscapeSmoothScrolling` SMALLINT , `targetDimensions` BLOB , `formatVersion` BLOB , `targetViewerVersion` BLOB , `portraitThumbnail` VARCHAR , `landscapeThumbnail` VARCHAR , `tocThumbnail` VARCHAR , `lastUpdated` VARCHAR , `alwaysDisplayOverlays` SMALLINT , `enableZooming` SMALLINT , `collectionData` TEXT , `index` INTEGER , `id` VARCHAR , `folioId` VARCHAR , `section` VARCHAR , `downloadSize` BIGINT , `uncompressedSize` BIGINT , `md5` VARCHAR , `downloadPriority` VARCHAR , `currentServerVersion` INTEGER , `installedVersion` INTEGER , `isInstalled` SMALLINT , `currentStateChangingOperation` VARCHAR , `tempFile` BLOB , `localStorageId` VARCHAR , `localRoot` BLOB , PRIMARY KEY (`localStorageId`) );");

                // copy original to temp
                database.execSQL("INSERT INTO `article_temp` SELECT * FROM `article`;");

                // delete original table
                database.execSQL("DROP TABLE `article`;");

                // rename temp to original
                database.execSQL("ALTER TABLE `article_temp` RENAME TO `article`;");
            }

            if(tableExists(database, "otherfoliopart")){
                // create temp table
                database.execSQL("CREATE TABLE `otherfoliopart_temp` (`id` VARCHAR , `folioId` VARCHAR , `section` VARCHAR , `downloadSize` BIGINT , `uncompressedSize` BIGINT , `md5` VARCHAR , `downloadPriority` VARCHAR , `currentServerVersion` INTEGER , `installedVersion` INTEGER , `isInstalled` SMALLINT , `currentStateChangingOperation` VARCHAR , `tempFile` BLOB , `localStorageId` VARCHAR , `localRoot` BLOB , PRIMARY KEY (`localStorageId`) );");

                // copy original to temp
                database.execSQL("INSERT INTO `otherfoliopart_temp` SELECT * FROM `otherfoliopart`;");

                // delete original table
                database.execSQL("DROP TABLE `otherfoliopart`;");

                // rename temp to original
                database.execSQL("ALTER TABLE `otherfoliopart_temp` RENAME TO `otherfoliopart`;");
            }

            // The partdownload table is removed outright rather than migrated, so its rows are
            // lost.
            database.execSQL("DROP TABLE IF EXISTS `partdownload`;");
        }
    }

    /**
     * Check if old app preferences are found
     * @return true if old entitlement preferences are found, false otherwise
     */
    private boolean oldPreferencesFound(){
        // Any stored entitlement string counts as evidence of a previous install, whatever its
        // value.
        SharedPreferences sharedPreferences = _sharedPreferencesFactory.getSharedPreferences("EntitlementPrefs", Context.MODE_PRIVATE);
        String entitlementTicket = sharedPreferences.getString("entitlementTicket", null);

        return entitlementTicket != null;
    }

    private Version getOldVersion(){
        SharedPreferences sharedPreferences = _sharedPreferencesFactory.getSharedPreferences(UPGRADE_PREFS, Context.MODE_PRIVATE);
        // A missing key yields "0.0.0", which upgradeViewer treats as a possible clean install.
        String lastSeenViewerVersion = sharedPreferences.getString(OLD_VIEWER_VERSION, "0.0.0");
        return Version.fromString(lastSeenViewerVersion);
    }

    private void setCurrentVersion(){
        SharedPreferences sharedPreferences = _sharedPreferencesFactory.getSharedPreferences(UPGRADE_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(OLD_VIEWER_VERSION, MainApplication.VIEWER_VERSION.toString());
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * Looks the name up in sqlite_master with a bound parameter, so the name is never spliced into
     * the SQL.
     */
    private boolean tableExists(SQLiteDatabase db, String tableName){
        // query sqlite_master system table for the table in question
        Cursor cursor = db.rawQuery("SELECT `name` FROM `sqlite_master` WHERE `name` = ?;", new String[] { tableName });

        // if a result was returned, there's a table in the database with that name, otherwise, there is not.
        if(cursor != null){
            // The cursor is closed on both branches before returning, so no cursor stays open
            // after a check.
            if(cursor.getCount() > 0){
                cursor.close();
                return true;
            } else {
                cursor.close();
                return false;
            }
        } else {
            return false;
        }
    }
}
