/*
 * Exercises the image code through the app's object graph. One test follows a displayed image
 * page's bitmap back into BitmapPool. The others cover BitmapFactory decoding files, bytes and
 * resources into RefCountedBitmap wrappers, subsampling oversized images, scaling and copying. A
 * failed decode is expected to give null rather than throw.
 */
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

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;

public class ImagesTest extends ContentTestCase {
    @Test
    public void imagePageShowsThroughThePoolWhichTakesReleasedBitmapsBackUntilDrained() throws Exception {
        folio(null);
        // Takes the bitmap out of the page's first child, an ImageView, so its identity can be
        // compared later.
        Bitmap shown = ((BitmapDrawable) ((ImageView) page().getChildAt(0)).getDrawable()).getBitmap();
        BitmapPool pool = get(BitmapPool.class);
        get(RendererFactory.class).releaseResources();
        // Once the renderer lets go, a request for a 20 by 10 ARGB_8888 bitmap is served from the
        // pool by the very same object that was shown.
        RefCountedBitmap again = pool.getBitmap(new Dimension(20, 10), Bitmap.Config.ARGB_8888);
        assertSame(shown, again.getBitmap());
        // This release hands the bitmap back once more, so draining the pool recycles it, and a
        // later request of the same shape gets a new bitmap.
        again.release();
        get(BitmapFactory.class).releaseResources();
        assertTrue(shown.isRecycled());
        assertNotSame(shown, pool.getBitmap(new Dimension(20, 10), Bitmap.Config.ARGB_8888).getBitmap());
    }

    @Test
    public void decodesFilesByTheirNfcNamesSubsamplingLargeImages() throws Exception {
        BitmapFactory factory = get(BitmapFactory.class);
        File file = new File(tmp.getRoot(), "e\u0301.png"); // NFD, read by its NFC name below
        // The width is 2·MAX_BITMAP_SIZE + 1, so halving it still leaves MAX + 0.5 pixels, which
        // is over the limit; the asserted minimum sample size is 4.
        Dimension large = new Dimension(BitmapFactory.MAX_BITMAP_SIZE * 2 + 1, 8);
        TestFolios.writePng(file, large.width, large.height, Color.RED);
        assertEquals(4, factory.getMinimumInSampleSize(large));
        // The file on disk has the NFD spelling but is opened by the NFC one, and the decoded size
        // equals what getScaledDimensions gives for a sample size of 4.
        Bitmap sampled = factory.decodeFile(tmp.getRoot() + "/\u00e9.png").getBitmap();
        assertEquals(factory.getScaledDimensions(large, 4), new Dimension(sampled.getWidth(), sampled.getHeight()));
        // The same path holding text instead of image data decodes to null.
        TestFolios.writeFile(file, "not an image");
        assertNull(factory.decodeFile(file.getPath()));
    }

    @Test
    public void decodesBytesAndResourcesIntoPooledBitmapsScalesAndCopies() throws Exception {
        BitmapFactory factory = get(BitmapFactory.class);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 20 by 10 PNG; PNG is lossless, so the quality argument of 100 has no effect.
        Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        RefCountedBitmap decoded = factory.decodeByteArray(png.toByteArray(), 0, png.size());
        assertEquals(new Dimension(20, 10), new Dimension(decoded.getBitmap().getWidth(), decoded.getBitmap().getHeight()));
        assertNull(factory.decodeByteArray(new byte[] {1, 2, 3}, 0, 3));
        assertNotNull(factory.decodeResource(app().getResources(), android.R.drawable.ic_delete));

        // Asking for the current size gives back the same wrapper, while a different size gives a
        // new bitmap of exactly that size.
        assertSame(decoded, factory.createScaledBitmap(decoded, 20, 10));
        Bitmap scaled = factory.createScaledBitmap(decoded, 8, 4).getBitmap();
        assertEquals(new Dimension(8, 4), new Dimension(scaled.getWidth(), scaled.getHeight()));

        // A null source gives null; otherwise the copy is a separate bitmap that sameAs finds
        // equal in size, config and pixels.
        assertNull(factory.copyAndCreateRefCountedPdfBitmap(null));
        Bitmap copy = factory.copyAndCreateRefCountedPdfBitmap(scaled).getBitmap();
        assertNotSame(scaled, copy);
        assertTrue(copy.sameAs(scaled));
    }
}
