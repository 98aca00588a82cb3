/*
 * Creates a new HUD or folio view controller on each call, passing the arguments straight through.
 */
package com.jalratra.lcdpub.folioview.controller;

import android.app.Activity;

import com.jalratra.lcdpub.model.Folio;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the controllers of the folio screen.
 */
@Singleton
public class ViewControllerFactory {

    @Inject
    public ViewControllerFactory() {}

    public HudViewController createHudViewController(Activity activity, Folio folio) {
        return new HudViewController(activity, folio);
    }

    /**
     * Takes the folio first, the reverse of createHudViewController.
     */
    public FolioViewController createFolioController(Folio folio, Activity activity) {
        return new FolioViewController(folio, activity);
    }
}
