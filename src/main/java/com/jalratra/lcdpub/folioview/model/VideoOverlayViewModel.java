/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.jalratra.lcdpub.folioview.model;

public class VideoOverlayViewModel {
}
