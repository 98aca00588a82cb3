package com.jalratra.lcdpub.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;

/**
 * A bitmap shared by reference count; the last release gives it back to its pool.
 */
public class RefCountedBitmap {
    private final Bitmap _bitmap;
    private final BitmapPool _bitmapPool;
    private Options _options;
    private int _refCount = 1;

    RefCountedBitmap(Bitmap bitmap, Options options, BitmapPool bitmapPool) {
        _bitmap = bitmap;
        _options = options;
        _bitmapPool = bitmapPool;
    }

    public Bitmap getBitmap() {
        return _bitmap;
    }

    /**
     * The options of the decode that filled the bitmap, or null when it was drawn.
     */
    public void setOptions(Options options) {
        _options = options;
    }

    synchronized void retain() {
        _refCount++;
    }

    public synchronized void release() {
        if (--_refCount == 0) {
            _bitmapPool.recycle(this);
        }
    }
}
