/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalratra.lcdpub.folioview.cache;

public class ArticleCacheUtilities {
}
