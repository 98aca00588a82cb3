/*
 * Lets Dagger's runtime build and fill a FolioActivity: the constructor registers the keys this
 * adapter answers to, attach asks the Linker for one Binding per injected field plus one for
 * DpsActivity's own fields, and getDependencies reports those same Bindings so the graph can be
 * checked. get constructs an activity and then calls injectMembers, which copies a value from each
 * field Binding into the matching FolioActivity field before handing the object to the DpsActivity
 * Binding. attach has to run before get or injectMembers, because until then every Binding field
 * here is null.
 */
package com.jalratra.lcdpub.folioview;

import com.jalratra.lcdpub.content.ContentFactory;
import com.jalratra.lcdpub.content.MediaPlaybackManager;
import com.jalratra.lcdpub.content.RendererFactory;
import com.jalratra.lcdpub.foliomodel.parser.FolioXmlReader;
import com.jalratra.lcdpub.folioview.controller.NavigationController;
import com.jalratra.lcdpub.folioview.controller.ViewControllerFactory;
import com.jalratra.lcdpub.folioview.gesture.FolioViewGestureDetector;
import com.jalratra.lcdpub.folioview.gesture.FolioViewGestureListener;
import com.jalratra.lcdpub.folioview.model.FolioViewModel;
import com.jalratra.lcdpub.image.BitmapFactory;
import com.jalratra.lcdpub.image.BitmapPool;
import com.jalratra.lcdpub.library.model.LibraryModel;
import com.jalratra.lcdpub.pdf.PdfManager;
import com.jalratra.lcdpub.persistence.PersistenceManager;
import com.jalratra.lcdpub.utils.DeviceUtils;
import com.jalratra.lcdpub.utils.DpsActivity;
import com.jalratra.lcdpub.utils.concurrent.BackgroundExecutor;
import com.jalratra.lcdpub.utils.factories.OperationFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} representing an injection of {@link FolioActivity}
 */
