/*
 * Declares the ExternalIntentHandler type, a class with no members.
 */
package com.jalratra.lcdpub.utils;

public class ExternalIntentHandler {
}
