/*
 * Supplies the app-wide objects of a Dagger 1 graph from one stored MainApplication. It provides
 * the application under three types, the application's graph and resources, and four objects built
 * once per graph: the database helper, the download manager, the connectivity service and the
 * authentication provider. The annotation lists the classes the graph may inject and those whose
 * static fields it fills. library = true keeps unused provider bindings from being reported.
 * Providers that read _app need the module built with the application. Those that call
 * getApplicationGraph also need that graph to exist by the time they are first requested.
 */
package com.jalratra.lcdpub;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.support.v4.util.TimeUtils;

import com.adobe.reader.ARApp;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.jalratra.lcdpub.analytics.AnalyticsAppStartCloseMonitor;
import com.jalratra.lcdpub.analytics.AnalyticsFolioController;
import com.jalratra.lcdpub.analytics.AnalyticsOverlayTrackingMonitor;
import com.jalratra.lcdpub.analytics.OmnitureTracker;
import com.jalratra.lcdpub.analytics.TrackerService;
import com.jalratra.lcdpub.analytics.overlays.OverlayStartTracker;
import com.jalratra.lcdpub.analytics.overlays.OverlayTracker;
import com.jalratra.lcdpub.analytics.overlays.VideoOverlayTracker;
import com.jalratra.lcdpub.auth.AuthProgressDialogFactory;
import com.jalratra.lcdpub.auth.AuthenticationHandler;
import com.jalratra.lcdpub.auth.AuthenticationHandlerFactory;
import com.jalratra.lcdpub.auth.AuthenticationProvider;
import com.jalratra.lcdpub.configuration.SettingsService;
import com.jalratra.lcdpub.content.AssetView;
import com.jalratra.lcdpub.content.ContentFactory;
import com.jalratra.lcdpub.content.CrossfadeView;
import com.jalratra.lcdpub.content.HtmlAssetView;
import com.jalratra.lcdpub.content.MediaPlaybackManager;
import com.jalratra.lcdpub.content.MemoryManager;
import com.jalratra.lcdpub.content.RendererFactory;
import com.jalratra.lcdpub.content.delegates.ContentLifecycleDelegateFactory;
import com.jalratra.lcdpub.content.overlays.ButtonOverlayView;
import com.jalratra.lcdpub.content.overlays.CustomVideoControls;
import com.jalratra.lcdpub.content.overlays.CustomVideoView;
import com.jalratra.lcdpub.content.overlays.FullscreenVideoActivity;
import com.jalratra.lcdpub.content.overlays.ImageOverlayView;
import com.jalratra.lcdpub.content.overlays.ImagePanOverlayView;
import com.jalratra.lcdpub.content.overlays.ImageSequenceOverlayView;
import com.jalratra.lcdpub.content.overlays.MultiStateOverlayView;
import com.jalratra.lcdpub.content.overlays.ScrollableFrameOverlayView;
import com.jalratra.lcdpub.content.overlays.VideoOverlayView;
import com.jalratra.lcdpub.content.overlays.binding.OverlayActionTasks;
import com.jalratra.lcdpub.content.overlays.binding.OverlayBindingActionService;
import com.jalratra.lcdpub.content.overlays.web.WebOverlayView;
import com.jalratra.lcdpub.distribution.DistributionService;
import com.jalratra.lcdpub.entitlement.DirectEntitlementParser;
import com.jalratra.lcdpub.entitlement.DirectEntitlementService;
import com.jalratra.lcdpub.entitlement.EntitlementService;
import com.jalratra.lcdpub.entitlement.EntitlementXmlParser;
import com.jalratra.lcdpub.foliomodel.parser.FolioXmlReader;
import com.jalratra.lcdpub.folioview.FolioActivity;
import com.jalratra.lcdpub.folioview.cache.ArticleCacheUtilities;
import com.jalratra.lcdpub.folioview.controller.ArticleContentViewController;
import com.jalratra.lcdpub.folioview.controller.ArticleViewController;
import com.jalratra.lcdpub.folioview.controller.FolioViewController;
import com.jalratra.lcdpub.folioview.controller.FolioViewUtils;
import com.jalratra.lcdpub.folioview.controller.NavigationController;
import com.jalratra.lcdpub.folioview.controller.ViewControllerFactory;
import com.jalratra.lcdpub.folioview.model.ContentViewModel;
import com.jalratra.lcdpub.folioview.model.FolioViewModel;
import com.jalratra.lcdpub.folioview.model.VideoOverlayViewModel;
import com.jalratra.lcdpub.folioview.toc.TocListAdapter;
import com.jalratra.lcdpub.folioview.toc.TocListItemView;
import com.jalratra.lcdpub.folioview.toc.TocListView;
import com.jalratra.lcdpub.folioview.view.ArticleInfoView;
import com.jalratra.lcdpub.folioview.view.ScrollView2D;
import com.jalratra.lcdpub.image.BitmapFactory;
import com.jalratra.lcdpub.image.BitmapPool;
import com.jalratra.lcdpub.jsapi.JsApiMediator;
import com.jalratra.lcdpub.library.CoverGridView;
import com.jalratra.lcdpub.library.CoverView;
import com.jalratra.lcdpub.library.EntitlementBannerView;
import com.jalratra.lcdpub.library.FolioOpenController;
import com.jalratra.lcdpub.library.PreviewCachingStrategyFactory;
import com.jalratra.lcdpub.library.model.LibraryModel;
import com.jalratra.lcdpub.library.model.LibraryViewModel;
import com.jalratra.lcdpub.library.operation.BaseFolioDownload;
import com.jalratra.lcdpub.library.operation.BaseSectionDownload;
import com.jalratra.lcdpub.library.operation.DownloadManager;
import com.jalratra.lcdpub.library.operation.FolioArchive;
import com.jalratra.lcdpub.library.operation.FolioDownload;
import com.jalratra.lcdpub.library.operation.FolioPurchase;
import com.jalratra.lcdpub.library.operation.FolioUpdate;
import com.jalratra.lcdpub.library.operation.LibraryOperationFactory;
import com.jalratra.lcdpub.library.operation.LibraryUpdate;
import com.jalratra.lcdpub.library.operation.PartDownload;
import com.jalratra.lcdpub.library.operation.PersistenceUtils;
import com.jalratra.lcdpub.library.operation.SectionDownload;
import com.jalratra.lcdpub.library.operation.SectionUpdate;
import com.jalratra.lcdpub.library.operation.SignIn;
import com.jalratra.lcdpub.library.operation.SignOut;
import com.jalratra.lcdpub.library.operation.StackDownloadManager;
import com.jalratra.lcdpub.library.operation.Subscribe;
import com.jalratra.lcdpub.library.preview.FolioPreviewProvider;
import com.jalratra.lcdpub.library.preview.FolioPreviewProviderDependencyFactory;
import com.jalratra.lcdpub.model.Article;
import com.jalratra.lcdpub.model.Folio;
import com.jalratra.lcdpub.model.FolioFactory;
import com.jalratra.lcdpub.model.OtherFolioPart;
import com.jalratra.lcdpub.model.Section;
import com.jalratra.lcdpub.model.Subscription;
import com.jalratra.lcdpub.model.operation.ArticleParse;
import com.jalratra.lcdpub.model.operation.FolioParse;
import com.jalratra.lcdpub.net.HttpUrlConnectionFactory;
import com.jalratra.lcdpub.pdf.PdfManager;
import com.jalratra.lcdpub.persistence.ApplicationOpenHelper;
import com.jalratra.lcdpub.persistence.ModelObjectCache;
import com.jalratra.lcdpub.persistence.PersistenceManager;
import com.jalratra.lcdpub.persistence.UpgradeHelper;
import com.jalratra.lcdpub.placeholder.SdcardBrowserActivity;
import com.jalratra.lcdpub.purchasing.PurchasingServiceFactory;
import com.jalratra.lcdpub.signal.SignalFactory;
import com.jalratra.lcdpub.signal.collection.SignalingArrayList;
import com.jalratra.lcdpub.signal.collection.SignalingHashMap;
import com.jalratra.lcdpub.utils.ActivityLifecycleService;
import com.jalratra.lcdpub.utils.AlertUtils;
import com.jalratra.lcdpub.utils.BitmapUtils;
import com.jalratra.lcdpub.utils.ConnectivityBroadcastReceiver;
import com.jalratra.lcdpub.utils.DeviceUtils;
import com.jalratra.lcdpub.utils.ExternalIntentHandler;
import com.jalratra.lcdpub.utils.FileUtils;
import com.jalratra.lcdpub.utils.HttpUtils;
import com.jalratra.lcdpub.utils.JsonUtils;
import com.jalratra.lcdpub.utils.NetworkUtils;
import com.jalratra.lcdpub.utils.NotificationHelper;
import com.jalratra.lcdpub.utils.SharedPreferencesFactory;
import com.jalratra.lcdpub.utils.concurrent.BackgroundExecutor;
import com.jalratra.lcdpub.utils.concurrent.ThreadUtils;
import com.jalratra.lcdpub.utils.factories.OperationFactory;
import com.jalratra.lcdpub.utils.factories.ScrollerFactory;
import com.jalratra.lcdpub.utils.factories.StreamFactory;
import com.jalratra.lcdpub.utils.factories.ViewFactory;
import com.jalratra.lcdpub.utils.operation.OperationManager;
import com.jalratra.lcdpub.web.WebViewUtils;
import com.jalratra.lcdpub.webview.DpsAbstractWebView;
import com.jalratra.lcdpub.webview.DpsWebViewClient;
import com.jalratra.lcdpub.webview.DpsWebViewGestureListener;
import com.jalratra.lcdpub.webview.DpsWebViewJavascriptInterface;
import com.jalratra.lcdpub.webview.JavascriptEventToViewerGesture;

