/*
 * Runs a contacts backup to the device as a chain of asynchronous commands, each started from the
 * callback of the one before. After the base class resolves the storage root, it checks for root
 * "/Backup/" and creates it if absent, then does the same for root "/Backup/ContactsBackup/". Once
 * that folder exists, it exports the phone's contacts to the local backup file. When the export
 * ends it lists the device folder, deletes the oldest backup if ten or more exist, uploads the new
 * file and reports the uploaded path. deviceDefaultPath and saveName carry state between these
 * callbacks.
 */
package valsadex.BasicHandleRelated.backup.contacts.handler;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.FileExists;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.backup.contacts.ContactsParserHandler;
import valsadex.BasicHandleRelated.backup.contacts.ContactsUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;

import java.util.ArrayList;
import java.util.List;

public class ContactsBackupHandler extends ContactsHandler {
    /**
     * Name from ContactsUtils.getFileName for the current upload, kept so the upload-success
     * callback can build the reported device path.
     */
    protected String saveName;

    @Override
    public void startContactsHandler() {
        // Runs after getDeviceDefaultPath. If no storage entry was found and the path was never
        // set, isFolderExist returns without sending anything, so the chain stops.
        isFolderExist(deviceDefaultPath);
    }

    @Override
    protected void getDeviceDefaultPath(TaskReceive taskReceive) {
        AclDirList aclDirList = new AclDirList();
        aclDirList = (AclDirList) taskReceive.getReceiveData();
        // A single entry is used as is. With several, the first whose name contains neither "SD
        // Card" nor "SDCard" becomes the root. With none, message 18 is shown, the status is set
        // to 1 and the paths are left unchanged.
        if (aclDirList.getListAclInfo().size() == 1) {
            deviceRootPath = aclDirList.getListAclInfo().get(0).getPath();
            deviceDefaultPath = deviceRootPath + "/Backup/";
        } else if (aclDirList.getListAclInfo().size() > 1) {
            for (int i = 0; i < aclDirList.getListAclInfo().size(); i++) {
                AclPathInfo pathInfo = aclDirList.getListAclInfo().get(i);
                if (!pathInfo.getName().contains("SD Card")
                        && !pathInfo.getName().contains("SDCard")) {
                    deviceRootPath = pathInfo.getPath();
                    break;
                }
            }
            deviceDefaultPath = deviceRootPath + "/Backup/";
        } else if (aclDirList.getListAclInfo().size() == 0) {
            ContactsParserHandler.getInstance().contactsHandlerOtherMsg(18);
            ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
        }
    }

