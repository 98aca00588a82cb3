/*
 * Reports whether the device has a connected active network, asking the injected
 * ConnectivityManager on each call.
 */
package com.jalratra.lcdpub.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NetworkUtils {
    private final ConnectivityManager _connectivityManager;

    @Inject
    public NetworkUtils(ConnectivityManager connectivityManager) {
        _connectivityManager = connectivityManager;
    }

    public boolean isOnline() {
        NetworkInfo networkInfo = _connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline here.
        return networkInfo != null && networkInfo.isConnected();
    }
}
