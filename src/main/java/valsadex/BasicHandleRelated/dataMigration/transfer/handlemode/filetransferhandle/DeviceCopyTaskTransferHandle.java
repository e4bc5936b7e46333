/*
 * Copies a file or folder from one place on the storage device to another place on the same
 * device, doing every query and write through the UStorageDeviceCommandAPI singleton.
 * startCopyTaskCommand calls sendLocalCopyFileCommand, which builds decoded paths from the current
 * transfer entry, refuses a copy into the entry's own folder and then calls copyFileOrFolder. A
 * single file goes straight to mTransferFileUtils under the entry's save name. A folder gets a
 * destination subfolder and is walked by the recursive copy. The delegate receives 0 on success
 * and 1 on failure.
 */
package valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.filetransferhandle;

import com.SelvoTro.dataMigration.util.PathTransTool;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;

import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.filetransferhandle.ValsadexCreateFolder;

import java.io.File;
import java.util.List;

/**
 * 设备文件拷贝
 */

public class DeviceCopyTaskTransferHandle extends FileCopyTaskTransferHandle {
    /**
     * Both paths are joined in URL form and decoded before the device is queried. The files count
     * as the same only when both exist on the device and their sizes are equal; contents are not
     * compared.
     */
    @Override
    public boolean isSameFile(String source_folder, String dest_folder, String source_name, String dest_name) {
        String dstPath = PathTransTool.getUTF8CodeInfoFromURL(dest_folder + File.separator + dest_name);
        FileInfo dstInfo = UStorageDeviceCommandAPI.getInstance().getFileInfoForPath(dstPath);

        String srcPath = PathTransTool.getUTF8CodeInfoFromURL(source_folder
                + File.separator + source_name);
        FileInfo souInfo = UStorageDeviceCommandAPI.getInstance().getFileInfoForPath(srcPath);
        if (souInfo != null && dstInfo != null) {
            long srcSize = souInfo.getFileSize();
            if (dstInfo.getFileSize() == srcSize) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void startCopyTaskCommand() {
        // Unlike the local copy handler, no progress timer runs around this call.
        if (sendLocalCopyFileCommand()) {
            delegate.finishCopyTaskCommandHandle(0);
        } else {
            delegate.finishCopyTaskCommandHandle(1);
        }
    }

    public boolean sendLocalCopyFileCommand() {
        String srcUrl = mCurTransferFile.getFileFolder() + File.separator
                + mCurTransferFile.getFileName();
        String saveUrl = mCurTransferFile.getSaveFolder();

        String newSrcName = PathTransTool.getUTF8CodeInfoFromURL(srcUrl);
        String newDesName = PathTransTool.getUTF8CodeInfoFromURL(saveUrl);

        // The check compares the raw folder strings with equals, so it only catches identical
        // spellings. Returning false makes startCopyTaskCommand report status 1.
        if (mCurTransferFile.getFileFolder().equals(mCurTransferFile.getSaveFolder())) {
            // 以校验不能拷贝到本文件夹下
            return false;
        }

        return copyFileOrFolder(newSrcName, newDesName, mCurTransferFile.getTaskType());
    }

    /**
     * srcPath is a decoded full path on the device, and dstFolder is the decoded folder that will
     * receive it.
     */
    public boolean copyFileOrFolder(String srcPath, String dstFolder, int taskType) {
        // 判断源文件是否存在
        if (!UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(srcPath)) {
            return false;
        }
        FileInfo srcInfo = UStorageDeviceCommandAPI.getInstance().getFileInfoForPath(srcPath);

        // The folder name is always appended; the subfolder is created on the device when missing.
        if (srcInfo.isFolder()) {
            // 目标文件夹
            String dstFile = dstFolder + File.separator + srcInfo.getFileName();
            // 如果文件夹不存在 创建文件夹
            if (!UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(dstFile)) {
                UStorageDeviceCommandAPI.getInstance().createFile(dstFile, true, 0);
            }
            // From here on the new subfolder is the target, so the contents land inside it. For
            // example, source /a/photos and dstFolder /b make the copy into /b/photos.
            dstFolder = dstFile;
            return copy(srcPath, dstFolder, taskType);
        } else {
            // 如果文件夹不存在 创建文件夹
            if (!UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(dstFolder)) {
                // For a single file, a missing destination folder is made with
                // ValsadexCreateFolder.createDirs instead of createFile.
                ValsadexCreateFolder.createDirs(dstFolder);
            }
            // The file is stored under the entry's save name, which updateCopyTaskInfoName may
            // have renamed, and keeps the entry's create time.
            String saveName = PathTransTool.getUTF8CodeInfoFromURL(mCurTransferFile
                    .getSaveName());
            return mTransferFileUtils.devcieToDevcieFile(srcPath, dstFolder, saveName, taskType,
                    mCurTransferFile.getCreateTime());
        }
    }


    /**
     * Copies the contents of a device folder depth-first into destPath and stops at the first
     * child that fails.
     */
    private boolean copy(String srcPath, String destPath, int taskType) {
        FileInfo srcInfo = UStorageDeviceCommandAPI.getInstance().getFileInfoForPath(srcPath);
        if (srcInfo == null ) {
            return false;
        }
        List<FileInfo> listFile = UStorageDeviceCommandAPI.getInstance()
                .getFileListForPath(srcPath, 0, -1, 0, false);
        FileInfo destFile = UStorageDeviceCommandAPI.getInstance().getFileInfoForPath(destPath);
        // 判断目标文件夹是否存在
        if (destFile == null) {
            UStorageDeviceCommandAPI.getInstance().createFile(destPath,true,0);
        }

        // An empty folder returns true as soon as the destination exists, so the move-mode delete
        // below is not reached for it.
        if (listFile.size() == 0) {
            return true;
        }
        // Each child overwrites isSuccess, so after the loop it holds the last child's result, and
        // a break leaves it false.
        boolean isSuccess = false;
        for (int i = 0; i < listFile.size(); i++) {
            if (listFile.get(i).isFolder()) {
                // Subfolders are passed on with a trailing slash, and each one's destination is
                // destPath joined with its own name.
                String ntPath = listFile.get(i).getFilePath() + "/";
                String dtPath = destPath + "/" + listFile.get(i).getFileName() + "/";
                isSuccess = copy(ntPath, dtPath, taskType);
            } else {
                // A file child keeps its own name and the modification time reported by the
                // device.
                isSuccess = mTransferFileUtils.devcieToDevcieFile(listFile.get(i).getFilePath(), destPath, listFile.get(i).
                                getFileName(), taskType,
                        listFile.get(i).getFileMotifyTime());
            }
            if (!isSuccess) {
                break;
            }
        }
        // 移动模式，删除文件夹
        if (isSuccess && taskType == 8) {
            // The recursive delete runs only after every child succeeded, and deeper levels have
            // already handled their own subfolders.
            UStorageDeviceCommandAPI.getInstance().deleteFile(srcPath, true);
        }
        return isSuccess;
    }
}
