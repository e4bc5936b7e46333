/*
 * Supplies the contact content handler for restoring from a backup file, creating a
 * RestoreContacts parser over mContactDir whenever the base handler calls acceptContactContent.
 */
package valsadex.BasicHandleRelated.dataMigration.restore;

import android.content.Context;

import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.migration.tophone.MigToPhoneContentSDKHandler;

public class RestoreContactsHandler extends MigToPhoneContentSDKHandler {
    public RestoreContactsHandler(Context systemContext) {
        super(systemContext);
    }

    @Override
    protected void acceptContactContent() {
        // The source phone type is passed as an empty string and the transfer type as BackupFile.
        mTransferParserContactHandler = new RestoreContacts(mContext, 19, mContactDir, "", mUserID, iBackupContentFinished, TransType.BackupFile);
    }
}
