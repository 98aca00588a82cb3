package com.jalratra.lcdpub.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BitmapUtils {
    @Inject
    public BitmapUtils() {}

    /**
     * Options of a mutable decode into the given bitmap (a new one when null).
     */
    public Options createOptionsToRecycle(Bitmap bitmap, int inSampleSize) {
        Options options = new Options();
        options.inMutable = true;
        options.inBitmap = bitmap;
        options.inSampleSize = inSampleSize;
        return options;
    }
}
