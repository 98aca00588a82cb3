/*
 * Declares a class with no members; it holds no state or behavior.
 */
package com.jalratra.lcdpub.content;

public class MemoryManager {
}
