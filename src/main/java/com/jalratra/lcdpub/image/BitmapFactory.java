package com.jalratra.lcdpub.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.jalratra.lcdpub.MainApplication;
import com.jalratra.lcdpub.debug.log.DpsLog;
import com.jalratra.lcdpub.debug.log.DpsLogCategory;
import com.jalratra.lcdpub.foliomodel.Dimension;
import com.jalratra.lcdpub.utils.BitmapUtils;
import com.jalratra.lcdpub.utils.DeviceUtils;
import com.jalratra.lcdpub.utils.FileUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BitmapFactory {
    /**
     * Assigned by BitmapFactory$$StaticInjection.
     */
    @Inject static DeviceUtils _deviceUtils;

	/**
	 * Computed once at class initialization from the system display metrics.
	 */
	public static final int MAX_BITMAP_SIZE = getMaxBitmapSize();

    @Inject FileUtils   _fileUtils;
    @Inject BitmapUtils _bitmapUtils;
    @Inject BitmapPool	_bitmapPool;

    /**
     * Fields are filled from the application graph here, so an instance made with new is usable
     * too.
     */
    @Inject public BitmapFactory() { MainApplication.getApplication().getApplicationGraph().inject(this); }

    /**
     * Decodes the given file path into a Bitmap.  Internally this uses 
     * BitmapFactory.decodeFile().
     * @param fileName Path of the file to be decoded.
     * @return A {@link RefCountedBitmap} object, or null if the bitmap could 
     * not be decoded.
     */
    public RefCountedBitmap decodeFile(String fileName) {
    	String normalizedFileName = _fileUtils.normalizeUnicodeInFilePath(fileName);
    	Dimension fileDimensions = getDimensions(normalizedFileName);
    	int widthHeightSampleSize = getMinimumInSampleSize(fileDimensions);
    	Dimension scaledSampledDimensions = 
    			getScaledDimensions(fileDimensions, widthHeightSampleSize);
    	RefCountedBitmap decodedBitmap = null;
    	// A pooled bitmap is only reused when no subsampling is needed
    	if (widthHeightSampleSize == 1) {
    		// The pooled bitmap must match the decoded size exactly so the decoder can write into
    		// it.
    		RefCountedBitmap pooledBitmap = 
    				_bitmapPool.getBitmap(scaledSampledDimensions, Bitmap.Config.ARGB_8888);
    		if (pooledBitmap != null) {
    			Options options =
        				_bitmapUtils.createOptionsToRecycle(pooledBitmap.getBitmap(),
        						widthHeightSampleSize);
            	Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(normalizedFileName, options);
            	// The decoder may return a different bitmap, or null, if it cannot reuse the
            	// supplied one. The identity check confirms the pixels landed in the pooled
            	// bitmap.
            	if (bitmap != null && bitmap == pooledBitmap.getBitmap()) {
            		decodedBitmap = pooledBitmap;
            		// Keeps the options used for this decode with the bitmap.
            		decodedBitmap.setOptions(options);
            	} else {
            		// Gives back the reference taken from the pool, so this call holds none on
            		// failure.
            		pooledBitmap.release();
            	}
    		}
    	} else {
			// A sampled decode has no pooled size to match, so the decoder allocates a new bitmap,
			// which is then wrapped for ref counting.
			Options options =
    				_bitmapUtils.createOptionsToRecycle(null,
    						widthHeightSampleSize);
        	Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(normalizedFileName, options);
        	decodedBitmap = _bitmapPool.refCountBitmap(bitmap, options);
    	}
    	// Reached when no pooled bitmap was available, the decode did not reuse it, or the sampled
    	// decode produced nothing.
    	if (decodedBitmap == null) {
    		DpsLog.e(DpsLogCategory.BITMAP_POOLING, "BitmapFactory.decodeFile failed.");
    	}
        return decodedBitmap;
    }

    /**
     * Decodes the given byte array into a Bitmap.  Internally this uses 
     * BitmapFactory.decodeByteArray().
     * @param bitmapData The encoded image bytes.
     * @param offset The offset into bitmapData of the first byte to be decoded.
     * @param length The number of bytes to decode.
     * @return A {@link RefCountedBitmap} object, or null if the data could not
     * be decoded into a {@link Bitmap}.
     */
    public RefCountedBitmap decodeByteArray(byte[] bitmapData, int offset, int length) {
    	Dimension arrayDimensions = getDimensions(bitmapData, offset, length);
    	int widthHeightSampleSize = getMinimumInSampleSize(arrayDimensions);
    	Dimension scaledSampledDimensions = 
    			getScaledDimensions(arrayDimensions, widthHeightSampleSize);
    	RefCountedBitmap decodedBitmap = null;
    	if (widthHeightSampleSize == 1) {
    		RefCountedBitmap pooledBitmap = 
    				_bitmapPool.getBitmap(scaledSampledDimensions, Bitmap.Config.ARGB_8888);
    		if (pooledBitmap != null) {
    			Options options =
        				_bitmapUtils.createOptionsToRecycle(pooledBitmap.getBitmap(), 1);
            	Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(bitmapData, offset, length, options);
            	if (bitmap != null && bitmap == pooledBitmap.getBitmap()) { 
            		decodedBitmap = pooledBitmap;
            		decodedBitmap.setOptions(options);
            	} else {
            		// This failure is logged here and again below, since decodedBitmap stays null.
            		DpsLog.e(DpsLogCategory.BITMAP_POOLING, 
            				"BitmapFactory.decodeByteArray failed."); 
            		
            		pooledBitmap.release();
            	}
            }
    	} else {
			Options options =
    				_bitmapUtils.createOptionsToRecycle(null,
    						widthHeightSampleSize);
        	Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(bitmapData, offset, length, options);
        	decodedBitmap = _bitmapPool.refCountBitmap(bitmap, options);
    	}
    	if (decodedBitmap == null) {
    		DpsLog.e(DpsLogCategory.BITMAP_POOLING, "BitmapFactory.decodeByteArray failed.");
    	}
        return decodedBitmap;
    }

    /**
     * Decodes the bitmap with the specified resource identifier, returning a
     * pooled bitmap.
     * @param resources The resources object containing the image data.
     * @param resId The resource identifier of the bitmap data.
     * @return The decoded bitmap, or null if the image data could not be
     * decoded.
     */
    public RefCountedBitmap decodeResource(Resources resources, int resId) {
        // Resources are never subsampled. The pooled bitmap is sized to the resource's reported
        // bounds.
        RefCountedBitmap pooledBitmap = getPooledBitmap(resources, resId);
        if (pooledBitmap != null) {
        	Options pooledBitmapOptions =
    				_bitmapUtils.createOptionsToRecycle(pooledBitmap.getBitmap(), 1);

            Bitmap bitmap = android.graphics.BitmapFactory.decodeResource(resources, resId, pooledBitmapOptions);
            // Same identity rule as the other decoders: anything but the pooled bitmap counts as a
            // failure.
            if (bitmap == null || bitmap != pooledBitmap.getBitmap()) {
            	DpsLog.e(DpsLogCategory.BITMAP_POOLING, "BitmapFactory.decodeResource failed.");
            	pooledBitmap.release();
            	pooledBitmap = null;
            } else {
            	pooledBitmap.setOptions(pooledBitmapOptions);
            }
        }
        return pooledBitmap;
    }

    /**
     * Returns the minimum inSampleSize parameter in order to get a bitmap within
     * the device limits.
     * @param dimension The dimension of the bitmap.
     */
	public int getMinimumInSampleSize(Dimension dimension)
	{
		// Rounds the scale-down up to a power of two, because the decoder rounds other
		// inSampleSize values down. With MAX_BITMAP_SIZE 2048 and a 5000x3000 image,
		// ceil(5000/2048) = 3, log2(3) ≈ 1.58, ceil gives 2, so the result is 4. Only the larger
		// side is used. An image within the limit, including one whose bounds could not be read
		// (-1 by -1), gets 1.
		return (dimension.width > MAX_BITMAP_SIZE || dimension.height > MAX_BITMAP_SIZE) ?
			(int) Math.pow(2.0, (int) Math.ceil(Math.log(
					(dimension.width > dimension.height) ?
						Math.ceil((double) dimension.width /
								MAX_BITMAP_SIZE) :
							Math.ceil((double) dimension.height /
									MAX_BITMAP_SIZE)) /
											Math.log(2.0))) :
												1;
	}
	
	/**
	 * Get the image dimension as result of applying inSampleSize parameter to the
	 * specified dimensions.
	 * @param dimension The original dimension.
	 * @param inSampleSize The sample size, must be at least 1.
	 * @return The scaled dimension, or the given dimension if inSampleSize is 1.
	 */
	public Dimension getScaledDimensions(Dimension dimension, int inSampleSize) {
		if (inSampleSize < 1) {
			throw new IllegalArgumentException("inSample size must be greater than 0");
		}
		// Integer division truncates, so 5001x3001 at size 4 gives 1250x750. At size 1 the same
		// Dimension instance is returned, not a copy.
		return inSampleSize != 1 ?
						new Dimension(dimension.width / inSampleSize,
								dimension.height / inSampleSize) :
									dimension;
	}
	
	/**
	 * Scales the specified {@link Bitmap} DPS object.
	 * @param bitmap An {@link Bitmap} DPS object.
	 * @param width The desired width of the {@link Bitmap} DPS object.
	 * @param height The desired height of the {@link Bitmap} DPS object.
	 * @return A new {@link Bitmap} DPS object, or the given bitmap if it
	 * already has the desired size.
	 */
	public RefCountedBitmap createScaledBitmap(RefCountedBitmap bitmap, int width, int height) {
		
		//TODO: pass here a bitmap dimension 
		Dimension dimension =
				new Dimension(bitmap.getBitmap().getWidth(), bitmap.getBitmap().getHeight());
		// When the size already matches, the argument itself is returned and no new reference is
		// taken.
		if (dimension.width != width || dimension.height != height) {
			RefCountedBitmap scaledBitmap =
					_bitmapPool.getBitmap(new Dimension(width, height),Bitmap.Config.ARGB_8888);
	        Canvas c = new Canvas();
	        Paint p = new Paint();
	        p.setFilterBitmap(true);
	        c.setBitmap(scaledBitmap.getBitmap());
	        // A null source rect draws the whole source stretched into width by height. Filtering
	        // smooths the resampling.
	        c.drawBitmap(bitmap.getBitmap(),
	        			 null, new Rect(0, 0, width, height), p);
	        // No decode options apply, because this bitmap was drawn rather than decoded.
	        scaledBitmap.setOptions(null);
	        return scaledBitmap;			        
		} else {			
	        return bitmap;
		}
	}
	
	/**
	 * Copies the given Bitmap and returns a RefCountedPdfBitmap wrapping the
	 * copy, or null if the given Bitmap is null.
	 */
	public RefCountedPdfBitmap copyAndCreateRefCountedPdfBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			// The copy keeps the source's config and mutability.
			Bitmap bitmapCopy = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
	    	Options options =
					_bitmapUtils.createOptionsToRecycle(bitmapCopy, 1);
	    	return _bitmapPool.refCountPdfBitmap(bitmapCopy, options);
		} else {
			return null;
		}
	}
	
    /**
     * Release all resources allocated to the bitmap pool.
     */
    public void releaseResources() {
    	_bitmapPool.drain();
    }

	/**
	 * Returns a pooled bitmap with the resource dimension or null if no pooled
	 * bitmap could be initialized.
	 */
	private RefCountedBitmap getPooledBitmap(Resources resources, int resId) {
		Dimension dimension = getDimensions(resources, resId);
		return _bitmapPool.getBitmap(dimension, Bitmap.Config.ARGB_8888);
	}
	
	/**
	 * Gets the dimension of a specified file.
	 * @param fileName The absolute path of the file.
	 * @return The dimension of the file.
	 */
	private Dimension getDimensions(String fileName) {
		Options options = new Options();
		// Reads only the header: no pixels are allocated, only outWidth and outHeight are filled.
		options.inJustDecodeBounds = true;
		android.graphics.BitmapFactory.decodeFile(fileName, options);
		return new Dimension(options.outWidth, options.outHeight);
	}

	/**
	 * Gets the dimension of a specified byte data array.
	 * @param data The byte array of the file.
	 * @param offset The offset into data of the first byte to be decoded.
	 * @param length The number of bytes
	 * @return The dimension of the byte array.
	 */
	private Dimension getDimensions(byte[] data, int offset, int length) {
		Options options = new Options();
		options.inJustDecodeBounds = true;
		android.graphics.BitmapFactory.decodeByteArray(data, offset, length, options);
		return new Dimension(options.outWidth, options.outHeight);
	}
    
	/**
	 * Gets the dimension of the bitmap with the specified resource identifier.
	 */
	private Dimension getDimensions(Resources res, int resId) {
		Options options = new Options();
		options.inJustDecodeBounds = true;
		android.graphics.BitmapFactory.decodeResource(res, resId, options);
		return new Dimension(options.outWidth, options.outHeight);
	}

	/**
	 * Gets the maximum bitmap size based on the physical device display.
	 */
	private static int getMaxBitmapSize()
	{
		// The default limit covers displays whose longer side is up to 2048 pixels.
		int maxBitmapSize = 2048;
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		int maxDisplaySize = Math.max(dm.widthPixels, dm.heightPixels);
		if (maxDisplaySize > maxBitmapSize) {
			// A longer side from 2049 to 4096, for example 2560, raises the limit to 4096.
			if (maxDisplaySize > maxBitmapSize &&
					maxDisplaySize <= (maxBitmapSize * 2)) {
				maxBitmapSize = 4096;
			} else {
				// Displays beyond 4096 are logged as unsupported but still get 4096.
				DpsLog.e(DpsLogCategory.BITMAP_POOLING, 
						"BitmapFactory.getMaxBitmapSize NOT SUPPORTED(%d)",
						maxDisplaySize);
				
				maxBitmapSize = 4096;
			}
		}
		DpsLog.v(DpsLogCategory.BITMAP_POOLING, 
				"BitmapFactory.getMaxBitmapSize = %d",maxBitmapSize);
		return maxBitmapSize;
	}
}
