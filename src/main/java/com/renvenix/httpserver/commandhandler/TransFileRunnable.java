/*
 * Copies or moves a file or folder through IFileMangerProtol as a Runnable. Progress is exposed as
 * a percent string through process(), and another thread can cancel through setCancel. run first
 * asks the device API for the partition of each path. A cut within one mount directory becomes a
 * single moveFile call. Otherwise a file is copied in 256 KiB chunks, or a folder is first sized
 * by getTotalFile and then rebuilt by the recursive creatDir. The fields isCancel, culSize,
 * offset, totalSize and isError carry state between these calls and the caller's thread.
 */
package com.renvenix.httpserver.commandhandler;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;
import com.renvenix.filemanager.IFileMangerProtol;
import com.renvenix.logmanage.LogWD;
import com.renvenix.logmanage.LogManagerWD;
import com.jni.AOADeviceHandle.AOADevicePartInfo;

import java.text.DecimalFormat;
import java.util.List;

public class TransFileRunnable implements Runnable {
    private String sourcefilePath;
    private String targetFilePath;
    /**
     * Percent as text; "-1" signals failure and "100" completion.
     */
    private String process = "0";
    /**
     * The single-file loop clears this after acting on it; the folder path leaves it set.
     */
    private boolean isCancel = false;
    /**
     * True for a cut, where the source is removed after a finished copy.
     */
    private boolean isDelete;
    /**
     * Byte position a single-file copy resumes from after a cancel; a folder copy records the
     * bytes of its tree copied so far here and starts each of its files from 0.
     */
    private long offset = 0;
    /**
     * Sum of file sizes under a folder source, added up by getTotalFile; it stays 0 for a single
     * file.
     */
    private long totalSize = 0;
    /**
     * Bytes copied so far; set back to 0 when a copy ends, so getCulSize reads 0 afterwards.
     */
    private long culSize;
    private int culFile;
    private int totalFile;
    /**
     * Set when any create or open inside creatDir fails, and it stays set.
     */
    private boolean isError = false;
    private IFileMangerProtol fileMangerProtol;

    public TransFileRunnable(String sourcefilePath, String targetFilePath, boolean isDelete, IFileMangerProtol fileMangerProtol) {
        this.sourcefilePath = sourcefilePath;
        this.targetFilePath = targetFilePath;
        this.isDelete = isDelete;
        this.fileMangerProtol = fileMangerProtol;
    }

