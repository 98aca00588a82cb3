/*
 * Gives the rest of the app DAOs for the application database, delegating each request to the one
 * injected open helper. All DAOs therefore come from the same database.
 */
package com.jalratra.lcdpub.persistence;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands out the DAOs of the application database.
 */
@Singleton
public class PersistenceManager {
    private final ApplicationOpenHelper _openHelper;

    @Inject
    public PersistenceManager(ApplicationOpenHelper openHelper) {
        _openHelper = openHelper;
    }

    public <T, ID> Dao<T, ID> getDao(Class<T> clazz) throws SQLException {
        return _openHelper.getDao(clazz);
    }
}
