/*
 * Runs the app under Robolectric as a scripted session that a person reads from standard output.
 * start() starts an entitlement server, shows the first activity, replays each comma-separated
 * entry of the actions property through act(), and then stops the server and copies the database
 * folder back to target/example-data. show(), leave() and act() share _controller and _resumed,
 * which describe the one activity on screen. act() shows any activity the app started in response;
 * otherwise it prints the action. print() numbers every step through _step, and that number also
 * names the screenshot. KeptDataApplication copies the kept files in before MainApplication's own
 * onCreate runs, so each run carries on from the data the last one left.
 */
package com.jalratra.lcdpub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalratra.lcdpub.folioview.FolioActivity;
import com.jalratra.lcdpub.folioview.model.FolioViewModel;
import com.jalratra.lcdpub.model.Folio;
import com.jalratra.lcdpub.persistence.ApplicationOpenHelper;
import com.jalratra.lcdpub.stubs.EntitlementServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command: the app in its host, Robolectric, doing the host's part only. It
 * starts MainApplication, then the launcher (or, with -Dfolio=DIR, FolioActivity on that folder),
 * delivers what -Dactions lists as a user's touches and keys, starts the activities the app starts,
 * and prints what the screen shows, with a picture of it in target/screen-N.png. The app's
 * database is kept in target/example-data between starts, as a device keeps it; the entitlement
 * server stand-in runs on this machine meanwhile. Not part of the test run.
 */
@Config(application = StartExample.KeptDataApplication.class)
public class StartExample extends AppTestCase {
    /**
     * A path relative to the working directory. Its files are copied into the app's database
     * folder when the application is created, and copied back out at the end of start(), so they
     * make a round trip on every run.
     */
    private static final File DATA = new File("target/example-data");

    /**
     * Null until the first show(), and show() only calls leave() when it is not null. Every later
     * show() replaces it, so it always holds the newest activity.
     */
    private ActivityController<? extends Activity> _controller;
    /**
     * True only when the current activity was driven past onCreate to resumed. leave() pauses and
     * stops only in that case, because an activity that finished during onCreate was never
     * started.
     */
    private boolean _resumed;
    /**
     * Pre-incremented in print(), so the first printed step is 1 and writes target/screen-1.png.
     */
    private int _step = 0;

    /** MainApplication with the data a device kept from the last start. */
    public static class KeptDataApplication extends MainApplication {
        @Override
        public void onCreate() {
            // The copy runs before super.onCreate() so that the app's startup sees the kept files.
            // On a first run DATA does not exist, listFiles() returns null, and nothing is copied.
            copy(DATA, getDatabasePath(ApplicationOpenHelper.DATABASE_NAME).getParentFile());
            super.onCreate();
        }
    }

    @Test
    public void start() throws Exception {
        EntitlementServer server = new EntitlementServer();
        // The server starts before any screen and is stopped in the finally block, so an action
        // that throws does not leave it running.
        server.start(18231);
        try {
            String folio = System.getProperty("folio");
            // With no folio property the library activity opens; otherwise FolioActivity opens on
            // that folder path through ARG_FOLIO_DIR.
            show(folio == null ? new Intent(app(), LibraryActivity.class)
                    : new Intent(app(), FolioActivity.class).putExtra(FolioActivity.ARG_FOLIO_DIR, folio));
            String actions = System.getProperty("actions", "");
            // The empty check is needed because "".split(",") returns one empty string, and
            // act("") would reach the menu branch. For example, "tap:2, swipe:left" becomes
            // "tap:2" and "swipe:left" after trim().
            for (String action : actions.isEmpty() ? new String[0] : actions.split(",")) {
                act(action.trim());
            }
            // The last activity is paused and stopped, and its background work is run, so whatever
            // it saves on pause reaches the database before the finally block copies it.
            leave();
            runBackground();
        } finally {
            server.stop();
            // Runs even when an action throws, so the data reached so far is kept for the next
            // start.
            copy(app().getDatabasePath(ApplicationOpenHelper.DATABASE_NAME).getParentFile(), DATA);
        }
    }

