/*
 * Declares an empty public class; it has no fields or methods.
 */
package com.jalratra.lcdpub.entitlement;

public class EntitlementXmlParser {
}
