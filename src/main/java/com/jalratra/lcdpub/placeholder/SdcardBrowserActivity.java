/*
 * Declares the SdcardBrowserActivity type as a bare class without members.
 */
package com.jalratra.lcdpub.placeholder;

public class SdcardBrowserActivity {
}
