/*
 * Declares an empty class that defines no members at all.
 */
package com.jalratra.lcdpub.library;

public class CoverView {
}
