/*
 * Declares an empty class that provides nothing yet shown.
 */
package com.jalratra.lcdpub.library.preview;

public class FolioPreviewProvider {
}
