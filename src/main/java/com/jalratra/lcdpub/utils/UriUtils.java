/*
 * Decides from a uri's scheme alone whether it can be loaded now. The scheme is compared without
 * regard to case.
 */
package com.jalratra.lcdpub.utils;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class UriUtils {
    private static final List<String> LOCAL_SCHEMES =
            Arrays.asList("file", "content", "android.resource", "about", "javascript", "data");

    /**
     * Whether the uri can be loaded now: local schemes always, http(s) only while online.
     */
    public static boolean isResolvableUri(Uri uri, NetworkUtils networkUtils) {
        // A relative uri has no scheme and is rejected here.
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        // Lowercasing with Locale.US keeps the result independent of the device language, so HTTP
        // and FILE match too.
        String scheme = uri.getScheme().toLowerCase(Locale.US);
        if (scheme.equals("http") || scheme.equals("https")) {
            return networkUtils.isOnline();
        }
        return LOCAL_SCHEMES.contains(scheme);
    }
}
