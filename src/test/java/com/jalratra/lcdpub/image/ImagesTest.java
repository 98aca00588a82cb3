package com.jalratra.lcdpub.image;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.jalratra.lcdpub.TestFolios;
import com.jalratra.lcdpub.content.ContentTestCase;
import com.jalratra.lcdpub.content.RendererFactory;
import com.jalratra.lcdpub.foliomodel.Dimension;

import java.io.File;

import org.junit.Test;

public class ImagesTest extends ContentTestCase {
    @Test
    public void imagePageShowsThroughThePoolWhichTakesReleasedBitmapsBackUntilDrained() throws Exception {
        folio(null);
        Bitmap shown = ((BitmapDrawable) ((ImageView) page().getChildAt(0)).getDrawable()).getBitmap();
        BitmapPool pool = get(BitmapPool.class);
        get(RendererFactory.class).releaseResources();
        RefCountedBitmap again = pool.getBitmap(new Dimension(20, 10), Bitmap.Config.ARGB_8888);
        assertSame(shown, again.getBitmap());
        again.release();
        get(BitmapFactory.class).releaseResources();
        assertTrue(shown.isRecycled());
        assertNotSame(shown, pool.getBitmap(new Dimension(20, 10), Bitmap.Config.ARGB_8888).getBitmap());
    }

    @Test
    public void decodesFilesByTheirNfcNamesSubsamplingLargeImages() throws Exception {
        BitmapFactory factory = get(BitmapFactory.class);
        File file = new File(tmp.getRoot(), "e\u0301.png"); // NFD, read by its NFC name below
        Dimension large = new Dimension(BitmapFactory.MAX_BITMAP_SIZE * 2 + 1, 8);
        TestFolios.writePng(file, large.width, large.height, Color.RED);
        assertEquals(4, factory.getMinimumInSampleSize(large));
        Bitmap sampled = factory.decodeFile(tmp.getRoot() + "/\u00e9.png").getBitmap();
        assertEquals(factory.getScaledDimensions(large, 4), new Dimension(sampled.getWidth(), sampled.getHeight()));
        TestFolios.writeFile(file, "not an image");
        assertNull(factory.decodeFile(file.getPath()));
    }
}
