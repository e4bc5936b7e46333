/*
 * Maps a file's type mark, one of the FileNode.FILE_TYPE_MARKED_* codes, to a drawable for its
 * icon, turns a format string into such a mark, and decodes a drawable resource into a Bitmap.
 * FileNode.acceptFileThumbImage chains getPicID and getShowBitmap to build a fallback image when
 * no cached thumbnail exists. All methods are static and keep no state, apart from the fresh
 * Random made for each music lookup.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.CustomFormatFileFolder.Power7AudioSupportFormat;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.UILogicHandleRelated.VideoPlayer.util.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Random;

public class AdapterType {
    /**
     * Supported and unsupported variants of the document, picture and movie marks share one icon.
     * Supported music instead gets an entry from Constant.MUSIC_PLAY_BG. Any mark not listed,
     * including FILE_TYPE_MARKED_NONE, falls to the unknown icon.
     */
    public static int getPicID(int iType) {
        int iPicID;
        switch (iType) {
            case FileNode.FILE_TYPE_MARKED_FOLDER: // file is folder
                iPicID = R.drawable.ic_explorerview_folderthumb;
                break;
            case FileNode.FILE_TYPE_MARKED_DOCUMENT: // file is a document
            case FileNode.FILE_TYPE_MARKED_DOCUMENT_NOSUPPORT: // file is a unSupport type document
                iPicID = R.drawable.ic_explorerview_wordhumb;
                break;
            case FileNode.FILE_TYPE_MARKED_PIC: // file is a picture
            case FileNode.FILE_TYPE_MARKED_PIC_NOSUPPORT: // file is a unSupport type picture
                iPicID = R.drawable.ic_explorerview_imagehumb;
                break;
            case FileNode.FILE_TYPE_MARKED_MOVIE: // file is a movie
            case FileNode.FILE_TYPE_MARKED_MOVIE_NOSUPPORT: // file is a unSupport type Move
                iPicID = R.drawable.ic_explorerview_moviethumb;
                break;
            case FileNode.FILE_TYPE_MARKED_MUSIC_NOSUPPORT: // file is a unSupport type Music
                iPicID = R.drawable.ic_explorerview_musichumb;
                break;
            case FileNode.FILE_TYPE_MARKED_MUSIC: // file is a Music
                // nextInt(6) yields an index from 0 to 5, so repeated calls for the same music
                // file can return different resources, and the result cannot serve as a stable key
                // for that file.
                Random rand = new Random();
                int iRandom = rand.nextInt(6);
                iPicID = Constant.MUSIC_PLAY_BG[iRandom];
                break;
            case FileNode.FILE_TYPE_MARKED_TXT: // file is a txt document
                iPicID = R.drawable.ic_explorerview_txthumb;
                break;
            case FileNode.FILE_TYPE_MARKED_XLS: // file is a xls document
                iPicID = R.drawable.ic_explorerview_excelthumb;
                break;
            case FileNode.FILE_TYPE_MARKED_PPT: // file is a ppt document
                iPicID = R.drawable.ic_explorerview_ppthumb;
                break;
            case FileNode.FILE_TYPE_MARKED_PDF: // file is a pdf document
                iPicID = R.drawable.ic_explorerview_pdfhumb;
                break;
            case FileNode.FILE_TYPE_MARKED_HTML: // file is a HTML document
                iPicID = R.drawable.ic_explorerview_htmlhumb;
                break;
            case FileNode.FILE_TYPE_MARKED_APK_NOSUPPORT: // file is a Apk
                iPicID = R.drawable.ic_explorerview_apkthumb;
                break;
            case FileNode.FILE_TYPE_MARKED_CHM_NOSUPPORT: // file is a Chm
                iPicID = R.drawable.ic_explorerview_chmthumb;
                break;
            case FileNode.FILE_TYPE_MARKED_SWF_NOSUPPORT: // file is a Swf
                iPicID = R.drawable.ic_explorerview_swfhumb;
                break;
            case FileNode.FILE_TYPE_MARKED_ZIP: // file is a Zip
                iPicID = R.drawable.ic_explorerview_ziphumb;
                break;
            case FileNode.FILE_TYPE_MARKED_VCF_NOSUPPORT: // file is a Vcf
                iPicID = R.drawable.ic_explorerview_vcfhumb;
                break;
            case FileNode.FILE_TYPE_MARKED_RAR: // file is a Rar
                iPicID = R.drawable.ic_explorerview_rarhumb;
                break;
            case FileNode.FILE_TYPE_MARKED_TAR: // file is a Tar
                iPicID = R.drawable.ic_explorerview_tarhumb;
                break;
            case FileNode.FILE_TYPE_MARKED_ENCYPT: // file is a Encypt file
                iPicID = R.drawable.ic_explorerview_encypthumb;
                break;
            default:
                iPicID = R.drawable.ic_explorerview_unkownhumb;
                break;
        }

        return iPicID;
    }

    public static int getFileTypeMarked(String sContentType) {
        // A null format maps to 0, which equals FileNode.FILE_TYPE_MARKED_NONE and so later shows
        // the unknown icon.
        if (sContentType == null) {
            return 0;
        }

        // Upper-casing with the default locale makes "mp3" and "Mp3" give the same lookup as
        // "MP3". The lookup itself, with file type 0, is done by Power7AudioSupportFormat.
        String upsFormat = sContentType.toUpperCase(Locale.getDefault());
        AudioSupportInterface asif = new Power7AudioSupportFormat();
        return asif.getSupportFormatMarked(0, upsFormat);
    }

    /**
     * Returns null when context is null. A bad resource id surfaces as the exception
     * openRawResource throws, since only IOException is caught here.
     */
    public static Bitmap getShowBitmap(Context context, int imgResId) {
        if (context == null) {
            return null;
        }

        try {
            Bitmap bm = null;
            InputStream ins = null;
            try {
                ins = context.getResources().openRawResource(imgResId);
                // inJustDecodeBounds false decodes the pixels and inSampleSize 1 keeps full
                // resolution, so the Bitmap is as large as the drawable asset.
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = false;
                opt.inSampleSize = 1;

                bm = BitmapFactory.decodeStream(ins, null, opt);
                // If close fails, the IOException is logged and the already decoded bm is still
                // returned. A decode failure gives null from decodeStream.
                ins.close();

            } catch (IOException ioe) {
                LogWD.writeMsg(ioe);

            }
            return bm;

        } catch (Error e) {
            throw e;
        }
    }

    /**
     * True only for the three supported media marks. Their NOSUPPORT variants and all other marks
     * return false.
     */
    public static boolean isNeedLoadThumb(int iFileTypeMarked) {
        if (iFileTypeMarked == FileNode.FILE_TYPE_MARKED_PIC) {
            return true;

        } else if (iFileTypeMarked == FileNode.FILE_TYPE_MARKED_MUSIC) {
            return true;

        } else if (iFileTypeMarked == FileNode.FILE_TYPE_MARKED_MOVIE) {
            return true;
        }

        return false;
    }
}
