package com.jalratra.lcdpub.entitlement;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalratra.lcdpub.ViewerException;
import com.jalratra.lcdpub.auth.AuthenticationProvider;
import com.jalratra.lcdpub.configuration.SettingsService;
import com.jalratra.lcdpub.debug.log.DpsLog;
import com.jalratra.lcdpub.debug.log.DpsLogCategory;
import com.jalratra.lcdpub.purchasing.Receipt;
import com.jalratra.lcdpub.utils.SharedPreferencesFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Talks to the entitlement server at SettingsService's address.
 *
 * Protocol: each request is an HTTP POST to the address followed by the request's name, with
 * form fields (application/x-www-form-urlencoded, UTF-8); the answer's body is an error code as
 * text, 0 when the server accepts.
 *   registerDevice   deviceId
 *   registerReceipt  deviceId, folioId, productId, receipt (the store's proof of purchase)
 * A device re-registration queued with queueReregisterDevice() is sent before the next request.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider {
    private static final String ENTITLEMENT_PREFS = "EntitlementPrefs";
    private static final String REREGISTER_DEVICE = "reregisterDevice";
    private static final String DEVICE_ID = "deviceId";

    private final SettingsService _settingsService;
    private final SharedPreferencesFactory _sharedPreferencesFactory;

    @Inject
    public EntitlementService(SettingsService settingsService, SharedPreferencesFactory sharedPreferencesFactory) {
        _settingsService = settingsService;
        _sharedPreferencesFactory = sharedPreferencesFactory;
    }

    /**
     * Sends the receipt of a folio's purchase; a refusal throws a ViewerException with the
     * server's error code.
     */
    public void registerReceipt(String folioId, Receipt receipt) throws IOException, ViewerException {
        request("registerReceipt", "&folioId=" + encode(folioId) + "&productId=" + encode(receipt.productId)
                + "&receipt=" + encode(receipt.data));
    }

    /**
     * Has the next request to the server register the device again first.
     */
    public void queueReregisterDevice() {
        getPreferences().edit().putBoolean(REREGISTER_DEVICE, true).apply();
    }

    private synchronized void request(String name, String fields) throws IOException, ViewerException {
        SharedPreferences preferences = getPreferences();
        if (preferences.getBoolean(REREGISTER_DEVICE, false)) {
            post("registerDevice", "");
            preferences.edit().putBoolean(REREGISTER_DEVICE, false).apply();
        }
        post(name, fields);
    }

    private void post(String name, String fields) throws IOException, ViewerException {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                _settingsService.getEntitlementServerUrl() + name).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(("deviceId=" + encode(getDeviceId()) + fields).getBytes("UTF-8"));
            out.close();
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            int errorCode = Integer.parseInt(in.readLine().trim());
            in.close();
            if (errorCode != 0) {
                throw new ViewerException(errorCode, "Entitlement server refused " + name + ": " + errorCode);
            }
            DpsLog.d(DpsLogCategory.ENTITLEMENT, "Entitlement server accepted %s", name);
        } finally {
            connection.disconnect();
        }
    }

    // The id the server knows this device by, made once.
    private String getDeviceId() {
        SharedPreferences preferences = getPreferences();
        String deviceId = preferences.getString(DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString(DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    private SharedPreferences getPreferences() {
        return _sharedPreferencesFactory.getSharedPreferences(ENTITLEMENT_PREFS, Context.MODE_PRIVATE);
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value, "UTF-8");
    }
}
