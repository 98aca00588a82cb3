/*
 * Declares the StreamFactory type, which has no fields or methods.
 */
package com.jalratra.lcdpub.utils.factories;

public class StreamFactory {
}
