/*
 * Declares the HttpUrlConnectionFactory type, which has no members.
 */
package com.jalratra.lcdpub.net;

public class HttpUrlConnectionFactory {
}
