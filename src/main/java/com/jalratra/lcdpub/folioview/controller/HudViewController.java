package com.jalratra.lcdpub.folioview.controller;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jalratra.lcdpub.model.Folio;

/**
 * The HUD: the activity's action bar, showing the folio's title and home as up. Once shown, it
 * hides itself after a few seconds.
 */
public class HudViewController {

    private static final long HUD_TIMEOUT_MS = 3000;

    private final ActionBar _actionBar;
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private final Runnable _hideHudRunnable = new Runnable() {
        @Override
        public void run() {
            hideHud();
        }
    };

    HudViewController(Activity activity, Folio folio) {
        _actionBar = activity.getActionBar();
        _actionBar.setDisplayHomeAsUpEnabled(true);
        _actionBar.setTitle(folio.getTitle());
    }

    public void hideHud() {
        _handler.removeCallbacks(_hideHudRunnable);
        _actionBar.hide();
    }

    public void showHud() {
        _actionBar.show();
        startHudTimer();
    }

    public boolean hudIsVisible() {
        return _actionBar.isShowing();
    }

    /**
     * (Re)starts the countdown after which the HUD hides itself.
     */
    public void startHudTimer() {
        _handler.removeCallbacks(_hideHudRunnable);
        _handler.postDelayed(_hideHudRunnable, HUD_TIMEOUT_MS);
    }
}