public final class FolioActivity$$InjectAdapter extends Binding<FolioActivity>
        implements Provider<FolioActivity>, MembersInjector<FolioActivity> {

    private Binding<BitmapFactory> _bitmapFactory;
    private Binding<BitmapPool> _bitmapPool;
    private Binding<ContentFactory> _contentFactory;
    private Binding<ViewControllerFactory> _controllerFactory;
    private Binding<DeviceUtils> _deviceUtils;
    private Binding<BackgroundExecutor> _executor;
    private Binding<FolioXmlReader> _folioXmlReader;
    private Binding<FolioViewGestureDetector> _gestureDetector;
    private Binding<FolioViewGestureListener> _gestureListener;
    private Binding<LibraryModel> _libraryModel;
    private Binding<MediaPlaybackManager> _mediaPlaybackManager;
    private Binding<NavigationController> _navigationController;
    private Binding<OperationFactory> _operationFactory;
    private Binding<PdfManager> _pdfManager;
    private Binding<PersistenceManager> _persistenceManager;
    private Binding<RendererFactory> _rendererFactory;
    private Binding<FolioViewModel> _viewModel;
    /**
     * Binding for the members of DpsActivity, so the superclass's injected fields are filled after
     * this class's own.
     */
    private Binding<DpsActivity> supertype;

    public FolioActivity$$InjectAdapter() {
        // The first key is used when the activity itself is requested and the "members/" key when
        // only field injection is asked for; false means no singleton, so every get call builds a
        // new activity.
        super("com.jalratra.lcdpub.folioview.FolioActivity", "members/com.jalratra.lcdpub.folioview.FolioActivity", false, FolioActivity.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Each lookup passes FolioActivity.class as the requester, so a binding the graph cannot
        // resolve is reported against this activity.
        _deviceUtils = (Binding<DeviceUtils>)linker.requestBinding("com.jalratra.lcdpub.utils.DeviceUtils", FolioActivity.class);
        _navigationController = (Binding<NavigationController>)linker.requestBinding("com.jalratra.lcdpub.folioview.controller.NavigationController", FolioActivity.class);
        _contentFactory = (Binding<ContentFactory>)linker.requestBinding("com.jalratra.lcdpub.content.ContentFactory", FolioActivity.class);
        _folioXmlReader = (Binding<FolioXmlReader>)linker.requestBinding("com.jalratra.lcdpub.foliomodel.parser.FolioXmlReader", FolioActivity.class);
        _controllerFactory = (Binding<ViewControllerFactory>)linker.requestBinding("com.jalratra.lcdpub.folioview.controller.ViewControllerFactory", FolioActivity.class);
        _libraryModel = (Binding<LibraryModel>)linker.requestBinding("com.jalratra.lcdpub.library.model.LibraryModel", FolioActivity.class);
        _operationFactory = (Binding<OperationFactory>)linker.requestBinding("com.jalratra.lcdpub.utils.factories.OperationFactory", FolioActivity.class);
        _executor = (Binding<BackgroundExecutor>)linker.requestBinding("com.jalratra.lcdpub.utils.concurrent.BackgroundExecutor", FolioActivity.class);
        _viewModel = (Binding<FolioViewModel>)linker.requestBinding("com.jalratra.lcdpub.folioview.model.FolioViewModel", FolioActivity.class);
        _rendererFactory = (Binding<RendererFactory>)linker.requestBinding("com.jalratra.lcdpub.content.RendererFactory", FolioActivity.class);
        _bitmapFactory = (Binding<BitmapFactory>)linker.requestBinding("com.jalratra.lcdpub.image.BitmapFactory", FolioActivity.class);
        _bitmapPool = (Binding<BitmapPool>)linker.requestBinding("com.jalratra.lcdpub.image.BitmapPool", FolioActivity.class);
        _pdfManager = (Binding<PdfManager>)linker.requestBinding("com.jalratra.lcdpub.pdf.PdfManager", FolioActivity.class);
        _mediaPlaybackManager = (Binding<MediaPlaybackManager>)linker.requestBinding("com.jalratra.lcdpub.content.MediaPlaybackManager", FolioActivity.class);
        _persistenceManager = (Binding<PersistenceManager>)linker.requestBinding("com.jalratra.lcdpub.persistence.PersistenceManager", FolioActivity.class);
        _gestureDetector = (Binding<FolioViewGestureDetector>)linker.requestBinding("com.jalratra.lcdpub.folioview.gesture.FolioViewGestureDetector", FolioActivity.class);
        _gestureListener = (Binding<FolioViewGestureListener>)linker.requestBinding("com.jalratra.lcdpub.folioview.gesture.FolioViewGestureListener", FolioActivity.class);
        // The "members/" key asks only for field injection of DpsActivity, not for an instance of
        // it; the two extra flags change how strictly the Linker treats that lookup, unlike the
        // plain lookups above.
        supertype = (Binding<DpsActivity>)linker.requestBinding("members/com.jalratra.lcdpub.utils.DpsActivity", FolioActivity.class, false, true);
    }

    /**
     * Used internally to gather a complete list of the transitive dependencies
     * for this binding.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency goes into injectMembersBindings and getBindings is left empty, because
        // the activity is built with a no-argument constructor and only its fields are injected.
        injectMembersBindings.add(_deviceUtils);
        injectMembersBindings.add(_navigationController);
        injectMembersBindings.add(_contentFactory);
        injectMembersBindings.add(_folioXmlReader);
        injectMembersBindings.add(_controllerFactory);
        injectMembersBindings.add(_libraryModel);
        injectMembersBindings.add(_operationFactory);
        injectMembersBindings.add(_executor);
        injectMembersBindings.add(_viewModel);
        injectMembersBindings.add(_rendererFactory);
        injectMembersBindings.add(_bitmapFactory);
        injectMembersBindings.add(_bitmapPool);
        injectMembersBindings.add(_pdfManager);
        injectMembersBindings.add(_mediaPlaybackManager);
        injectMembersBindings.add(_persistenceManager);
        injectMembersBindings.add(_gestureDetector);
        injectMembersBindings.add(_gestureListener);
        // The superclass binding is listed too, so the graph check also covers DpsActivity's own
        // fields.
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns the fully provisioned instance satisfying this binding.
     */
    @Override
    public FolioActivity get() {
        // Built with the public no-argument constructor; nothing is passed in, so all injected
        // state arrives through injectMembers.
        FolioActivity result = new FolioActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@link javax.inject.Inject} annotated fields in the given instance,
     * recursively.
     */
    @Override
    public void injectMembers(FolioActivity object) {
        // Each get returns whatever the matching Binding provides for its type; this fails with a
        // NullPointerException if attach has not run.
        object._deviceUtils = _deviceUtils.get();
        object._navigationController = _navigationController.get();
        object._contentFactory = _contentFactory.get();
        object._folioXmlReader = _folioXmlReader.get();
        object._controllerFactory = _controllerFactory.get();
        object._libraryModel = _libraryModel.get();
        object._operationFactory = _operationFactory.get();
        object._executor = _executor.get();
        object._viewModel = _viewModel.get();
        object._rendererFactory = _rendererFactory.get();
        object._bitmapFactory = _bitmapFactory.get();
        object._bitmapPool = _bitmapPool.get();
        object._pdfManager = _pdfManager.get();
        object._mediaPlaybackManager = _mediaPlaybackManager.get();
        object._persistenceManager = _persistenceManager.get();
        object._gestureDetector = _gestureDetector.get();
        object._gestureListener = _gestureListener.get();
        // Runs after the subclass fields are set, so DpsActivity's own injected fields are filled
        // last.
        supertype.injectMembers(object);
    }

}
