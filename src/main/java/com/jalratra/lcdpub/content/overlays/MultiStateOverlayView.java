/*
 * Displays one image of a slideshow overlay at a time, inside a frame placed at the bounds of the
 * chosen orientation's layout. The constructor decodes every asset through the shared
 * RendererFactory and keeps the ids that are not button art, in order, as slides. It adds one
 * slide ImageView and one ImageView per button. The gesture listener turns taps and flings into
 * slide changes, and a self-reposting Runnable drives auto play between attach and detach. Every
 * slide change goes through `showSlide`, which also refreshes the buttons' art.
 */
package com.jalratra.lcdpub.content.overlays;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalratra.lcdpub.MainApplication;
import com.jalratra.lcdpub.content.RendererFactory;
import com.jalratra.lcdpub.foliomodel.Asset;
import com.jalratra.lcdpub.foliomodel.parser.SlideshowOverlay;
import com.jalratra.lcdpub.folioview.gesture.HasOnDoubleTapListener;
import com.jalratra.lcdpub.folioview.gesture.HasOnGestureListener;
import com.jalratra.lcdpub.folioview.gesture.OnGestureListener;
import com.jalratra.lcdpub.image.RefCountedBitmap;
import com.jalratra.lcdpub.model.Orientation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Shows a slideshow overlay at its layout's display bounds: one of its images at a time, changed
 * by taps, swipes, its buttons and its auto play.
 */
public class MultiStateOverlayView extends FrameLayout implements HasOnGestureListener, HasOnDoubleTapListener {
    @Inject
    RendererFactory _rendererFactory;

    private final SlideshowOverlay _overlay;
    private final SlideshowOverlay.Layout _layout;
    /**
     * Maps every asset id, slides and button art alike, to its decoded bitmap. The value is null
     * where decoding failed, and such an image then draws nothing.
     */
    private final Map<String, Bitmap> _images = new HashMap<String, Bitmap>();
    // The ids of the images that are slides (not a button's art), in the order they show.
    private final List<String> _slideIds = new ArrayList<String>();
    private final Map<SlideshowOverlay.Button, ImageView> _buttonViews =
            new LinkedHashMap<SlideshowOverlay.Button, ImageView>();
    private final ImageView _slideView;
    /**
     * The drawable last shown, used as the start of the next cross-fade. It begins transparent, so
     * the first slide fades in from nothing.
     */
    private Drawable _slideDrawable = new ColorDrawable(Color.TRANSPARENT);
    /**
     * -1 means no slide is shown; the next-slide step (-1 + 1) % n then gives slide 0.
     */
    private int _currentSlide = -1;
    /**
     * Counts loops finished since auto play began; reset on each attach.
     */
    private int _completedLoops;

    /**
     * Shows the next slide. A loop ends at the last slide; after loopCount loops (-1: never) the
     * play stops there with autoPlayStopAtLast, else on the first slide.
     */
    private final Runnable _autoTransition = new Runnable() {
        @Override
        public void run() {
            // `_completedLoops` increases only at the last slide. It is compared before
            // `autoPlayStopAtLast` is read, so it counts either way. For example, with 3 slides,
            // `loopCount` 2 and stop-at-last: slide 2 ends loop 1 and play goes on; at slide 2
            // again the count reaches 2 and play stays there.
            if (_currentSlide == _slideIds.size() - 1
                    && ++_completedLoops == _overlay.loopCount && _overlay.autoPlayStopAtLast) {
                return;
            }
            // Needs at least one slide: with none, the modulo by zero throws
            // `ArithmeticException`.
            showSlide((_currentSlide + 1) % _slideIds.size());
            // Without stop-at-last, the loop-ending step above has just wrapped to slide 0, and no
            // further run is posted. With `loopCount` -1 the count never matches, so play repeats.
            if (_completedLoops != _overlay.loopCount) {
                // Durations are in seconds; for example, 2.5 becomes 2500 ms.
                postDelayed(this, (long) (_overlay.autoTransitionDuration * 1000));
            }
        }
    };