    @Override
    public void run() {
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "isDelete:  " + isDelete);
        AOADevicePartInfo sourcePart = new AOADevicePartInfo();
        // A return code of 0 is taken as success with mountDir filled in.
        int sourcePartErr = UStorageDeviceCommandAPI.getInstance().vsGetPartInfo(sourcefilePath, sourcePart);
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "err1:  " + sourcePartErr + "  sourcePart: " + sourcePart.mountDir);
        AOADevicePartInfo targetPart = new AOADevicePartInfo();
        int targetPartErr = UStorageDeviceCommandAPI.getInstance().vsGetPartInfo(targetFilePath, targetPart);
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "err1:  " + targetPartErr + "  targetPart: " + targetPart.mountDir);
        // same partition: a cut is done as a move instead of copy + delete
        if (isDelete && sourcePartErr == 0 && targetPartErr == 0 && sourcePart.mountDir.equals(targetPart.mountDir)) {
            // Cuts off the last segment so moveFile gets the destination folder, e.g.
            // "/mnt/a/b.txt" becomes "/mnt/a"; a slash only at index 0 leaves the path unchanged.
            int folder = targetFilePath.lastIndexOf("/");
            if (folder > 0) {
                targetFilePath = targetFilePath.substring(0, folder);
            }

            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "sourcefilePath-----move:  " + sourcefilePath);
            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "targetFilePath-----move:  " + targetFilePath);
            process = "78";
            int move_error = fileMangerProtol.moveFile(sourcefilePath, targetFilePath);
            if (move_error == 0) {
                process = "100";
            } else {
                process = "-1";
            }

        } else {
            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "sourcefilePath-----copy:  " + sourcefilePath);
            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "targetFilePath-----copy:  " + targetFilePath);
            boolean cancelled = false;
            // Chooses the branch, and its folder flag is reused later for deleteFile.
            FileInfo fileInfo = fileMangerProtol.getFileInfoForPath(sourcefilePath);
            if (!fileInfo.isFolder()) {
                // Created with the source's modification time before it is opened.
                fileMangerProtol.createFile(targetFilePath, false, fileInfo.getFileMotifyTime());
                Object sourceObject = fileMangerProtol.openFile(sourcefilePath, 1);
                Object targeFileObject = fileMangerProtol.openFile(targetFilePath, 2);
                // Returns with "-1" and skips the delete step.
                if (sourceObject == null || targeFileObject == null) {
                    process = "-1";
                    return;
                }
                // Both seek to offset, so a rerun after a cancel continues where the last run
                // stopped; a first run starts at 0.
                int sourceSeek = (int) fileMangerProtol.seekFile(sourceObject, offset);
                int targetSeek = (int) fileMangerProtol.seekFile(targeFileObject, offset);
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "sourcefilePath-----seek:  " + sourceSeek);
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "targetFilePath-----seek:  " + targetSeek);
                int bufferSize = 256 * 1024;
                byte[] data = new byte[bufferSize];
                // Starts at offset so the percent counts bytes already copied.
                culSize = offset;
                while (true) {
                    int size = fileMangerProtol.readFile(sourceObject, data, bufferSize);
                    // A result of 0 or less ends the loop, covering both end of file and a failed
                    // read.
                    if (size <= 0) {
                        break;
                    }
                    LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "sourcefilePath-----read:  " + size);
                    int written = fileMangerProtol.writeFile(targeFileObject, data, size);
                    LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "targetFilePath-----write:  " + written);
                    // Counts the bytes read, not the value writeFile returned.
                    culSize += size;
                    // Example: for a 1,000,000-byte file, after one 262,144-byte chunk this gives
                    // 262144*100/1000000 = 26.
                    process = "" + getProcess(culSize, fileInfo.getFileSize());
                    // Checked after each chunk is written, so a cancel takes effect at a chunk
                    // boundary.
                    if (isCancel) {
                        // remember where to resume
                        isCancel = false;
                        cancelled = true;
                        offset = culSize;
                        break;
                    }
                }
                culSize = 0;
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "关闭:  ");
                fileMangerProtol.closeFile(sourceObject);
                fileMangerProtol.closeFile(targeFileObject);
            } else {
                // Sizes the tree first so creatDir has a denominator for the percent.
                getTotalFile(sourcefilePath);
                creatDir(sourcefilePath, targetFilePath);
                if (totalSize == 0) {
                    process = "100";
                }
                // An error wins over a cancel; a cancel leaves the last percent reached.
                if (isError) {
                    process = "-1";
                } else if (!isCancel) {
                    process = "100";
                }
                culSize = 0;
            }

            // The source is deleted only when the copy ran to the end without a cancel; a
            // recorded copy error also stops the delete.
            if (isDelete && !isCancel && !cancelled && !isError) {
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "删除:  ");
                fileMangerProtol.deleteFile(sourcefilePath, fileInfo.isFolder());
            }
        }
    }

    /**
     * Rebuilds the source tree under the target: a folder is created and then each child is
     * recursed into. A file is copied from byte 0 while adding to the shared culSize, so the
     * percent covers the whole tree. The method returns early when isCancel is set on entry or
     * between children.
     */
    private void creatDir(String sourcefilePath, String targetFilePath) {
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "isCancel:  " + isCancel);
        if (isCancel) {
            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "isCancel bian:  " + isCancel);
            return;
        }
        FileInfo fileInfo = fileMangerProtol.getFileInfoForPath(sourcefilePath);
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "fileInfo.isFolder():  " + fileInfo.isFolder());

        if (fileInfo.isFolder()) {
            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "创建文件夹:  " + isCancel);
            int err = fileMangerProtol.createFile(targetFilePath, true, fileInfo.getFileMotifyTime());
            // Records the failure but still goes on into the folder's children.
            if (err != 0) {
                isError = true;
            }
            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "获取文件列表:  ");
            List<FileInfo> fileInfos = fileMangerProtol.getFileListForPath(sourcefilePath, 0, -1, 0, true);
            for (FileInfo info : fileInfos) {
                if (isCancel) {
                    LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "文件夹循环 退出:  " + isCancel);
                    return;
                }
                creatDir(info.getFilePath(), targetFilePath + "/" + info.getFileName());
            }
        } else {
            // Takes the last path segment, e.g. ".../docs/a.txt" gives "a.txt", and passes it to
            // the device API as the current file name.
            int filePathIndex = targetFilePath.lastIndexOf("/");
            String name = targetFilePath.substring(filePathIndex + 1);
            UStorageDeviceCommandAPI.getInstance().setmCurrentFileName(name);
            // A failed create is marked as an error, but opening and copying are still tried.
            if (fileMangerProtol.createFile(targetFilePath, false, fileInfo.getFileMotifyTime()) != 0) {
                isError = true;
            }
            Object sourceObject = fileMangerProtol.openFile(sourcefilePath, 1);
            Object targeFileObject = fileMangerProtol.openFile(targetFilePath, 2);
            if (sourceObject == null || targeFileObject == null) {
                isError = true;
                // Closes whichever side did open before returning.
                if (sourceObject != null) {
                    fileMangerProtol.closeFile(sourceObject);
                }
                if (targeFileObject != null) {
                    fileMangerProtol.closeFile(targeFileObject);
                }
                return;
            }

            fileMangerProtol.seekFile(sourceObject, 0);
            fileMangerProtol.seekFile(targeFileObject, 0);

            int bufferSize = 256 * 1024;
            byte[] data = new byte[bufferSize];
            while (true) {
                int size = fileMangerProtol.readFile(sourceObject, data, bufferSize);
                if (size <= 0) {
                    break;
                }
                fileMangerProtol.writeFile(targeFileObject, data, size);
                culSize += size;
                process = "" + getProcess(culSize, totalSize);
                if (isCancel) {
                    offset = culSize;
                    LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "文件拷贝:  " + isCancel);
                    // Stops this file's loop; the isCancel check in the parent's child loop then
                    // skips the rest of the tree.
                    break;
                }
            }
            fileMangerProtol.closeFile(sourceObject);
            fileMangerProtol.closeFile(targeFileObject);
        }
    }

    /**
     * Walks folders recursively and adds every file's size onto totalSize.
     */
    private void getTotalFile(String sourcefilePath) {
        List<FileInfo> fileInfos = fileMangerProtol.getFileListForPath(sourcefilePath, 0, -1, 0, true);
        for (FileInfo info : fileInfos) {
            if (info.isFolder()) {
                this.getTotalFile(info.getFilePath());
            } else {
                totalSize += info.getFileSize();
            }
        }
    }

    /**
     * Multiplies before dividing so small ratios don't truncate to 0, e.g. 50 of 200 gives
     * 5000/200 = 25.
     */
    private int getProcess(long culSize, long totalSize) {
        return (int) (culSize * 100 / totalSize);
    }

    /**
     * Rounds culFile/totalFile to two decimals and then to a whole percent, e.g. 1/3 gives 0.33
     * and then 33.
     */
    private void getProcess() {
        float ratio = (float) culFile / totalFile;
        DecimalFormat df = new DecimalFormat("0.00");
        double roundedRatio = Double.parseDouble(df.format(ratio));
        process = "" + (int) (roundedRatio * 100.0);
    }

    public String process() {
        return process;
    }


    public long getCulSize() {
        return culSize;
    }

    /**
     * Read by the copy loops at chunk boundaries and by creatDir between entries.
     */
    public void setCancel(boolean isCancel) {
        this.isCancel = isCancel;
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "设置取消:  " + this.isCancel);
    }
}
