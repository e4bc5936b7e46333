/*
 * Restores the migrated videos folder to the phone on top of MigToPhoneParserBasicSDKHandler. It
 * overrides only the source folder under the phone backup directory and the content type reported
 * when the task ends.
 */
package valsadex.BasicHandleRelated.dataMigration.migration.tophone.paserhandlerSdk;

import android.content.Context;

import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.SelectContentType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface.IBackupContentFinished;

import java.io.File;

public class MigToPhoneParserVideosSDKHandler extends MigToPhoneParserBasicSDKHandler {

    public MigToPhoneParserVideosSDKHandler(Context systemContext,
                                                 int commandID, String commandTitle,
                                                 String specialCommandID, int message,
                                                 IBackupContentFinished inf, TransType transType) {
        super(systemContext, commandID, commandTitle, specialCommandID,
                message, inf,transType);
    }

    @Override
    protected void endBackupTaskCommmandHandle() {
        // The base end handling runs before the callback reports SCT_VIDEO.
        super.endBackupTaskCommmandHandle();
        mIBackupContentFinished.backupFinishedHandle(SelectContentType.SCT_VIDEO);
    }

    @Override
    protected String accpetFilesDir() {
        // For example, "/mig/PhoneA" gives "/mig/PhoneA/Videos".
        return mGetMigrationPhoneDir + File.separator+"Videos";
    }
}
