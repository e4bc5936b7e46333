/*
 * Queues video files listed by MediaStore as copy tasks. acceptExternalFiles queries the external
 * video table with no selection, hands the cursor to the inherited filtering in
 * addCopyTaskFileArrayFromCursor, and then closes the cursor if one was returned.
 * acceptInternalFiles does the same for the internal table, but only the external variant is
 * called by the inherited acceptReadyBackupFileList. Completion is reported as the video category
 * after the base end handling.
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

public class TransferParserVideosHandler extends TransferParserFileHandler {
    private static final Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    private static final Uri mInternalUri = MediaStore.Video.Media.INTERNAL_CONTENT_URI;

    /**
     * Index 2 must be DATA and index 3 must be SIZE, because the base class reads the path and the
     * size by those positions.
     */
    private String[] mProjection = new String[]{
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.MIME_TYPE
    };
    public TransferParserVideosHandler(Context context,
                                       int userId,
                                       String backupPath,
                                       String backupSdcardPath,
                                       int backupFileType,
                                       IBackupContentFinished finishedCallback,
                                       TransType transType) {
        super(context, userId, backupPath, backupSdcardPath, backupFileType, finishedCallback, transType);
    }

    @Override
    protected void acceptExternalFiles(){
        // A null cursor is allowed: the base loop does not run, and close is skipped.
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
        // The base end handling runs first; only then is the video category reported to the
        // finished callback.
        super.endBackupTaskCommmandHandle();
        mIBackupContentFinished.backupFinishedHandle(SelectContentType.SCT_VIDEO);
    }
}
