/*
 * The orientations an article supports, from none to both.
 */
package com.jalratra.lcdpub.foliomodel;

public enum SupportedOrientations {
    NONE,
    PORTRAIT_ONLY,
    LANDSCAPE_ONLY,
    BOTH
}
