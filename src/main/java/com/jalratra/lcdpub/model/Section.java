/*
 * Declares the Section model type; it holds no members of its own.
 */
package com.jalratra.lcdpub.model;

public class Section {
}
