/*
 * Maps the record of a folio's first download to the foliodownload table and gets its DAO from the
 * manager injected into the base class.
 */
package com.jalratra.lcdpub.library.operation;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

/**
 * The record of a folio's first download.
 */
@DatabaseTable(tableName = "foliodownload")
public class FolioDownload extends BaseFolioDownload {
    // For OrmLite.
    public FolioDownload() {}

    /**
     * The static manager must be injected before the first call.
     */
    public static Dao<FolioDownload, String> getDao() throws SQLException {
        return _persistenceManager.getDao(FolioDownload.class);
    }
}
