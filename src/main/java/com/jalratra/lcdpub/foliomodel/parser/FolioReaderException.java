package com.jalratra.lcdpub.foliomodel.parser;

/**
 * A folio or article manifest that is missing or cannot be read.
 */
public class FolioReaderException extends Exception {
    public FolioReaderException(String message) {
        super(message);
    }

    public FolioReaderException(String message, Throwable cause) {
        super(message, cause);
    }
}
