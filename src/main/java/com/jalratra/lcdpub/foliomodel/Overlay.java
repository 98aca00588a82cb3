package com.jalratra.lcdpub.foliomodel;

/**
 * Interactive content laid over an article's page.
 */
public class Overlay {
    private final String _uid;

    public Overlay(String uid) {
        _uid = uid;
    }

    public String getUid() {
        return _uid;
    }
}
