/*
 * Copies a file or folder between two local paths with java.io.File while a one-second timer
 * reports progress. startCopyTaskCommand starts the timer and runs sendLocalCopyFileCommand, which
 * resets the speed, adds the source size into mTotalSize and calls copyFileOrFolder. It then stops
 * the timer, updates the media database on success and sends 0 or 1 to the delegate. On each tick,
 * requestCopyProgress measures what has arrived at the destination and sets the percentage on both
 * the entry and the task.
 */
package valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.filetransferhandle;

import com.SelvoTro.dataMigration.util.PathTransTool;

import valsadex.BasicHandleRelated.localmedia.data.operate.OperateLocalMedia;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 本地复制任务
 */

public class LocalCopyTaskTransferHandle extends FileCopyTaskTransferHandle {
    /**
     * Holds the summed size of the source, added to by getAllFileSize. While it is 0, progress
     * ticks do nothing.
     */
    private long mTotalSize = 0;
    /**
     * This field is static, so it is shared by every instance. Each tick resets it and then
     * refills it through getFileSize.
     */
    private static long mCurFolderSize = 0;
    private Timer mTimer ;
    /**
     * Both counters are static and shared. getFileNumber adds to mTotalNum, and copy adds to
     * mFinishDownloadNum for each file it copies inside a folder.
     */
    private static int mTotalNum = 0;
    private static int mFinishDownloadNum = 0;

    /**
     * Both paths are local. The result is true when the destination exists and its length equals
     * the source's length.
     */
    @Override
    public boolean isSameFile(String source_folder, String dest_folder, String source_name, String dest_name) {
        String destPath = PathTransTool.getUTF8CodeInfoFromURL(dest_folder + File.separator + dest_name);
        File destFile = new File(destPath);

        String srcPath = PathTransTool.getUTF8CodeInfoFromURL(source_folder + File.separator + source_name);
        File srcFile = new File(srcPath);

        if (destFile.exists()) {
            long srcSize = destFile.length();
            long dstSize = srcFile.length();
            if (srcSize == dstSize) {
                return true;
            }

        }
        return false;
    }

    @Override
    public void startCopyTaskCommand() {
        // The copy runs on the calling thread while the timer ticks on its own thread, so the
        // timer has to start first for progress to show during the copy.
        beginRequestCopyProgressHandle();

        if (sendLocalCopyFileCommand()) {
            // The timer is stopped on both branches before the delegate is told the result.
            endRequestCopyProgressHandle();
            String filePath = PathTransTool.getUTF8CodeInfoFromURL(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName());
            // 修改数据库
            OperateLocalMedia.getInstance().updateMediaSqlite(filePath);
            delegate.finishCopyTaskCommandHandle(0);
        } else {
            endRequestCopyProgressHandle();
            delegate.finishCopyTaskCommandHandle(1);
        }
    }

    public boolean sendLocalCopyFileCommand() {

        mCopyTaskTransferSpeed = 0; //清零

        String srcUrl = mCurTransferFile.getFileFolder() + "/"+ mCurTransferFile.getFileName();
        String saveUrl = mCurTransferFile.getSaveFolder();

        String newSrcName = PathTransTool.getUTF8CodeInfoFromURL(srcUrl);
        String newDesName = PathTransTool.getUTF8CodeInfoFromURL(saveUrl);

        // 判断拷贝任务是否在当前文件夹中拷贝
        if (mCurTransferFile.getFileFolder().equals(mCurTransferFile.getSaveFolder())) {
            return false;
        }else {
            // 获取文件夹总大小
            getAllFileSize(newSrcName);
        }
        return copyFileOrFolder(newSrcName, newDesName, mCurTransferFile.getTaskType());
    }

    /**
     * A single file keeps the source's own name and lastModified rather than the entry's save
     * name.
     */
    public boolean copyFileOrFolder(String srcPath, String dstFolder, int taskType){
        // 判断源文件是否存在
        File scrFile = new File(srcPath);
        if (!scrFile.exists()) {
            return false;
        }
        if (scrFile.isFile()) {
            // 复制文件
            return mTransferFileUtils.localFileTransfer(srcPath, dstFolder, scrFile.getName(), taskType, scrFile.lastModified());

        } else {
            // 目标文件夹
            File dstFile = new File(dstFolder + "/" + scrFile.getName());
            // 如果文件夹不存在 创建文件夹
            if (!dstFile.exists()) {
                dstFile.mkdir();
            }
            // The folder's contents go into dstFolder joined with the source folder's name.
            dstFolder = dstFolder + "/" + scrFile.getName();
            return copy(srcPath, dstFolder, taskType);
        }
    }

