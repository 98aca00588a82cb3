/*
 * Declares the AlertUtils type, which has no fields or methods.
 */
package com.jalratra.lcdpub.utils;

public class AlertUtils {
}
