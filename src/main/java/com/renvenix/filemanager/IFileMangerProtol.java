/*
 * Declares the operations a file-manager backend offers: listing and searching files by path or
 * type; opening, reading, writing, moving, renaming and deleting them; and disk, partition,
 * file-system, firmware, camera, charging and license calls on a device. Callers depend only on
 * this type. FilesClassifyHandler, for example, receives an implementation in its constructor and
 * calls just the five-argument getFileListForPath.
 */
package com.renvenix.filemanager;

import android.support.v4.provider.DocumentFile;

import com.renvenix.bean.FileInfo;
import com.renvenix.bean.ProccessPointInfo;
import com.renvenix.bean.UsbDiskInfo;
import com.jni.AOADeviceHandle.AOADeviceCameraData;
import com.jni.AOADeviceHandle.AOADeviceFirmInfo;
import com.jni.AOADeviceHandle.AOADevicePartInfo;
import com.jni.UstorageDevice.UstorageSearchInfo;

import java.util.ArrayList;
import java.util.List;

public interface IFileMangerProtol {

    void initFileClassifyHandler();

    void beginScanAllFileHandle();

    void stopScanAllFileHandle();

    /**
     * FilesClassifyHandler calls this with fileType 0, baseType -1, the no-sort type and
     * showHidden false, then calls size() on the result at once. For that caller, an
     * implementation must return a list rather than null, even for an empty folder.
     */
    List<FileInfo> getFileListForPath(String aPath, int fileType, int baseType, int anOrder, boolean showHidden);

    List<FileInfo> getFileListForType(int fileType, int fileIndex, int baseType, int anOrder, boolean showHidden);

    List<FileInfo> getFileDirListForPath(String filePath);

    FileInfo getFileInfoForPath(String filePath);

    /**
     * Overloads the five-argument listing with a path alone, so the other choices are left to the
     * implementation.
     */
    List<FileInfo> getFileListForPath(String aPath);

    boolean isFileExistAtPath(String filePath);

    int createFile(String aPath, boolean isDirectory, long size);

    int writeFile(Object fileObject, byte[] aData, int aLength);

    int writeFileFromPath(String fileSourcePath, String fileTargetPath, int canOverride, long writeLen, ProccessPointInfo proccessPoint);

    int readFile(Object fileObject, byte[] aData, long aLength);

    int readFileFromPath(String fullFilePath, String usbDiskPath, int canOverride, long readLen, ProccessPointInfo proccessPoint);

    int readFileFromPath2ExtendSD(DocumentFile rootDocumentFile, String fullFilePath, String usbDiskPath, int canOverride, long readLen, ProccessPointInfo proccessPoint);

    /**
     * Handles here are untyped Object values: openFile returns one, and readFile, writeFile,
     * seekFile and closeFile each take one. The compiler therefore cannot check that a matching
     * handle is passed.
     */
    public Object openFile(String aPath, int writable);

    int deleteFile(String aPath, boolean isDirectory);

    long seekFile(Object fileObject, long offset);

    int closeFile(Object fileObject);

    void flush(String filePath);

    int renameFile(String srcPath, String dstPath);

    int moveFile(String in_srcPath, String in_dstPath);

    int getDeviceFirmwareVersion(String disk_sn);

    int setAoaLicense(String newSn, byte[] licensedata, int vidPid);

    /**
     * The final modifier on this parameter, as on the last parameter of vsSearch, binds no
     * implementation, because Java does not carry final parameter modifiers into overriding
     * methods.
     */
    int getFirmwareInfo(final AOADeviceFirmInfo aoaFirmInfo);

    int upgradeFirmwareStart();

    int upgradeFirmwareEnd();

    int updateDeviceFirmware(byte[] firmData, long firmLen);

    int checkFirmwareIsValid(byte[] firmData, long firmLen);

    int cameraGet(AOADeviceCameraData aoaCamData);

    int cameraWifiGet(AOADeviceCameraData aoaCamData);

    int vsGetPartInfo(String aDiskSN, AOADevicePartInfo intDevicePartInfo);

    int vsSearch(String indexFilePath, int isNotFirstSearch, String aSearchStr, final UstorageSearchInfo ustorageSearchInfo);

    void charge2Power();

    void charge2PowerSleepTime();

    boolean licenseCheck();

    int getDiskInfo(UsbDiskInfo usbDiskInfo, int scsiIndex);

    int getPartInfoList(int scsiIndex, ArrayList<AOADevicePartInfo> infoList, int keyIndex);

    int initFileSystem(int scsiIndex);

    int getDiskFileSystemType(int scsiIndex);

    int formatDiskInfo(int scsiIndex, int partIndex, String aKey, int procType);

    void stopFileSystem(int scsiIndex);

    String getDevicesSN();

    List<FileInfo> getFileListForSearchPath(String aPath, String aKey, long start, long last, int keyType, boolean fullMarch);

}
