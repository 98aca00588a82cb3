/*
 * Declares an empty class with no state and no methods.
 */
package com.jalratra.lcdpub.library.model;

public class LibraryViewModel {
}