import dagger.ObjectGraph;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * The injects entries become the "members/" keys the graph accepts as entry points, so a class
 * newly injected through this module must be added there. The staticInjections classes get their
 * static fields filled when the graph runs static injection. Some classes, such as Article and
 * Folio, appear in both lists.
 */
@dagger.Module(
		library = true,
		
		staticInjections = { 
				BitmapFactory.class,
				FolioViewUtils.class,
				BaseFolioDownload.class,
				BaseSectionDownload.class,
				FolioArchive.class,
				Article.class,
				Folio.class,
				OtherFolioPart.class,
				Section.class,
				SignalingHashMap.class,
				SignalingArrayList.class,
				Subscription.class,
				ARApp.class
		},

		injects = {
				ActivityLifecycleService.class,
				AlertUtils.class,
				AnalyticsAppStartCloseMonitor.class,
				AnalyticsFolioController.class,
				AnalyticsOverlayTrackingMonitor.class,
				ApplicationOpenHelper.class,
				Article.class,
				ArticleCacheUtilities.class,
				ArticleContentViewController.class,
				ArticleInfoView.class,
				ArticleParse.class,
				ArticleViewController.class,
				AssetView.class,
				AuthenticationHandler.class,
				AuthenticationHandlerFactory.class,
				AuthProgressDialogFactory.class,
				BackgroundExecutor.class,
				BitmapFactory.class,
				BitmapPool.class,
				BitmapUtils.class,
				ButtonOverlayView.class,
				SettingsService.class,
				ConnectivityBroadcastReceiver.class,
				ContentFactory.class,
				ContentLifecycleDelegateFactory.class,
				ContentViewModel.class,
				CoverGridView.class,
				CoverView.class,
				CrossfadeView.class,
				CustomVideoControls.class,
				CustomVideoView.class,
				DeviceUtils.class,
				DirectEntitlementParser.class,
				DirectEntitlementService.class,
				DistributionService.class,
				DpsAbstractWebView.class,
				DpsWebViewClient.class,
				DpsWebViewGestureListener.class,
				DpsWebViewJavascriptInterface.class,
				EntitlementBannerView.class,
				EntitlementService.class,
				EntitlementXmlParser.class,
				ExternalIntentHandler.class,
				FileUtils.class,
				Folio.class,
				FolioActivity.class,
				FolioArchive.class,
				FolioFactory.class,
				FolioDownload.class,
				FolioOpenController.class,
				FolioParse.class,
				FolioPreviewProvider.class,
				FolioPreviewProviderDependencyFactory.class,
				FolioPurchase.class,
				FolioUpdate.class,
				FolioViewController.class,
				FolioViewModel.class,
				FolioViewUtils.class,
				FolioXmlReader.class,
				FullscreenVideoActivity.class, 
				HtmlAssetView.class,
				HttpUrlConnectionFactory.class,
				HttpUtils.class,
				ImageOverlayView.class,
				ImagePanOverlayView.class,
				ImageSequenceOverlayView.class,
				JavascriptEventToViewerGesture.class,
				JsApiMediator.class,
				JsonUtils.class,
				LibraryActivity.class,
				LibraryModel.class,
				LibraryOperationFactory.class,
				LibraryUpdate.class,
				LibraryViewModel.class,
				MediaPlaybackManager.class,
				MemoryManager.class,
				ModelObjectCache.class,
				MultiStateOverlayView.class,
				NavigationController.class,
				NetworkUtils.class,
				NotificationHelper.class,
				OmnitureTracker.class,
				OperationFactory.class,
				OperationManager.class,
				OtherFolioPart.class,
				OverlayActionTasks.OpenLinkActionTask.class,
				OverlayBindingActionService.class,
				OverlayStartTracker.class,
				OverlayTracker.class,
				PartDownload.class,
				PdfManager.class,
				PersistenceManager.class,
				PersistenceUtils.class,
				PreviewCachingStrategyFactory.class,
				PurchasingServiceFactory.class,
				RendererFactory.class,
				ScrollableFrameOverlayView.class,
				ScrollerFactory.class,
				ScrollView2D.class,
				SdcardBrowserActivity.class,
				Section.class,
				SectionDownload.class,
				SectionUpdate.class,
				SharedPreferencesFactory.class,
				SignalFactory.class,
				SignIn.class,
				SignOut.class,
				StackDownloadManager.class,
				StreamFactory.class,
				Subscription.class,
				Subscribe.class,
				ThreadUtils.class,
				TocListAdapter.class,
				TocListView.class,
				TocListItemView.class,
				TrackerService.class,
				TimeUtils.class,
				UpgradeHelper.class,
				VideoOverlayTracker.class,
				VideoOverlayView.class,
				VideoOverlayViewModel.class,
				ViewControllerFactory.class,
				ViewFactory.class,
				WebOverlayView.class,
				WebViewUtils.class,
		})
