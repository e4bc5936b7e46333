/*
 * Keeps the system media store in step with file changes. A path is handed to
 * MediaScannerConnection to be scanned in, or its rows are deleted from the external Files table.
 * The one-argument overload uses the application context, so it can be called without an Activity.
 */
package valsadex.BasicHandleRelated.localmedia.data.operate;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import valsadex.BasicHandleRelated.application.WDApplication;

/**
 * 手机系统媒体库的更新：新文件写入手机后让媒体库扫描它，文件（或文件夹）删除后从媒体库删去其记录
 */
public class OperateLocalMedia {

    private static OperateLocalMedia mInstance;

    public static synchronized OperateLocalMedia getInstance() {
        if (mInstance == null) {
            mInstance = new OperateLocalMedia();
        }
        return mInstance;
    }

    public void updateMediaSqlite(String filePath) {
        updateMediaSqlite(WDApplication.getInstance().getApplicationContext(), filePath);
    }

    public void updateMediaSqlite(Context context, String filePath) {
        // No MIME types and no completion callback are passed, so the scan runs in the background
        // and the caller is not told when it ends.
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
    }

    /**
     * Removes the media rows of the path and, for a folder, of everything below it.
     */
    public void updateDeleteMediaSqlite(Context context, String path) {
        // For path /sdcard/A the two arguments match /sdcard/A itself and anything under
        // /sdcard/A/, but not a sibling such as /sdcard/AB.
        context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                MediaStore.MediaColumns.DATA + "=? or " + MediaStore.MediaColumns.DATA + " like ?",
                new String[]{path, path + "/%"});
    }
}
