/*
 * Maps file suffixes to numeric type codes, and type codes to icon bitmaps for a file list.
 * getFileTypeMarked turns a suffix into a code. getDefaultBitmap returns the matching icon from a
 * static cache that initDefaultBitmap fills. If the cache is empty, it falls back to getPicID,
 * which decodes the drawable anew through getShowBitmap using the application instance as the
 * context. isNeedLoadThumb picks the codes that get a real thumbnail instead of an icon.
 */
package valsadex.BasicHandleRelated;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.WDApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class FileAdapterType {

	/**
	 * Static icon cache shared by all callers, null until initDefaultBitmap runs. Some fields
	 * serve two codes: image for 2 and 3, music for 4 and 5, move for 6 and 7, dos for 8 and 9.
	 */
	private static Bitmap bitmap_folder;
	private static Bitmap bitmap_image;
	private static Bitmap bitmap_music;
	private static Bitmap bitmap_move;
	private static Bitmap bitmap_dos;
	private static Bitmap bitmap_txt;
	private static Bitmap bitmap_xls;
	private static Bitmap bitmap_ppt;
	private static Bitmap bitmap_pdf;
	private static Bitmap bitmap_apk;
	private static Bitmap bitmap_chm;
	private static Bitmap bitmap_swf;
	private static Bitmap bitmap_rar;
	private static Bitmap bitmap_unkonw;
	private static Bitmap bitmap_ini;
	
	// nFType is a type code as returned by getFileTypeMarked
	public static Bitmap getPicID(int nFType) {
		// Codes are paired onto one drawable where their icons match. Codes 0, 14, 19 and any
		// unlisted value get the unknown icon. Every call decodes a new bitmap, and nothing is
		// cached here.
		switch(nFType){
		case 1:
			return getShowBitmap(WDApplication.getInstance(), R.drawable.ic_explorerview_folderthumb);
		case 2:
			return getShowBitmap(WDApplication.getInstance(), R.drawable.ic_explorerview_imagehumb);
		case 3:
			return getShowBitmap(WDApplication.getInstance(), R.drawable.ic_explorerview_imagehumb);
		case 4:
			return getShowBitmap(WDApplication.getInstance(), R.drawable.ic_explorerview_musichumb);
		case 5:
			return getShowBitmap(WDApplication.getInstance(), R.drawable.ic_explorerview_musichumb);
		case 6:
			return getShowBitmap(WDApplication.getInstance(), R.drawable.ic_explorerview_moviethumb);
		case 7:
			return getShowBitmap(WDApplication.getInstance(), R.drawable.ic_explorerview_moviethumb);
		case 8:
			return getShowBitmap(WDApplication.getInstance(), R.drawable.ic_explorerview_wordhumb);
		case 9:
			return getShowBitmap(WDApplication.getInstance(), R.drawable.ic_explorerview_wordhumb);
		case 10:
			return getShowBitmap(WDApplication.getInstance(), R.drawable.ic_explorerview_txthumb);
		case 11:
			return getShowBitmap(WDApplication.getInstance(), R.drawable.ic_explorerview_excelthumb);
		case 12:
			return getShowBitmap(WDApplication.getInstance(), R.drawable.ic_explorerview_ppthumb);
		case 13:
			return getShowBitmap(WDApplication.getInstance(), R.drawable.ic_explorerview_pdfhumb);
		case 15:
			return getShowBitmap(WDApplication.getInstance(), R.drawable.ic_explorerview_apkthumb);
		case 16:
			return getShowBitmap(WDApplication.getInstance(), R.drawable.ic_explorerview_chmthumb);
		case 17:
			return getShowBitmap(WDApplication.getInstance(), R.drawable.ic_explorerview_swfhumb);
		case 18:
			return getShowBitmap(WDApplication.getInstance(), R.drawable.ic_explorerview_rarhumb);
		default:
			return getShowBitmap(WDApplication.getInstance(), R.drawable.ic_explorerview_unkownhumb);
		}
	}
	public static Bitmap getDefaultBitmap(int nFType){
		Bitmap bmp =null;
		// Uses the same code-to-icon mapping as getPicID, but reads the cached fields instead of
		// decoding.
		switch(nFType){
		case 1:
			bmp = bitmap_folder;
			break;
		case 2:
			bmp = bitmap_image;
			break;
		case 3:
			bmp = bitmap_image;
			break;
		case 4:
			bmp = bitmap_music;
			break;
		case 5:
			bmp = bitmap_music;
			break;
		case 6:
			bmp = bitmap_move;
			break;
		case 7:
			bmp = bitmap_move;
			break;
		case 8:
			bmp = bitmap_dos;
			break;
		case 9:
			bmp = bitmap_dos;
			break;
		case 10:
			bmp = bitmap_txt;
			break;
		case 11:
			bmp = bitmap_xls;
			break;
		case 12:
			bmp = bitmap_ppt;
			break;
		case 13:
			bmp = bitmap_pdf;
			break;
		case 15:
			bmp = bitmap_apk;
			break;
		case 16:
			bmp = bitmap_chm;
			break;
		case 17:
			bmp = bitmap_swf;
			break;
		case 18:
			bmp = bitmap_rar;
			break;
		default:
			bmp = bitmap_unkonw;
			break;
		}
		// A field is still null if initDefaultBitmap has not run or its decode failed. The icon is
		// then decoded on demand, but the result is not stored back, so the next call decodes
		// again.
		if(bmp ==null){
			bmp = getPicID(nFType);
		}
		return bmp;
	}
	public static int getFileTypeMarked(String fileSuffixion) {
		// Stays 0 for a null or unmatched suffix, which getPicID and getDefaultBitmap render as
		// the unknown icon.
		int fileType=0;
		if(fileSuffixion==null){
			return fileType;
		}
		// Upper-casing makes the match case-insensitive, so "Jpg" becomes "JPG" and yields 2. The
		// suffix must come without a dot, so ".jpg" matches nothing and yields 0.
		String suffix = fileSuffixion.toUpperCase(Locale.getDefault()).toString();
		// The literal suffix "DIR" gives code 1, which both icon methods map to the folder icon.
		if (suffix.equals("DIR")) {
			fileType = 1;
		} else if (suffix.equals("JPG") || suffix.equals("JPEG") || suffix.equals("GIF") || suffix.equals("PNG") || suffix.equals("BMP")) { // 图片
			fileType = 2;
		} else if (suffix.equals("TIF") || suffix.equals("TIFF") || suffix.equals("BMPF") || suffix.equals("ICO") || suffix.equals("CUR") || suffix.equals("XBM")) {
			fileType = 3;
		} else if (suffix.equals("ADTS") || suffix.equals("CAF") || suffix.equals("SND") || suffix.equals("SD2") || suffix.equals("SND") || suffix.equals("AC3") || suffix.equals("AIFF") || suffix.equals("AIFC") || suffix.equals("AAC PROTECTED") || suffix.equals("FLA") || suffix.equals("MP3 VBR")||suffix.equals("AUDIBLE")||suffix.equals("APPLE LOSSLESS")||suffix.equals("M4P")) {		 // 音频
			fileType = 5;
		} else if (suffix.equals("MP3") || suffix.equals("AAC") || suffix.equals("WAV") || suffix.equals("FLAC") || suffix.equals("M4A") || suffix.equals("APE") || suffix.equals("OGG") || suffix.equals("AIF") || suffix.equals("AU") || suffix.equals("WMA") || suffix.equals("VOC")) {
			// Branches are tested in order and the first match wins. MP3, AAC, WAV, FLAC, M4A,
			// APE, OGG, AIF, AU, WMA and VOC appear in both this list and the code-6 list, so they
			// yield 4.
			fileType = 4;
		} else if (suffix.equals("MP4")||suffix.equals("MOV")||suffix.equals("MPV")||suffix.equals("3GP")||suffix.equals("FLAC")||suffix.equals("APE")||suffix.equals("OGG")||suffix.equals("AIF")||suffix.equals("AU")||suffix.equals("AAC")||suffix.equals("WAV")||suffix.equals("WMA")||suffix.equals("VOC")||suffix.equals("M4A")||suffix.equals("MP3")||suffix.equals("MPG")||suffix.equals("MKV")||suffix.equals("RM")||suffix.equals("RMVB")||suffix.equals("WMV")||suffix.equals("AVI")||suffix.equals("M4V")||suffix.equals("TS")||suffix.equals("TP")||suffix.equals("FLV")||suffix.equals("ASF")||suffix.equals("VOB")||suffix.equals("MTS")||suffix.equals("M2TS")||suffix.equals("DIVX")||suffix.equals("OGM")||suffix.equals("TRP")||suffix.equals("WMV")||suffix.equals("MPEG")||suffix.equals("SWF")||suffix.equals("CSF")||suffix.equals("QLV")) { // 视频
			// SWF is in this list, so "swf" yields 6 here, before the code-17 test below is
			// reached.
			fileType = 6;
		} else if (suffix.equals("DOC") || suffix.equals("PAGES") || suffix.equals("RTF")|| suffix.equals("DOCX") || suffix.equals("DOT")|| suffix.equals("DOCM") || suffix.equals("DOTM")) {
			fileType =8;
		} else if (suffix.equals("TXT")) {
			fileType =10;
		} else if (suffix.equals("XLS") || suffix.equals("NUMBERS") || suffix.equals("XLSX") || suffix.equals("XLSM") || suffix.equals("XLT")) {
			fileType =11;
		} else if (suffix.equals("PPT") || suffix.equals("KEY") || suffix.equals("POT") || suffix.equals("PPTX") || suffix.equals("PPS")) {
			fileType =12;
		} else if (suffix.equals("PDF")) {
			fileType =13;
		} else if (suffix.equals("HTML") || suffix.equals("HTM")) {
			// Codes 14 and 19 have no case in either icon method, so they show the unknown icon.
			fileType =14;
		} else if (suffix.equals("APK")) {			
			fileType=15;
		} else if (suffix.equals("CHM")) {
			fileType=16;
		} else if (suffix.equals("SWF")) {
			fileType=17;
		} else if(suffix.equals("ZIP")||suffix.equals("RAR")){
			fileType=18;
		}else if(suffix.equals("VCF")){
			fileType=19;
		}
		
		return fileType;
	}
	
	/**
	 * Decodes each icon once with the given context and stores it in the static fields. Calling it
	 * again replaces every cached bitmap with a fresh decode.
	 */
	public static void initDefaultBitmap(Context context){
		bitmap_folder =getShowBitmap(context,R.drawable.ic_explorerview_folderthumb);
		bitmap_image    =getShowBitmap(context,R.drawable.ic_explorerview_imagehumb);
		bitmap_music     =getShowBitmap(context,R.drawable.ic_explorerview_musichumb);
		bitmap_move     =getShowBitmap(context,R.drawable.ic_explorerview_moviethumb);
		bitmap_dos           =getShowBitmap(context,R.drawable.ic_explorerview_wordhumb);
		bitmap_txt            =getShowBitmap(context,R.drawable.ic_explorerview_txthumb);
		bitmap_xls             =getShowBitmap(context,R.drawable.ic_explorerview_excelthumb);
		bitmap_ppt          =getShowBitmap(context,R.drawable.ic_explorerview_ppthumb);
		bitmap_pdf           =getShowBitmap(context,R.drawable.ic_explorerview_pdfhumb);
		bitmap_apk           =getShowBitmap(context,R.drawable.ic_explorerview_apkthumb);
		bitmap_chm         =getShowBitmap(context,R.drawable.ic_explorerview_chmthumb);
		bitmap_swf           =getShowBitmap(context,R.drawable.ic_explorerview_swfhumb);
		bitmap_rar            =getShowBitmap(context,R.drawable.ic_explorerview_rarhumb);
		bitmap_unkonw    =getShowBitmap(context,R.drawable.ic_explorerview_unkownhumb);
	}
	
	public static Bitmap getShowBitmap(Context context ,int ResID) {		
			Bitmap bitmap = null; 
			// getPicID passes WDApplication.getInstance() as the context, so a null instance
			// yields a null icon here rather than an exception.
			if(context==null){
				return null;
			}
			try {
				InputStream is = context.getResources().openRawResource(
						ResID);
				// With inJustDecodeBounds false and inSampleSize 1, the full pixel data is decoded
				// at the resource's own resolution, with no downscaling.
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inJustDecodeBounds = false;
				opt.inSampleSize = 1;
				bitmap = BitmapFactory.decodeStream(is, null, opt);
				// An IOException from close is swallowed, so the bitmap decoded just before it is
				// still returned.
				is.close();
			} catch (IOException localIOException) {
				
			}
			return bitmap;		
	}
	public static boolean isNeedLoadThumb(int nFType){
		// Only code 2 (JPG, JPEG, GIF, PNG, BMP) asks for a loaded thumbnail. Code-3 images such
		// as TIF or ICO keep the generic image icon.
		return nFType == 2;
	}
}