public class ApplicationModule {
	
	// Set only by the one-argument constructor and null after the no-argument one. Every provider
	// that reads it then returns null or fails on dereference.
	private MainApplication _app;

	public ApplicationModule(MainApplication app) {
		// All three application-typed providers below return this one object, so Application,
		// MainApplication and Context injections resolve to the same instance.
		_app = app;
	}

	// Used by the generated module adapter.
	@SuppressWarnings("unused")
	public ApplicationModule() {
		
	}
	
	@Provides
	Application provideApplication() {
		return _app;
	}

	@Provides
	MainApplication provideMainApplication() {
		return _app;
	}
	
	@Provides
	Context provideContext() {
		return _app;
	}

	@Provides
	ObjectGraph provideGraph() {
		// Not cached: each request calls getApplicationGraph, so the caller gets whatever graph
		// the application holds at that moment.
		return _app.getApplicationGraph();
	}

	@Provides
	Resources provideResources() {
		// Not cached: each request asks the application for its resources.
		return _app.getResources();
	}

	@Provides
	@Singleton
	ApplicationOpenHelper providesApplicationOpenHelper(Context appContext) {
		// Must come before getHelper so ORMLite knows which helper class to build instead of
		// looking for one by other means.
		OpenHelperManager.setOpenHelperClass(ApplicationOpenHelper.class);
		// ORMLite builds the helper itself rather than through the graph, so none of its injected
		// fields are set when it comes back.
		ApplicationOpenHelper applicationOpenHelper = OpenHelperManager.getHelper(appContext, ApplicationOpenHelper.class);
		// Fills the helper's injected fields; the graph accepts it because ApplicationOpenHelper
		// is listed in injects. Being @Singleton, this runs once per graph.
		_app.getApplicationGraph().inject(applicationOpenHelper);
		return applicationOpenHelper;
	}

	@Provides
	@Singleton
	DownloadManager provideDownloadManager() {
		// The interface is bound to StackDownloadManager built around the application. @Singleton
		// gives all requesters one shared download manager.
		return new StackDownloadManager(_app);
	}

	@Provides
	@Singleton
	ConnectivityManager provideConnectivityManager() {
		// Reads the context through the static MainApplication.getAppContext rather than _app. The
		// cast is needed because getSystemService returns Object.
		return (ConnectivityManager) MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
	@Provides
	@Singleton
	AuthenticationProvider provideAuthenticationProvider(SettingsService settingsService) {
		// Chooses the implementation from a setting: for example, when isAdobeContentViewer() is
		// true the provider is the graph's DistributionService, otherwise its EntitlementService.
		// Both come from the graph, so each arrives with its own dependencies injected. @Singleton
		// fixes the choice at the first request, so a later change to the setting does not switch
		// providers within this graph.
		return settingsService.isAdobeContentViewer() 
				? _app.getApplicationGraph().get(DistributionService.class)
				: _app.getApplicationGraph().get(EntitlementService.class);
	}
}
