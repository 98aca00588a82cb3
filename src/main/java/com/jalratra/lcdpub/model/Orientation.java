/*
 * Names the two orientations that an article's assets are keyed by.
 */
package com.jalratra.lcdpub.model;

public enum Orientation {
    PORTRAIT,
    LANDSCAPE
}
