package com.jalratra.lcdpub.auth;

/**
 * A service that authenticates the viewer; the module picks one by SettingsService's setting.
 */
public interface AuthenticationProvider {
}
