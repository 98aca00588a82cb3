/*
 * Declares an empty class; it offers no helpers.
 */
package com.jalratra.lcdpub.library.operation;

public class PersistenceUtils {
}
