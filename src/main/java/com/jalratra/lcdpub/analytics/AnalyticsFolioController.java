/*
 * Declares a class with no members; it holds no state or behavior.
 */
package com.jalratra.lcdpub.analytics;

public class AnalyticsFolioController {
}
