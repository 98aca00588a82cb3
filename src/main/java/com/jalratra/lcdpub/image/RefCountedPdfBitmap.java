package com.jalratra.lcdpub.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;

/**
 * A ref counted copy of a bitmap rendered from a PDF page.
 */
public class RefCountedPdfBitmap extends RefCountedBitmap {
    RefCountedPdfBitmap(Bitmap bitmap, Options options, BitmapPool bitmapPool) {
        super(bitmap, options, bitmapPool);
    }
}
