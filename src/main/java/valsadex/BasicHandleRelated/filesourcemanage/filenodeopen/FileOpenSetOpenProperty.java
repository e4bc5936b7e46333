/*
 * Holds the per-file state for opening a file. setOpenProperty derives the MIME type, a fresh VIEW
 * intent, the play type and the DLNA type from the node's type mark. isMediaFile(FileNode)
 * separately sets the media and internal-open flags. The getters report whatever the last of these
 * calls left, so one instance describes one file at a time. The MIME type is not written into the
 * intent here. Callers set data and type on getIntent() themselves, and setIntent copies them into
 * a flagless intent for the in-app players.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodeopen;

import android.content.Intent;
import android.webkit.MimeTypeMap;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.Locale;

/**
 * How a file node opens: its MIME type, whether it is a media file that the app's own players
 * show (and which: "MusicOpen", "ImageOpen", "VideoOpen"), its DLNA type for the recent list
 * (1 music, 2 movie, 3 picture, 4 document, 0 none) and the VIEW intent handed to another app.
 */
public class FileOpenSetOpenProperty {
    private String mMimeType = "";
    private String mPlayType = "";
    private int mFileDlnaType = 0;
    private boolean mIsMediaFile = false;
    private boolean mIsInternalAppOpen = false;
    /**
     * Until setOpenProperty runs, the intent has no category or flags.
     */
    private Intent mIntent = new Intent(Intent.ACTION_VIEW);

    public void setOpenProperty(FileNode fileNode) {
        int marked = fileNode.getFileTypeMarked();
        mMimeType = getMimeTypeOf(fileNode.getFileType(), marked);
        // A new intent on each call keeps the data, flags and extras of the previous file from
        // carrying over.
        mIntent = new Intent(Intent.ACTION_VIEW);
        mIntent.addCategory(Intent.CATEGORY_DEFAULT);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Reset first, so a file matching none of the branches below ends with an empty play type
        // and DLNA type 0.
        mPlayType = "";
        mFileDlnaType = 0;
        if (marked == FileNode.FILE_TYPE_MARKED_PIC || marked == FileNode.FILE_TYPE_MARKED_PIC_NOSUPPORT) {
            mPlayType = "ImageOpen";
            mFileDlnaType = 3;
        } else if (marked == FileNode.FILE_TYPE_MARKED_MUSIC || marked == FileNode.FILE_TYPE_MARKED_MUSIC_NOSUPPORT) {
            mPlayType = "MusicOpen";
            mFileDlnaType = 1;
        } else if (marked == FileNode.FILE_TYPE_MARKED_MOVIE || marked == FileNode.FILE_TYPE_MARKED_MOVIE_NOSUPPORT) {
            mPlayType = "VideoOpen";
            mFileDlnaType = 2;
        } else if (marked >= 8 && marked <= 14) {
            mFileDlnaType = 4;
        }
    }

    /**
     * Pictures, music and video in the formats the app's own players take (marks 2, 4, 6) are
     * media files; they open inside the app.
     */
    public boolean isMediaFile(FileNode fileNode) {
        int marked = fileNode.getFileTypeMarked();
        mIsMediaFile = marked == FileNode.FILE_TYPE_MARKED_PIC || marked == FileNode.FILE_TYPE_MARKED_MUSIC || marked == FileNode.FILE_TYPE_MARKED_MOVIE;
        // Both flags are set together here, and setInternalAppOpen can change the second one
        // later. For example, a PIC_NOSUPPORT node gives false for both.
        mIsInternalAppOpen = mIsMediaFile;
        return mIsMediaFile;
    }

    public boolean isMediaFile() {
        return mIsMediaFile;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public String getPlayType() {
        return mPlayType;
    }

    public int getFileDlnaType() {
        return mFileDlnaType;
    }

    public boolean isInternalAppOpen() {
        return mIsInternalAppOpen;
    }

    public void setInternalAppOpen(boolean isInternalAppOpen) {
        mIsInternalAppOpen = isInternalAppOpen;
    }

    public Intent getIntent() {
        return mIntent;
    }

    /**
     * For the app's own players: the intent keeps its data and type but loses the outside-app
     * flags.
     */
    public void setIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // If no data or type was set on the previous intent, both stay null on the new one.
        intent.setDataAndType(mIntent.getData(), mIntent.getType());
        mIntent = intent;
    }

    /**
     * Archive marks win outright. Otherwise the extension is lower-cased and looked up in
     * MimeTypeMap, and only when that yields nothing does the mark decide. Example: an empty
     * fileType with the PDF mark returns "application/pdf", while any mark without a case returns
     * "".
     */
    private static String getMimeTypeOf(String fileType, int marked) {
        String mimeType = null;
        // Archives keep the two types the open path offers to extract.
        if (marked == FileNode.FILE_TYPE_MARKED_ZIP || marked == FileNode.FILE_TYPE_MARKED_RAR) {
            return marked == FileNode.FILE_TYPE_MARKED_ZIP ? "application/zip" : "application/x-rar-compressed";
        }
        if (fileType != null && fileType.length() > 0) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileType.toLowerCase(Locale.getDefault()));
        }
        if (mimeType != null) {
            return mimeType;
        }
        switch (marked) {
            case FileNode.FILE_TYPE_MARKED_PIC:
            case FileNode.FILE_TYPE_MARKED_PIC_NOSUPPORT:
                return "image/*";
            case FileNode.FILE_TYPE_MARKED_MUSIC:
            case FileNode.FILE_TYPE_MARKED_MUSIC_NOSUPPORT:
                return "audio/*";
            case FileNode.FILE_TYPE_MARKED_MOVIE:
            case FileNode.FILE_TYPE_MARKED_MOVIE_NOSUPPORT:
                return "video/*";
            case FileNode.FILE_TYPE_MARKED_DOCUMENT:
                return "application/msword";
            case FileNode.FILE_TYPE_MARKED_TXT:
                return "text/plain";
            case FileNode.FILE_TYPE_MARKED_XLS:
                return "application/vnd.ms-excel";
            case FileNode.FILE_TYPE_MARKED_PPT:
                return "application/vnd.ms-powerpoint";
            case FileNode.FILE_TYPE_MARKED_PDF:
                return "application/pdf";
            case FileNode.FILE_TYPE_MARKED_HTML:
                return "text/html";
            case FileNode.FILE_TYPE_MARKED_APK_NOSUPPORT:
                return "application/vnd.android.package-archive";
            case FileNode.FILE_TYPE_MARKED_VCF_NOSUPPORT:
                return "text/x-vcard";
            default:
                return "";
        }
    }
}