    /**
     * Sends a file-exists query for the URL-encoded path. The reply arrives in
     * recallHandleSuccess, which decides whether to create the folder or move on. A null or empty
     * path sends nothing.
     */
    public void isFolderExist(String folderPath) {
        if (null == folderPath || folderPath.equals("")) {
            return;
        }
        String photoPath = UtilTools.getURLCodeInfoFromUTF8(folderPath);
        GetFileExists getFileExists = new GetFileExists(
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort(),
                photoPath, 0L, 1, 0);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET, 0, getFileExists);
    }

    /**
     * The result comes back as COMMAND_SEND_WEBDAV_MKCOL_FOLDER in recallHandleSuccess.
     */
    private void createFolder() {
        wifiDJniDaoImpl.sendMkcolFolderCommand(deviceDefaultPath, this);
    }

    @Override
    protected void setProgress(int progress) {
        ContactsParserHandler.getInstance().setProgress(progress);
    }

    @Override
    protected void startQueryContactsListAfterDomVCF() {
        super.startQueryContactsListAfterDomVCF();
        // The export has finished writing the local file, so the device folder is listed next. The
        // listing returns through endQueryContactsList into handlerContactsList.
        queryFileList();
    }

    @Override
    protected void handlerContactsList() {
        // Backup files are named with a 14-digit timestamp followed by '_' and end in .vcf
        int fileSize = 0;
        for (ReceiveWebdavProfindFileInfo fileInfo : devicefileList) {
            String fileName = fileInfo.getFileName();
            if (fileName.length() > 14) {
                if (fileName.startsWith("_", 14)) {
                    if (fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length())
                            .toUpperCase().equals("VCF")) {
                        fileSize++;
                    }
                }
            }
        }
        // A name such as "12345678901234_a.VCF" counts, because the extension check ignores case.
        // With ten or more matches the oldest is deleted first, and the upload starts from the
        // delete callback, so ten backups become nine and then ten again.
        if (fileSize >= 10) {
            deleteOldestVCF();
        } else {
            UploadContacts();
        }
    }

    /**
     * Each counted backup's 14-character prefix is parsed as a number, and a prefix that does not
     * parse is logged and left out. The file removed is the first whose prefix equals the string
     * form of ContactsUtils.getMinTime over those numbers. Only that one file is deleted, and the
     * second loop does not recheck the '_' or the extension.
     */
    private void deleteOldestVCF() {
        List<Long> timeList = new ArrayList<>();
        for (ReceiveWebdavProfindFileInfo fileInfo : devicefileList) {
            String fileName = fileInfo.getFileName();
            if (fileName.length() > 14) {
                if (fileName.startsWith("_", 14)) {
                    if (fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length())
                            .toUpperCase().equals("VCF")) {
                        String time = fileName.substring(0, 14);
                        try {
                            timeList.add(Long.valueOf(Long.valueOf(time)));
                        } catch (Exception e) {
                            LogWD.writeMsg(e);
                        }
                    }
                }
            }
        }
        String oldestTimeStr = String.valueOf(ContactsUtils.getMinTime(timeList));
        for (ReceiveWebdavProfindFileInfo fileInfo : devicefileList) {
            String fileName = fileInfo.getFileName();
            if (fileName.length() >= 14 && oldestTimeStr.equals(fileName.substring(0, 14))) {
                deleteOldestVCFOnDevice(fileInfo.getFilePath());
                break;
            }
        }
    }

    protected void deleteOldestVCFOnDevice(String filePath) {
        // The result arrives as COMMAND_SEND_WEBDAV_DELETE_FILE, whose success starts
        // UploadContacts.
        wifiDJniDaoImpl.deleteFile(filePath, this);
    }

    public void UploadContacts() {
        saveName = ContactsUtils.getFileName();
        // Uploads the local export at ContactsParserHandler.BACKUP_PATH into deviceDefaultPath
        // under a freshly generated name.
        wifiDJniDaoImpl.sendUploadCommand(this, ContactsParserHandler.BACKUP_PATH, saveName, deviceDefaultPath);
    }

    @Override
    protected void handlerContactsTaskFinish(String vcf) {
        // Reports success with code 2 and the device path of the uploaded file, then sets the
        // status to 1.
        ContactsParserHandler.getInstance().contactsHandlerSucess(2, vcf);
        ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
    }

    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        // Flag 0 from the exists query means the folder must be created. The path moves from
        // "/Backup/" to "/Backup/ContactsBackup/" only once, because the contains check is true
        // afterwards. When the deeper folder is confirmed, message 17 is shown and the contacts
        // export starts.
        if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET) {
            FileExists fileExists = (FileExists) taskReceive.getReceiveData();
            if (fileExists.getFileFlag() == 0) {
                createFolder();
            } else if (!deviceDefaultPath.contains("/Backup/ContactsBackup/")) {
                deviceDefaultPath = deviceRootPath + "/Backup/ContactsBackup/";
                isFolderExist(deviceDefaultPath);
            } else {
                ContactsParserHandler.getInstance().contactsHandlerOtherMsg(17);
                getVCF(ContactsParserHandler.BACKUP_PATH);
            }
        } else if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER) {
            // After a folder is created, the same progression follows without rechecking the
            // folder just made.
            if (!deviceDefaultPath.contains("/Backup/ContactsBackup/")) {
                deviceDefaultPath = deviceRootPath + "/Backup/ContactsBackup/";
                isFolderExist(deviceDefaultPath);
            } else {
                ContactsParserHandler.getInstance().contactsHandlerOtherMsg(17);
                getVCF(ContactsParserHandler.BACKUP_PATH);
            }
        } else if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE) {
            UploadContacts();
        } else if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE) {
            // saveName is converted with UtilTools.getUTF8CodeInfoFromURL before it is joined to
            // deviceDefaultPath for the report.
            saveName = UtilTools.getUTF8CodeInfoFromURL(saveName);
            handlerContactsTaskFinish(deviceDefaultPath +saveName);
        } else {
            // The storage-root reply and the folder listing are handled by the base class.
            super.recallHandleSuccess(taskSend, taskReceive);
        }
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        // Message 11 is shown for any failed command, followed by the base class's per-command
        // message and status reset.
        ContactsParserHandler.getInstance().showErrorMsg(11);
        super.recallHandleError(taskSend, taskReceive);
    }
}
