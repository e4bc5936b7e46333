/*
 * Decodes image files at reduced size and turns them upright from EXIF.
 * decodeSampledBitmapFromFile reads only the picture's size first, picks a power-of-two sample
 * size with calculateInSampleSize, then decodes the pixels. handleImageOrientation is then run on
 * the result with the same path. Failures come back as null and are logged through LogWD.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;

import valsadex.BasicHandleRelated.logmanage.LogWD;

/**
 * Loads pictures sampled down to the size they are shown at, and turns them upright.
 */
public class LoadingLargeBitmap {

	/**
	 * Default target for both sides when the caller gives no size.
	 */
	private static final int DEFAULT_THUMB_SIZE = 256;

	public static Bitmap decodeSampledBitmapFromFile(String path) {
		return decodeSampledBitmapFromFile(path, DEFAULT_THUMB_SIZE, DEFAULT_THUMB_SIZE);
	}

	/**
	 * The picture at path, sampled down by a power of two until it is no larger than needed for
	 * reqWidth x reqHeight; null when it cannot be read.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
		if (path == null || !new File(path).exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels. For a file
		// that is not an image they stay negative, the sample size stays 1, and the second decode
		// returns null.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		// This must be reset, or the second decode would again return no bitmap.
		options.inJustDecodeBounds = false;
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			LogWD.writeMsg(e);
			return null;
		}
	}

	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			int halfHeight = height / 2;
			int halfWidth = width / 2;
			// The sample size doubles while both halved sides still reach the request. For
			// 4000x3000 at 256x256 the halves are 2000x1500; sizes 1, 2 and 4 pass, giving 8, and
			// the loop stops when 1500 / 8 = 187 < 256. The bitmap is decoded at 500x375.
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * The bitmap turned as the EXIF orientation of its file says; with recycle, the source is
	 * freed once a turned copy is made.
	 */
	public static Bitmap handleImageOrientation(Bitmap bitmap, String path, boolean recycle) {
		if (bitmap == null) {
			return null;
		}
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			// A missing tag reads as ORIENTATION_NORMAL. Any value other than the three rotations,
			// mirrored ones included, leaves degree at 0, and the bitmap is returned as it is.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				degree = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				degree = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				degree = 270;
			}
		} catch (Exception e) {
			// An unreadable or missing file only loses the rotation; the bitmap is still returned,
			// unturned.
			LogWD.writeMsg(e);
		}
		if (degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// filter true smooths the pixels during the turn. For 90 and 270 degrees, width and height
		// swap.
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// createBitmap may hand back the source itself, so this check keeps the returned bitmap
		// from being recycled.
		if (recycle && rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}
}
