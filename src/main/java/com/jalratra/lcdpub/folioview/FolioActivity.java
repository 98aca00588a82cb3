/*
 * Shows one folio in an activity: onCreate loads it either from the library by id or by parsing a
 * manifest from a directory given in the intent, then locks the screen orientation its articles
 * need. If the device must turn first, setup stops and onConfigurationChanged recreates the
 * activity. Otherwise it wires the navigation signals, builds the folio view and gesture handling,
 * and starts a background parse of the remaining articles. The parse operation is shared under a
 * lock by onCreate, the parse-finished handler and onDestroy. onPause saves the folio in the
 * background, and onDestroy frees shared image and renderer resources only when the activity is
 * really finishing.
 */
package com.jalratra.lcdpub.folioview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.jalratra.lcdpub.MainApplication;
import com.jalratra.lcdpub.R;
import com.jalratra.lcdpub.content.ContentFactory;
import com.jalratra.lcdpub.content.MediaPlaybackManager;
import com.jalratra.lcdpub.content.RendererFactory;
import com.jalratra.lcdpub.debug.log.DpsLog;
import com.jalratra.lcdpub.debug.log.DpsLogCategory;
import com.jalratra.lcdpub.foliomodel.SupportedOrientations;
import com.jalratra.lcdpub.foliomodel.parser.FolioReaderException;
import com.jalratra.lcdpub.foliomodel.parser.FolioXmlReader;
import com.jalratra.lcdpub.folioview.controller.FolioViewController;
import com.jalratra.lcdpub.folioview.controller.HudViewController;
import com.jalratra.lcdpub.folioview.controller.NavigationController;
import com.jalratra.lcdpub.folioview.controller.ViewControllerFactory;
import com.jalratra.lcdpub.folioview.gesture.FolioViewGestureDetector;
import com.jalratra.lcdpub.folioview.gesture.FolioViewGestureListener;
import com.jalratra.lcdpub.folioview.model.FolioViewModel;
import com.jalratra.lcdpub.folioview.view.FolioDrawerLayout;
import com.jalratra.lcdpub.image.BitmapFactory;
import com.jalratra.lcdpub.image.BitmapPool;
import com.jalratra.lcdpub.library.model.LibraryModel;
import com.jalratra.lcdpub.model.Article;
import com.jalratra.lcdpub.model.ContentImpl;
import com.jalratra.lcdpub.model.Folio;
import com.jalratra.lcdpub.model.Orientation;
import com.jalratra.lcdpub.model.ScrollPosition;
import com.jalratra.lcdpub.model.operation.FolioParse;
import com.jalratra.lcdpub.pdf.PdfManager;
import com.jalratra.lcdpub.persistence.PersistenceManager;
import com.jalratra.lcdpub.signal.Signal;
import com.jalratra.lcdpub.utils.DeviceUtils;
import com.jalratra.lcdpub.utils.DpsActivity;
import com.jalratra.lcdpub.utils.ModificationKey;
import com.jalratra.lcdpub.utils.concurrent.BackgroundExecutor;
import com.jalratra.lcdpub.utils.factories.OperationFactory;
import com.jalratra.lcdpub.utils.operation.Operation;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.SQLException;

import javax.inject.Inject;

import net.jcip.annotations.GuardedBy;

public class FolioActivity extends DpsActivity {

  // Default scheme used to build the folio root directory URI.
  public static final String FOLIO_DEFAULT_SCHEME = "file";

  // The intent arguments used to open a folio in this activity.
  public static final String ARG_FOLIO_ID = "folioId";
  /**
   * The directory extra may be a Uri, which is used as it is, or any other object whose toString
   * gives a path; it is read only when no folio id is given.
   */
  public static final String ARG_FOLIO_DIR = "folio_dir";
  public static final String ARG_FOLIO_SCHEME = "folio_scheme";
  public static final String ARG_FOLIO_MANIFEST = "folio_manifest";

