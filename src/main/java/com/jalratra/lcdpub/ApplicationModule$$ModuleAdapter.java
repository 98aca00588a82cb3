/*
 * Registers ApplicationModule's nine provider methods with a Dagger 1 object graph, each under the
 * fully qualified name of its return type. It also lists the types the graph may inject through
 * this module and the classes whose static fields it fills. Each nested binding holds the module
 * instance and forwards get() to the matching provider method. The two bindings with a parameter
 * first ask the linker for that parameter's binding in attach and report it in getDependencies, so
 * the graph can check and resolve it before get runs. Bindings built with the singleton flag set
 * are created once per graph.
 */
package com.jalratra.lcdpub;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.reader.ARApp;
import com.jalratra.lcdpub.auth.AuthenticationProvider;
import com.jalratra.lcdpub.configuration.SettingsService;
import com.jalratra.lcdpub.folioview.controller.FolioViewUtils;
import com.jalratra.lcdpub.image.BitmapFactory;
import com.jalratra.lcdpub.library.operation.BaseFolioDownload;
import com.jalratra.lcdpub.library.operation.BaseSectionDownload;
import com.jalratra.lcdpub.library.operation.DownloadManager;
import com.jalratra.lcdpub.library.operation.FolioArchive;
import com.jalratra.lcdpub.model.Article;
import com.jalratra.lcdpub.model.Folio;
import com.jalratra.lcdpub.model.OtherFolioPart;
import com.jalratra.lcdpub.model.Section;
import com.jalratra.lcdpub.model.Subscription;
import com.jalratra.lcdpub.persistence.ApplicationOpenHelper;
import com.jalratra.lcdpub.signal.collection.SignalingArrayList;
import com.jalratra.lcdpub.signal.collection.SignalingHashMap;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for ApplicationModule.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  /**
   * Members-injection keys, one per entry in the module annotation's injects list. The "members/"
   * prefix separates them from the bare class names used as provide keys in getBindings. A class
   * has to appear here before the graph accepts it as an entry point for inject or get.
   */
  private static final String[] INJECTS = { "members/com.jalratra.lcdpub.utils.ActivityLifecycleService",
      "members/com.jalratra.lcdpub.utils.AlertUtils", "members/com.jalratra.lcdpub.analytics.AnalyticsAppStartCloseMonitor",
      "members/com.jalratra.lcdpub.analytics.AnalyticsFolioController", "members/com.jalratra.lcdpub.analytics.AnalyticsOverlayTrackingMonitor",
      "members/com.jalratra.lcdpub.persistence.ApplicationOpenHelper", "members/com.jalratra.lcdpub.model.Article",
      "members/com.jalratra.lcdpub.folioview.cache.ArticleCacheUtilities", "members/com.jalratra.lcdpub.folioview.controller.ArticleContentViewController",
      "members/com.jalratra.lcdpub.folioview.view.ArticleInfoView", "members/com.jalratra.lcdpub.model.operation.ArticleParse",
      "members/com.jalratra.lcdpub.folioview.controller.ArticleViewController", "members/com.jalratra.lcdpub.content.AssetView",
      "members/com.jalratra.lcdpub.auth.AuthenticationHandler", "members/com.jalratra.lcdpub.auth.AuthenticationHandlerFactory",
      "members/com.jalratra.lcdpub.auth.AuthProgressDialogFactory", "members/com.jalratra.lcdpub.utils.concurrent.BackgroundExecutor",
      "members/com.jalratra.lcdpub.image.BitmapFactory", "members/com.jalratra.lcdpub.image.BitmapPool",
      "members/com.jalratra.lcdpub.utils.BitmapUtils", "members/com.jalratra.lcdpub.content.overlays.ButtonOverlayView",
      "members/com.jalratra.lcdpub.configuration.SettingsService", "members/com.jalratra.lcdpub.utils.ConnectivityBroadcastReceiver",
      "members/com.jalratra.lcdpub.content.ContentFactory", "members/com.jalratra.lcdpub.content.delegates.ContentLifecycleDelegateFactory",
      "members/com.jalratra.lcdpub.folioview.model.ContentViewModel", "members/com.jalratra.lcdpub.library.CoverGridView",
      "members/com.jalratra.lcdpub.library.CoverView", "members/com.jalratra.lcdpub.content.CrossfadeView",
      "members/com.jalratra.lcdpub.content.overlays.CustomVideoControls", "members/com.jalratra.lcdpub.content.overlays.CustomVideoView",
      "members/com.jalratra.lcdpub.utils.DeviceUtils", "members/com.jalratra.lcdpub.entitlement.DirectEntitlementParser",
      "members/com.jalratra.lcdpub.entitlement.DirectEntitlementService", "members/com.jalratra.lcdpub.distribution.DistributionService",
      "members/com.jalratra.lcdpub.webview.DpsAbstractWebView", "members/com.jalratra.lcdpub.webview.DpsWebViewClient",
      "members/com.jalratra.lcdpub.webview.DpsWebViewGestureListener", "members/com.jalratra.lcdpub.webview.DpsWebViewJavascriptInterface",
      "members/com.jalratra.lcdpub.library.EntitlementBannerView", "members/com.jalratra.lcdpub.entitlement.EntitlementService",
      "members/com.jalratra.lcdpub.entitlement.EntitlementXmlParser", "members/com.jalratra.lcdpub.utils.ExternalIntentHandler",
      "members/com.jalratra.lcdpub.utils.FileUtils", "members/com.jalratra.lcdpub.model.Folio",
      "members/com.jalratra.lcdpub.folioview.FolioActivity", "members/com.jalratra.lcdpub.library.operation.FolioArchive",
      "members/com.jalratra.lcdpub.model.FolioFactory", "members/com.jalratra.lcdpub.library.operation.FolioDownload",
      "members/com.jalratra.lcdpub.library.FolioOpenController", "members/com.jalratra.lcdpub.model.operation.FolioParse",
      "members/com.jalratra.lcdpub.library.preview.FolioPreviewProvider", "members/com.jalratra.lcdpub.library.preview.FolioPreviewProviderDependencyFactory",
      "members/com.jalratra.lcdpub.library.operation.FolioPurchase", "members/com.jalratra.lcdpub.library.operation.FolioUpdate",
      "members/com.jalratra.lcdpub.folioview.controller.FolioViewController", "members/com.jalratra.lcdpub.folioview.model.FolioViewModel",
      "members/com.jalratra.lcdpub.folioview.controller.FolioViewUtils", "members/com.jalratra.lcdpub.foliomodel.parser.FolioXmlReader",
      "members/com.jalratra.lcdpub.content.overlays.FullscreenVideoActivity", "members/com.jalratra.lcdpub.content.HtmlAssetView",
      "members/com.jalratra.lcdpub.net.HttpUrlConnectionFactory", "members/com.jalratra.lcdpub.utils.HttpUtils",
      "members/com.jalratra.lcdpub.content.overlays.ImageOverlayView", "members/com.jalratra.lcdpub.content.overlays.ImagePanOverlayView",
      "members/com.jalratra.lcdpub.content.overlays.ImageSequenceOverlayView", "members/com.jalratra.lcdpub.webview.JavascriptEventToViewerGesture",
      "members/com.jalratra.lcdpub.jsapi.JsApiMediator", "members/com.jalratra.lcdpub.utils.JsonUtils",
      "members/com.jalratra.lcdpub.LibraryActivity", "members/com.jalratra.lcdpub.library.model.LibraryModel",
      "members/com.jalratra.lcdpub.library.operation.LibraryOperationFactory", "members/com.jalratra.lcdpub.library.operation.LibraryUpdate",
      "members/com.jalratra.lcdpub.library.model.LibraryViewModel", "members/com.jalratra.lcdpub.content.MediaPlaybackManager",
      "members/com.jalratra.lcdpub.content.MemoryManager", "members/com.jalratra.lcdpub.persistence.ModelObjectCache",
      "members/com.jalratra.lcdpub.content.overlays.MultiStateOverlayView", "members/com.jalratra.lcdpub.folioview.controller.NavigationController",
      "members/com.jalratra.lcdpub.utils.NetworkUtils", "members/com.jalratra.lcdpub.utils.NotificationHelper",
      "members/com.jalratra.lcdpub.analytics.OmnitureTracker", "members/com.jalratra.lcdpub.utils.factories.OperationFactory",
      "members/com.jalratra.lcdpub.utils.operation.OperationManager", "members/com.jalratra.lcdpub.model.OtherFolioPart",
      "members/com.jalratra.lcdpub.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask", "members/com.jalratra.lcdpub.content.overlays.binding.OverlayBindingActionService",
      "members/com.jalratra.lcdpub.analytics.overlays.OverlayStartTracker", "members/com.jalratra.lcdpub.analytics.overlays.OverlayTracker",
      "members/com.jalratra.lcdpub.library.operation.PartDownload", "members/com.jalratra.lcdpub.pdf.PdfManager",
      "members/com.jalratra.lcdpub.persistence.PersistenceManager", "members/com.jalratra.lcdpub.library.operation.PersistenceUtils",
      "members/com.jalratra.lcdpub.library.PreviewCachingStrategyFactory", "members/com.jalratra.lcdpub.purchasing.PurchasingServiceFactory",
      "members/com.jalratra.lcdpub.content.RendererFactory", "members/com.jalratra.lcdpub.content.overlays.ScrollableFrameOverlayView",
      "members/com.jalratra.lcdpub.utils.factories.ScrollerFactory", "members/com.jalratra.lcdpub.folioview.view.ScrollView2D",
      "members/com.jalratra.lcdpub.placeholder.SdcardBrowserActivity", "members/com.jalratra.lcdpub.model.Section",
      "members/com.jalratra.lcdpub.library.operation.SectionDownload", "members/com.jalratra.lcdpub.library.operation.SectionUpdate",
      "members/com.jalratra.lcdpub.utils.SharedPreferencesFactory", "members/com.jalratra.lcdpub.signal.SignalFactory",
      "members/com.jalratra.lcdpub.library.operation.SignIn", "members/com.jalratra.lcdpub.library.operation.SignOut",
      "members/com.jalratra.lcdpub.library.operation.StackDownloadManager", "members/com.jalratra.lcdpub.utils.factories.StreamFactory",
      "members/com.jalratra.lcdpub.model.Subscription", "members/com.jalratra.lcdpub.library.operation.Subscribe",
      "members/com.jalratra.lcdpub.utils.concurrent.ThreadUtils", "members/com.jalratra.lcdpub.folioview.toc.TocListAdapter",
      "members/com.jalratra.lcdpub.folioview.toc.TocListView", "members/com.jalratra.lcdpub.folioview.toc.TocListItemView",
      "members/com.jalratra.lcdpub.analytics.TrackerService", "members/android.support.v4.util.TimeUtils",
      "members/com.jalratra.lcdpub.persistence.UpgradeHelper", "members/com.jalratra.lcdpub.analytics.overlays.VideoOverlayTracker",
      "members/com.jalratra.lcdpub.content.overlays.VideoOverlayView", "members/com.jalratra.lcdpub.folioview.model.VideoOverlayViewModel",
      "members/com.jalratra.lcdpub.folioview.controller.ViewControllerFactory", "members/com.jalratra.lcdpub.utils.factories.ViewFactory",
      "members/com.jalratra.lcdpub.content.overlays.web.WebOverlayView", "members/com.jalratra.lcdpub.web.WebViewUtils", };
  /**
   * Classes whose static fields the graph fills when static injection runs; mirrors the
   * annotation's staticInjections list.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { BitmapFactory.class, FolioViewUtils.class, BaseFolioDownload.class, BaseSectionDownload.class, FolioArchive.class, Article.class,
      Folio.class, OtherFolioPart.class, Section.class, SignalingHashMap.class, SignalingArrayList.class, Subscription.class, ARApp.class, };
  /**
   * Empty, because the annotation names no included modules, so this module brings in no other
   * module's bindings.
   */
  private static final Class<?>[] INCLUDES = { };

  public ApplicationModule$$ModuleAdapter() {
    // Arguments in order: entry-point keys, static-injection classes, overrides = false, includes,
    // complete = true, library = true. These match the annotation's library = true and its default
    // complete and overrides settings.
    super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override protected ApplicationModule newModule() {
    // Uses the no-argument constructor, so a module made here has no application stored and its
    // providers that read the application get null.
    return new ApplicationModule();
  }

  /**
   * Keys are plain type names and the map keeps one binding per key, so a second put with the same
   * name would replace the first. Every binding receives the same module instance, so all nine
   * share that module's application.
   */
  @Override public void getBindings(Map<String, Binding<?>> bindings) {
    // The Application, MainApplication and Context keys all end up returning the module's single
    // stored application object.
    bindings.put("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    bindings.put("com.jalratra.lcdpub.MainApplication", new ProvideMainApplicationProvidesAdapter(module));
    bindings.put("android.content.Context", new ProvideContextProvidesAdapter(module));
    // Binding the graph itself lets injected classes look up further objects at run time instead
    // of declaring them all as fields.
    bindings.put("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(module));
    bindings.put("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    bindings.put("com.jalratra.lcdpub.persistence.ApplicationOpenHelper", new ProvidesApplicationOpenHelperProvidesAdapter(module));
    bindings.put("com.jalratra.lcdpub.library.operation.DownloadManager", new ProvideDownloadManagerProvidesAdapter(module));
    bindings.put("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
    bindings.put("com.jalratra.lcdpub.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
  }

  /**
   * A {@code Binding<Application>} which implements
   * {@link com.jalratra.lcdpub.ApplicationModule#provideApplication()}.
   */
  public static final class ProvideApplicationProvidesAdapter extends Binding<Application> implements Provider<Application> {
    private final ApplicationModule module;

    public ProvideApplicationProvidesAdapter(ApplicationModule module) {
      // Arguments: provide key, no members key, singleton = false, and the provider method's name,
      // which the graph uses to say who required the binding. Not being a singleton costs little
      // here, because each call only reads a stored field.
      super("android.app.Application", null, false, "com.jalratra.lcdpub.ApplicationModule.provideApplication()");
      this.module = module;
      // Library bindings are not reported as unused when nothing in the graph requests them.
      setLibrary(true);
    }

    @Override
    public Application get() {
      return module.provideApplication();
    }
  }

  /**
   * A {@code Binding<MainApplication>} which implements
   * {@link com.jalratra.lcdpub.ApplicationModule#provideMainApplication()}.
   */
  public static final class ProvideMainApplicationProvidesAdapter extends Binding<MainApplication> implements Provider<MainApplication> {
    private final ApplicationModule module;

    public ProvideMainApplicationProvidesAdapter(ApplicationModule module) {
      // Not a singleton. Each request reaches provideMainApplication, which always returns the
      // module's stored application.
      super("com.jalratra.lcdpub.MainApplication", null, false, "com.jalratra.lcdpub.ApplicationModule.provideMainApplication()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public MainApplication get() {
      return module.provideMainApplication();
    }
  }

  /**
   * A {@code Binding<Context>} which implements
   * {@link com.jalratra.lcdpub.ApplicationModule#provideContext()}.
   */
  public static final class ProvideContextProvidesAdapter extends Binding<Context> implements Provider<Context> {
    private final ApplicationModule module;

    public ProvideContextProvidesAdapter(ApplicationModule module) {
      // Not a singleton; each Context request calls provideContext again and gets the same stored
      // application.
      super("android.content.Context", null, false, "com.jalratra.lcdpub.ApplicationModule.provideContext()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      return module.provideContext();
    }
  }

  /**
   * A {@code Binding<ObjectGraph>} which implements
   * {@link com.jalratra.lcdpub.ApplicationModule#provideGraph()}.
   */
  public static final class ProvideGraphProvidesAdapter extends Binding<ObjectGraph> implements Provider<ObjectGraph> {
    private final ApplicationModule module;

    public ProvideGraphProvidesAdapter(ApplicationModule module) {
      // Not a singleton, so each request asks the application for its graph again rather than
      // caching the first answer.
      super("dagger.ObjectGraph", null, false, "com.jalratra.lcdpub.ApplicationModule.provideGraph()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ObjectGraph get() {
      return module.provideGraph();
    }
  }

  /**
   * A {@code Binding<Resources>} which implements
   * {@link com.jalratra.lcdpub.ApplicationModule#provideResources()}.
   */
  public static final class ProvideResourcesProvidesAdapter extends Binding<Resources> implements Provider<Resources> {
    private final ApplicationModule module;

    public ProvideResourcesProvidesAdapter(ApplicationModule module) {
      // Not a singleton; each injection calls through to the application's getResources.
      super("android.content.res.Resources", null, false, "com.jalratra.lcdpub.ApplicationModule.provideResources()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Resources get() {
      return module.provideResources();
    }
  }

  /**
   * A {@code Binding<ApplicationOpenHelper>} which implements
   * {@link com.jalratra.lcdpub.ApplicationModule#providesApplicationOpenHelper(Context)}.
   */
  public static final class ProvidesApplicationOpenHelperProvidesAdapter extends Binding<ApplicationOpenHelper> implements Provider<ApplicationOpenHelper> {
    private final ApplicationModule module;

    /**
     * Null until attach runs, and get dereferences it, so linking must finish before the first
     * get.
     */
    private Binding<Context> appContext;

    public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module) {
      // Singleton = true, so the graph calls get once and keeps the result. The helper's creation
      // and its own injection therefore happen on the first request only.
      super("com.jalratra.lcdpub.persistence.ApplicationOpenHelper", null, true, "com.jalratra.lcdpub.ApplicationModule.providesApplicationOpenHelper()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Resolves the "android.content.Context" key, which this module binds to
      // ProvideContextProvidesAdapter. The module class is passed as the requirer so a failed
      // lookup can name where the request came from.
      appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the Context binding lets graph validation and linking cover it.
      // injectMembersBindings stays untouched because this binding injects no members of its own.
      getBindings.add(appContext);
    }

    @Override
    public ApplicationOpenHelper get() {
      // Reads the context through its binding at call time. Because this binding is a singleton,
      // this runs once per graph.
      return module.providesApplicationOpenHelper(appContext.get());
    }
  }

  /**
   * A {@code Binding<DownloadManager>} which implements
   * {@link com.jalratra.lcdpub.ApplicationModule#provideDownloadManager()}.
   */
  public static final class ProvideDownloadManagerProvidesAdapter extends Binding<DownloadManager> implements Provider<DownloadManager> {
    private final ApplicationModule module;

    public ProvideDownloadManagerProvidesAdapter(ApplicationModule module) {
      // Singleton with no parameters, so it needs no attach or getDependencies. Every injection
      // site shares one download manager.
      super("com.jalratra.lcdpub.library.operation.DownloadManager", null, true, "com.jalratra.lcdpub.ApplicationModule.provideDownloadManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public DownloadManager get() {
      return module.provideDownloadManager();
    }
  }

  /**
   * A {@code Binding<ConnectivityManager>} which implements
   * {@link com.jalratra.lcdpub.ApplicationModule#provideConnectivityManager()}.
   */
  public static final class ProvideConnectivityManagerProvidesAdapter extends Binding<ConnectivityManager> implements Provider<ConnectivityManager> {
    private final ApplicationModule module;

    public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module) {
      // Singleton, so the system connectivity service is looked up once and the same object is
      // handed to every requester.
      super("android.net.ConnectivityManager", null, true, "com.jalratra.lcdpub.ApplicationModule.provideConnectivityManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ConnectivityManager get() {
      return module.provideConnectivityManager();
    }
  }

  /**
   * A {@code Binding<AuthenticationProvider>} which implements
   * {@link com.jalratra.lcdpub.ApplicationModule#provideAuthenticationProvider(SettingsService)}.
   */
  public static final class ProvideAuthenticationProviderProvidesAdapter extends Binding<AuthenticationProvider> implements Provider<AuthenticationProvider> {
    private final ApplicationModule module;

    /**
     * Filled by attach. Like appContext above, it must be linked before get uses it.
     */
    private Binding<SettingsService> settingsService;

    public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
      // Singleton, so whichever provider the first get selects is kept for the life of the graph.
      super("com.jalratra.lcdpub.auth.AuthenticationProvider", null, true, "com.jalratra.lcdpub.ApplicationModule.provideAuthenticationProvider()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // getBindings here puts no SettingsService key, so the linker has to resolve this key from
      // other bindings in the graph.
      settingsService = (Binding<SettingsService>) linker.requestBinding("com.jalratra.lcdpub.configuration.SettingsService", ApplicationModule.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declares SettingsService as a get dependency so the graph resolves and checks it before
      // calling get.
      getBindings.add(settingsService);
    }

    @Override
    public AuthenticationProvider get() {
      // The settings object is fetched when get runs, and provideAuthenticationProvider reads it
      // to choose which service to return.
      return module.provideAuthenticationProvider(settingsService.get());
    }
  }
}
