package com.jalratra.lcdpub;

/**
 * An error a server reported, with its error code.
 */
public class ViewerException extends Exception {
    private final int _errorCode;

    public ViewerException(int errorCode, String message) {
        super(message);
        _errorCode = errorCode;
    }

    public int getErrorCode() {
        return _errorCode;
    }
}
