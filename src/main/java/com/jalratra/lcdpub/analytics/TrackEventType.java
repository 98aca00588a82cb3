/*
 * Declares two tracked events: a folio purchase's start and its completion.
 */
package com.jalratra.lcdpub.analytics;

public enum TrackEventType {
    FOLIO_PURCHASE_START,
    FOLIO_PURCHASE_COMPLETE
}
