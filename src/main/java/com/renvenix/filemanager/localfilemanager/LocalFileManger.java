/*
 * Serves the file-manager protocol from the phone's own storage: disk and device queries go to
 * LocalFileDevices, listing and search go to the one LocalFileOpt held in mFileOpt, and create,
 * delete, rename, move and random-access I/O act directly on File and RandomAccessFile. Successful
 * create, file delete, rename and move send broadcasts through the Context given at construction
 * so other components can react. Random access runs open, then seek, read or write, then close,
 * with the opened RandomAccessFile passed around as an opaque Object. initFileClassifyHandler must
 * run before the scan start and stop calls, since the handler field starts null.
 */
package com.renvenix.filemanager.localfilemanager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.provider.DocumentFile;

import com.renvenix.bean.FileInfo;
import com.renvenix.bean.ProccessPointInfo;
import com.renvenix.bean.UsbDiskInfo;
import com.renvenix.filemanager.FilesClassifyHandler;
import com.renvenix.filemanager.IFileMangerProtol;
import com.renvenix.utils.FileUtil;
import com.jni.AOADeviceHandle.AOADeviceCameraData;
import com.jni.AOADeviceHandle.AOADeviceFirmInfo;
import com.jni.AOADeviceHandle.AOADevicePartInfo;
import com.jni.UstorageDevice.UstorageSearchInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class LocalFileManger implements IFileMangerProtol {
    /**
     * One LocalFileOpt instance that caches the last listing, so every listing call made through
     * this manager shares that cache.
     */
    private LocalFileOpt mFileOpt = new LocalFileOpt();
    /**
     * Used to send the change broadcasts after file operations.
     */
    private final Context mContext;
    /**
     * Created by initFileClassifyHandler; null until then.
     */
    private FilesClassifyHandler mFilesClassifyHandler = null;

    public LocalFileManger(Context context){
        mContext = context;
    }

    @Override
    public void initFileClassifyHandler() {
        mFilesClassifyHandler = new FilesClassifyHandler(this);
    }

    @Override
    public boolean licenseCheck() { return true; }

    @Override
    public int setAoaLicense(String value, byte[] data, int dataLength) { return 0; }

    @Override
    public int getFirmwareInfo(AOADeviceFirmInfo firmwareInfo) { return 0; }

    @Override
    public int upgradeFirmwareStart() { return 0; }

    @Override
    public int upgradeFirmwareEnd() { return 0; }

    @Override
    public int checkFirmwareIsValid(byte[] firmware, long firmwareLen) { return -1; }

    @Override
    public int initFileSystem(int systemIndex) { return -1; }

    @Override
    public void charge2Power() {}

    @Override
    public void charge2PowerSleepTime() {}

    @Override
    public void stopFileSystem(int systemIndex) {}

    @Override
    public String getDevicesSN() { return LocalFileDevices.getLocalDeviceSN(); }

    /**
     * systemIndex is ignored; the data partition is measured whatever index is passed.
     */
    @Override
    public int getDiskInfo(UsbDiskInfo diskInfo, int systemIndex) { return LocalFileDevices.getDiskInfo(diskInfo); }

    @Override
    public int getDiskFileSystemType(int systemIndex) { return LocalFileDevices.getLocalDeviceFileSystem(); }

    @Override
    public int formatDiskInfo(int systemIndex, int fileSystem, String udiskLabelName, int formatType) { return LocalFileDevices.formatDisk(systemIndex, fileSystem, udiskLabelName, formatType); }

    // File browsing
    @Override
    public List<FileInfo> getFileListForPath(String filePath) { return getFileOpt().getFileListForPath(filePath); }

    @Override
    public List<FileInfo> getFileListForPath(String filePath, int beginIndex, int offset, int sortType, boolean isRefresh) { return getFileOpt().getFileListForPath(filePath, beginIndex, offset, sortType, isRefresh); }

    @Override
    public List<FileInfo> getFileDirListForPath(String filePath) { return null; }

    @Override
    public List<FileInfo> getFileListForType(int fileType, int beginIndex, int limit, int sortType, boolean isRefresh) { return getFileOpt().getFileListForType(fileType, beginIndex, limit, sortType, isRefresh); }

    @Override
    public List<FileInfo> getFileListForSearchPath(String pathDir, String key, long beginIndex,long limit, int sortType, boolean isRefresh) { return getFileOpt().getFileListForSearchPath(pathDir, key, beginIndex, limit, sortType, isRefresh); }

    @Override
    public int vsSearch(String path, int sortPathMethod, String searchKey, UstorageSearchInfo searchInfo) { return getFileOpt().vsSearch(path, sortPathMethod, searchKey, searchInfo); }

    @Override
    public int vsGetPartInfo(String key, AOADevicePartInfo partInfo) { return getFileOpt().vsGetPartInfo(key, partInfo); }

    @Override
    public int getPartInfoList(int start, ArrayList<AOADevicePartInfo> aoaDevicePartInfos, int count) { return -1; }

    // Single file details
    @Override
    public FileInfo getFileInfoForPath(String path){
        return getFileOpt().getFileInfoForPath(path);
    }

    @Override
    public boolean isFileExistAtPath(String path) {
        // A null path counts as missing rather than throwing.
        if (path != null){
            File file = new File(path);
            return file.exists();
        }
        return false;
    }

    @Override
    public int readFileFromPath(String fsSrcPath, String fsDstPath, int itemType, long fileTimeSec, ProccessPointInfo proccessPointInfo) {
        return getFileOpt().readFileFromPath(fsSrcPath, fsDstPath, itemType, fileTimeSec, proccessPointInfo);
    }

    @Override
    public int readFileFromPath2ExtendSD(DocumentFile sourceFile, String fsSrcPath, String fsDstPath, int itemType, long fileTimeSec, ProccessPointInfo proccessPointInfo) {
        return getFileOpt().readFileFromPath2ExtendSD(sourceFile, fsSrcPath, fsDstPath, itemType, fileTimeSec, proccessPointInfo);
    }

    @Override
    public int writeFileFromPath(String fsSrcPath, String fsDstPath, int itemType, long fileTimeSec, ProccessPointInfo proccessPointInfo) {
        return getFileOpt().writeFileFromPath(fsSrcPath, fsDstPath, itemType, fileTimeSec, proccessPointInfo);
    }

    // File operations
    @Override
    public int createFile(String path, boolean isFloder, long timesamp) {
        // An empty path returns -1 before touching the disk; isFloder picks directory or file
        // creation, and an exception leaves state false so the failure code comes back.
        if (FileUtil.pathIsEmpty(path))
            return -1;
        boolean state = false;
        try {
            if (isFloder)
                state = FileUtil.mkDir(path);
            else
                state = FileUtil.mkFile(path);
        }catch (Exception e){
            e.printStackTrace();
        }

        // A non-zero timesamp is set as the last-modified time, in milliseconds as
        // File.setLastModified expects, whenever the path exists afterwards, even if this call
        // failed to create it.
        if (timesamp != 0){
            File file = new File(path);
            if (file.exists())
                file.setLastModified(timesamp);
        }

        // getErrCode turns the success flag into the return code; only 0 leads to the broadcast
        // below.
        int error = FileUtil.getErrCode(state);

        if (error == 0){
            // Listeners receive the created path and whether it is a directory.
            Intent intent = new Intent();
            intent.setAction("com.i4seasons.action.ACTION_CREATE_FILE");
            intent.putExtra("filePath", path);
            intent.putExtra("isDir", isFloder);
            mContext.sendBroadcast(intent);
        }
        return error;
    }

    @Override
    public int deleteFile(String fsSrcPath, boolean isFloder) {
        // Empty or non-existent paths return -1 without attempting a delete.
        if (FileUtil.pathIsEmpty(fsSrcPath))
            return -1;

        File file = new File(fsSrcPath);
        if (!file.exists())
            return -1;
        boolean state = false;
        if (isFloder){
            state = FileUtil.delDir(fsSrcPath);
        }else {
            state = FileUtil.delFile(fsSrcPath);
        }
        int error = FileUtil.getErrCode(state);
        // Only file deletions are broadcast; a successful folder delete returns 0 with no
        // broadcast.
        if (error == 0 && !isFloder){
            Intent intent = new Intent();
            intent.setAction("com.i4seasons.action.ACTION_DELETE_FILE");
            intent.putExtra("filePath", fsSrcPath);
            intent.putExtra("isDir", isFloder);
            mContext.sendBroadcast(intent);
        }
        return error;
    }

    @Override
    public int renameFile(String oldPath, String newPath) {
        if (FileUtil.pathIsEmpty(oldPath) || FileUtil.pathIsEmpty(newPath))
            return -1;

        File oldFile= new File(oldPath);
        File newFile = new File(newPath);
        // File.renameTo reports failure by returning false rather than throwing.
        boolean state = oldFile.renameTo(newFile);
        int error = FileUtil.getErrCode(state);

        if (error == 0){
            // The entry is read at the new path, so isDir reflects what now exists there; rename
            // sends the same action and extras that moveFile does.
            FileInfo fileInfo = getFileInfoForPath(newPath);
            Intent intent = new Intent();
            intent.setAction("com.i4seasons.action.ACTION_REMOVE_FILE");
            intent.putExtra("desPath", newPath);
            intent.putExtra("srcPath", oldPath);
            intent.putExtra("isDir", fileInfo.isFolder());
            mContext.sendBroadcast(intent);
        }
        return error;
    }

    @Override
    public int moveFile(String srcPath, String dstPath) {
        if (FileUtil.pathIsEmpty(srcPath) || FileUtil.pathIsEmpty(dstPath))
            return -1;

        // A move is a copy followed by deleting the source; if the copy throws, the delete is
        // skipped and the source stays in place.
        File srcFile = new File(srcPath);
        // State starts true; an exception from the copy or a failed delete of the source turns it
        // false.
        boolean state = true;
        try {
        // isDirectory is false for a missing source, so that case goes through the plain file
        // copy.
        boolean isDir = srcFile.isDirectory();
        FileUtil.copy(srcPath, dstPath, isDir);
        state = isDir ? FileUtil.delDir(srcPath) : FileUtil.delFile(srcPath);
        }catch (Exception e){
            state = false;
            e.printStackTrace();
        }

        int error = FileUtil.getErrCode(state);

        if (error == 0){
            // The broadcast carries both paths and the directory flag read at the destination.
            FileInfo fileInfo = getFileInfoForPath(dstPath);

            Intent intent = new Intent();
            intent.setAction("com.i4seasons.action.ACTION_REMOVE_FILE");
            intent.putExtra("desPath", dstPath);
            intent.putExtra("srcPath", srcPath);
            intent.putExtra("isDir",fileInfo.isFolder());
            mContext.sendBroadcast(intent);
        }
        return error;
    }

    @Override
    public Object openFile(String path, int flag) {
        // Mode "rw" creates the file if it does not exist; an empty path or FileNotFoundException
        // yields null, which closeFile accepts with 0 and the other I/O methods reject with -1.
        RandomAccessFile randomAccessFile = null;
        if (!FileUtil.pathIsEmpty(path)){
            try {
                randomAccessFile = new RandomAccessFile(path, "rw");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return randomAccessFile;
    }

    @Override
    public int closeFile(Object ioInterface){
        if (ioInterface == null)
            return 0;
        int state = 0;
        // ioInterface must be the object returned by openFile; any other type throws
        // ClassCastException.
        RandomAccessFile randomAccessFile = (RandomAccessFile) ioInterface;
        try {
            randomAccessFile.close();
        } catch (IOException e) {
            e.printStackTrace();
            state = -1;
        }
        return state;
    }

    @Override
    public long seekFile(Object ioInterface, long offset) {
        // Returns 0 after moving the file pointer to offset, or -1 for a null handle or an I/O
        // error.
        if (ioInterface == null)
            return -1;
        int state = -1;
        RandomAccessFile randomAccessFile = (RandomAccessFile) ioInterface;
        try {
            randomAccessFile.seek(offset);
            state = 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return state;
    }

    @Override
    public int readFile(Object ioInterface, byte[] bytes, long readSize) {
        if (ioInterface == null)
            return -1;
        int state = -1;
        RandomAccessFile randomAccessFile = (RandomAccessFile) ioInterface;
        try {
            // Returns the number of bytes read, which may be fewer than readSize, or -1 at end of
            // file, for a null handle or on error; readSize is cast to int and bytes must hold
            // that many.
            state = randomAccessFile.read(bytes,0,(int) readSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return state;
    }

    @Override
    public int writeFile(Object ioInterface, byte[] bytes, int size) {
        if (ioInterface == null)
            return -1;

        // Success reports the requested size, since RandomAccessFile.write either writes every
        // byte or throws.
        int state = size;
        RandomAccessFile randomAccessFile = (RandomAccessFile) ioInterface;
        try {
            randomAccessFile.write(bytes, 0, size);
        } catch (IOException e) {
            e.printStackTrace();
            state = -1;
        }
        return state;
    }

    @Override
    public void flush(String path) {

    }

    @Override
    public void beginScanAllFileHandle() {
        // Throws NullPointerException if initFileClassifyHandler has not run first.
        mFilesClassifyHandler.beginScanAllFile();
    }

    @Override
    public void stopScanAllFileHandle() {
        mFilesClassifyHandler.stopScanAllFile();
    }

    // Firmware upgrade
    @Override
    public int updateDeviceFirmware(byte[] fileData, long fileSize) {
        return LocalFileDevices.startUpdateLocalDeviceFirmwareWithData(fileData, fileSize);
    }

    @Override
    public int getDeviceFirmwareVersion(String key) {
        return LocalFileDevices.getLocalDeviceFrVersion();
    }

    // AOA Camera
    @Override
    public int cameraGet(AOADeviceCameraData command) { return 0; }

    @Override
    public int cameraWifiGet(AOADeviceCameraData command) { return 0; }

    // File Operation
    public LocalFileOpt getFileOpt() {
        // Returns the shared instance itself, so callers read and change the same cached list
        // state.
        return mFileOpt;
    }
}
