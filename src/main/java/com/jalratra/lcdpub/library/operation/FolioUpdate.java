package com.jalratra.lcdpub.library.operation;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

/**
 * The record of a download that updates an installed folio.
 */
@DatabaseTable(tableName = "folioupdate")
public class FolioUpdate extends BaseFolioDownload {
    // For OrmLite.
    public FolioUpdate() {}

    public static Dao<FolioUpdate, String> getDao() throws SQLException {
        return _persistenceManager.getDao(FolioUpdate.class);
    }
}
