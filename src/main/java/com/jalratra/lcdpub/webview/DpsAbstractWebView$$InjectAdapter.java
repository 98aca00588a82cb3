/*
 * Dagger members injector that fills the five @Inject fields of an existing DpsAbstractWebView.
 * The graph first calls attach to look up a binding for each field type by its key, then learns of
 * them through getDependencies so they can be linked, and finally injectMembers reads each binding
 * and writes its value into the view. It has a null provide key, so it never constructs a view;
 * the view passes itself to the graph's inject from its own constructor.
 */
package com.jalratra.lcdpub.webview;

import com.jalratra.lcdpub.folioview.gesture.FolioViewGestureDetector;
import com.jalratra.lcdpub.signal.SignalFactory;
import com.jalratra.lcdpub.utils.NetworkUtils;
import com.jalratra.lcdpub.utils.concurrent.BackgroundExecutor;
import com.jalratra.lcdpub.web.WebViewUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DpsAbstractWebView$$InjectAdapter extends Binding<DpsAbstractWebView> implements MembersInjector<DpsAbstractWebView> {
  private Binding<SignalFactory> _signalFactory;
  private Binding<FolioViewGestureDetector> _centralGestureDetector;
  private Binding<BackgroundExecutor> _backgroundExecutor;
  private Binding<NetworkUtils> _networkUtils;
  private Binding<WebViewUtils> _webViewUtils;

  public DpsAbstractWebView$$InjectAdapter() {
    super(null, "members/com.jalratra.lcdpub.webview.DpsAbstractWebView", NOT_SINGLETON, DpsAbstractWebView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request names DpsAbstractWebView as the class that needs the binding.
    _signalFactory = (Binding<SignalFactory>) linker.requestBinding("com.jalratra.lcdpub.signal.SignalFactory", DpsAbstractWebView.class);
    _centralGestureDetector = (Binding<FolioViewGestureDetector>) linker.requestBinding("com.jalratra.lcdpub.folioview.gesture.FolioViewGestureDetector", DpsAbstractWebView.class);
    _backgroundExecutor = (Binding<BackgroundExecutor>) linker.requestBinding("com.jalratra.lcdpub.utils.concurrent.BackgroundExecutor", DpsAbstractWebView.class);
    _networkUtils = (Binding<NetworkUtils>) linker.requestBinding("com.jalratra.lcdpub.utils.NetworkUtils", DpsAbstractWebView.class);
    _webViewUtils = (Binding<WebViewUtils>) linker.requestBinding("com.jalratra.lcdpub.web.WebViewUtils", DpsAbstractWebView.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five go into injectMembersBindings rather than getBindings, because they feed field
    // injection and not a constructor.
    injectMembersBindings.add(_signalFactory);
    injectMembersBindings.add(_centralGestureDetector);
    injectMembersBindings.add(_backgroundExecutor);
    injectMembersBindings.add(_networkUtils);
    injectMembersBindings.add(_webViewUtils);
  }

  @Override
  public void injectMembers(DpsAbstractWebView object) {
    // attach must already have run; otherwise every binding field here is still null and the first
    // get() call throws NullPointerException.
    object._signalFactory = _signalFactory.get();
    object._centralGestureDetector = _centralGestureDetector.get();
    object._backgroundExecutor = _backgroundExecutor.get();
    object._networkUtils = _networkUtils.get();
    object._webViewUtils = _webViewUtils.get();
  }

}
