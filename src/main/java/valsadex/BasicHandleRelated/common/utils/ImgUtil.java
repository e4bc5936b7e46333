/*
 * Shrinks a bitmap to fit a box while keeping its shape. It never enlarges; it returns either the
 * given bitmap or a new scaled one, and the source is never recycled here.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.graphics.Bitmap;

/**
 * Picture size helpers for thumbnails.
 */
public class ImgUtil {

	/**
	 * The bitmap scaled down, keeping its proportions, to fit in maxWidth x maxHeight; a smaller
	 * bitmap is returned as it is.
	 */
	public static Bitmap onDrawBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (width <= maxWidth && height <= maxHeight) {
			return bitmap;
		}
		// The smaller ratio decides, so both sides fit: 2000x1000 into 500x500 gives min(0.25,
		// 0.5) = 0.25 and a 500x250 result.
		float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
		// Math.max keeps each side at least 1 pixel for very thin pictures, since a size of 0
		// cannot be created.
		int newWidth = Math.max(1, Math.round(width * scale));
		int newHeight = Math.max(1, Math.round(height * scale));
		return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
	}
}
