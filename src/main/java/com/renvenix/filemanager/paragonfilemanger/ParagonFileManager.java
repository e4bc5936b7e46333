/*
 * Implements IFileMangerProtol for Paragon storage by forwarding each call to one of two places.
 * Device queries (serial number, disk info, file system, formatting, firmware update and version,
 * charging) go to the static ParagonFileDevices methods. Listing, searching and file transfer go
 * to the ParagonFileOpt instance this class creates and owns. The other operations, such as
 * create, delete, rename, move, open, close, seek and the camera and license calls, answer with
 * fixed results (-1, 0, null, false or true) and do no I/O. The only field that changes is the
 * classify handler, which stays null until initFileClassifyHandler runs, so that call has to come
 * before beginScanAllFileHandle and stopScanAllFileHandle.
 */
package com.renvenix.filemanager.paragonfilemanger;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

public class ParagonFileManager implements IFileMangerProtol{

    private final Context mContext;

    /**
     * Null until initFileClassifyHandler runs; both scan methods dereference it.
     */
    private FilesClassifyHandler mFilesClassifyHandler = null;
    /**
     * Created with the manager, so list and transfer calls need no init step; it keeps its own
     * last-query state between calls.
     */
    private ParagonFileOpt mFileOpt = new ParagonFileOpt();

    public ParagonFileManager(Context context){
        this.mContext = context;
    }

    @Override
    public void initFileClassifyHandler() {
        // Passes this manager to the handler; calling it again replaces any earlier handler.
        mFilesClassifyHandler = new FilesClassifyHandler(this);
    }

    @Override
    public String getDevicesSN(){
        return ParagonFileDevices.getLocalDeviceSN();
    }

    @Override
    public int getDiskInfo(UsbDiskInfo pUsbDiskInfo, int timeout){
        // The timeout is not used; the result and the UsbDiskInfo contents come straight from
        // ParagonFileDevices.getDiskInfo, which returns -1.
        return ParagonFileDevices.getDiskInfo(pUsbDiskInfo);
    }

    @Override
    public int getDiskFileSystemType(int timeout) {
        return ParagonFileDevices.getLocalDeviceFileSystem();
    }

    @Override
    public int formatDiskInfo(int partIndex, int ptType, String pDisklabel, int timeout) {
        // Arguments are passed on in order, so partIndex fills the device call's diskIndex slot
        // and ptType its partIndex slot.
        return ParagonFileDevices.formatDisk(partIndex, ptType, pDisklabel, timeout);
    }

    @Override
    public int getPartInfoList(int tmout, ArrayList<AOADevicePartInfo> partList, int maxlens) {
        // Returns -1 and leaves partList unchanged.
        return -1;
    }

    @Override
    public List<FileInfo> getFileListForPath(String fileParentPath) {
        return mFileOpt.getFileListForPath(fileParentPath);
    }

    @Override
    public List<FileInfo> getFileListForPath(String filePath, int beginIndex, int filesCount, int sortType, boolean isChange) {
        return mFileOpt.getFileListForPath(filePath,beginIndex,filesCount,sortType,isChange);
    }

    @Override
    public List<FileInfo> getFileDirListForPath(String filePath) {
        // Returns null rather than an empty list.
        return null;
    }

    @Override
    public List<FileInfo> getFileListForType(int fileType, int beginIndex, int filesCount, int sortType, boolean isChange){
        // The int index and count widen to the long parameters of
        // ParagonFileOpt.getFileListForType, which pages a list built from DLNAManager records.
        return mFileOpt.getFileListForType(fileType,beginIndex,filesCount,sortType,isChange);
    }

    @Override
    public List<FileInfo> getFileListForSearchPath(String filePath, String searchKey, long beginDate, long endDate, int sortType, boolean isContainChildDir) {
        // ParagonFileOpt answers this with null, so callers get null rather than an empty list.
        return mFileOpt.getFileListForSearchPath(filePath,searchKey,beginDate,endDate,sortType,isContainChildDir);

    }

    @Override
    public int vsSearch(String searchKey, int maxLen, String searchPath, UstorageSearchInfo searchResults) {
        return mFileOpt.vsSearch(searchKey,maxLen,searchPath,searchResults);
    }

    @Override
    public FileInfo getFileInfoForPath(String filePath) {
        return mFileOpt.getFileInfoForPath(filePath);
    }

    @Override
    public int vsGetPartInfo(String searchKey, AOADevicePartInfo searchResults) {
        return mFileOpt.vsGetPartInfo(searchKey,searchResults);
    }

    @Override
    public int createFile(String filePath, boolean isDir, long createTime) {
        // An empty path returns -1 early, and a non-empty one also ends at -1, so no file is
        // created.
        if (FileUtil.pathIsEmpty(filePath)) {
            return -1;
        }
        // 对应的执行操作，在这里没有加入执行，就直接表明错误
        return -1;
    }

