package com.jalratra.lcdpub.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;

import com.jalratra.lcdpub.debug.log.DpsLog;
import com.jalratra.lcdpub.debug.log.DpsLogCategory;
import com.jalratra.lcdpub.foliomodel.Dimension;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps released bitmaps so that a decode of the same size can write into one again.
 */
@Singleton
public class BitmapPool {
    private final List<RefCountedBitmap> _freeBitmaps = new ArrayList<RefCountedBitmap>();

    @Inject
    public BitmapPool() {}

    /**
     * A free pooled bitmap of the given size and config, else a new mutable one; its ref count is
     * 1. Null when no bitmap can have that size (the bounds of undecodable data).
     */
    public synchronized RefCountedBitmap getBitmap(Dimension dimension, Bitmap.Config config) {
        for (RefCountedBitmap refCountedBitmap : _freeBitmaps) {
            Bitmap bitmap = refCountedBitmap.getBitmap();
            if (bitmap.getWidth() == dimension.width && bitmap.getHeight() == dimension.height
                    && bitmap.getConfig() == config) {
                _freeBitmaps.remove(refCountedBitmap);
                refCountedBitmap.retain();
                return refCountedBitmap;
            }
        }
        if (dimension.width <= 0 || dimension.height <= 0) {
            return null;
        }
        return new RefCountedBitmap(Bitmap.createBitmap(dimension.width, dimension.height, config), null, this);
    }

    public RefCountedBitmap refCountBitmap(Bitmap bitmap, Options options) {
        return bitmap != null ? new RefCountedBitmap(bitmap, options, this) : null;
    }

    public RefCountedPdfBitmap refCountPdfBitmap(Bitmap bitmap, Options options) {
        return bitmap != null ? new RefCountedPdfBitmap(bitmap, options, this) : null;
    }

    /**
     * Empties the pool, recycling the bitmaps nobody holds.
     */
    public synchronized void drain() {
        DpsLog.d(DpsLogCategory.BITMAP_POOLING, "Draining %d pooled bitmaps", _freeBitmaps.size());
        for (RefCountedBitmap refCountedBitmap : _freeBitmaps) {
            refCountedBitmap.getBitmap().recycle();
        }
        _freeBitmaps.clear();
    }

    synchronized void recycle(RefCountedBitmap refCountedBitmap) {
        _freeBitmaps.add(refCountedBitmap);
    }
}
