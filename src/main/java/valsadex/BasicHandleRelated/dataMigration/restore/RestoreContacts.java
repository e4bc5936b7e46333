/*
 * Restores contacts from the app's own backup folder by reusing the contacts parser handler and
 * changing only where it looks for data. The constructor points mGetMigrationRootDir at the app
 * backup directory. accpetMigartionFile then searches a given directory for a subfolder named like
 * the backup directory and stores that subfolder's path in mGetMigrationPhoneDir.
 */
package valsadex.BasicHandleRelated.dataMigration.restore;

import android.content.Context;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;

import valsadex.BasicHandleRelated.dataMigration.TransferPathInfo;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface.IBackupContentFinished;
import valsadex.BasicHandleRelated.dataMigration.migration.tophone.paserhandlerSdk.MigToPhoneParserContactsSDKHandler;

import java.util.List;

public class RestoreContacts extends MigToPhoneParserContactsSDKHandler {
    public RestoreContacts(Context sysContext, int ParserTypeID, String backupFilePath, String sourcePhoneType, int userid, IBackupContentFinished iBackupContentFinished, TransType transType) {
        super(sysContext, ParserTypeID, backupFilePath, sourcePhoneType, userid, iBackupContentFinished, transType);
        // Assigned after the superclass constructor has run, so this is the value the inherited
        // field holds once construction ends.
        mGetMigrationRootDir = TransferPathInfo.getAppBackupDir();
    }


    @Override
    protected void accpetMigartionFile(String contactDir) {
        // If the directory is missing or no folder name matches, mGetMigrationPhoneDir keeps
        // whatever value it had.
        if (UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(contactDir)) {
            String backName = TransferPathInfo.getBackupDirName(mSystemContext);
            //枚举目录下的文件，查找与备份目录同名的文件夹
            List<FileInfo> fileInfoList = UStorageDeviceCommandAPI.getInstance().getFileListForPath(contactDir, 0, -1, 0, false);
            for (FileInfo fileInfo : fileInfoList) {
                if (fileInfo.isFolder()) {
                    // Plain files with a matching name are passed over; only folders count.
                    if (fileInfo.getFileName().equals(backName)) {
                        mGetMigrationPhoneDir = fileInfo.getFilePath();
                        // Stops at the first matching folder, so any later folder with the same
                        // name is never looked at.
                        return;
                    }
                }
            }
        }
    }
}
