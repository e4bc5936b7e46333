/*
 * Restores the migrated photos folder to the phone on top of MigToPhoneParserBasicSDKHandler. It
 * overrides the source folder under the phone backup directory and the content type reported at
 * the end, and it logs the folder path it chooses.
 */
package valsadex.BasicHandleRelated.dataMigration.migration.tophone.paserhandlerSdk;

import android.content.Context;

import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.SelectContentType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface.IBackupContentFinished;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.io.File;

public class MigToPhoneParserPhotosSDKHandler extends MigToPhoneParserBasicSDKHandler {

    public MigToPhoneParserPhotosSDKHandler(Context systemContext,
                                                int commandID, String commandTitle,
                                                String specialCommandID, int message,
                                                IBackupContentFinished inf, TransType transType) {
        super(systemContext, commandID, commandTitle, specialCommandID,
                message, inf,transType);
    }

    @Override
    protected void endBackupTaskCommmandHandle() {
        // The base end handling runs before the callback reports SCT_PHOTO.
        super.endBackupTaskCommmandHandle();
        mIBackupContentFinished.backupFinishedHandle(SelectContentType.SCT_PHOTO);
    }

    @Override
    protected String accpetFilesDir() {
        // For example, "/mig/PhoneA" gives "/mig/PhoneA/Photos". The path is written to the
        // migration log before it is returned.
        String acceptDir = mGetMigrationPhoneDir + File.separator + "Photos";
        LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "acceptDir--------------------------acceptDir = " + acceptDir);
        return acceptDir;
    }
}
