/*
 * Implements the file-manager protocol for a connected storage device by sending each call to one
 * of three places: static helpers on ValsadexFileDevices for disk, file-system and firmware state;
 * the ValsadexFileOpt instance for listing, searching, partition and copy work; and the
 * StorageDeviceCommand handle held by the UStorageDeviceModule singleton for direct file
 * operations. The handle is read again on every call rather than stored, so any call made while it
 * is null returns -1, false or null. Successful creates, file deletes, renames and moves send a
 * broadcast through the stored Context. openFile returns a VSFileInfoObject that closeFile,
 * seekFile, readFile and writeFile then take as their handle. Firmware details are cached in a
 * static field on ValsadexFileDevices and shared with getFirmwareInfo.
 */
package com.renvenix.filemanager.i4seasonfilemanager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.provider.DocumentFile;

import com.renvenix.bean.FileInfo;
import com.renvenix.bean.ProccessPointInfo;
import com.renvenix.bean.UsbDiskInfo;
import com.renvenix.filemanager.FilesClassifyHandler;
import com.renvenix.filemanager.IFileMangerProtol;
import com.renvenix.filemanager.localfilemanager.LocalFileDevices;
import com.renvenix.logmanage.LogWD;
import com.renvenix.logmanage.LogManagerWD;
import com.renvenix.utils.Constants;
import com.renvenix.utils.FileUtil;
import com.renvenix.utils.UtilTools;
import com.jni.AOADeviceHandle.AOADeviceCameraData;
import com.jni.AOADeviceHandle.AOADeviceFirmInfo;
import com.jni.AOADeviceHandle.AOADevicePartInfo;
import com.jni.StorageDeviceCommand;
import com.jni.UStorageDeviceModule;
import com.jni.UstorageDevice.UstorageSearchInfo;
import com.jnibean.FTATimeInfoBean;
import com.jnibean.VSFileInfoBean;
import com.jnibean.VSFileInfoObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that routes the file-manager protocol to the connected device. Most file operations go
 * through the shared StorageDeviceCommand handle, and listing and copying go to ValsadexFileOpt.
 * Failures come back as -1 or null, never as exceptions, and a missing handle fails the same way.
 */
public class ValsadexFileManger implements IFileMangerProtol {
    /**
     * Helper for listing, search, partition and copy work, created once per manager in the
     * constructor.
     */
    ValsadexFileOpt mValsadexFileOpt;
    /**
     * Null until initFileClassifyHandler runs; beginScanAllFileHandle and stopScanAllFileHandle
     * dereference it, so the init call must come first.
     */
    private FilesClassifyHandler mFilesClassifyHandler = null;
    /**
     * Used only to send the change broadcasts and to pass into the extended-SD copy. Because it is
     * final, every broadcast goes through the Context given at construction.
     */
    private final Context mContext;


    public ValsadexFileManger(Context context) {
        mValsadexFileOpt =  new ValsadexFileOpt();
        this.mContext = context;
    }

    /**
     * Each call replaces any earlier handler with a new one bound to this manager.
     */
    @Override
    public void initFileClassifyHandler() {
        // 初始化文件分类处理器
        mFilesClassifyHandler = new FilesClassifyHandler(this);
    }

    @Override
    public boolean licenseCheck() {
        return ValsadexFileDevices.licenseCheck();
    }

    @Override
    public void charge2Power() {

    }

    @Override
    public void charge2PowerSleepTime() {

    }

