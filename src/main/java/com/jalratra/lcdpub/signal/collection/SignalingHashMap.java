/*
 * Declares the SignalingHashMap type, a class without any members.
 */
package com.jalratra.lcdpub.signal.collection;

public class SignalingHashMap {
}