    @Override
    public int deleteFile(String filePath, boolean mask) {
        if (FileUtil.pathIsEmpty(filePath)) {
            return -1;
        }
        return -1;
    }

    @Override
    public int renameFile(String filePath, String newName) {
        // The early exit needs both names to be empty; otherwise the method still reaches -1.
        if (FileUtil.pathIsEmpty(filePath) && FileUtil.pathIsEmpty(newName)) {
            return -1;
        }
        // 对应的执行操作，在这里没有加入执行，就直接表明错误
        return -1;
    }

    @Override
    public int moveFile(String sourcePath, String destPath){
        // The source is checked before the destination; both checks and the fall-through give -1,
        // so the code cannot tell the cases apart.
        if (FileUtil.pathIsEmpty(sourcePath)) {
            return -1;
        }else if (FileUtil.pathIsEmpty(destPath)) {
            return -1;
        }
        // 对应的执行操作，在这里没有加入执行，就直接表明错误
        return -1;
    }

    @Override
    public int readFileFromPath(String filePath, String fileName, int fileSize, long totalSize, ProccessPointInfo proccessPointInfo){
        // Returns ParagonFileOpt's result, 0, without reading anything.
        return mFileOpt.readFileFromPath(filePath,fileName,fileSize,totalSize,proccessPointInfo);
    }

    @Override
    public int readFileFromPath2ExtendSD(DocumentFile dirDocument, String filePath, String fileName, int fileSize, long totalSize, ProccessPointInfo proccessPointInfo){
        return mFileOpt.readFileFromPath2ExtendSD(dirDocument,filePath,fileName,fileSize,totalSize,proccessPointInfo);
    }


    @Override
    public int writeFileFromPath(String filePath, String fileName, int fileSize, long totalSize, ProccessPointInfo proccessPointInfo){
        return mFileOpt.writeFileFromPath(filePath,fileName,fileSize,totalSize,proccessPointInfo);
    }

    @Override
    public Object openFile(String filePath, int fileType) {
        // Null comes back for empty and non-empty paths alike, so this class never hands out a
        // handle for closeFile, readFile, writeFile or seekFile.
        if (FileUtil.pathIsEmpty(filePath)) {
            return null;
        }
        return null;
    }

    @Override
    public int closeFile(Object fd) {
        return 0;
    }

    @Override
    public int writeFile(Object fd, byte[] buffer, int size) {
        return 0;
    }

    @Override
    public int readFile(Object fd, byte[] buffer, long size){
        return 0;
    }

    @Override
    public long seekFile(Object handle, long offset) {
        if (handle == null) {
            return 0;
        }
        return 0;
    }

    @Override
    public void flush(String path) {
    }

    @Override
    public boolean licenseCheck() {
        // Reports the license as valid without checking anything.
        return true;
    }

    @Override
    public int getFirmwareInfo(AOADeviceFirmInfo d820fr_info) {
        return 0;
    }

    @Override
    public int upgradeFirmwareStart() {
        return 0;
    }

    @Override
    public int upgradeFirmwareEnd() {
        return 0;
    }

    @Override
    public int setAoaLicense(String key, byte[] data, int length) {
        return 0;
    }

    @Override
    public int cameraGet(AOADeviceCameraData cmd) {
        return 0;
    }

    @Override
    public int cameraWifiGet(AOADeviceCameraData cmd) {
        return 0;
    }

    @Override
    public void beginScanAllFileHandle() {
        // Throws NullPointerException if initFileClassifyHandler has not run, since the handler
        // field starts null.
        mFilesClassifyHandler.beginScanAllFile();
    }

    @Override
    public void stopScanAllFileHandle() {
        mFilesClassifyHandler.stopScanAllFile();
    }

    // AOA设备固件升级相关方法实现
    @Override
    public int updateDeviceFirmware(byte[] firmwareVersion, long totalSize) {
        // The firmware bytes and total size go straight to the device layer, whose result, 0, is
        // returned.
        return ParagonFileDevices.startUpdateLocalDeviceFirmwareWithData(firmwareVersion,totalSize);
    }

    @Override
    public int checkFirmwareIsValid(byte[] firmwareVersion, long totalSize) {
        return -1;
    }

    @Override
    public int getDeviceFirmwareVersion(String devicesSN) {
        // devicesSN is ignored; the version comes from the local device query.
        return ParagonFileDevices.getLocalDeviceFrVersion();
    }

    // 充电宝功能
    @Override
    public void charge2Power(){
        // Both charging calls forward to the device layer, where they do nothing.
        ParagonFileDevices.charge2Power();
    }
    @Override
    public void charge2PowerSleepTime(){
        ParagonFileDevices.charge2PowerSleepTime();
    }

    @Override
    public int initFileSystem(int scsiIndex) { return -1; }

    @Override
    public void stopFileSystem(int scsiIndex) {}

    @Override
    public boolean isFileExistAtPath(String filePath) { return false; }
}
