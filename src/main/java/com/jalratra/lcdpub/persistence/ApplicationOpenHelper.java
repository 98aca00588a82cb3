/*
 * Defines the OrmLite helper for the lcdpub.db SQLite database. On first creation it creates a
 * table for each class in TABLES. On a version change it runs the injected upgrade helper, then
 * creates whatever listed tables are still missing. Both paths share createTables, which skips
 * existing tables and turns a SQL failure into an unchecked exception.
 */
package com.jalratra.lcdpub.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.jalratra.lcdpub.debug.log.DpsLog;
import com.jalratra.lcdpub.debug.log.DpsLogCategory;
import com.jalratra.lcdpub.library.operation.FolioDownload;
import com.jalratra.lcdpub.library.operation.FolioUpdate;
import com.jalratra.lcdpub.library.operation.SectionDownload;
import com.jalratra.lcdpub.library.operation.SectionUpdate;
import com.jalratra.lcdpub.model.Article;
import com.jalratra.lcdpub.model.Folio;
import com.jalratra.lcdpub.model.OtherFolioPart;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 * The application database. OrmLite builds it; the module then injects its members, before the
 * database is first opened.
 */
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {
    public static final String DATABASE_NAME = "lcdpub.db";
    /**
     * Raising this number makes the platform call onUpgrade with the stored and new versions on
     * the next open.
     */
    public static final int DATABASE_VERSION = 2;

    private static final Class<?>[] TABLES = { Folio.class, Article.class, OtherFolioPart.class,
            FolioDownload.class, FolioUpdate.class, SectionDownload.class, SectionUpdate.class };

    /**
     * Left null until injection, so an upgrade that ran before injection would fail with a
     * NullPointerException.
     */
    @Inject
    UpgradeHelper _upgradeHelper;

    public ApplicationOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        createTables(connectionSource);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        DpsLog.i(DpsLogCategory.DATABASE, "Upgrading database from %d to %d", oldVersion, newVersion);
        _upgradeHelper.upgradeDatabase(database, oldVersion, newVersion);
        // Runs after the upgrade, so that an upgraded database also gets any table in TABLES that
        // it still lacks.
        createTables(connectionSource);
    }

    /**
     * Creates the tables that do not exist yet.
     */
    private void createTables(ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                // Creating only missing tables lets onUpgrade reuse this on a database that
                // already has most of them.
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            // The helper cannot go on without its tables.
            throw new RuntimeException("Could not create the database tables", e);
        }
    }
}
