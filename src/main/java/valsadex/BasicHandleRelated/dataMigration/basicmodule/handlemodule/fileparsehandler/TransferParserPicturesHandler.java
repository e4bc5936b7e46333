/*
 * Queues image files listed by MediaStore as copy tasks. acceptExternalFiles queries the external
 * images table and passes the cursor to the inherited addCopyTaskFileArrayFromCursor, which
 * filters the rows into the shared task list. It closes the cursor afterwards whenever one was
 * returned. acceptInternalFiles repeats this for the internal images table, but the inherited
 * acceptReadyBackupFileList only calls the external variant. At the end of the task, the callback
 * reports the photo category after the base handling.
 */
package valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.fileparsehandler;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.SelectContentType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface.IBackupContentFinished;

public class TransferParserPicturesHandler extends TransferParserFileHandler {
    private static Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static Uri mInternalUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;

    /**
     * Joins six MIME_TYPE equality tests with OR; each "?" is bound in order to the matching entry
     * in selectionArgs.
     */
    private static String selection =
            MediaStore.MediaColumns.MIME_TYPE + " =? or "
                    + MediaStore.MediaColumns.MIME_TYPE + " = ? or "
                    + MediaStore.MediaColumns.MIME_TYPE + " = ? or "
                    + MediaStore.MediaColumns.MIME_TYPE + " = ? or "
                    + MediaStore.MediaColumns.MIME_TYPE + " = ? or "
                    + MediaStore.MediaColumns.MIME_TYPE + " = ? ";

    /**
     * Six MIME types, one for each placeholder in selection.
     */
    private static String[] selectionArgs = {"image/jpeg", "image/gif", "image/png", "image/x-ms-bmp", "image/vnd.wap.wbmp", "image/webp"};

    /**
     * DATA at index 2 and SIZE at index 3 line up with the columns the base class reads.
     */
    private String[] mProjection = new String[]{
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.MIME_TYPE
    };

    public TransferParserPicturesHandler(Context context,
                                         int userId,
                                         String backupPath,
                                         String backupSdcardPath,
                                         int backupFileType,
                                         IBackupContentFinished finishedCallback,
                                         TransType transType) {
        super(context, userId, backupPath, backupSdcardPath, backupFileType, finishedCallback, transType);
    }

    @Override
    protected void acceptExternalFiles() {
        // Selection and arguments are passed as null here, so every row of the external images
        // table comes back, and only the base class checks filter it.
        Cursor cursor = WDApplication.getInstance().getContentResolver().query(uri, mProjection, null, null, null);
        addCopyTaskFileArrayFromCursor(cursor);
        if (null != cursor) {
            cursor.close();
        }
    }

    @Override
    protected void acceptInternalFiles() {
        Cursor cursor = WDApplication.getInstance().getContentResolver().query(mInternalUri, mProjection, null, null, null);
        addCopyTaskFileArrayFromCursor(cursor);
        if (null != cursor) {
            cursor.close();
        }
    }

    @Override
    protected void endBackupTaskCommmandHandle() {
        super.endBackupTaskCommmandHandle();
        // The callback fires only after the base end handling has returned.
        mIBackupContentFinished.backupFinishedHandle(SelectContentType.SCT_PHOTO);
    }
}
