package com.jalratra.lcdpub.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jalratra.lcdpub.foliomodel.Asset;
import com.jalratra.lcdpub.foliomodel.Overlay;
import com.jalratra.lcdpub.foliomodel.SupportedOrientations;
import com.jalratra.lcdpub.persistence.PersistenceManager;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * An article of a folio. Its content (an asset per orientation and its overlays) comes from its
 * own manifest, parsed lazily, and is not persisted.
 */
@DatabaseTable(tableName = "article")
public class Article extends FolioPart {
    @Inject
    static PersistenceManager _persistenceManager;

    @DatabaseField
    protected String title;
    @DatabaseField
    protected SupportedOrientations orientations;
    @DatabaseField
    protected boolean hideFromToc;
    @DatabaseField
    protected int index;

    private volatile boolean _isParsed = false;
    private Map<Orientation, Asset> _assets = Collections.emptyMap();
    private List<Overlay> _overlays = Collections.emptyList();

    Article() {}

    public Article(String id, String folioId, String title, SupportedOrientations orientations,
                   boolean hideFromToc, int index, String localRoot) {
        super(id, folioId, localRoot);
        this.title = title;
        this.orientations = orientations;
        this.hideFromToc = hideFromToc;
        this.index = index;
    }

    public static Dao<Article, String> getDao() throws SQLException {
        return _persistenceManager.getDao(Article.class);
    }

    public String getTitle() {
        return title;
    }

    public SupportedOrientations getOrientations() {
        return orientations;
    }

    public boolean isHideFromToc() {
        return hideFromToc;
    }

    public int getIndex() {
        return index;
    }

    public boolean isParsed() {
        return _isParsed;
    }

    /**
     * The asset shown in the given orientation, or null when the article has none for it.
     */
    public Asset getAsset(Orientation orientation) {
        return _assets.get(orientation);
    }

    public List<Overlay> getOverlays() {
        return _overlays;
    }

    /**
     * Sets what the article's manifest holds; the article counts as parsed from then on.
     */
    public void setContent(Map<Orientation, Asset> assets, List<Overlay> overlays) {
        _assets = assets;
        _overlays = overlays;
        _isParsed = true;
    }
}
