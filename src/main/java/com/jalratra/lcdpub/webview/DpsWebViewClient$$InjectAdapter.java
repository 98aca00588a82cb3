/*
 * Dagger binding that both creates DpsWebViewClient objects and injects the NetworkUtils field of
 * existing ones. attach looks up the NetworkUtils binding, and then get and injectMembers read
 * from it; NOT_SINGLETON means each get builds a new client.
 */
package com.jalratra.lcdpub.webview;

import com.jalratra.lcdpub.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DpsWebViewClient$$InjectAdapter extends Binding<DpsWebViewClient> implements Provider<DpsWebViewClient>, MembersInjector<DpsWebViewClient> {
  private Binding<NetworkUtils> _networkUtils;

  public DpsWebViewClient$$InjectAdapter() {
    super("com.jalratra.lcdpub.webview.DpsWebViewClient", "members/com.jalratra.lcdpub.webview.DpsWebViewClient", NOT_SINGLETON, DpsWebViewClient.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    _networkUtils = (Binding<NetworkUtils>) linker.requestBinding("com.jalratra.lcdpub.utils.NetworkUtils", DpsWebViewClient.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed only for members injection, since the constructor takes no arguments.
    injectMembersBindings.add(_networkUtils);
  }

  @Override
  public DpsWebViewClient get() {
    DpsWebViewClient result = new DpsWebViewClient();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DpsWebViewClient object) {
    object._networkUtils = _networkUtils.get();
  }

}
