/*
 * Downloads a file or folder from the storage device to local storage, reading the source through
 * UStorageDeviceCommandAPI and writing the destination with java.io.File. Control runs from
 * startCopyTaskCommand to sendLocalCopyFileCommand, then copyFileOrFolder, then the recursive copy
 * for folders. On success the saved local path is passed to OperateLocalMedia to update the media
 * database before the delegate gets 0. On failure the delegate gets 1.
 */
package valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.filetransferhandle;

import com.SelvoTro.dataMigration.util.PathTransTool;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;

import valsadex.BasicHandleRelated.localmedia.data.operate.OperateLocalMedia;

import java.io.File;
import java.util.List;

/**
 * 下载任务处理
 */

public class DownloadTaskTransferHandle extends FileCopyTaskTransferHandle {
    public static final int TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID = 111;  // 下载任务

    /**
     * The destination path is looked up through the device API and the source path is measured
     * with java.io.File. Only the device-side entry has to exist, and equal sizes count as the
     * same file.
     */
    @Override
    public boolean isSameFile(String source_folder, String dest_folder, String source_name, String dest_name) {
        String dstPath = PathTransTool.getUTF8CodeInfoFromURL(dest_folder + File.separator + dest_name);
        FileInfo dstInfo = UStorageDeviceCommandAPI.getInstance().getFileInfoForPath(dstPath);

        String srcPath = PathTransTool.getUTF8CodeInfoFromURL(source_folder
                + File.separator + source_name);
        File souInfo = new File(srcPath);
        if (dstInfo != null) {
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
            // The database path is the save folder joined with the entry's save name, decoded from
            // URL form.
            String filePath = PathTransTool.getUTF8CodeInfoFromURL(mCurTransferFile.getSaveFolder()
                    + File.separator + mCurTransferFile.getSaveName());
            // 修改数据库
            OperateLocalMedia.getInstance().updateMediaSqlite(filePath);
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

        // Equal raw folder strings stop the task before any transfer, and the delegate then
        // receives 1.
        if (mCurTransferFile.getFileFolder().equals(mCurTransferFile.getSaveFolder())) {
            // 检查不能拷贝到本文件夹下
            return false;
        }

        return copyFileOrFolder(newSrcName, newDesName, mCurTransferFile.getTaskType());
    }


    public boolean copyFileOrFolder(String srcPath, String dstFolder, int taskType) {
        // 判断源文件是否存在
        if (!UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(srcPath)) {
            return false;
        }
        FileInfo srcInfo = UStorageDeviceCommandAPI.getInstance().getFileInfoForPath(srcPath);
        // mkdir creates only one level. If it fails because a parent is missing, the mkdirs call
        // in copy creates the whole chain anyway.
        if (srcInfo.isFolder()) {
            // 目标文件夹
            File dstFile = new File(dstFolder + File.separator + srcInfo.getFileName());
            // 如果文件夹不存在 创建文件夹
            if (!dstFile.exists()) {
                dstFile.mkdir();
            }
            dstFolder = dstFolder + File.separator + srcInfo.getFileName();
            return copy(srcPath, dstFolder, taskType);
        } else {
            // A single file goes through downloadFileTransfer with the decoded save name and the
            // entry's create time, while files inside folders use downloadDocumentFileSDK.
            return mTransferFileUtils.downloadFileTransfer(srcPath, dstFolder, PathTransTool.getUTF8CodeInfoFromURL(mCurTransferFile.getSaveName()), taskType, mCurTransferFile.getCreateTime());
        }
    }

    /**
     * Walks a device folder depth-first, mirrors it under destPath on local storage and stops at
     * the first failed child.
     */
    private boolean copy(String srcPath, String destPath, int taskType) {
        FileInfo srcInfo = UStorageDeviceCommandAPI.getInstance().getFileInfoForPath(srcPath);
        if (srcInfo == null ) {
            return false;
        }
        List<FileInfo> listFile = UStorageDeviceCommandAPI.getInstance().getFileListForPath(srcPath, 0, -1, 0, false);
        File destFile = new File(destPath);
        // 判断目标文件夹是否存在
        if (!destFile.exists()) {
            destFile.mkdirs();
        }
        // An empty folder returns true, so it is not deleted even in move mode.
        if (listFile.size() == 0) {
            return true;
        }
        boolean isSuccess = false;
        for (int i = 0; i < listFile.size(); i++) {
            if (listFile.get(i).isFolder()) {
                String ntPath = listFile.get(i).getFilePath() + "/";
                String dtPath = destPath + "/" + listFile.get(i).getFileName() + "/";
                isSuccess = copy(ntPath, dtPath, taskType);
            } else {
                // Each child keeps its own name and the modification time reported by the device.
                isSuccess = mTransferFileUtils.downloadDocumentFileSDK(listFile.get(i).getFilePath(), destPath, listFile.get(i).
                                getFileName(), taskType,
                        listFile.get(i).getFileMotifyTime());
            }
            if (!isSuccess) {
                break;
            }
        }
        // 移动模式，删除文件夹
        if (isSuccess && taskType == 8) {
            // The device source folder is deleted recursively only when every child was
            // transferred.
            UStorageDeviceCommandAPI.getInstance().deleteFile(srcPath, true);
        }
        return isSuccess;
    }
}
