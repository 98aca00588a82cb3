package com.jalratra.lcdpub.library.model;

import com.j256.ormlite.stmt.SelectArg;
import com.jalratra.lcdpub.debug.log.DpsLog;
import com.jalratra.lcdpub.debug.log.DpsLogCategory;
import com.jalratra.lcdpub.model.Article;
import com.jalratra.lcdpub.model.Folio;

import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The library: the folios persisted on the device.
 */
@Singleton
public class LibraryModel {
    @Inject
    public LibraryModel() {}

    /**
     * The persisted folios, each with its articles, by folio id. A read that fails is logged and
     * gives what was read before it.
     */
    public Map<String, Folio> getFolios() {
        Map<String, Folio> folios = new LinkedHashMap<String, Folio>();
        try {
            for (Folio folio : Folio.getDao().queryForAll()) {
                folio.setArticles(Article.getDao().queryBuilder().where().eq("folioId", new SelectArg(folio.getId())).query());
                folios.put(folio.getId(), folio);
            }
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.LIBRARY, e, "Could not read the library");
        }
        return folios;
    }
}
