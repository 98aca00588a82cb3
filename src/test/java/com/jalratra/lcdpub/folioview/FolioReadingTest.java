/*
 * Tests FolioActivity on a three-article folio: swipes between articles, the TOC drawer and the
 * back button, the HUD and home, the position saved on pause, and the release of page bitmaps when
 * the activity finishes. folio() paints a1 red and a2 green over TestFolios' blue pages, so
 * shown() can name the article on screen from one pixel. open() builds the activity through setup,
 * runs background work, and keeps its controller for the lifecycle checks. drag(), settle() and
 * menu() stand in for touches, animation frames and the action bar.
 */
package com.jalratra.lcdpub.folioview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalratra.lcdpub.AppTestCase;
import com.jalratra.lcdpub.LibraryActivity;
import com.jalratra.lcdpub.R;
import com.jalratra.lcdpub.TestFolios;
import com.jalratra.lcdpub.folioview.model.FolioViewModel;
import com.jalratra.lcdpub.folioview.view.FolioDrawerLayout;
import com.jalratra.lcdpub.library.model.LibraryModel;

import java.io.File;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

public class FolioReadingTest extends AppTestCase {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Replaced by every open(). The tests pause, recreate and destroy the activity through it.
     */
    private ActivityController<FolioActivity> _controller;

    /** Three articles, the second hidden from the TOC, pages red, green, blue; the intent opening them. */
    private Intent folio(String attributes) throws Exception {
        File root = TestFolios.write(tmp.newFolder(), attributes, "<article id=\"a1\" title=\"One\"/>",
                "<article id=\"a2\" hideFromToc=\"true\"/>", "<article id=\"a3\" title=\"Three\"/>");
        TestFolios.writePng(new File(root, "a1/page.png"), 20, 10, Color.RED);
        // a3 keeps the blue page TestFolios wrote.
        TestFolios.writePng(new File(root, "a2/page.png"), 20, 10, Color.GREEN);
        return new Intent().putExtra(FolioActivity.ARG_FOLIO_DIR, root.getPath());
    }

    private FolioActivity open(Intent intent) throws Exception {
        _controller = Robolectric.buildActivity(FolioActivity.class, intent).setup();
        runBackground();
        return _controller.get();
    }

