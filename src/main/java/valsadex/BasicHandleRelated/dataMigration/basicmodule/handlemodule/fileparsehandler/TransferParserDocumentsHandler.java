/*
 * Builds backup copy tasks for documents by querying the media store's file table on the external
 * volume and on the internal volume. Each accept method runs one query. Its selection is an IN
 * list of placeholders, and its arguments are DOCUMENT_MIME_TYPES. The method hands the cursor to
 * the base class's addCopyTaskFileArrayFromCursor and closes it afterwards. When the base class
 * ends the backup task command, the finished callback is told that the document content type is
 * done.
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

/**
 * Gathers office documents and PDFs from the media store's file table and queues them through the
 * shared cursor logic (the older TransferParserDocumentsHandlerold walked the storage tree).
 */
public class TransferParserDocumentsHandler extends TransferParserFileHandler {
    /**
     * Both URIs are static, so every instance queries the same external and internal file tables.
     */
    private static Uri uri = MediaStore.Files.getContentUri("external");
    private static Uri mInternalUri = MediaStore.Files.getContentUri("internal");

    /** The document types that are backed up. */
    private static final String[] DOCUMENT_MIME_TYPES = new String[]{
            "application/pdf",
            "application/rtf",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.ms-excel.sheet.macroEnabled.12",
            "application/vnd.ms-excel.addin.macroEnabled.12",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
    };

    /**
     * Column order matters: the base class reads index 2 as the path and index 3 as the size.
     */
    private String[] mProjection = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.MIME_TYPE,
    };

    public TransferParserDocumentsHandler(Context context,
                                          int userId,
                                          String backupPath,
                                          String backupSdcardPath,
                                          int backupFileType,
                                          IBackupContentFinished finishedCallback,
                                          TransType transType) {
        super(context, userId, backupPath, backupSdcardPath, backupFileType, finishedCallback, transType);
    }

    /**
     * Emits one placeholder per MIME type, so with the ten types listed the result is "mime_type
     * IN (?,?,?,?,?,?,?,?,?,?)". The same array is passed as the selection arguments, so
     * placeholders and values stay in step whenever types are added or removed.
     */
    private String getSelection() {
        StringBuilder selection = new StringBuilder(MediaStore.Files.FileColumns.MIME_TYPE + " IN (");
        for (int i = 0; i < DOCUMENT_MIME_TYPES.length; i++) {
            selection.append(i == 0 ? "?" : ",?");
        }
        return selection.append(")").toString();
    }

    @Override
    protected void acceptExternalFiles() {
        // ContentResolver.query can return null, hence the guarded close; the cursor is closed
        // here, after the base class has finished reading it.
        Cursor cursor = WDApplication.getInstance().getContentResolver().query(uri, mProjection, getSelection(), DOCUMENT_MIME_TYPES, null);
        addCopyTaskFileArrayFromCursor(cursor);
        if (null != cursor) {
            cursor.close();
        }
    }

    @Override
    protected void acceptInternalFiles() {
        Cursor cursor = WDApplication.getInstance().getContentResolver().query(mInternalUri, mProjection, getSelection(), DOCUMENT_MIME_TYPES, null);
        addCopyTaskFileArrayFromCursor(cursor);
        if (null != cursor) {
            cursor.close();
        }
    }

    @Override
    protected void endBackupTaskCommmandHandle() {
        // The base class finishes its own handling first; only then is the listener told, with
        // SCT_DOCUMENT naming which content type completed.
        super.endBackupTaskCommmandHandle();
        mIBackupContentFinished.backupFinishedHandle(SelectContentType.SCT_DOCUMENT);
    }
}