    @Override
    public String getDevicesSN() {
        String sn = ValsadexFileDevices.getValsadexDeviceSN();
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "sn: " + sn);
        return sn;
    }

    /**
     * Fills the caller's UsbDiskInfo for the card at cardIndex; the return code is logged and
     * passed back unchanged.
     */
    @Override
    public int getDiskInfo(UsbDiskInfo usbDiskInfo, int cardIndex) {
        int ret = ValsadexFileDevices.getDiskInfo(usbDiskInfo,cardIndex);
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "磁盘 card-----：" + cardIndex + ": ret" + ret);
        return ret;
    }

    @Override
    public int getDiskFileSystemType(int index) {
        int ret = ValsadexFileDevices.getValsadexDeviceFileSystem(index);
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "获取当前磁盘文件系统类型: ret" + ret);
        return ret;
    }

    @Override
    public int initFileSystem(int index) {
        return ValsadexFileDevices.initValsadexDeviceFileSystem(index);
    }

    @Override
    public void stopFileSystem(int index) {
        ValsadexFileDevices.stopValsadexDeviceFileSystem(index);
    }

    /**
     * Forwards all four arguments, including the lable text, to the device helper and returns its
     * code after logging it.
     */
    @Override
    public int formatDiskInfo(int diskIndex, int toFileStyle, String lable, int scanCardIndex) {
        int ret = ValsadexFileDevices.formatDisk(diskIndex, toFileStyle, lable, scanCardIndex);
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "格式化: ret" + ret);
        return ret;
    }

    @Override
    public int getPartInfoList(int driver, ArrayList<AOADevicePartInfo> partitionList, int devHandle) {
        return mValsadexFileOpt.getPartInfoList(driver,partitionList,devHandle);
    }

    /**
     * Unpaged listing; the overload below adds start, num, sortType and isDsc for paging and
     * ordering.
     */
    @Override
    public List<FileInfo> getFileListForPath(String filePath) {
        return mValsadexFileOpt.getFileListForPath(filePath);
    }

    @Override
    public List<FileInfo> getFileDirListForPath(String filePath) {
        return mValsadexFileOpt.getFileDirListForPath(filePath);
    }

    @Override
    public List<FileInfo> getFileListForPath(String filePath, int start, int num, int sortType, boolean isDsc) {
        return mValsadexFileOpt.getFileListForPath(filePath, start, num, sortType, isDsc);
    }

    @Override
    public List<FileInfo> getFileListForType(int fileType, int start, int num, int sortType, boolean isDsc) {
        return mValsadexFileOpt.getFileListForType(fileType, start, num, sortType, isDsc);
    }

    @Override
    public List<FileInfo> getFileListForSearchPath(String filePath, String targetName, long start, long end, int type, boolean isDir) {
        return mValsadexFileOpt.getFileListForSearchPath(filePath, targetName, start, end, type, isDir);
    }

    @Override
    public int vsSearch(String filePath, int type, String targetName, UstorageSearchInfo searchInfo) {
        return mValsadexFileOpt.vsSearch(filePath, type, targetName, searchInfo);
    }

    /**
     * renameFile and moveFile also call this to learn whether the changed entry is a folder.
     */
    @Override
    public FileInfo getFileInfoForPath(String filePath) {
        return mValsadexFileOpt.getFileInfoForPath(filePath);
    }

    @Override
    public int vsGetPartInfo(String filePath, AOADevicePartInfo partInfo) {
        return mValsadexFileOpt.vsGetPartInfo(filePath,partInfo);
    }

    /**
     * One trailing slash is stripped, so "/a/b/" is queried as "/a/b". A path counts as present
     * only when vsAcceptFileInfo returns 0 and also fills in a file name; a 0 result with a null
     * name still gives false.
     */
    @Override
    public boolean isFileExistAtPath(String filePath) {
        if (filePath.endsWith("/")) {
            filePath = filePath.substring(0, filePath.length() - 1);
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "filePath====exist========" + filePath);
        boolean ret = false;
        StorageDeviceCommand storageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (storageDeviceCommand == null) {
            return false;
        }

        if (storageDeviceCommand == null) {
            return false;
        }

        VSFileInfoBean fileInfo = new VSFileInfoBean();
        if (storageDeviceCommand.vsAcceptFileInfo(filePath, fileInfo) == 0 && fileInfo.getmFileName() != null) {
            ret = true;
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "filePath====exist========" + filePath + ">>>isExist<<<" + ret);
        return ret;
    }

    /**
     * Creates a directory or an empty file on the device, sets its creation time to now and its
     * modified time to the caller's value, and broadcasts the path on success. It returns -1 for
     * an empty path or a missing handle, and otherwise the device code.
     */
    @Override
    public int createFile(String filePath, boolean isDir,long modified) {
        int ret = -1;
        if (!FileUtil.pathIsEmpty(filePath)) {
            // The path goes through getUTF8CodeInfoFromURL before use, so the device call and the
            // broadcast both get the converted string.
            filePath = UtilTools.getUTF8CodeInfoFromURL(filePath);
            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "filePath============"  + filePath);
            StorageDeviceCommand storageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
            if (storageDeviceCommand == null) {
                return -1;
            }
            FTATimeInfoBean fTATimeInfoBean = new FTATimeInfoBean();

            // Creation time is the current epoch time in whole seconds; for example, 12345678 ms
            // gives 12345.
            long creatTime = System.currentTimeMillis()/1000;
            fTATimeInfoBean.setmCreateTime(creatTime);

            // modified arrives in milliseconds and is truncated to seconds to match the creation
            // time, so 5999 becomes 5 and 0 stays 0.
            modified = modified/1000;
            fTATimeInfoBean.setmModifyTime(modified);

            if (isDir) {
                // Only directories drop a trailing slash before vsMkdir; file paths go to
                // vsCreateFile as given.
                if (filePath.endsWith("/")) {
                    filePath = filePath.substring(0, filePath.length() - 1);
                }
                ret = storageDeviceCommand.vsMkdir(filePath, fTATimeInfoBean);
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "filePath============" + filePath + ">.>>>>ret:  " + ret);
            } else {
                ret = storageDeviceCommand.vsCreateFile(filePath, fTATimeInfoBean);
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "filePath============" + filePath + ">.>>>>ret:  " + ret);
            }
        }

        // ret is set only inside the non-empty-path branch, so an empty path keeps -1 and never
        // broadcasts.
        if (ret == 0) {
            Intent intent = new Intent();
            intent.setAction("com.i4seasons.action.ACTION_CREATE_FILE");
            intent.putExtra("filePath", filePath);
            intent.putExtra("isDir", isDir);
            mContext.sendBroadcast(intent);
        }
        return ret;
    }

    @Override
    public int deleteFile(String path, boolean isDir) {
        // The handle is checked before the path, so a missing handle returns -1 even for an empty
        // path.
        StorageDeviceCommand storageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (storageDeviceCommand == null) {
            return -1;
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "filePath============" + path);
        int ret = -1;
        if (!FileUtil.pathIsEmpty(path)) {
            if (isDir) {
                ret = storageDeviceCommand.vsDeleteDir(path);
            } else {
                ret = storageDeviceCommand.vsDeleteFile(path);
            }
            if (ret == 0) {
                // Only file deletions are broadcast. A successful directory delete returns 0
                // without notifying anyone, so the isDir extra sent here is always false.
                if (!isDir) {
                    Intent intent = new Intent();
                    intent.setAction("com.i4seasons.action.ACTION_DELETE_FILE");
                    intent.putExtra("filePath", path);
                    intent.putExtra("isDir", isDir);
                    mContext.sendBroadcast(intent);
                }
            }
        }

        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "ret============" + ret);
        return ret;
    }


    @Override
    public int renameFile(String oldpath, String newpath) {
        StorageDeviceCommand storageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (storageDeviceCommand == null) {
            return -1;
        }
        // Both paths go through getUTF8CodeInfoFromURL before the empty checks, so the checks, the
        // device call and the broadcast all see the converted strings.
        oldpath = UtilTools.getUTF8CodeInfoFromURL(oldpath);
        newpath = UtilTools.getUTF8CodeInfoFromURL(newpath);

        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "oldPath========" + oldpath + ">>>newPath<<<" + newpath);
        int ret = -1;
        if (!FileUtil.pathIsEmpty(oldpath) && !FileUtil.pathIsEmpty(newpath)) {

            ret = storageDeviceCommand.vsRenameFile(oldpath, newpath);
            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "ret============" + ret);

            if (ret == 0) {

                // The entry is read back from the device to learn whether it is a folder, because
                // the caller passes no isDir flag. This extra round trip happens only after a 0
                // result.
                FileInfo fileInfo = getFileInfoForPath(newpath);

                Intent intent = new Intent();
                intent.setAction("com.i4seasons.action.ACTION_RENAME_FILE");
                intent.putExtra("desPath", newpath);
                intent.putExtra("srcPath", oldpath);
                intent.putExtra("isDir", fileInfo.isFolder());
                mContext.sendBroadcast(intent);
            }
        }
        return ret;
    }

    @Override
    public int moveFile(String oldpath, String newpath) {
        StorageDeviceCommand storageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (storageDeviceCommand == null) {
            return -1;
        }
        // Unlike renameFile, the paths here are used as given, without URL conversion.
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "oldPath========" + oldpath + ">>>newPath<<<" + newpath);
        int ret = -1;
        if (!FileUtil.pathIsEmpty(oldpath) && !FileUtil.pathIsEmpty(newpath)) {

            ret = storageDeviceCommand.vsMoveFile(oldpath, newpath);
            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "ret============" + ret);
            if (ret == 0) {
                FileInfo fileInfo = getFileInfoForPath(newpath);

                Intent intent = new Intent();
                // A successful move is announced with the copy action, with the same srcPath,
                // desPath and isDir extras as a rename.
                intent.setAction("com.i4seasons.action.ACTION_COPY_FILE");
                intent.putExtra("desPath", newpath);
                intent.putExtra("srcPath", oldpath);
                intent.putExtra("isDir", fileInfo.isFolder());
                mContext.sendBroadcast(intent);
            }
        }
        return ret;
    }

    @Override
    public int readFileFromPath2ExtendSD(DocumentFile documentFile, String srcPath, String desPath, int length, long handle, ProccessPointInfo point) {
        // This is the only forwarding call that also passes the stored Context along with its
        // arguments.
        return mValsadexFileOpt.readFileFromPath2ExtendSD(documentFile, mContext,srcPath, desPath, length, handle, point);
    }

    @Override
    public int readFileFromPath(String srcPath, String desPath, int length, long handle, ProccessPointInfo point) {
        return mValsadexFileOpt.readFileFromPath(srcPath, desPath, length, handle, point);
    }

    @Override
    public int writeFileFromPath(String srcPath, String desPath, int length, long handle, ProccessPointInfo point) {
        return mValsadexFileOpt.writeFileFromPath(srcPath,desPath,length,handle,point);
    }

    /**
     * The returned VSFileInfoObject is the handle that closeFile, seekFile, readFile and writeFile
     * take. null means a missing device handle, an empty path or a nonzero open result.
     */
    @Override
    public Object openFile(String path, int mode) {
        StorageDeviceCommand storageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (storageDeviceCommand == null) {
            return null;
        }

        VSFileInfoObject vsFileInfoObject = new VSFileInfoObject();
        int ret = -1;
        if (!FileUtil.pathIsEmpty(path)) {
            ret = storageDeviceCommand.vsOpenFile(path, mode, vsFileInfoObject);
        }
        if (ret == 0) {
            return vsFileInfoObject;
        } else {
            return null;
        }
    }

    /**
     * Only objects returned by openFile belong here: the handle is cast to VSFileInfoObject, so an
     * object of any other type throws ClassCastException.
     */
    @Override
    public int closeFile(Object fileHandle) {
        if (fileHandle == null) {
            return -1;
        }
        StorageDeviceCommand storageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (storageDeviceCommand == null) {
            return -1;
        }
        return storageDeviceCommand.vsCloseFile((VSFileInfoObject) fileHandle);
    }

    @Override
    public void flush(String path) {

    }

    /**
     * A result of -1 comes from a null file handle or a missing device handle; any other value is
     * what vsSeekFile returns for the offset lSeek.
     */
    @Override
    public long seekFile(Object fileHandle, long lSeek) {
        if (fileHandle == null) {
            return -1;
        }
        StorageDeviceCommand storageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (storageDeviceCommand == null) {
            return -1;
        }
        return storageDeviceCommand.vsSeekFile((VSFileInfoObject) fileHandle, lSeek);
    }

    /**
     * size is narrowed to int for the device call, so values above Integer.MAX_VALUE wrap; for
     * example, 4294967297L becomes 1.
     */
    @Override
    public int readFile(Object fileHandle, byte[] data, long size) {
        if (fileHandle == null) {
            return -1;
        }
        StorageDeviceCommand storageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (storageDeviceCommand == null) {
            return -1;
        }
        return storageDeviceCommand.vsReadFile((VSFileInfoObject) fileHandle, data, (int) size);
    }

    /**
     * The guards run in the same order as in readFile: the null file handle first, then the device
     * handle, and each gives -1.
     */
    @Override
    public int writeFile(Object fileHandle, byte[] data, int size) {
        if (fileHandle == null) {
            return -1;
        }
        StorageDeviceCommand storageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (storageDeviceCommand == null) {
            return -1;
        }
        return storageDeviceCommand.vsWriteFile((VSFileInfoObject) fileHandle, data, size);
    }

    @Override
    public void beginScanAllFileHandle() {
        mFilesClassifyHandler.beginScanAllFile();
    }

    @Override
    public void stopScanAllFileHandle() {
        mFilesClassifyHandler.stopScanAllFile();
    }

    /**
     * provid, data and size go to aoaSetLic unchanged, the result is logged before and after, and
     * the device code is returned.
     */
    @Override
    public int setAoaLicense(String provid, byte[] data, int size) {
        StorageDeviceCommand storageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (storageDeviceCommand == null) {
            return -1;
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "烧入license" );
        int ret = storageDeviceCommand.aoaSetLic(provid, data, size);
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "烧入license" + ret);
        return ret;
    }

    /**
     * After the first successful device query, firmware info is cached in the static
     * ValsadexFileDevices.aoaDeviceFirmInfo. Later calls copy six fields from that cache into the
     * caller's object instead of asking the device.
     */
    @Override
    public int getFirmwareInfo(AOADeviceFirmInfo aoaDeviceFirmInfo) {
        if (ValsadexFileDevices.aoaDeviceFirmInfo == null) {
            StorageDeviceCommand storageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
            if (storageDeviceCommand == null) {
                return -1;
            }
            LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "获取固件信息" );
            // A nonzero result leaves the cache empty, so the next call queries the device again.
            int ret = storageDeviceCommand.aoaGetFirmInfo(aoaDeviceFirmInfo);
            if (ret == 0) {
                // The cache holds the caller's own object, not a copy, so changes the caller later
                // makes to it appear in later cached reads.
                ValsadexFileDevices.aoaDeviceFirmInfo = aoaDeviceFirmInfo;
                LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "aoaDeviceFirmInfo.getFwVersion(): " + aoaDeviceFirmInfo.getFwVersion());
            }
            LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "获取固件信息========" + "ret" + ret);
            return ret;
        } else {
            LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "去除之前缓存的固件信息" );
            // The cached branch always returns 0 and never reads gStorageCommandHandle, so it
            // succeeds even while that handle is null.
            aoaDeviceFirmInfo.SetfwVersion(ValsadexFileDevices.aoaDeviceFirmInfo.getFwVersion());
            aoaDeviceFirmInfo.SetmanuFacture(ValsadexFileDevices.aoaDeviceFirmInfo.getManuFacture());
            aoaDeviceFirmInfo.SetmodelName(ValsadexFileDevices.aoaDeviceFirmInfo.getModelName());
            aoaDeviceFirmInfo.Setsn(ValsadexFileDevices.aoaDeviceFirmInfo.getSn());
            aoaDeviceFirmInfo.SethwVersion(ValsadexFileDevices.aoaDeviceFirmInfo.getHwVersion());
            aoaDeviceFirmInfo.Setlicense(ValsadexFileDevices.aoaDeviceFirmInfo.getLicense());
            LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "aoaDeviceFirmInfo.getFwVersion(): " + aoaDeviceFirmInfo.getFwVersion());
            return 0;
        }
    }


    @Override
    public int upgradeFirmwareStart() {
        int ret = -1;
        // upgradeFirmwareStart, updateDeviceFirmware and upgradeFirmwareEnd use the device only
        // for the AOA login type; here any other type returns -1 without touching the handle.
        if (Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_AOADEVICE) {
            StorageDeviceCommand storageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
            if (storageDeviceCommand == null) {
                return -1;
            }
            ret = storageDeviceCommand.aoaUpdateStart();
            return ret;
        }
        return ret;
    }

    @Override
    public int upgradeFirmwareEnd() {
        int ret = -1;
        // The AOA branch logs the end result; a non-AOA login returns -1 without touching the
        // device.
        if (Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_AOADEVICE) {
            StorageDeviceCommand storageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
            if (storageDeviceCommand == null) {
                return -1;
            }
            ret = storageDeviceCommand.aoaUpdateEnd();
            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "固件升级========" + "ret" + ret);
            return ret;
        } else {
            return -1;
        }
    }

    @Override
    public int checkFirmwareIsValid(byte[] byteBuffer, long length) {
        int ret = -1;
        // Validation runs only for non-AOA logins and checks the buffer locally; an AOA login
        // returns -1 without any check.
        if (Constants.loginDeviceType==Constants.LoginDdevice.USTORAGE_AOADEVICE) {
            return ret;
        } else {
            ret = ValsadexFileDevices.checkLocalFirmwareValidWithData(byteBuffer);
            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "获取磁盘文件系统========" + "ret" + ret);
            return ret;
        }
    }

    @Override
    public int updateDeviceFirmware(byte[] byteBuffer, long length) {
        int ret = -1;
        // For an AOA login the buffer goes to the device with length narrowed to int. Other login
        // types hand only the buffer to the local firmware updater.
        if (Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_AOADEVICE) {
            StorageDeviceCommand storageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
            if (storageDeviceCommand == null) {
                return -1;
            }
            ret = storageDeviceCommand.aoaUpdateData(byteBuffer, (int) length);
            return ret;
        } else {
            ret = ValsadexFileDevices.startUpdateLocalDeviceFirmwareWithData(byteBuffer);
            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "固件升级========" + "ret" + ret);
            return ret;
        }
    }

    @Override
    public int getDeviceFirmwareVersion(String firmVersion) {
        int ret = -1;
        // For an AOA login the result is 0 only when aoaGetFirmInfo succeeds, and -1 otherwise.
        // This queries the device every time and neither reads nor fills the cache that
        // getFirmwareInfo uses.
        if (Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_AOADEVICE) {
            StorageDeviceCommand storageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
            if (storageDeviceCommand == null) {
                return -1;
            }
            AOADeviceFirmInfo aoaDeviceFirmInfo = new AOADeviceFirmInfo();
            int firmRet = storageDeviceCommand.aoaGetFirmInfo(aoaDeviceFirmInfo);
            if (firmRet==0){
                firmVersion = aoaDeviceFirmInfo.getFwVersion();
                ret = firmRet;
            }
            return ret;
        }
        // Login types other than AOA return the local device version code from LocalFileDevices
        // directly.
        ret = LocalFileDevices.getLocalDeviceFrVersion();
        return ret;
    }

    @Override
    public int cameraGet(AOADeviceCameraData cameraData) {
        // A missing handle returns -1 before anything is logged. Otherwise cameraData is filled by
        // the device, and the object is logged together with the return code.
        StorageDeviceCommand storageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (storageDeviceCommand == null) {
            return -1;
        }
        int ret = -1;
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "采集摄像头数据");
        ret = storageDeviceCommand.cameraGet(cameraData);
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "采集摄像头数据 ret: " + ret + " data" + cameraData);
        return ret;
    }

    @Override
    public int cameraWifiGet(AOADeviceCameraData cameraData) {
        // Follows the same steps as cameraGet, but calls the device's cameraWifiGet instead.
        StorageDeviceCommand storageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (storageDeviceCommand == null) {
            return -1;
        }
        int ret = -1;
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "采集摄像头数据 wifi");
        ret = storageDeviceCommand.cameraWifiGet(cameraData);
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "采集摄像头数据 ret: " + ret + " data" + cameraData);
        return ret;
    }

}
