/*
 * Declares an empty class holding one empty nested static class.
 */
package com.jalratra.lcdpub.content.overlays.binding;

public class OverlayActionTasks {
    public static class OpenLinkActionTask {
    }
}
