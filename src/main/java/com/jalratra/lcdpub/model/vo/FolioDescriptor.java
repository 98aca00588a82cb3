package com.jalratra.lcdpub.model.vo;

/**
 * Values to update a folio with; null means unchanged.
 */
public class FolioDescriptor {
    public String id;
    public String entitlementType;
}
