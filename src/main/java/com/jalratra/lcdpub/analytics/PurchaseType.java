/*
 * Declares the purchase types; `SINGLE` is its one and only constant.
 */
package com.jalratra.lcdpub.analytics;

public enum PurchaseType {
    SINGLE
}