    /**
     *
     * @param srcPath           // 源文件夹
     * @param destPath			// 目标文件夹
     * @param taskType			TASK_TYPE
     */
    private boolean copy(String srcPath, String destPath, int taskType) {
        // Copies a local folder depth-first into destPath and stops at the first child that fails.
        File scrFile = new File(srcPath);
        if (!scrFile.exists()) {
            return false;
        }
        // listFiles returns null when the folder cannot be read.
        File[] f = scrFile.listFiles();
        if (f == null) {
            return false;
        }
        File destFile = new File(destPath);
        // 判断目标文件夹是否存在
        boolean isSuccess=false;
        if (!destFile.exists()) {
            destFile.mkdirs();
        }

        // For an empty folder, the result is true outside move mode. In move mode, the result of
        // deleting the empty source folder decides it.
        if (f.length==0) {
            return (taskType != 8) || scrFile.delete();
        }
        for (int i = 0; i < f.length; i++) {
            if (f[i].isDirectory()) {
                String ntPath = f[i].getPath() + "/";
                String dtPath = destPath + "/" + f[i].getName() + "/";
                isSuccess = copy(ntPath, dtPath, taskType);
            } else {
                isSuccess = mTransferFileUtils.localFileTransfer(f[i].getPath(), destPath, f[i].getName(), taskType, f[i].lastModified());
                if (isSuccess) {
                    mFinishDownloadNum+=1;
                }
            }
            if (!isSuccess) {
                break;
            }
        }

        // 移动模式，删除文件夹
        if (isSuccess && taskType == 8) {
            // File.delete only removes a directory that is already empty, and its result becomes
            // the return value.
            isSuccess = scrFile.delete();
        }

        return isSuccess;
    }

    public void beginRequestCopyProgressHandle() {
        // Each call creates a new Timer. A delay of 0 and a period of 1000 ms make the first tick
        // run at once.
        mTimer = new Timer();
        TimerTask mTimerTask = new TimerTask() {

            @Override
            public void run() {
                requestCopyProgress();
            }
        };
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    public void endRequestCopyProgressHandle() {
        if (mTimer != null) {
            mTimer.cancel();
            // Setting the field to null makes a second call do nothing.
            mTimer = null;
        }
    }

    public void requestCopyProgress() {
        // The measured path is the save folder joined with the source file name, which is where
        // copyFileOrFolder places the copy.
        String filePath = PathTransTool.getUTF8CodeInfoFromURL(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getFileName());
        if (mTotalSize == 0) {
            return;
        }
        // The field must be reset first because getFileSize only adds. For example, 500 of 2000
        // bytes gives 500*100/2000 = 25 percent.
        mCurFolderSize = 0;
        getFileSize(filePath);
        mCurTransferFile.setProgerss((int)(mCurFolderSize*100/mTotalSize));
        this.setTaskProgress((int)(mCurFolderSize*100/mTotalSize));
    }

    /**
     * Counts files recursively into mTotalNum. A path that listFiles cannot list, such as a plain
     * file, counts as one.
     */
    public void getFileNumber(String path) {
        File file = new File(path);
        File[] fileArray = file.listFiles();
        if (fileArray == null) {
            mTotalNum++;
            return;
        }
        for (int i = 0; i < fileArray.length; i++) {
            if (fileArray[i].isDirectory()) {
                getFileNumber(fileArray[i].getPath());
            } else {
                mTotalNum++;
            }
        }
        return ;
    }


    /**
     * Adds sizes recursively into mCurFolderSize. A plain file makes listFiles return null, so its
     * own length is added, and a missing path adds 0.
     */
    public void getFileSize(String path) {
        File file = new File(path);
        File[] fileArray = file.listFiles();
        if (fileArray == null) {
            mCurFolderSize += file.length();
            return;
        }
        for (int i = 0; i < fileArray.length; i++) {
            if (fileArray[i].isDirectory()) {
                getFileSize(fileArray[i].getPath());
            } else {
                mCurFolderSize += fileArray[i].length();
            }
        }
        return ;
    }

    /**
     * Works the same way as getFileSize but adds into mTotalSize, the total that progress is
     * measured against.
     */
    public void getAllFileSize(String path) {
        File file = new File(path);
        File[] fileArray = file.listFiles();
        if (fileArray == null) {
            mTotalSize += file.length();
            return;
        }
        for (int i = 0; i < fileArray.length; i++) {
            if (fileArray[i].isDirectory()) {
                getAllFileSize(fileArray[i].getPath());
            } else {
                mTotalSize += fileArray[i].length();
            }
        }
        return ;
    }
}
