/*
 * Queues audio files listed by MediaStore as copy tasks. acceptExternalFiles queries the external
 * audio table without a selection and passes the cursor to the inherited filtering. It then closes
 * the cursor whenever the query returned one. acceptInternalFiles does the same for the internal
 * audio table, but the inherited acceptReadyBackupFileList calls only the external variant. At the
 * end of the task, the callback reports the music category after the base handling has run.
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

public class TransferParserMusicHandler extends TransferParserFileHandler {
    private static Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    private static Uri mInternalUri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;

    /**
     * The column order matters, because the base class reads the path from index 2 (DATA) and the
     * size from index 3 (SIZE).
     */
    private String[] mProjection = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.SIZE,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.MIME_TYPE,
    };

    public TransferParserMusicHandler(Context context,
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
        // The query can return null; the base loop stops at once on a null cursor, and close is
        // guarded for the same case.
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
        // The base end handling runs before the category callback, so any base cleanup is finished
        // when the caller hears about it.
        super.endBackupTaskCommmandHandle();
        mIBackupContentFinished.backupFinishedHandle(SelectContentType.SCT_MUSIC);
    }
}
