/*
 * Builds Bitmap thumbnails from local picture, MP3 and video files with Android decoders, LibVLC
 * and the app's image helpers. The picture path decodes with a sample size picked from the file's
 * byte length in fitSizeImg, then corrects orientation and scales to 1024x768. It then re-encodes
 * the result as JPEG at quality 20 and decodes it again. MP3 artwork bytes are decoded at full
 * size and scaled to 128x128. For video, a frame comes from MediaMetadataRetriever or LibVLC when
 * SUPPORT_VLC_PLAY is on, and a bundled drawable is returned when no frame is obtained.
 */
package valsadex.BasicHandleRelated.thumbnails;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.ImgUtil;
import valsadex.BasicHandleRelated.common.utils.LoadingLargeBitmap;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.thumbnails.music.MP3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.util.VLCUtil;

public class GenerateThumb {

	public GenerateThumb() {
	}

	public static Bitmap HandlePictureThumb(String filePath) {
		Bitmap thumbResultBmp = null;
		try {

			// The source is already downsampled by file size before orientation and scaling are
			// applied.
			Bitmap imgSource = fitSizeImg(filePath);
			thumbResultBmp = LoadingLargeBitmap.handleImageOrientation(
					imgSource, filePath, true);
			if (thumbResultBmp != null) {

				thumbResultBmp = ImgUtil.onDrawBitmap(thumbResultBmp, 1024, 768);
				thumbResultBmp.getByteCount();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// Compressing to JPEG at quality 20 and decoding the bytes back makes the returned
				// bitmap the lossy, re-decoded copy rather than the scaled one.
				thumbResultBmp.compress(Bitmap.CompressFormat.JPEG, 20, out);

				int len = out.toByteArray().length;
				Bitmap bitmap = BitmapFactory.decodeByteArray(out.toByteArray(),
						0, len);

				thumbResultBmp = bitmap;
			}

		} catch (OutOfMemoryError e) {
			// 内存溢出
			LogWD.writeMsg(e);
		}

		return thumbResultBmp;
	}

	/**
	 * create music thumb by path.
	 */
	public static Bitmap HandleMusicThumb(String filePath) {
		// Stays null, and is returned as null, when the file has no artwork or any exception
		// occurs.
		Bitmap thumbaBitmap = null;

		try {
			// ID3v2.3.atom 里包含了图片的存放位置和具体内容
			MP3 file = new MP3(filePath, true);
			byte[] artwork = file.getBitmapData();
			// artwork是一个字节数组，里面存放了图片数据
			if (artwork != null) {
				InputStream inputStream = new ByteArrayInputStream(artwork, 0,
						artwork.length);

				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inJustDecodeBounds = false;
				// A sample size of 1 decodes the artwork at full resolution before it is scaled
				// down to 128x128 below.
				opt.inSampleSize = 1;

				Bitmap bm = BitmapFactory.decodeStream(inputStream, null, opt);
				inputStream.close();
				thumbaBitmap = bm;

			}

			if (thumbaBitmap != null) {

				thumbaBitmap = ImgUtil.onDrawBitmap(thumbaBitmap, 128, 128);

			}

		} catch (Exception e) {
			LogWD.writeMsg(e);
		}

		return thumbaBitmap;
	}

	public static Bitmap HandleVideoThumb(String filePath,String strSavePath) {
		Bitmap thumbResultBmp = null;
		if (FunctionSwitch.SUPPORT_VLC_PLAY) {
			// The suffix test is case-sensitive: "clip.mp4" and "clip.MP4" use the retriever,
			// while "clip.Mp4" or an .mkv file goes through LibVLC.
			if (filePath.endsWith("mp4") || filePath.endsWith("MP4")) {
				thumbResultBmp = createVideoThumbnail(filePath, 600, 450);
			} else {

				ArrayList<String> options = new ArrayList<String>();
				options.add("-vvv");
				// A new LibVLC instance with the single option -vvv is created on each call.
				LibVLC mLibVLC = new LibVLC(WDApplication.getInstance(),options);
				byte[] datas = VLCUtil.getThumbnail(mLibVLC, Uri.parse(filePath), 600, 450);
				if (datas != null) {
					Bitmap.Config config = Bitmap.Config.ARGB_8888;
					thumbResultBmp = Bitmap.createBitmap(600, 450, config);
					// The returned bytes are copied as raw ARGB_8888 pixels, so they fill 600*450
					// pixels at 4 bytes each, 1,080,000 bytes.
					thumbResultBmp.copyPixelsFromBuffer(ByteBuffer.wrap(datas));
				}
			}

		}

		// Without VLC support, or when neither path yields a frame, the movie placeholder drawable
		// is returned, so this method does not return null in these cases.
		if (thumbResultBmp == null) {
			thumbResultBmp = BitmapFactory.decodeResource(
					WDApplication.getInstance().getResources(),
					R.drawable.ic_explorerview_moviethumb);
		}

		return thumbResultBmp;
	}

	private static Bitmap createVideoThumbnail(String url, int width, int height) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			// On API 14 and above the overload taking a header map is used, here with an empty
			// map.
			if (Build.VERSION.SDK_INT >= 14)
				retriever.setDataSource(url, new HashMap<String, String>());
			else
				retriever.setDataSource(url);
			bitmap = retriever.getFrameAtTime();
		} catch (RuntimeException ex) {
			// Assume this is a corrupt video file.
		} finally {
			// Release runs in finally, so the retriever is freed even when setDataSource throws.
			try {
				retriever.release();
			} catch (Exception ex) {
				// Ignore failures while cleaning up.
			}
		}
		return bitmap;

	}

	public static Bitmap fitSizeImg(String filePath) {

		// Null or empty paths return null before any file access.
		if (filePath == null || filePath.length() < 1) {

			return null;
		}
		Bitmap bitmap = null;
		BitmapFactory.Options options = null;

		try {
			File file = new File(filePath);

			options = new BitmapFactory.Options();
			// Thresholds are in bytes: 20480 is 20 KiB and 1024*300 is 300 KiB. For example, a 500
			// KiB file (512,000 bytes) is under 819,200 and gets sample size 2, and a 2 MiB file
			// gets 6.
			if (file.length() < 20480) { // 0-20k
				options.inSampleSize = 1;

			} else if (file.length() < 51200) { // 20-50k

				options.inSampleSize = 1;

			} else if (file.length() < 1024 * 300) { // 50-300k
				options.inSampleSize = 2;

			} else if (file.length() < 1024 * 800) { // 300-800k
				options.inSampleSize = 2;

			} else if (file.length() < 1024 * 1024) { // 800k-1M
				options.inSampleSize = 4;

			} else { // 1M以上
				options.inSampleSize = 6;

			}

			bitmap = BitmapFactory.decodeFile(file.getPath(), options);

		} catch (OutOfMemoryError e) {

			// 内存溢出
			LogWD.writeMsg(e);

		}

		return bitmap;
	}

	public static Bitmap getLocalMusicBitmap(String url) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		// There is no try block here, so exceptions from setDataSource reach the caller, unlike in
		// createVideoThumbnail.
		retriever.setDataSource(url);
		byte[] data = retriever.getEmbeddedPicture();
		bitmap = Bytes2Bimap(data);
		return bitmap;
	}

	public static Bitmap Bytes2Bimap(byte[] b) {
		// Both null and zero-length input return null; other bytes are decoded and yield null if
		// they are not a decodable image.
		if (b == null)
			return null;

		if (b.length != 0) {
			return BitmapFactory.decodeByteArray(b, 0, b.length);
		} else {

			return null;
		}
	}

}
