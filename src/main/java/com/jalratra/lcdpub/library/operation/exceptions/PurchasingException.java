package com.jalratra.lcdpub.library.operation.exceptions;

/**
 * A purchase that did not go through.
 */
public class PurchasingException extends Exception {
    public PurchasingException(String message) {
        super(message);
    }
}
