package com.jalratra.lcdpub.folioview.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;

/**
 * The folio screen: the article's content, with the table of contents as its left drawer.
 */
public class FolioDrawerLayout extends DrawerLayout {

    public FolioDrawerLayout(Context context) {
        super(context);
    }

    /**
     * Takes touches only while the drawer shows; otherwise they go on to the activity's gesture
     * detector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event) && isDrawerVisible(Gravity.LEFT);
    }
}
