/*
 * Dagger binding that supplies WebViewUtils by calling its no-argument constructor; the true flag
 * passed to super marks it as a singleton, so the graph keeps one instance.
 */
package com.jalratra.lcdpub.web;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class WebViewUtils$$InjectAdapter extends Binding<WebViewUtils> implements Provider<WebViewUtils> {

  public WebViewUtils$$InjectAdapter() {
    super("com.jalratra.lcdpub.web.WebViewUtils", "members/com.jalratra.lcdpub.web.WebViewUtils", true, WebViewUtils.class);
  }

  @Override
  public WebViewUtils get() {
    WebViewUtils result = new WebViewUtils();
    return result;
  }

}
