package com.jalratra.lcdpub.library.operation;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

/**
 * The record of a download that updates an installed section.
 */
@DatabaseTable(tableName = "sectionupdate")
public class SectionUpdate extends BaseSectionDownload {
    // For OrmLite.
    public SectionUpdate() {}

    public static Dao<SectionUpdate, String> getDao() throws SQLException {
        return _persistenceManager.getDao(SectionUpdate.class);
    }
}
