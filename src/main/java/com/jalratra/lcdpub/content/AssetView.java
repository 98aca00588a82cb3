/*
 * Image view that injects itself from the application graph and asks the shared RendererFactory
 * for the decoded bitmap at the path, once, at construction. When decoding gives null, it stays
 * empty.
 */
package com.jalratra.lcdpub.content;

import android.content.Context;
import android.widget.ImageView;

import com.jalratra.lcdpub.MainApplication;
import com.jalratra.lcdpub.image.RefCountedBitmap;

import javax.inject.Inject;

/**
 * Shows an image asset, decoded through the RendererFactory.
 */
public class AssetView extends ImageView {
    @Inject
    RendererFactory _rendererFactory;

    public AssetView(Context context, String path) {
        super(context);
        ((MainApplication) context.getApplicationContext()).getApplicationGraph().inject(this);
        RefCountedBitmap bitmap = _rendererFactory.getBitmap(path);
        if (bitmap != null) {
            setImageBitmap(bitmap.getBitmap());
        }
    }
}
