/*
 * Removes a deleted file's rows from the system media store. The type mark taken from the file
 * name chooses the external audio, images or video table, and the application's content resolver
 * deletes the rows whose path matches exactly.
 */
package valsadex.UILogicHandleRelated.PhotoPlayer.dataupdate;

import android.net.Uri;
import android.provider.MediaStore;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

/**
 * 删除本地文件后，从系统媒体库中删去该文件的记录
 */
public class UpdateForDeleteLocalMediaLib {

    /**
     * The media table is picked from the file type mark (4/5 audio, 2/3 image, 6 video); rows
     * whose data path equals filePath are removed.
     */
    public void updateDeleteLocalMediaLib(String filePath) {
        int type = AdapterType.getFileTypeMarked(UtilTools.getFileTypeFromName(filePath));
        Uri uri;
        switch (type) {
            case FileNode.FILE_TYPE_MARKED_MUSIC:
            case FileNode.FILE_TYPE_MARKED_MUSIC_NOSUPPORT:
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;
            case FileNode.FILE_TYPE_MARKED_PIC:
            case FileNode.FILE_TYPE_MARKED_PIC_NOSUPPORT:
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;
            case FileNode.FILE_TYPE_MARKED_MOVIE:
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;
            // Any other type mark returns without touching the media store.
            default:
                return;
        }
        // The path goes in as a selection argument, so quotes in it are not read as SQL; a path
        // with no row deletes nothing.
        WDApplication.getInstance().getContentResolver().delete(uri,
                MediaStore.MediaColumns.DATA + "=?", new String[]{filePath});
    }
}
