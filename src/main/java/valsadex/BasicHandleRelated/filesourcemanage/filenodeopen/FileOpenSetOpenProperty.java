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
    private Intent mIntent = new Intent(Intent.ACTION_VIEW);

    public void setOpenProperty(FileNode fileNode) {
        int marked = fileNode.getFileTypeMarked();
        mMimeType = getMimeTypeOf(fileNode.getFileType(), marked);
        mIntent = new Intent(Intent.ACTION_VIEW);
        mIntent.addCategory(Intent.CATEGORY_DEFAULT);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        mPlayType = "";
        mFileDlnaType = 0;
        if (marked == 2 || marked == 3) {
            mPlayType = "ImageOpen";
            mFileDlnaType = 3;
        } else if (marked == 4 || marked == 5) {
            mPlayType = "MusicOpen";
            mFileDlnaType = 1;
        } else if (marked == 6 || marked == 7) {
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
        mIsMediaFile = marked == 2 || marked == 4 || marked == 6;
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
        intent.setDataAndType(mIntent.getData(), mIntent.getType());
        mIntent = intent;
    }

    private static String getMimeTypeOf(String fileType, int marked) {
        String mimeType = null;
        // Archives keep the two types the open path offers to extract.
        if (marked == 18 || marked == 20) {
            return marked == 18 ? "application/zip" : "application/x-rar-compressed";
        }
        if (fileType != null && fileType.length() > 0) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileType.toLowerCase(Locale.getDefault()));
        }
        if (mimeType != null) {
            return mimeType;
        }
        switch (marked) {
            case 2:
            case 3:
                return "image/*";
            case 4:
            case 5:
                return "audio/*";
            case 6:
            case 7:
                return "video/*";
            case 8:
                return "application/msword";
            case 10:
                return "text/plain";
            case 11:
                return "application/vnd.ms-excel";
            case 12:
                return "application/vnd.ms-powerpoint";
            case 13:
                return "application/pdf";
            case 14:
                return "text/html";
            case 15:
                return "application/vnd.android.package-archive";
            case 19:
                return "text/x-vcard";
            default:
                return "";
        }
    }
}
