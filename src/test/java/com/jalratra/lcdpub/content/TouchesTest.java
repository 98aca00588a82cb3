/*
 * Tests which side, the HTML page or the viewer, gets a gesture on article a2, the HTML page of a
 * three-article folio opened in FolioActivity. The test shows a2 through NavigationController,
 * marks the page finished, and sizes it to its parent so that touches hit it. drag() sends one
 * fast touch stream through the activity and can run code between the down and the moves.
 * article() reads the current article index. In order, the checks are: a tap reaches the page and
 * shows the HUD; a left swipe stays with the page; a right swipe stays when the page's script
 * handled touchstart; a second finger switches the target to CENTRAL, after which a right swipe
 * goes to article 0.
 */
package com.jalratra.lcdpub.content;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalratra.lcdpub.TestFolios;
import com.jalratra.lcdpub.folioview.FolioActivity;
import com.jalratra.lcdpub.folioview.controller.NavigationController;
import com.jalratra.lcdpub.webview.DpsWebViewJavascriptInterface;
import com.jalratra.lcdpub.webview.GestureTarget;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** Touches on an HTML page (article a2 of three) that its web engine can scroll right only. */
@Config(shadows = TouchesTest.ShadowWideWebView.class)
public class TouchesTest extends ContentTestCase {

    @Implements(WebView.class)
    public static class ShadowWideWebView extends ShadowWebView {
        /**
         * Static because Robolectric makes a shadow for each WebView. The test sets it to 0 before
         * the touches it counts.
         */
        static int pageTouches;

        @Implementation(methodName = "onTouchEvent")
        protected boolean pageTouch(MotionEvent event) {
            // Counts each event the web engine receives and reports every one as handled (the
            // count is above 0 after the increment).
            return ++pageTouches > 0;
        }

        @Implementation
        protected int computeHorizontalScrollRange() {
            // With a scroll x of 0 and a range far wider than the view, canScrollHorizontally
            // answers yes toward positive x and no toward negative x.
            return 100000;
        }
    }

    private FolioActivity _activity;

    private void touch(int action, long time, float x) {
        // Every event uses down time 0 and y 300.
        _activity.dispatchTouchEvent(obtain(0, time, action, x, 300, 0));
    }

    /** A touch at x 160 and a fast drag by dx (< 0: left). */
    private void drag(long t, float dx, Runnable afterDown) {
        touch(ACTION_DOWN, t, 160);
        // Runs after the down and before the moves, so a test can act like the page's script
        // answering touchstart. idle(0) then runs what that posted.
        afterDown.run();
        idle(0);
        for (int i = 1; i <= 5; i++) {
            touch(ACTION_MOVE, t + 10 * i, 160 + dx * i / 5);
        }
        touch(ACTION_UP, t + 60, 160 + dx);
        // 400 ms lets a page change or HUD animation finish before the next check.
        idle(400);
    }

    private int article() {
        return get(NavigationController.class).getCurrentArticleIndex();
    }

    @Test
    public void pageTakesTapsItsScrollsAndWhatItsScriptTookViewerTakesTheRest() throws Exception {
        root = TestFolios.write(tmp.newFolder(), "", "<article id=\"a1\"/>", "<article id=\"a2\"/>", "<article id=\"a3\"/>");
        TestFolios.writeFile(new File(root, "a2/Article.xml"), "<article><asset orientation=\"portrait\" file=\"p.html\"/></article>");
        _activity = Robolectric.buildActivity(FolioActivity.class,
                new Intent().putExtra(FolioActivity.ARG_FOLIO_DIR, root.getPath())).setup().get();
        runBackground();
        get(NavigationController.class).goToArticle(1, false);
        idle(100);
        View view = _activity.findViewById(android.R.id.content);
        // Follows first children down from the content view to the page.
        while (!(view instanceof HtmlAssetView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        HtmlAssetView page = (HtmlAssetView) view;
        // Marks the page loaded, as the web engine would. The rest of the test relies on that
        // state.
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///p.html");
        // Robolectric's web engine places nothing (WebView.setFrame): the page fills its parent.
        ReflectionHelpers.setField(page, "mRight", ((View) page.getParent()).getWidth());
        ReflectionHelpers.setField(page, "mBottom", ((View) page.getParent()).getHeight());

        // A tap goes to the page and, unhandled, shows the HUD.
        ShadowWideWebView.pageTouches = 0;
        drag(500, 0, () -> {});
        assertEquals(2, ShadowWideWebView.pageTouches);
        assertTrue(_activity.getActionBar().isShowing());
        // A left drag of 120 stays with the page, which can scroll that way: the target stays
        // WEBVIEW and the article stays index 1.
        drag(1000, -120, () -> {});
        assertEquals(GestureTarget.WEBVIEW, page.getGestureTarget());
        assertEquals(1, article());

        // The page's script took the touch: the page keeps the swipe.
        drag(2000, 120, () -> ((DpsWebViewJavascriptInterface) shadowOf(page)
                .getJavascriptInterface("_adobedps_native_overlay")).onTouchHandled("touchstart"));
        assertEquals(1, article());

        // A second finger hands the gesture to the central detector.
        PointerCoords[] coords = {new PointerCoords(), new PointerCoords()};
        coords[1].x = 100;
        coords[0].y = coords[1].y = 300;
        touch(ACTION_DOWN, 3000, 0);
        // Pointer index 1 is shifted into the action. The two pointers, ids 0 and 1, are at x 0
        // and x 100 with y 300. The arguments after coords are meta state 0, x and y precision 1,
        // and device id, edge flags, source and flags all 0.
        _activity.dispatchTouchEvent(obtain(3000, 3010, ACTION_POINTER_DOWN
                | 1 << ACTION_POINTER_INDEX_SHIFT, 2, new int[] {0, 1}, coords, 0, 1, 1, 0, 0, 0, 0));
        assertEquals(GestureTarget.CENTRAL, page.getGestureTarget());

        drag(4000, 120, () -> {});
        assertEquals(0, article());
    }
}
