/*
 * A folio part that is not an article, stored in the otherfoliopart table. Folio.persist writes
 * each non-article part through this class's DAO.
 */
package com.jalratra.lcdpub.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTable;
import com.jalratra.lcdpub.persistence.PersistenceManager;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 * A folio part that is not an article.
 */
@DatabaseTable(tableName = "otherfoliopart")
public class OtherFolioPart extends FolioPart {
    @Inject
    static PersistenceManager _persistenceManager;

    /**
     * The no-argument constructor lets OrmLite build parts from rows read back from the table.
     */
    OtherFolioPart() {}

    public OtherFolioPart(String id, String folioId, String localRoot) {
        // FolioPart builds the storage id as folioId + "." + id.
        super(id, folioId, localRoot);
    }

    public static Dao<OtherFolioPart, String> getDao() throws SQLException {
        return _persistenceManager.getDao(OtherFolioPart.class);
    }
}