  @Inject DeviceUtils _deviceUtils;
  @Inject NavigationController _navigationController;
  @Inject ContentFactory _contentFactory;
  @Inject FolioXmlReader _folioXmlReader;
  @Inject ViewControllerFactory _controllerFactory;
  @Inject LibraryModel _libraryModel;
  @Inject OperationFactory _operationFactory;
  @Inject BackgroundExecutor _executor;
  @Inject FolioViewModel _viewModel;
  @Inject RendererFactory _rendererFactory;
  @Inject BitmapFactory _bitmapFactory;
  @Inject BitmapPool _bitmapPool;
  @Inject PdfManager _pdfManager;
  @Inject MediaPlaybackManager _mediaPlaybackManager;
  @Inject PersistenceManager _persistenceManager;
  @Inject FolioViewGestureDetector _gestureDetector;
  @Inject FolioViewGestureListener _gestureListener;

  /**
   * Both controllers stay null until onCreate gets that far; the folio view controller is also
   * still null while the activity waits for a rotation.
   */
  private FolioViewController _folioViewController;
  private HudViewController _hudController;

  // Used to perform a lazy initialization of the Folio.
  @GuardedBy("_folioParseOperationLock") private FolioParse _folioParseOperation;
  /**
   * Guards _folioParseOperation, which onCreate, onDestroy and the parse-finished handler may
   * touch from different threads.
   */
  private final Object _folioParseOperationLock = new Object();
  private final Signal.Handler<Operation<FolioParse.Progress>> _folioParseHandler =
      new Signal.Handler<Operation<FolioParse.Progress>>() {
        @Override
        public void onDispatch(Operation<FolioParse.Progress> progressOperation) {
          // Runs when the parse's work-done signal fires; the field is cleared under the lock so
          // that onCreate and onDestroy will not cancel an operation that has already finished.
          String lazyParseFolioId = null;
          synchronized (_folioParseOperationLock) {
            if (_folioParseOperation != null) {
              lazyParseFolioId = _folioParseOperation.getFolioId();
            }
            _folioParseOperation = null;
          }
          DpsLog.d(DpsLogCategory.FOLIO_VIEW,
              "Lazy parse of %s completed!", (lazyParseFolioId != null ? lazyParseFolioId : "<unknown>"));
          final Throwable throwable = progressOperation.getThrowable();
          if (throwable != null) {
            // Any parse failure closes the activity, through postParseError, which switches to the
            // UI thread.
            postParseError(throwable);
          }
        }
      };

  /**
   * Null until onCreateOptionsMenu runs with a folio view in place.
   */
  private MenuItem _backButton = null;
  /**
   * True when onCreate found the device in the wrong orientation for this folio; the rest of setup
   * is then left to the activity recreated after the rotation.
   */
  private boolean _activityNeedsRotation = false;
  private FolioDrawerLayout _contentView = null;
  private final Signal.Handler<Void> _backStackSavedHandler =
      new Signal.Handler<Void>() {
        @Override
        public void onDispatch(Void event) {
          // Saving a new reading position means there is somewhere to go back to, so the back
          // button is shown.
          if (_backButton != null && !_backButton.isVisible()) {
            _backButton.setVisible(true);
          }
        }
      };
  private final Signal.Handler<Void> _navigatedBackHandler =
      new Signal.Handler<Void>() {
        @Override
        public void onDispatch(Void event) {
          // The button is hidden once no earlier reading position remains, and the HUD timer is
          // restarted.
          if (!_navigationController.canGoToPreviousReadingPosition()) {
            _backButton.setVisible(false);
          }
          _hudController.startHudTimer();
        }
      };

