/*
 * Declares the ConnectivityBroadcastReceiver type as a class with no members.
 */
package com.jalratra.lcdpub.utils;

public class ConnectivityBroadcastReceiver {
}