    private void show(Intent intent) throws Exception {
        if (_controller != null) {
            leave();
            // What the app does in the background while the screens change.
            runBackground();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        _controller = Robolectric.buildActivity(type, intent).create();
        // Android resumes no activity that finished in onCreate.
        _resumed = !_controller.get().isFinishing();
        if (_resumed) {
            // The order follows the Android lifecycle. visible() attaches the window so that the
            // decor view can be laid out, and print() only draws a picture when the view has a
            // nonzero size.
            _controller.start().postCreate(null).resume().visible();
        }
        // Lets the work the new screen queued on create and resume finish before its state is
        // printed.
        runBackground();
        print("start " + type.getSimpleName());
    }

    /** Takes the current activity off the screen, destroying it if it finished. */
    private void leave() {
        if (_resumed) {
            _controller.pause().stop();
        }
        if (_controller.get().isFinishing()) {
            _controller.destroy();
        }
    }

    /** tap[:ROW|:X:Y], swipe:left|right, toc, back, home (the action bar's items). */
    private void act(String action) throws Exception {
        Activity activity = _controller.get();
        View root = activity.getWindow().getDecorView();
        // "tap:3" splits into two parts and selects a row. "tap:10:20" splits into three parts and
        // gives a point. A plain "tap" or "swipe:left" falls into the touch branch.
        String[] parts = action.split(":");
        if (parts[0].equals("tap") && parts.length == 2) {
            ListView list = find(root, ListView.class);
            int row = Integer.parseInt(parts[1]);
            // The child index is relative to the first visible row. For example, row 5 with row 3
            // first on screen is child 2. The row number is passed as both the position and the
            // id.
            list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
        } else if (action.startsWith("tap") || action.startsWith("swipe")) {
            // A tap does not move. "swipe:left" moves by -150, and any other swipe, whatever
            // follows "swipe", moves by +150.
            float dx = parts[0].equals("tap") ? 0 : action.endsWith("left") ? -150 : 150;
            // Without an x:y pair the touch lands in the centre of the decor view.
            float x = parts.length == 3 ? Float.parseFloat(parts[1]) : root.getWidth() / 2f;
            float y = parts.length == 3 ? Float.parseFloat(parts[2]) : root.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            // Moves are sent only for swipes: five of them, 10 ms apart, each a fifth further
            // along. From a centre x of 240, a left swipe moves through 210, 180, 150, 120 and 90,
            // and the up event lands at 90 at t+60.
            for (int i = 1; dx != 0 && i <= 5; i++) {
                activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y, 0));
            }
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y, 0));
        } else if (action.equals("home")) {
            shadowOf(activity).clickMenuItem(android.R.id.home);
        } else {
            // The action bar shows the items of the activity's menu that are visible.
            RoboMenu menu = new RoboMenu(activity);
            activity.onCreateOptionsMenu(menu);
            // "toc" picks the TOC item. Every other action, including "back" and any unknown word,
            // picks the back button.
            MenuItem item = menu.findItem(action.equals("toc") ? R.id.toc_button : R.id.back_button);
            // A missing or hidden item is ignored, just as a button the action bar does not show
            // cannot be tapped.
            if (item != null && item.isVisible()) {
                activity.onOptionsItemSelected(item);
            }
        }
        // What the frames of the next second would run.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // 50 steps of 20 ms make one second. After each step, computeScroll() is called on
            // every view so that scrollers and drawer animations advance as frame drawing would
            // move them.
            computeScroll(root);
        }
        runBackground();
        // Robolectric takes the intent off its queue of started activities, so each started
        // activity is shown only once.
        Intent started = shadowOf(app()).getNextStartedActivity();
        if (started != null) {
            show(started);
        } else {
            print(action);
        }
    }

    private void print(String step) throws IOException {
        Activity activity = _controller.get();
        View root = activity.getWindow().getDecorView();
        // For example: "== 3. swipe:left: FolioActivity, action bar shown".
        System.out.println("== " + (++_step) + ". " + step + ": " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : "")
                + (activity.getActionBar() != null && activity.getActionBar().isShowing() ? ", action bar shown" : ""));
        Folio folio = get(FolioViewModel.class).getCurrentFolio();
        // The article is named only for a folio screen that has articles. Its index is the focus
        // index of the current folio's scroll position.
        if (activity instanceof FolioActivity && folio != null && !folio.getArticles().isEmpty()) {
            int index = folio.getScrollPosition().getFocusIndex();
            System.out.println("article shown: " + folio.getArticles().get(index).getTitle() + " (index " + index + ")");
        }
        printViews(root, "  ");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + shadowOf(dialog).getMessage());
            // Dismissing the dialog makes isShowing() false, so a later step does not print the
            // same dialog again even though it stays the latest one.
            dialog.dismiss();
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            // The reset clears the latest toast, so each toast is printed at one step only.
            ShadowToast.reset();
        }
        File picture = new File("target/screen-" + _step + ".png");
        // A view with no size yet would make createBitmap fail, so that step prints no picture.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: " + picture.getAbsolutePath());
        }
    }

    /**
     * Walks the tree in pre-order with one fixed indent, so the output is a flat list. A view that
     * is not visible is skipped together with its children, except a WebView, which is always
     * reported with the last URL it was asked to load.
     */
    private static void printViews(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE && !(view instanceof WebView)) {
            return;
        }
        // A TextView with empty text and an ImageView without a drawable print nothing, but their
        // children are still visited.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text: " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println(indent + "image " + view.getWidth() + "x" + view.getHeight());
        } else if (view instanceof WebView) {
            System.out.println(indent + "web page: " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printViews(((ViewGroup) view).getChildAt(i), indent);
        }
    }

    /**
     * Calls computeScroll() on the view and then, recursively, on every descendant, parents before
     * children.
     */
    private static void computeScroll(View view) {
        view.computeScroll();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            computeScroll(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * Depth-first and parents first, returning the first visible instance, or null when there is
     * none. A matching view that is not visible is passed over, but its children are still
     * searched, and the visibility of ancestors is not checked.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Copies only the top level of the from folder. A subfolder is copied by Files.copy as an
     * empty folder. A missing from folder copies nothing and does not create to. IOException is
     * wrapped in an unchecked exception because the callers, onCreate and a finally block, do not
     * declare it.
     */
    private static void copy(File from, File to) {
        File[] files = from.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            try {
                to.mkdirs();
                Files.copy(files[i].toPath(), new File(to, files[i].getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