  public FolioActivity() {
    // Fields are injected here, not in onCreate, so every service is already set when the
    // lifecycle callbacks start.
    MainApplication.getApplication().getApplicationGraph().inject(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final Folio folio = getFolioFromExtras(getIntent().getExtras());
    // Without a folio nothing can be shown, so the activity closes at once.
    if (folio == null) {
      DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Failed to load a folio from the Activity extras");
      this.finish();
      return;
    }

    // Update our internal App Model to reflect that we are now displaying this Folio...
    _viewModel.setCurrentFolio(folio);

    // The HUD is created before any early return, so onResume and toggleToc still find it while
    // the activity waits for a rotation.
    _hudController = _controllerFactory.createHudViewController(this, folio);
    _hudController.hideHud();

    // Determine the best orientation that the device should remain in given the active set of
    // Articles in the Folio.
    final SupportedOrientations orientationToRequest = _viewModel.getOrientationToRequest();
    // NONE means the folio's articles share no orientation that can be shown, so the user is told
    // and the activity closes.
    if (orientationToRequest == SupportedOrientations.NONE) {
      DpsLog.toast(DpsLogCategory.FOLIO_VIEW, this.getString(R.string.toast_invalid_articles_error));
      this.finish();
      return;
    }

    // If the the device needs to be rotated so that it can display Articles, we will recreate
    // this activity after onConfigurationChanged() is called.
    final Orientation orientation = _deviceUtils.getCurrentOrientation();
    // For example, PORTRAIT_ONLY while the device is in LANDSCAPE sets the flag to true; any other
    // requested value leaves it false.
    if (orientationToRequest == SupportedOrientations.PORTRAIT_ONLY) {
      _activityNeedsRotation = (orientation == Orientation.LANDSCAPE);
    } else if (orientationToRequest == SupportedOrientations.LANDSCAPE_ONLY) {
      _activityNeedsRotation = (orientation == Orientation.PORTRAIT);
    }

    // Update our orientation lock state first so that the rest of the initialization will occur after
    // the device rotates if necessary.
    _deviceUtils.setRequestedOrientation(this, orientationToRequest);

    // onConfigurationChanged sees the flag and recreates the activity, and the new instance runs
    // this setup again in the right orientation.
    if (_activityNeedsRotation) {
      // Return early so that we can wait until onConfigurationChanged() is called before finishing
      // our activity initialization.
      return;
    }

    // The handlers keep the back button and HUD in step with the navigation history.
    _navigationController.setCurrentFolio(folio);
    _navigationController.getNewPositionSavedSignal().add(_backStackSavedHandler);
    _navigationController.getNavigatedBackSignal().add(_navigatedBackHandler);

    _folioViewController = _controllerFactory.createFolioController(folio, this);
    // toggleToc relies on this view being a drawer layout, so the controller's view must be a
    // FolioDrawerLayout.
    _contentView = (FolioDrawerLayout)_folioViewController.getView();
    setContentView(_contentView);

    _gestureListener.setRoot(_contentView);
    _gestureListener.setUnhandledOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {
        // A single tap the gesture listener did not handle itself toggles the HUD and is reported
        // as consumed.
        boolean result = false;
        if (_hudController != null) {
          if (_hudController.hudIsVisible()) {
            _hudController.hideHud();
          } else {
            _hudController.showHud();
          }
          result = true;
        }
        return result;
      }
      @Override
      public boolean onDoubleTap(MotionEvent e) {
        // At this point, the base GestureDetector has recognized that the motion events correspond
        // to a double tap gesture, perform any appropriate actions here.
        return false;
      }
      @Override
      public boolean onDoubleTapEvent(MotionEvent e) {
        // This is triggered for every motion event after the double tap is detected.
        return false;
      }
    });

