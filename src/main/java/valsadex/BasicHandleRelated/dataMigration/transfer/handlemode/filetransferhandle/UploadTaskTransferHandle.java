/*
 * Uploads a local file or folder to the storage device. The source is read with java.io.File, the
 * destination is checked and created through UStorageDeviceCommandAPI, and data is sent with
 * mTransferFileUtils.uploadFile. Control runs from startCopyTaskCommand to
 * sendLocalCopyFileCommand, then copyFileOrFolder, then the recursive copy for folders. The
 * delegate receives 0 on success and 1 on failure, and no media database update is made.
 */
package valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.filetransferhandle;

import com.SelvoTro.dataMigration.util.PathTransTool;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;

import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.filetransferhandle.ValsadexCreateFolder;

import java.io.File;

/**
 * 上传任务处理
 */

public class UploadTaskTransferHandle extends FileCopyTaskTransferHandle {
    public static final int TRANSFER_TASK_UPLOAD_TASK_COMMANDID = 211;    // 上传任务

    /**
     * The source is local and the destination is on the device. A size match alone counts as the
     * same file.
     */
    @Override
    public boolean isSameFile(String source_folder, String dest_folder, String source_name, String dest_name) {
        // Both paths are decoded from URL form. A missing entry on either side gives false.
        String dstPath = PathTransTool.getUTF8CodeInfoFromURL(dest_folder + File.separator + dest_name);
        FileInfo dstInfo = UStorageDeviceCommandAPI.getInstance().getFileInfoForPath(dstPath);

        String srcPath = PathTransTool.getUTF8CodeInfoFromURL(source_folder
                + File.separator + source_name);
        File souInfo = new File(srcPath);
        if (dstInfo != null && souInfo.exists()) {
            long srcSize = souInfo.length();
            if (dstInfo.getFileSize() == srcSize) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void startCopyTaskCommand() {
        if (sendLocalCopyFileCommand()) {
            delegate.finishCopyTaskCommandHandle(0);
        } else {
            delegate.finishCopyTaskCommandHandle(1);
        }
    }

    public boolean sendLocalCopyFileCommand() {
        String srcUrl = mCurTransferFile.getFileFolder()
                + File.separator + mCurTransferFile.getFileName();
        String saveUrl = mCurTransferFile.getSaveFolder();

        String newSrcName = PathTransTool.getUTF8CodeInfoFromURL(srcUrl);
        String newDesName = PathTransTool.getUTF8CodeInfoFromURL(saveUrl);

        // Equal raw folder strings stop the task before anything is uploaded.
        if (mCurTransferFile.getFileFolder().equals(mCurTransferFile.getSaveFolder())) {
            // 以校验不能拷贝到本文件夹下
            return false;
        }

        return copyFileOrFolder(newSrcName, newDesName, mCurTransferFile.getTaskType());
    }



    public boolean copyFileOrFolder(String srcPath, String dstFolder, int taskType){
        // 判断源文件是否存在
        File scrFile = new File(srcPath);
        if (!scrFile.exists()) {
            return false;
        }
        if (scrFile.isFile()) {
            // A missing device folder for a single file is made with createDirs, and the file is
            // uploaded under the decoded save name with the entry's create time.
            if (!UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(dstFolder)) {
                ValsadexCreateFolder.createDirs(dstFolder);
            }
            String saveName = PathTransTool.getUTF8CodeInfoFromURL(mCurTransferFile
                    .getSaveName());
            // 复制文件
            return mTransferFileUtils.uploadFile(srcPath, dstFolder, saveName, taskType, mCurTransferFile.getCreateTime());
        } else {

            // 目标文件夹
            String stringDstFolder = dstFolder + File.separator + scrFile.getName();
            // 如果文件夹不存在 创建文件夹
            if (!UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(stringDstFolder)) {
                // The device subfolder is made through createFile with the folder flag set, and
                // its contents are uploaded into it.
                UStorageDeviceCommandAPI.getInstance().createFile(stringDstFolder,true,0);
            }
            dstFolder = stringDstFolder;
            return copy(srcPath, dstFolder, taskType);
        }
    }

    private boolean copy(String srcPath, String destPath, int taskType) {
        // The source folder is local, as copyFileOrFolder checked it; only destPath is on the device.
        File srcInfo = new File(srcPath);
        if (!srcInfo.exists()) {
            return false;
        }
        File[] listFile = srcInfo.listFiles();
        // 判断目标文件夹是否存在
        boolean isSuccess=false;
        // A missing device folder is created before the children are examined, so even an empty
        // source folder leaves an empty folder on the device.
        if (!UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(destPath)) {
            UStorageDeviceCommandAPI.getInstance().createFile(destPath,true,0);
        }
        // An empty folder returns true at once, so move mode does not delete it.
        if (listFile.length == 0) {
            return true;
        }


        for (int i = 0; i < listFile.length; i++) {
            if (listFile[i].isDirectory()) {
                String ntPath = listFile[i].getPath() + "/";
                String dtPath = destPath + "/" + listFile[i].getName() + "/";
                isSuccess = copy(ntPath, dtPath, taskType);
            } else {
                // Each child keeps its own local name and lastModified time.
                isSuccess = mTransferFileUtils.uploadFile(listFile[i].getPath(), destPath, listFile[i].
                                getName(), taskType,
                        listFile[i].lastModified());
            }
            if (!isSuccess) {
                break;
            }
        }

        // 移动模式，删除文件夹
        if (isSuccess && taskType == 8) {
            // File.delete removes a directory only when it is empty, and its return value does not
            // change the result.
            srcInfo.delete();
        }

        return isSuccess;
    }
}
