/*
 * Holds the settings of a slideshow overlay as public mutable fields: playback and gesture flags
 * with preset defaults, plus separate asset maps and button layouts for landscape and portrait.
 */
package com.jalratra.lcdpub.foliomodel.parser;

import android.graphics.Rect;

import com.jalratra.lcdpub.foliomodel.Asset;
import com.jalratra.lcdpub.foliomodel.Overlay;

import java.util.LinkedHashMap;
import java.util.List;

public class SlideshowOverlay extends Overlay {

    /**
     * Each field starts at the default shown, which stays in effect unless code sets it.
     */
    public boolean crossFadeImages = true;
    public float crossFadeImageDelay = 0.5f;
    public boolean defaultSelected = true;
    public boolean autoStart = false;
    public float autoStartDelay = 0f;
    public int loopCount = -1;
    public boolean reverseImageOrder = false;
    public boolean tapEnabled = true;
    public boolean swipeEnabled = true;
    public boolean swipeStop = false;
    public float autoTransitionDuration = 2.0f;
    public boolean autoPlayStopAtLast = false;

    public SlideshowOverlay(String uid) {
        super(uid);
    }

    /**
     * LinkedHashMap iterates in insertion order, so assets come back in the order they were put
     * in. Both maps are null until assigned.
     */
    public LinkedHashMap<String, Asset> landscapeAssets;
    public LinkedHashMap<String, Asset> portraitAssets;

    public static final class Button {
        public String defaultId;
        public String selectedId;
        public Rect bounds;
        public String targetId;
        public boolean stopEnabled;
    }

    public static final class Layout {
        public Rect displayBounds;
        public List<Button> buttons;
    }
    /**
     * Both layouts are null until assigned.
     */
    public Layout landscapeLayout;
    public Layout portraitLayout;
}