    private static FolioDrawerLayout drawer(FolioActivity activity) {
        return (FolioDrawerLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static Bitmap shownBitmap(FolioActivity activity) {
        View view = drawer(activity).getChildAt(0);
        // Follows first children down to the first ImageView, which is taken as the page on
        // screen.
        while (!(view instanceof ImageView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    private static int shown(FolioActivity activity) {
        return shownBitmap(activity).getPixel(0, 0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the drawer's animation run, as frames would. */
    private static void settle(FolioActivity activity) {
        // 40 steps of 20 ms make 800 ms. computeScroll() after each step advances the drawer's
        // animation as drawing would.
        for (int i = 0; i < 40; i++) {
            idle(20);
            drawer(activity).computeScroll();
        }
    }

    /** A touch at x 160 dragged by dx through the activity's touch path: dx < 0 swipes left, 0 taps. */
    private static void drag(FolioActivity activity, float dx) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 300, 0));
        for (int i = 1; i <= 5; i++) {
            // A fast drag: for dx -120 the moves pass x 136, 112, 88, 64 and 40, 10 ms apart, and
            // the up event lands at 40 after 60 ms.
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 160 + dx * i / 5, 300, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 160 + dx, 300, 0));
        idle(400);
    }

    /** The options menu as the action bar would make it. */
    private static RoboMenu menu(FolioActivity activity) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void swipesGoToNeighboursAndAboutNamesTheShownArticle() throws Exception {
        FolioActivity activity = open(folio(""));
        assertEquals(Color.RED, shown(activity));
        drag(activity, 120);
        // A right swipe on the first article changes nothing because no article comes before it.
        assertEquals(Color.RED, shown(activity));
        drag(activity, -120);
        assertEquals(Color.GREEN, shown(activity));
        drag(activity, -120);
        assertEquals(Color.BLUE, shown(activity));
        drag(activity, 120);
        assertEquals(Color.GREEN, shown(activity));
        // The back button stays hidden because swipes make no TOC jump.
        assertFalse(menu(activity).findItem(R.id.back_button).isVisible());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_about));
        // The article id is qualified by the folio id, so a2 appears as "issue1.a2".
        assertEquals("Folio ID: issue1\nArticle ID: issue1.a2",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // A right-binding folio opens at its last article.
        assertEquals(Color.BLUE, shown(open(folio("binding=\"right\""))));
    }

    @Test
    public void tocJumpsAndBackReturns() throws Exception {
        FolioActivity activity = open(folio(""));
        RoboMenu menu = menu(activity);
        MenuItem back = menu.findItem(R.id.back_button);
        KeyEvent menuKey = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
        // This menu has no about item. The other test reaches about by passing a RoboMenuItem
        // straight to onOptionsItemSelected.
        assertNull(menu.findItem(R.id.menu_about));

        activity.onOptionsItemSelected(menu.findItem(R.id.toc_button));
        settle(activity);
        assertTrue(drawer(activity).isDrawerOpen(Gravity.LEFT));
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, menuKey);
        settle(activity);
        assertFalse(drawer(activity).isDrawerOpen(Gravity.LEFT));
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, menuKey);
        settle(activity);
        assertTrue(drawer(activity).isDrawerOpen(Gravity.LEFT));

        // The hidden article is not listed; a tap on "Three" jumps there.
        ListView toc = (ListView) drawer(activity).getChildAt(1);
        // Two rows for three articles because a2 is hidden. Row 1 is therefore a3, and the tap on
        // it shows blue.
        assertEquals(2, toc.getAdapter().getCount());
        assertEquals("Three", ((TextView) toc.getAdapter().getView(1, null, toc)).getText().toString());
        toc.performItemClick(null, 1, 1);
        settle(activity);
        assertFalse(drawer(activity).isDrawerOpen(Gravity.LEFT));
        assertEquals(Color.BLUE, shown(activity));
        // After a jump through the TOC, the back button appears.
        assertTrue(back.isVisible());

        // Two jumps back, one at a time; the button goes once none is left.
        toc.performItemClick(null, 0, 0);
        // A second jump, from a3 to a1. The back presses return first to a3 and then to a1, after
        // which the button hides.
        assertEquals(Color.RED, shown(activity));
        activity.onOptionsItemSelected(back);
        assertEquals(Color.BLUE, shown(activity));
        assertTrue(back.isVisible());
        activity.onOptionsItemSelected(back);
        assertEquals(Color.RED, shown(activity));
        assertFalse(back.isVisible());
    }

    @Test
    public void tapTogglesHudAndHomeGoesToLibrary() throws Exception {
        FolioActivity activity = open(folio(""));
        assertFalse(activity.getActionBar().isShowing());
        drag(activity, 0);
        assertTrue(activity.getActionBar().isShowing());
        drag(activity, 0);
        assertFalse(activity.getActionBar().isShowing());
        drag(activity, 0);
        // A third tap shows the HUD, and within 5 s it hides again without any touch.
        idle(5000);
        assertFalse(activity.getActionBar().isShowing());

        // Home starts LibraryActivity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(LibraryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pauseSavesThePositionTheLibraryReopens() throws Exception {
        FolioActivity activity = open(folio(""));
        drag(activity, -120);
        drag(activity, -120);
        _controller.pause();
        // Background work must run after the pause for the saved index, 2 after two left swipes,
        // to appear in the library's folio "issue1".
        runBackground();
        assertEquals(2, get(LibraryModel.class).getFolios().get("issue1").getScrollPosition().getFocusIndex());

        _controller.stop().destroy();
        // Reopened by folio id rather than folder, the activity opens at the saved position, a3
        // (blue).
        activity = open(new Intent().putExtra(FolioActivity.ARG_FOLIO_ID, "issue1"));
        assertEquals(Color.BLUE, shown(activity));
    }

    @Test
    public void finishingLetsGoButRecreatingKeeps() throws Exception {
        Bitmap page = shownBitmap(open(folio("")));
        _controller.recreate();
        runBackground();
        // Recreating the activity keeps the page bitmap in use, so it is not recycled.
        assertFalse(page.isRecycled());

        _controller.get().finish();
        _controller.pause().stop().destroy();
        // Finishing and destroying the activity recycles the page bitmap and clears the current
        // folio.
        assertTrue(page.isRecycled());
        assertNull(get(FolioViewModel.class).getCurrentFolio());
        runBackground();
    }
}
