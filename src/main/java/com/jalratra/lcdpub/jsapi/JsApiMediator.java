/*
 * Declares an empty class; it holds no state and no behaviour.
 */
package com.jalratra.lcdpub.jsapi;

public class JsApiMediator {
}
