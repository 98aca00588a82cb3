/*
 * Declares the ModelObjectCache type, which holds no fields or methods.
 */
package com.jalratra.lcdpub.persistence;

public class ModelObjectCache {
}
