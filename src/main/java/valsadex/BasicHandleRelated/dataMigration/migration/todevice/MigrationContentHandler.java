/*
 * Sets up a device-to-device migration job on top of TransferContentHandle. It names the status
 * broadcast channel and builds a per-run output folder from the device model and the current
 * minute. For each content type the base class reports as selected, it creates a parser handler
 * aimed at that type's subfolder. Contacts are then read through getContactInfo, and photos,
 * videos, music and documents go through accpetTransferFileList; unselected types have their
 * handler set to null.
 */
package valsadex.BasicHandleRelated.dataMigration.migration.todevice;

import android.content.Context;
import android.os.Build;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.dataMigration.TransferPathInfo;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.TransferContentHandle;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.SelectContentType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.migration.todevice.parserhandler.MigrationParserContactsSDKHandler;
import valsadex.BasicHandleRelated.dataMigration.migration.todevice.parserhandler.MigrationParserDocumentHanlder;
import valsadex.BasicHandleRelated.dataMigration.migration.todevice.parserhandler.MigrationParserMusicHanlder;
import valsadex.BasicHandleRelated.dataMigration.migration.todevice.parserhandler.MigrationParserPicturesHanlder;
import valsadex.BasicHandleRelated.dataMigration.migration.todevice.parserhandler.MigrationParserVideosHanlder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MigrationContentHandler extends TransferContentHandle {
    /**
     * Prefix and suffix that bracket the per-run folder name built in initTransferDir.
     */
    public static String MIGRATION_FILE_FOLDER_START = "FileMove(a_";
    public static String MIGRATION_FILE_FOLDER_END = ")";

    public MigrationContentHandler(Context context) {
        super(context);
    }

    @Override
    protected void initNotifyParamInfo() {
       // Every status broadcast sent from accpetTransferContent goes out under this notification
       // name.
       mHandlerStatusNotify = MigrationNotifyParam.MIGRATION_HANDLE_STATUS_NOTIFY;
    }

    @Override
    protected void initTransferDir() {
        // For a MODEL of X1 this gives FileMove(a_X1_, then twelve digits of minute stamp, then a
        // closing parenthesis, so two runs in the same minute on the same model share one folder.
        String model = MIGRATION_FILE_FOLDER_START + android.os.Build.MODEL + "_" + getStringDate() + MIGRATION_FILE_FOLDER_END;

        String migrationDir = TransferPathInfo.getAppMigrationDir() + File.separator + model;

        // The accept*Content methods pass these subfolder paths to their parser handlers, so they
        // must already be set when those methods run.
        mContactDir = migrationDir + File.separator + "Contacts";
        mPicturesDir = migrationDir + File.separator + "Photos";
        mMusicDir = migrationDir + File.separator + "Musics";
        mVideoDir = migrationDir + File.separator + "Videos";
        mDocumentDir = migrationDir + File.separator + "Documents";
    }


    //当前时间字符串，用于文件夹命名
    private String getStringDate() {
        Date currentTime = new Date();
        // Year, month, day, hour and minute with no separators, in the default time zone; a new
        // formatter per call keeps SimpleDateFormat state unshared.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
        return formatter.format(currentTime);
    }

    @Override
    protected void accpetTransferContent() {
        // Sent before any handler is built, so listeners hear of this phase even when no content
        // type is selected.
        NotifyCode.sendBoradcastNotify(mHandlerStatusNotify, 0,
                BH_STATUS_GET_DATA, -1);

        // The handler must be created first, because getContactInfo is called on it; when contacts
        // are not selected the field is nulled rather than left holding an earlier handler.
        if (super.acceptBSC(SelectContentType.SCT_CONTACTS) != null) {
            acceptContactContent();
            mTransferParserContactHandler.getContactInfo();
        }
        else {
            mTransferParserContactHandler = null;
        }

        // Each file type builds its parser and then passes it, with the base-class isNew flag, to
        // accpetTransferFileList, in the order photos, videos, music, documents.
        if (super.acceptBSC(SelectContentType.SCT_PHOTO) != null) {
            acceptPicturesContent();
            accpetTransferFileList(isNew, mTransferParserPicturesHandler);
        }
        else {
            mTransferParserPicturesHandler = null;
        }

        if (super.acceptBSC(SelectContentType.SCT_VIDEO) != null)
        {
            acceptVideosContent();
            accpetTransferFileList(isNew, mTransferParserVideosHandler);
        }
        else {
            mTransferParserVideosHandler = null;
        }

        if (super.acceptBSC(SelectContentType.SCT_MUSIC) != null)
        {
            acceptMusicContent();
            accpetTransferFileList(isNew, mTransferParserMusicHandler);
        }
        else {
            mTransferParserMusicHandler = null;
        }

        if (super.acceptBSC(SelectContentType.SCT_DOCUMENT) != null)
        {
            acceptDocumentContent();
            accpetTransferFileList(isNew, mTransferParserDocumentsHandler);
        }
        else {
            mTransferParserDocumentsHandler = null;
        }
    }

    @Override
    protected void acceptContactContent() {
        // Every accept*Content method builds a TransType.BackupFile job for mUserID that is passed
        // iBackupContentFinished; they differ only in handler class, numeric argument and target
        // folder.
        mTransferParserContactHandler = new MigrationParserContactsSDKHandler(
                mContext,
                19,
                mContactDir,
                "",
                mUserID,
                iBackupContentFinished, TransType.BackupFile);
    }

    @Override
    protected void acceptPicturesContent() {
        mTransferParserPicturesHandler = new MigrationParserPicturesHanlder(
                mContext,
                2,
                mPicturesDir,
                "",
                mUserID,
                iBackupContentFinished, TransType.BackupFile);
    }

    @Override
    protected void acceptVideosContent() {
        mTransferParserVideosHandler = new MigrationParserVideosHanlder(
                mContext,
                6,
                mVideoDir,
                "",
                mUserID,
                iBackupContentFinished, TransType.BackupFile);
    }

    @Override
    protected void acceptMusicContent() {
        mTransferParserMusicHandler = new MigrationParserMusicHanlder(
                mContext,
                4,
                mMusicDir,
                "",
                mUserID,
                iBackupContentFinished, TransType.BackupFile);
    }

    @Override
    protected void acceptDocumentContent() {
        mTransferParserDocumentsHandler = new MigrationParserDocumentHanlder(
                mContext,
                12,
                mDocumentDir,
                "",
                mUserID,
                iBackupContentFinished, TransType.BackupFile);
    }
}