    // Lazy initialization of the Folio's remaining Articles...
    final String lazyParseFolioId = folio.getId();
    // If nothing was specified for the current scroll position, start at the first article, or
    // if the folio is right-binding, start at the last article.
      int articleIndexToParseFirst = 0;
    // For example, a right-binding folio of 12 articles at BEGINNING parses index 11 first; any
    // other saved position parses its focus article first.
    if (folio.getScrollPosition().equals(ScrollPosition.BEGINNING)) {
      if (folio.isRightBinding()) {
          articleIndexToParseFirst = folio.getArticles().size() - 1;
      }
    } else {
        articleIndexToParseFirst = folio.getScrollPosition().getFocusIndex();
    }
    synchronized (_folioParseOperationLock) {
      // Any earlier operation is cancelled before being replaced, so only one lazy parse runs for
      // this activity.
      if (_folioParseOperation != null) {
        _folioParseOperation.cancel();
        _folioParseOperation = null;
      }

      _folioParseOperation = _operationFactory.createFolioParseOperation(folio, articleIndexToParseFirst);
      // addOnce attaches the handler to a single completion only.
      _folioParseOperation.getWorkDoneSignal().addOnce(_folioParseHandler);
      DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Kicking off lazy parse of %s...", lazyParseFolioId);
      try {
        _folioParseOperation.start(_executor);
      } catch (Operation.DoubleStartException doubleStartException) {
        // A second start is only logged; the operation stays in the field.
        DpsLog.e(DpsLogCategory.FOLIO_VIEW, doubleStartException);
      }
    }
  }

  @Override
  protected void onResume(){
    super.onResume();
    // Each resume starts with the HUD hidden; onCreate made _hudController before any return that
    // keeps the activity open.
    _hudController.hideHud();
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // All touches go through the injected detector, which forwards taps it does not handle to the
    // listener set up in onCreate.
    return _gestureDetector.onTouchEvent(event);
  }

  /**
   * Returns null when there are no extras, when the directory is missing, or when reading or
   * marking the manifest fails; each of these is logged.
   */
  private Folio getFolioFromExtras(Bundle extras) {
    Folio folio = null;
    if (extras == null) {
      DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER, "Bundle extras are null. Arguments are required to start the folio activity");
      return null;
    }

    // See if a folio id was included with the intent arguments, if so, look it up in the library...
    final String folioId = extras.getString(FolioActivity.ARG_FOLIO_ID);
    if (folioId != null) {
      folio = _libraryModel.getFolios().get(folioId);
    } else {

      //if not, we'll manually source the folio using various other arguments (either from the
      // intent or using some default values...)
      Object pathObject = extras.get(FolioActivity.ARG_FOLIO_DIR);
      if (pathObject == null) {
        DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER, "Folio root directory was null");
        return null;
      }
      Object schemeObject = extras.get(FolioActivity.ARG_FOLIO_SCHEME);
      String scheme = (schemeObject instanceof String? (String) schemeObject : FolioActivity.FOLIO_DEFAULT_SCHEME);
      Object manifestObject = extras.get(FolioActivity.ARG_FOLIO_MANIFEST);
      String manifest = (manifestObject instanceof String ?
          (String) manifestObject : "Folio.xml");

      // A Uri passed in as the directory ignores the scheme extra.
      Uri rootUri = (pathObject instanceof Uri ? (Uri) pathObject : Uri.parse(scheme + "://" + (pathObject.toString())));
      Uri manifestUri = Uri.withAppendedPath(rootUri, manifest);

      ContentResolver cr = getApplicationContext().getContentResolver();
      InputStream folioStream = null;
      try {
        // Opened through the ContentResolver, so both file and content URIs work; a missing
        // manifest ends in the FileNotFoundException branch.
        folioStream = cr.openInputStream(manifestUri);
        folio = _folioXmlReader.readTopLevelFolioXml(folioStream, rootUri);
        try {
          // The modification key is not publicly accessible, so it is read via reflection.
          Field modificationKeyField = ContentImpl.class.getDeclaredField("modificationKey");
          modificationKeyField.setAccessible(true);
          // Any failure while reading the key or marking parts installed discards the folio that
          // was already parsed.
          ModificationKey modificationKey = (ModificationKey)modificationKeyField.get(folio);

          // Mark the folio and all of its folioParts as installed.
          folio.setInstalled(modificationKey, true);
          // A folio loaded straight from a directory is marked installed along with all of its
          // parts.
          for (String partId : folio.getPartsMap().keySet()) {
            folio.getPartsMap().get(partId).setInstalled(modificationKey, true);
          }
        } catch (Exception exception) {
          DpsLog.e(DpsLogCategory.FOLIO_VIEW, exception);
          folio = null;
        }
      } catch (FolioReaderException e) {
        // Logged; the folio stays null.
        DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
      } catch (FileNotFoundException fileNotFoundException) {
        DpsLog.e(DpsLogCategory.FOLIO_VIEW, fileNotFoundException);
      }
    }

    return folio;
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The folio is captured here, so saving it in the background still works after onDestroy
    // clears the view model's current folio.
    final Folio folio = _viewModel.getCurrentFolio();
    if (folio != null) {
      _executor.execute(new Runnable() {
        @Override
        public void run() {
          DpsLog.d(DpsLogCategory.FOLIO_VIEWMODEL, "Persisting folio model for folio view: id = %s", folio.getId());
          try {
            folio.persist();
          } catch (SQLException sqlException) {
            DpsLog.e(DpsLogCategory.DATABASE, sqlException);
          }
        }
      });
    }
    // Called on every pause, whether or not a folio is loaded.
    _mediaPlaybackManager.onActivityPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Skipped when the activity is destroyed only to be recreated, for example by recreate() after
    // a rotation, so shared pools and renderers survive that path.
    if (this.isFinishing()) {
      synchronized (_folioParseOperationLock) {
        if (_folioParseOperation != null) {
          // Cancels a lazy parse still running so it does not finish and report against a closed
          // activity.
          _folioParseOperation.cancel();
          _folioParseOperation = null;
        }
      }

      if (_folioViewController != null) {
        _folioViewController.onDestroy();
        _folioViewController = null;
      }
      _bitmapFactory.releaseResources();
      _rendererFactory.releaseResources();
      _bitmapPool.drain();
      // Clearing the current folio last tells the view model that nothing is displayed any more.
      _viewModel.setCurrentFolio(null);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // No menu items are added while the folio view does not exist, so _backButton stays null then.
    if (_folioViewController != null) {
      getMenuInflater().inflate(R.menu.activity_folio, menu);
      menu.removeItem(R.id.menu_about);
      _backButton = menu.findItem(R.id.back_button);
      // The back button starts visible only if the navigation history already holds an earlier
      // position.
      _backButton.setVisible(_navigationController.canGoToPreviousReadingPosition());
    }
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    switch (item.getItemId()) {
      case android.R.id.home:
        _navigationController.gotoLibrary();
        return true;
      case R.id.menu_about:
        showAboutDialog();
        return true;
      case R.id.back_button:
        // Returns to the last saved reading position; the navigated-back handler then decides
        // whether the button stays visible.
        _navigationController.goToLastSavedPosition();
        return true;
      case R.id.toc_button:
        toggleToc();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    // The new intent is stored before recreate, so the next onCreate reads its extras.
    setIntent(intent);
    recreate();
  }

  private void postParseError(Throwable throwable) {
    // The parse handler may run off the UI thread, so the toast and finish are posted to it.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        DpsLog.toast(DpsLogCategory.FOLIO_VIEW, FolioActivity.this.getString(R.string.toast_invalid_articles_error));
        FolioActivity.this.finish();
      }
    });
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig){
    super.onConfigurationChanged(newConfig);
    // Only recreates while waiting for a rotation; other configuration changes leave the activity
    // as it is.
    if (_activityNeedsRotation) {
      recreate();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean didHandle = false;
    switch(keyCode) {
      case KeyEvent.KEYCODE_MENU:
        // The hardware menu key opens or closes the table of contents instead of showing a menu.
        toggleToc();
        didHandle = true;
        break;
      default:
        didHandle = super.onKeyDown(keyCode, event);
        break;
    }

    return didHandle;
  }

  private void toggleToc() {
    if (_contentView != null) {
      // The table of contents is the drawer on the left edge; nothing happens while the content
      // view is missing, but the HUD is always hidden.
      if (_contentView.isDrawerOpen(Gravity.LEFT)) {
        _contentView.closeDrawer(Gravity.LEFT);
      } else {
        _contentView.openDrawer(Gravity.LEFT);
      }
    }
    _hudController.hideHud();
  }

  private void showAboutDialog() {

    Folio folio = _viewModel.getCurrentFolio();
    if (folio != null) {

      String message = "Folio ID: " + folio.getLocalStorageId() + "\n";
      // The article shown is the one at the folio's current focus index.
      Article focusArticle = folio.getArticles().get(folio.getScrollPosition().getFocusIndex());
      message += "Article ID: " + focusArticle.getLocalStorageId();

      // The dialog is shown on the application's current activity, which may differ from this one.
      Activity currentActivity = MainApplication.getCurrentActivity();
      if (currentActivity != null) {
        new AlertDialog.Builder(currentActivity)
            .setMessage(message)
            .setPositiveButton(R.string.alert_ok, null)
            .show();
      } else {
        DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot show about dialog because the currentActivity is null");
      }
    }
  }
}
