package com.jalratra.lcdpub.foliomodel;

/**
 * A file that an article shows, relative to the article's folder.
 */
public class Asset {
    private final String _file;

    public Asset(String file) {
        _file = file;
    }

    public String getFile() {
        return _file;
    }
}
