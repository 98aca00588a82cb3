/*
 * Builds the folio screen once in its constructor: a FolioDrawerLayout holding a full-size
 * ContentContainer and a TocListView drawer. showCurrentArticle replaces the container's child
 * with a fresh content view for NavigationController's current index. It runs at construction, on
 * every position change and when the shown article finishes parsing. The constructor adds both
 * signal handlers, and onDestroy removes them and drops the view references.
 */
package com.jalratra.lcdpub.folioview.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalratra.lcdpub.MainApplication;
import com.jalratra.lcdpub.content.ContentFactory;
import com.jalratra.lcdpub.debug.log.DpsLog;
import com.jalratra.lcdpub.debug.log.DpsLogCategory;
import com.jalratra.lcdpub.folioview.gesture.HasOnGestureListener;
import com.jalratra.lcdpub.folioview.gesture.OnGestureListener;
import com.jalratra.lcdpub.folioview.model.FolioViewModel;
import com.jalratra.lcdpub.folioview.toc.TocListView;
import com.jalratra.lcdpub.folioview.view.FolioDrawerLayout;
import com.jalratra.lcdpub.model.Article;
import com.jalratra.lcdpub.model.Folio;
import com.jalratra.lcdpub.model.operation.FolioParse;
import com.jalratra.lcdpub.signal.Signal;
import com.jalratra.lcdpub.utils.DeviceUtils;

import javax.inject.Inject;

/**
 * Shows the folio: the article in focus, refreshed when it is parsed or the reader moves, and the
 * table of contents in the left drawer. A swipe left shows the article after, a swipe right the
 * one before. A right-binding folio opens at its last article, so its reader reads on by
 * swiping right.
 */
public class FolioViewController {

    /**
     * Converted with the display density, so 280 dp at density 2.0 is 560 px.
     */
    private static final int TOC_WIDTH_DP = 280;

    /**
     * Filled by the inject call in the constructor, which must run before these are used.
     */
    @Inject NavigationController _navigationController;
    @Inject ContentFactory _contentFactory;
    @Inject FolioViewModel _viewModel;
    @Inject DeviceUtils _deviceUtils;

    private final Folio _folio;
    private Activity _activity;
    private FolioDrawerLayout _drawerLayout;
    private ContentContainer _contentContainer;
    /**
     * Holds -1 until an article is shown, and stays -1 for a folio without articles, so no parse
     * progress matches it then.
     */
    private int _shownIndex = -1;
    private final Handler _uiHandler = new Handler(Looper.getMainLooper());

    private final Signal.Handler<Void> _positionChangedHandler = new Signal.Handler<Void>() {
        @Override
        public void onDispatch(Void event) {
            showCurrentArticle();
        }
    };

    /**
     * The parse dispatches on its own thread; the shown article is refreshed on the UI thread.
     */
    private final Signal.Handler<FolioParse.Progress> _articleParsedHandler =
            new Signal.Handler<FolioParse.Progress>() {
                @Override
                public void onDispatch(final FolioParse.Progress progress) {
                    _uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The null check skips refreshes posted after onDestroy; the index
                            // check ignores other articles, e.g. article 5 parsed while article 2
                            // is shown.
                            if (_contentContainer != null && progress.getArticle().getIndex() == _shownIndex) {
                                showCurrentArticle();
                            }
                        }
                    });
                }
            };

    public FolioViewController(Folio folio, Activity activity) {
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _folio = folio;
        _activity = activity;

        _drawerLayout = new FolioDrawerLayout(activity);
        _contentContainer = new ContentContainer(activity);
        // DrawerLayout takes the child without gravity as main content and the LEFT-gravity child
        // as the drawer.
        _drawerLayout.addView(_contentContainer, new DrawerLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int tocWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TOC_WIDTH_DP,
                activity.getResources().getDisplayMetrics());
        _drawerLayout.addView(new TocListView(activity, folio), new DrawerLayout.LayoutParams(
                tocWidth, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));

        // getPositionChangedSignal returns null until setCurrentFolio has run, so the folio must
        // be set on NavigationController first.
        _navigationController.getPositionChangedSignal().add(_positionChangedHandler);
        _viewModel.getArticleParsedSignal().add(_articleParsedHandler);
        showCurrentArticle();
    }

    public View getView() {
        return _drawerLayout;
    }

    /**
     * After this, moves no longer refresh the view, and parse refreshes already posted see the
     * null container and stop.
     */
    public void onDestroy() {
        _navigationController.getPositionChangedSignal().remove(_positionChangedHandler);
        _viewModel.getArticleParsedSignal().remove(_articleParsedHandler);
        _contentContainer = null;
        _drawerLayout = null;
        _activity = null;
    }

    private void showCurrentArticle() {
        // A folio without articles shows nothing.
        if (_folio.getArticles().isEmpty()) {
            return;
        }
        // Recorded before the view is built so the parse handler compares against it; the index is
        // not range-checked here.
        _shownIndex = _navigationController.getCurrentArticleIndex();
        Article article = _folio.getArticles().get(_shownIndex);
        DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Showing article %s", article.getLocalStorageId());
        // Clearing first leaves the new content view as the container's only child.
        _contentContainer.removeAllViews();
        // The content view is built for the orientation current at this refresh.
        _contentContainer.addView(_contentFactory.createContentView(_activity, article,
                _deviceUtils.getCurrentOrientation()));
    }

    /**
     * Holds the article's content and takes the swipes between articles.
     */
    private class ContentContainer extends FrameLayout implements HasOnGestureListener {

        /**
         * Only mostly horizontal flings count. A leftward fling (negative velocityX) goes to the
         * next index and a rightward one to the previous; at index 0 a rightward fling gives -1
         * and returns false, so outer listeners may take it.
         */
        private final OnGestureListener _swipeListener = new OnGestureListener.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                int index = _navigationController.getCurrentArticleIndex() + (velocityX < 0 ? 1 : -1);
                if (index < 0 || index >= _folio.getArticles().size()) {
                    return false;
                }
                // Swipes are not jumps, so no position is saved for going back.
                _navigationController.goToArticle(index, false);
                return true;
            }
        };

        ContentContainer(Context context) {
            super(context);
        }

        @Override
        public OnGestureListener getOnGestureListener() {
            return _swipeListener;
        }
    }
}