    private final OnGestureListener.SimpleOnGestureListener _gestureListener =
            new OnGestureListener.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            // Subtracting this view's screen position turns screen coordinates into this view's
            // own, the space the button bounds are in. This expects the event in screen
            // coordinates.
            int x = (int) motionEvent.getX() - location[0];
            int y = (int) motionEvent.getY() - location[1];
            // Buttons are checked in layout order, and the first whose bounds contain the point
            // takes the tap.
            for (SlideshowOverlay.Button button : _layout.buttons) {
                if (button.bounds.contains(x, y)) {
                    // Without `stopEnabled`, the jump happens but auto play carries on from the
                    // new slide.
                    if (button.stopEnabled) {
                        removeCallbacks(_autoTransition);
                    }
                    // `indexOf` gives -1 when the target is not a slide, and `showSlide` then
                    // shows none.
                    showSlide(_slideIds.indexOf(button.targetId));
                    return true;
                }
            }
            if (_overlay.tapEnabled) {
                showSlide((_currentSlide + 1) % _slideIds.size());
            }
            // When taps are off, a tap outside every button is reported as not handled.
            return _overlay.tapEnabled;
        }

        @Override
        public boolean onFling(MotionEvent start, MotionEvent motionEvent, float velocityX, float velocityY) {
            // Only mostly horizontal flings count; for example, velocityX -800 with velocityY 300
            // is a swipe to the left.
            if (!_overlay.swipeEnabled || Math.abs(velocityX) <= Math.abs(velocityY)) {
                return false;
            }
            // Both directions wrap. With 4 slides, a right swipe from slide 0, or from none (-1),
            // shows slide 3, and a left swipe from slide 3 shows slide 0.
            if (_overlay.swipeStop) {
                removeCallbacks(_autoTransition);
            }
            // A swipe to the left shows the next slide, to the right the previous one.
            showSlide(velocityX < 0 ? (_currentSlide + 1) % _slideIds.size()
                    : (_currentSlide <= 0 ? _slideIds.size() : _currentSlide) - 1);
            return true;
        }
    };

    public MultiStateOverlayView(Context context, SlideshowOverlay overlay, String articleFolder,
                                 Orientation orientation) {
        super(context);
        ((MainApplication) context.getApplicationContext()).getApplicationGraph().inject(this);
        _overlay = overlay;
        // The overlay must have a layout for this orientation, since `_layout` is used right
        // below. ContentFactory builds this view only when that layout exists.
        _layout = orientation == Orientation.PORTRAIT ? overlay.portraitLayout : overlay.landscapeLayout;
        Map<String, Asset> assets = orientation == Orientation.PORTRAIT
                ? overlay.portraitAssets : overlay.landscapeAssets;
        // Places this view within its parent by the layout's display bounds, through
        // `layoutParams`.
        setLayoutParams(layoutParams(_layout.displayBounds));

        for (Map.Entry<String, Asset> asset : assets.entrySet()) {
            // Bitmaps are looked up by article folder plus "/" plus file, and are cached in the
            // shared RendererFactory, so views of the same file share one decode.
            RefCountedBitmap bitmap = _rendererFactory.getBitmap(articleFolder + "/" + asset.getValue().getFile());
            _images.put(asset.getKey(), bitmap != null ? bitmap.getBitmap() : null);
            // Slides start in the iteration order of the assets map.
            _slideIds.add(asset.getKey());
        }
        for (SlideshowOverlay.Button button : _layout.buttons) {
            // Button art is taken out of the slides. For example, assets a, b, off and on, with
            // one button whose default is off and selected is on, leave slides a and b. Ids that
            // are not in the list are ignored.
            _slideIds.remove(button.defaultId);
            _slideIds.remove(button.selectedId);
        }
        if (overlay.reverseImageOrder) {
            // Reversed after button art is removed, so only slides are reordered.
            Collections.reverse(_slideIds);
        }

        _slideView = new ImageView(context);
        // Added before the buttons, so FrameLayout draws the buttons above the slide.
        addView(_slideView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (SlideshowOverlay.Button button : _layout.buttons) {
            ImageView buttonView = new ImageView(context);
            addView(buttonView, layoutParams(button.bounds));
            _buttonViews.put(button, buttonView);
        }
        // Without `defaultSelected`, nothing shows at first; the first tap or auto step then shows
        // slide 0.
        showSlide(overlay.defaultSelected ? 0 : -1);
    }

    @Override
    public OnGestureListener getOnGestureListener() {
        return _gestureListener;
    }

    @Override
    public GestureDetector.OnDoubleTapListener getOnDoubleTapListener() {
        return _gestureListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (_overlay.autoStart) {
            // Reset on every attach, so a re-attached view plays all its loops again.
            _completedLoops = 0;
            postDelayed(_autoTransition, (long) (_overlay.autoStartDelay * 1000));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any pending auto step, so slides do not change while detached.
        removeCallbacks(_autoTransition);
        super.onDetachedFromWindow();
    }

    /**
     * Shows the slide at the index (none for -1), cross-fading from the last one if so set, and
     * the selected art of the buttons that target it.
     */
    private void showSlide(int index) {
        _currentSlide = index;
        String slideId = index >= 0 ? _slideIds.get(index) : null;
        // Index -1 shows a transparent drawable in place of a slide.
        Drawable drawable = slideId != null
                ? new BitmapDrawable(getResources(), _images.get(slideId)) : new ColorDrawable(Color.TRANSPARENT);
        if (_overlay.crossFadeImages) {
            // Fades from the last drawable to the new one over `crossFadeImageDelay` seconds; for
            // example, 0.5 gives 500 ms.
            TransitionDrawable transition = new TransitionDrawable(new Drawable[] {_slideDrawable, drawable});
            transition.setCrossFadeEnabled(true);
            _slideView.setImageDrawable(transition);
            transition.startTransition((int) (_overlay.crossFadeImageDelay * 1000));
        } else {
            _slideView.setImageDrawable(drawable);
        }
        _slideDrawable = drawable;
        for (Map.Entry<SlideshowOverlay.Button, ImageView> button : _buttonViews.entrySet()) {
            // A button shows its selected art only while the current slide is its target, and its
            // default art otherwise, including when no slide is shown.
            String artId = slideId != null && slideId.equals(button.getKey().targetId)
                    ? button.getKey().selectedId : button.getKey().defaultId;
            button.getValue().setImageBitmap(_images.get(artId));
        }
    }

    private static LayoutParams layoutParams(Rect bounds) {
        // Turns bounds into a size plus left and top margins, placing the child inside this frame;
        // for example, Rect(10, 20, 110, 70) becomes 100 by 50 at (10, 20).
        LayoutParams layoutParams = new LayoutParams(bounds.width(), bounds.height());
        layoutParams.leftMargin = bounds.left;
        layoutParams.topMargin = bounds.top;
        return layoutParams;
    }
}
