/*
 * Provides the shared cursor-to-task logic for handlers that read file rows from MediaStore. A
 * subclass overrides acceptExternalFiles to run its query and pass the cursor to
 * addCopyTaskFileArrayFromCursor. That method filters the rows and collects TransferTaskInfo
 * entries in backupTaskArray. acceptReadyBackupFileList then hands the whole list to
 * addCopyTaskFileArray in one call. It then clears the list and sets it to null, so no more rows
 * can be collected on this instance after that call. acceptInternalFiles is never called from this
 * class. isNeedExtendSdcardFileToList and isNeedAddBackupList are hooks that subclasses can
 * override, and both let every file through by default.
 */
package valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.fileparsehandler;

import android.content.Context;
import android.database.Cursor;

import com.SelvoTro.Explorer.newfilerwapi.MountStorageManage;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.dataMigration.util.PathTransTool;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.dataMigration.TransferPathInfo;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface.IBackupContentFinished;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.TransferParserHandler;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.table.TransferTaskInfo;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TransferParserFileHandler extends TransferParserHandler {
    /**
     * An empty string means no extended sdcard path is known, and then every task is saved to
     * mBackupPath.
     */
    protected String mSdcardPath = "";
    /**
     * This list builds up across every cursor passed in before acceptReadyBackupFileList sends it
     * on and sets it to null.
     */
    public ArrayList<TransferTaskInfo> backupTaskArray = new ArrayList<>();

    public TransferParserFileHandler(Context context,
                                     int userId,
                                     String backupPath,
                                     String backupSdcardPath,
                                     int backupFileType,
                                     IBackupContentFinished finishedCallback,
                                     TransType transType) {
        super(context, userId, backupPath, backupSdcardPath, backupFileType, finishedCallback, transType);
        mSdcardPath = MountStorageManage.getInstance().getExtandSdcardtoragePath(101);
    }

    /**
     * This expects column 2 to hold the file path and column 3 the size, as the subclass
     * projections order them. The loop ends on a null cursor, at the end of the rows, or as soon
     * as the transfer is cancelled.
     */
    protected void addCopyTaskFileArrayFromCursor(Cursor cursor) {
        synchronized (this){
            // This removes duplicates within one cursor by converted file name, so if /a/x.jpg and
            // /b/x.jpg both appear, only the first becomes a task.
            List<String> containList = new ArrayList<>();
            while (cursor != null && cursor.moveToNext() && !isCancelTransferTask()) {
                File file = new File(cursor.getString(2));
                if (isNeedExtendSdcardFileToList(file.getPath())) {
                    if(isNeedAddBackupList(file)) {
                        String fileFolder = PathTransTool.getFileDirByFilePath(cursor.getString(2));
                        // The name PathTransTool produces is both the task's file name and the key
                        // used to remove duplicates.
                        String name = PathTransTool.getURLCodeInfoFromUTF8(PathTransTool.getFileNameByFilePath(cursor.getString(2)));
                        // Only regular, non-hidden files whose path starts with
                        // AppPathInfo.app_sdcard are kept.
                        if(file.isFile()
                                && file.getPath().startsWith(AppPathInfo.app_sdcard)
                                && !file.isHidden()
                                && !containList.contains(name)){
                            containList.add(name);
                            TransferTaskInfo task = new TransferTaskInfo();
                            task.setUserID(mUserID);
                            task.setFileType(mBackupFileType);
                            task.setTaskType(7);
                            task.setOperateType(1);
                            task.setFileFolder(fileFolder);
                            task.setFileName(name);
                            // files on the external sdcard go to the sdcard backup folder
                            if (mSdcardPath.equals("")) {
                                task.setSaveFolder(mBackupPath);
                            } else if (file.getPath().startsWith(mSdcardPath)) {
                                task.setSaveFolder(mBackupSdcardPath);
                            } else {
                                task.setSaveFolder(mBackupPath);
                            }
                            task.setSaveName(task.getFileName());
                            // The recorded size comes from the MediaStore size column, not from
                            // the file on disk.
                            task.setFileSize(cursor.getLong(3)+"");
                            // Empty files are skipped here, but their name is already in
                            // containList, so a later file with the same name in this cursor is
                            // skipped as well.
                            if (file.length() == 0) {
                                continue;
                            }
                            task.setCreateTime(file.lastModified());
                            // Files in the backup folder itself, files whose folder contains the
                            // app migration directory, and tasks that TransferTaskInfo.equals
                            // already finds in the list are not added.
                            if(!task.getFileFolder().equals(mBackupPath)
                                    && !task.getFileFolder().contains(TransferPathInfo.getAppMigrationDir())
                                    && !backupTaskArray.contains(task)) {
                                task.setStatus(1);
                                task.setFolder(false);
                                backupTaskArray.add(task);
                                LogWD.writeMsg(this,
                                        LogManagerWD.MODE_MIGRATION,
                                        "获取系统文件  fileFolder = " + fileFolder
                                                + " FileName = " + name
                                                + "-mBackupPath = " + mBackupPath
                                                + "--length = " + file.length()
                                                + "--?=" + cursor.getString(2));
                            }
                        }
                    }
                }
            }
        // The count logged here includes tasks from earlier cursors, because the list is not
        // cleared between calls.
        LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "获取系统文件 文件总数  size = " + backupTaskArray.size());
        }
    }

    protected boolean isNeedExtendSdcardFileToList(String filePath) {
        return true;
    }

    protected void acceptInternalFiles() {
    }

    protected void acceptExternalFiles() {
    }
    @Override
    public void acceptReadyBackupFileList(){
        // The order is base preparation, then the external query that fills backupTaskArray, then
        // one handoff of the whole list.
        super.acceptReadyBackupFileList();
        acceptExternalFiles();
        addCopyTaskFileArray(backupTaskArray);
        backupTaskArray.clear();
        backupTaskArray = null;
    }

    /**
     * This joins the location's string form, "/." and the name; for a location that prints "L" and
     * the name "a", the result is "L/.a".
     */
    protected String accpetDisplayName(Strings location, String name) {
        return location + "/." + name;
    }
    protected boolean isNeedAddBackupList(File accpetFile){
        return true;
    }
}
