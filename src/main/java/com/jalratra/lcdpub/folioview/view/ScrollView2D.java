/*
 * Declares an empty class that has no fields or methods.
 */
package com.jalratra.lcdpub.folioview.view;

public class ScrollView2D {
}
