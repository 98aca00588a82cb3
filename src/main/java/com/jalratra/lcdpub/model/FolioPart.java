package com.jalratra.lcdpub.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * A part of a folio stored on its own: an article or another part.
 */
public abstract class FolioPart extends ContentImpl {
    @DatabaseField
    protected String id;
    @DatabaseField
    protected String folioId;

    protected FolioPart() {}

    protected FolioPart(String id, String folioId, String localRoot) {
        super(folioId + "." + id, localRoot);
        this.id = id;
        this.folioId = folioId;
    }

    public String getId() {
        return id;
    }

    public String getFolioId() {
        return folioId;
    }
}
