package com.jalratra.lcdpub.content;

import com.jalratra.lcdpub.image.BitmapFactory;
import com.jalratra.lcdpub.image.RefCountedBitmap;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Decodes the image assets of the pages and keeps them until the resources are released.
 */
@Singleton
public class RendererFactory {
    private final BitmapFactory _bitmapFactory;
    private final Map<String, RefCountedBitmap> _bitmaps = new HashMap<String, RefCountedBitmap>();

    @Inject
    public RendererFactory(BitmapFactory bitmapFactory) {
        _bitmapFactory = bitmapFactory;
    }

    /**
     * The decoded image of the file, or null when it cannot be decoded.
     */
    public synchronized RefCountedBitmap getBitmap(String path) {
        RefCountedBitmap bitmap = _bitmaps.get(path);
        if (bitmap == null) {
            bitmap = _bitmapFactory.decodeFile(path);
            if (bitmap != null) {
                _bitmaps.put(path, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Gives the kept images back to the bitmap pool.
     */
    public synchronized void releaseResources() {
        for (RefCountedBitmap bitmap : _bitmaps.values()) {
            bitmap.release();
        }
        _bitmaps.clear();
    }
}
