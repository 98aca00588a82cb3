package com.jalratra.lcdpub.content;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.jalratra.lcdpub.content.overlays.MultiStateOverlayView;
import com.jalratra.lcdpub.foliomodel.Asset;
import com.jalratra.lcdpub.foliomodel.Overlay;
import com.jalratra.lcdpub.foliomodel.parser.SlideshowOverlay;
import com.jalratra.lcdpub.model.Article;
import com.jalratra.lcdpub.model.Orientation;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the views of an article's page.
 */
@Singleton
public class ContentFactory {
    @Inject
    public ContentFactory() {}

    /**
     * The article's page in the given orientation: the view of its asset (HtmlAssetView for an
     * HTML file, else AssetView) with its slideshows laid over it; empty while the article is not
     * parsed or has no asset for the orientation.
     */
    public View createContentView(Context context, Article article, Orientation orientation) {
        FrameLayout contentView = new FrameLayout(context);
        Asset asset = article.isParsed() ? article.getAsset(orientation) : null;
        if (asset != null) {
            Uri folder = Uri.parse(article.getLocalRoot());
            Uri uri = Uri.withAppendedPath(folder, asset.getFile());
            String file = asset.getFile().toLowerCase(Locale.US);
            contentView.addView(file.endsWith(".html") || file.endsWith(".htm")
                    ? new HtmlAssetView(context, uri) : new AssetView(context, uri.getPath()));
            for (Overlay overlay : article.getOverlays()) {
                if (overlay instanceof SlideshowOverlay) {
                    SlideshowOverlay slideshow = (SlideshowOverlay) overlay;
                    // A slideshow shows only in the orientations it has a layout for.
                    if ((orientation == Orientation.PORTRAIT ? slideshow.portraitLayout : slideshow.landscapeLayout) != null) {
                        contentView.addView(new MultiStateOverlayView(context, slideshow, folder.getPath(), orientation));
                    }
                }
            }
        }
        return contentView;
    }
}
