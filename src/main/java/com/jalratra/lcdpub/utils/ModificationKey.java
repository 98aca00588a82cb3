package com.jalratra.lcdpub.utils;

/**
 * Opaque token: only the holder of a content's own key may change that content.
 */
public final class ModificationKey {
}
