/*
 * Maps the record of a section's first download to the sectiondownload table and gets its DAO from
 * the manager injected into the base class.
 */
package com.jalratra.lcdpub.library.operation;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

/**
 * The record of a section's first download.
 */
@DatabaseTable(tableName = "sectiondownload")
public class SectionDownload extends BaseSectionDownload {
    // For OrmLite.
    public SectionDownload() {}

    /**
     * The static manager must be injected before the first call.
     */
    public static Dao<SectionDownload, String> getDao() throws SQLException {
        return _persistenceManager.getDao(SectionDownload.class);
    }
}
