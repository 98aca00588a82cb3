package com.jalratra.lcdpub.library.operation;

import com.j256.ormlite.dao.Dao;
import com.jalratra.lcdpub.persistence.Persistable;
import com.jalratra.lcdpub.persistence.PersistenceManager;
import com.jalratra.lcdpub.utils.operation.Operation;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 * A persisted, state-changing download of a folio; its record is its id, which
 * OperationType stores for the content it changes.
 */
public abstract class BaseFolioDownload extends Operation<Void> implements Persistable {
    @Inject
    static PersistenceManager _persistenceManager;

    protected BaseFolioDownload() {
        super(true);
    }

    /**
     * Writes the record once; it holds nothing but the id.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void persist() throws SQLException {
        Dao<BaseFolioDownload, String> dao = _persistenceManager.getDao((Class<BaseFolioDownload>) getClass());
        dao.createIfNotExists(this);
    }
}
