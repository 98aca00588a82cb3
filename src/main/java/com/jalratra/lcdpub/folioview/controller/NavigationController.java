package com.jalratra.lcdpub.folioview.controller;

import android.app.Activity;
import android.content.Intent;

import com.jalratra.lcdpub.LibraryActivity;
import com.jalratra.lcdpub.MainApplication;
import com.jalratra.lcdpub.model.Folio;
import com.jalratra.lcdpub.model.ScrollPosition;
import com.jalratra.lcdpub.signal.Signal;
import com.jalratra.lcdpub.signal.SignalFactory;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Moves the reader through the current folio, whose scroll position follows every move. Jumps
 * save the position they leave, which goToLastSavedPosition returns to.
 */
@Singleton
public class NavigationController {

    private final SignalFactory _signalFactory;
    private Signal<Void> _newPositionSavedSignal;
    private Signal<Void> _navigatedBackSignal;
    private Signal<Void> _positionChangedSignal;
    private final Deque<ScrollPosition> _savedPositions = new ArrayDeque<ScrollPosition>();
    private Folio _folio;

    @Inject
    public NavigationController(SignalFactory signalFactory) {
        _signalFactory = signalFactory;
    }

    /**
     * Starts over with this folio: no saved positions, and new signals, so the handlers of an
     * earlier folio screen are dropped. The screen adds its own after this.
     */
    public void setCurrentFolio(Folio folio) {
        _folio = folio;
        _savedPositions.clear();
        _newPositionSavedSignal = _signalFactory.createSignal();
        _navigatedBackSignal = _signalFactory.createSignal();
        _positionChangedSignal = _signalFactory.createSignal();
    }

    public Signal<Void> getNewPositionSavedSignal() {
        return _newPositionSavedSignal;
    }

    public Signal<Void> getNavigatedBackSignal() {
        return _navigatedBackSignal;
    }

    /**
     * Dispatched after every move.
     */
    public Signal<Void> getPositionChangedSignal() {
        return _positionChangedSignal;
    }

    /**
     * The index of the article in focus. At BEGINNING it is the first article, or the last for a
     * right-binding folio.
     */
    public int getCurrentArticleIndex() {
        if (_folio.getScrollPosition().equals(ScrollPosition.BEGINNING)) {
            return _folio.isRightBinding() ? _folio.getArticles().size() - 1 : 0;
        }
        return _folio.getScrollPosition().getFocusIndex();
    }

    /**
     * Goes to the article at this index. A jump (savePosition) first saves the position it leaves.
     */
    public void goToArticle(int index, boolean savePosition) {
        if (savePosition) {
            _savedPositions.push(_folio.getScrollPosition());
            _newPositionSavedSignal.dispatch(null);
        }
        _folio.setScrollPosition(new ScrollPosition(index));
        _positionChangedSignal.dispatch(null);
    }

    public boolean canGoToPreviousReadingPosition() {
        return !_savedPositions.isEmpty();
    }

    /**
     * Returns to the position saved last.
     */
    public void goToLastSavedPosition() {
        _folio.setScrollPosition(_savedPositions.pop());
        _positionChangedSignal.dispatch(null);
        _navigatedBackSignal.dispatch(null);
    }

    /**
     * Leaves the folio for the library.
     */
    public void gotoLibrary() {
        Activity activity = MainApplication.getCurrentActivity();
        Intent intent = new Intent(activity, LibraryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
