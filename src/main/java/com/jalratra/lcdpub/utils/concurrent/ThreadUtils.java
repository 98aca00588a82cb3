/*
 * Declares the ThreadUtils type, a class with no members.
 */
package com.jalratra.lcdpub.utils.concurrent;

public class ThreadUtils {
}
