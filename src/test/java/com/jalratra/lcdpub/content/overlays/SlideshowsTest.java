/*
 * Builds a slideshow on a1's page for each attribute set and checks which image the slide and the
 * button show. show() writes images 1 to 5 as single-colour 4x4 PNGs and takes the overlay as the
 * page's second child. color() reads pixel (0,0) of a child's drawable, choosing a layer when a
 * TransitionDrawable is fading. tap() and swipe() call the view's gesture listeners directly, so
 * no touch dispatch is involved. The slideshow fills 10,20 to 110,70, and its button is the 10x10
 * square at 0,40 inside it, targeting i3.
 */
package com.jalratra.lcdpub.content.overlays;

import static android.graphics.Color.*;
import static org.junit.Assert.*;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalratra.lcdpub.TestFolios;
import com.jalratra.lcdpub.content.ContentTestCase;

import java.io.File;

import org.junit.Test;

/** A slideshow of red, green and blue images and a button (black; white selected) showing blue. */
public class SlideshowsTest extends ContentTestCase {
    private MultiStateOverlayView _view;

    private void show(String attributes) throws Exception {
        File folder = folio("<article><asset orientation=\"portrait\" file=\"page.png\"/><slideshow " + attributes
                + "><portrait x=\"10\" y=\"20\" width=\"100\" height=\"50\"><image id=\"i1\" file=\"1\"/><image id=\"i2\" file=\"2\"/>"
                + "<image id=\"i3\" file=\"3\"/><image id=\"b\" file=\"4\"/><image id=\"on\" file=\"5\"/><button default=\"b\""
                + " selected=\"on\" target=\"i3\" stopEnabled=\"true\" x=\"0\" y=\"40\" width=\"10\" height=\"10\"/></portrait></slideshow></article>");
        int[] colors = {RED, GREEN, BLUE, BLACK, WHITE};
        for (int i = 0; i < colors.length; i++) {
            // The file names "1" to "5" match the file attributes of i1, i2, i3, b and on.
            TestFolios.writePng(new File(folder, "" + (i + 1)), 4, 4, colors[i]);
        }
        _view = (MultiStateOverlayView) page().getChildAt(1);
        // Runs the tasks the view posted when created, so the first image is in place before any
        // check.
        idle(0);
    }

    /** The colour of the slide (child 0; layer 0: faded from) or button (child 1); 0 for none. */
    private int color(int child, int layer) {
        Drawable drawable = ((ImageView) _view.getChildAt(child)).getDrawable();
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(layer);
        }
        // One pixel is enough because each image is a single colour. No drawable, or a drawable
        // that is not a bitmap, gives 0.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0) : 0;
    }

    private int shown() {
        // Layer 1 of a transition is the image being faded to. A plain bitmap drawable is returned
        // whole whatever layer is asked for.
        return color(0, 1);
    }

    private boolean tap(int x, int y) {
        int[] location = new int[2];
        // onSingleTapConfirmed is given screen coordinates, so the view's screen position is
        // added. tap(5, 45) therefore lands on the button.
        _view.getLocationOnScreen(location);
        return _view.getOnDoubleTapListener().onSingleTapConfirmed(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, location[0] + x, location[1] + y, 0));
    }

    private boolean swipe(float velocityX) {
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
        // Velocity decides direction. From the checks below: -1000 advances and wraps from the
        // last image to the first (green, blue, red), and +1000 goes back and wraps from the first
        // image to the last (red to blue).
        return _view.getOnGestureListener().onFling(event, event, velocityX, 0);
    }

    @Test
    public void tapsSwipesAndButtonsChangeTheImage() throws Exception {
        show("");
        FrameLayout.LayoutParams bounds = (FrameLayout.LayoutParams) _view.getLayoutParams();
        assertEquals("10 20 100 50", bounds.leftMargin + " " + bounds.topMargin + " " + bounds.width + " " + bounds.height);
        assertEquals(RED, shown());
        // A tap on the slide away from the button advances one image. Red, the image faded from,
        // is layer 0.
        assertTrue(tap(50, 10));
        assertEquals(GREEN, shown());
        assertEquals(RED, color(0, 0));
        assertTrue(swipe(-1000) && swipe(-1000));
        assertEquals(RED, shown());
        assertTrue(swipe(1000));
        assertEquals(BLUE, shown());
        // The button shows its selected image, white, while its target i3 (blue) is shown.
        assertEquals(WHITE, color(1, 0));

        show("tapEnabled=\"false\" swipeEnabled=\"false\" defaultSelected=\"false\"");
        assertEquals(0, shown());
        assertFalse(tap(50, 10) || swipe(-1000));
        assertTrue(tap(5, 45));
        assertEquals(BLUE, shown());
    }

    @Test
    public void autoPlayRunsItsLoopsAndStops() throws Exception {
        show("autoStart=\"true\" autoStartDelay=\"1\" autoTransitionDuration=\"2\" loopCount=\"1\" reverseImageOrder=\"true\""
                + " defaultSelected=\"false\"");
        idle(900);
        // Checked every 2 s starting at 0.9 s: nothing before the 1 s delay, then blue, green and
        // red in reverse order, back to blue, and blue from then on.
        for (int color : new int[] {0, BLUE, GREEN, RED, BLUE, BLUE}) {
            assertEquals(color, shown());
            idle(2000);
        }
        show("autoStart=\"true\" autoTransitionDuration=\"1\" loopCount=\"2\" autoPlayStopAtLast=\"true\"");
        idle(3500);
        // Checked at 3.5 s and again at 9.5 s, when the play has stopped at the last image, blue.
        assertEquals(GREEN, shown());
        idle(6000);
        assertEquals(BLUE, shown());

        // The button stops the play, and with swipeStop a swipe does.
        show("autoStart=\"true\" autoTransitionDuration=\"1\"");
        // The button jumps to i3 and stops the play, so blue is still shown 5 s later.
        tap(5, 45);
        idle(5000);
        assertEquals(BLUE, shown());
        show("autoStart=\"true\" autoTransitionDuration=\"1\" swipeStop=\"true\"");
        swipe(-1000);
        idle(5000);
        assertEquals(BLUE, shown());
    }
}
