/*
 * Walks the whole external storage tree and turns each document file it finds into a copy task.
 * Files qualify by name extension, and the check ignores case and surrounding spaces.
 * acceptReadyBackupFileList runs the base preparation first and then the recursive walk from the
 * storage root. Each accepted file is handed to addCopyTaskFileArray on its own, wrapped in a
 * single-element list, instead of being gathered into one batch. When the backup task ends, the
 * base handling runs first and then the callback is told that the document category has finished.
 */
package valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.fileparsehandler;

import android.content.Context;
import android.os.Environment;

import com.SelvoTro.dataMigration.util.PathTransTool;

import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.SelectContentType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface.IBackupContentFinished;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.TransferParserHandler;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.table.TransferTaskInfo;

import java.io.File;
import java.util.ArrayList;

public class TransferParserDocumentsHandlerold extends TransferParserHandler {
    /**
     * The root is read once, when the field is initialized, from the primary external storage
     * directory; every walk starts here.
     */
    private String mGetFileRootDir = Environment.getExternalStorageDirectory().getPath();

    public TransferParserDocumentsHandlerold(Context context,
                                             int userId,
                                             String backupPath,
                                             String backupSdcardPath,
                                             int backupFileType,
                                             IBackupContentFinished finishedCallback,
                                             TransType transType) {
        super(context, userId, backupPath, backupSdcardPath, backupFileType, finishedCallback, transType);
    }

    @Override
    public void acceptReadyBackupFileList(){
        // The base preparation runs before any file is collected, so the walk starts from whatever
        // state the base sets up.
        super.acceptReadyBackupFileList();
        File mFileDir = new File(mGetFileRootDir);
        accpetFilesByDir(mFileDir);
    }

    @Override
    protected void endBackupTaskCommmandHandle() {
        super.endBackupTaskCommmandHandle();
        mIBackupContentFinished.backupFinishedHandle(SelectContentType.SCT_DOCUMENT);
    }

    /**
     * Depth-first recursion in the order listFiles returns: each subdirectory is fully walked
     * before its later siblings are visited, and only non-directories reach
     * addBackupTaskFileArrayFromFile.
     */
    private void accpetFilesByDir(File dir){
        File[] items = dir.listFiles();
        // unreadable directories yield null
        if (items == null) {
            return;
        }
        for(File item:items){
            if(item.isDirectory()){
                accpetFilesByDir(item);
            }else{
                addBackupTaskFileArrayFromFile(item);
            }
        }
    }

    private void addBackupTaskFileArrayFromFile(File file){
        // The list is local to this call, so it holds at most one task, and it is empty when the
        // file is filtered out.
        ArrayList<TransferTaskInfo> backupTaskArray = new ArrayList<>();
        synchronized (this){
            TransferTaskInfo taskInfo = new TransferTaskInfo();
            taskInfo.setUserID(mUserID);
            taskInfo.setFileType(mBackupFileType);
            // These task and operate type values are the same ones TransferParserFileHandler sets
            // for its media tasks.
            taskInfo.setTaskType(7);
            taskInfo.setOperateType(1);
            taskInfo.setFileFolder(PathTransTool.getFileDirByFilePath(file.getPath()));
            taskInfo.setFileName(file.getName());
            taskInfo.setSaveFolder(mBackupPath);
            taskInfo.setSaveName(file.getName());
            // The size is stored as a decimal string taken from the file's current length.
            taskInfo.setFileSize(file.length() + "");
            taskInfo.setStatus(1);
            taskInfo.setFolder(false);
            // A file is dropped when its folder equals mBackupPath, so backup output already in
            // that folder is not queued again, or when its extension is not on the accepted list.
            if (!taskInfo.getFileFolder().equals(mBackupPath) && isBackupFileType(file)) {
                backupTaskArray.add(taskInfo);
            }
        }
        // This is called even when the list is empty, so it runs once for every file visited.
        addCopyTaskFileArray(backupTaskArray);
        backupTaskArray.clear();
    }

    //仅接受以下类型
    private boolean isBackupFileType(File file){
        // For example, " Report.DOCX " becomes "report.docx" and matches ".docx", while
        // "notes.txt" matches no suffix and is rejected.
        String fileName = file.getName().trim().toLowerCase();
        return fileName.endsWith(".pdf")
                || fileName.endsWith(".rft")
                || fileName.endsWith(".doc")
                || fileName.endsWith(".docx")
                || fileName.endsWith(".xls")
                || fileName.endsWith(".xlsx")
                || fileName.endsWith(".xlt")
                || fileName.endsWith(".xlsm")
                || fileName.endsWith(".xlam")
                || fileName.endsWith(".ppt")
                || fileName.endsWith(".pptx");
    }
}
