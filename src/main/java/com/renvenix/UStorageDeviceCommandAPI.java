/*
 * Exposes one process-wide facade that forwards disk, partition, file, transfer, firmware, license
 * and camera calls to the file manager held by its own UStorageDeviceHandle. Before
 * initiStorageDeviceManagerDll runs, the handle's getFileManager returns null. Until then most
 * methods skip the call and return a fallback: -1, null, false, or a fixed literal serial string.
 * The sleep-state getters read the HttpserverInstanse singleton instead and do not depend on
 * initialization. The class also keeps a current file name string that callers set and read, and
 * nothing else here uses it.
 */
package com.renvenix;

import android.content.Context;
import android.support.v4.provider.DocumentFile;

import com.renvenix.bean.FileInfo;
import com.renvenix.bean.ProccessPointInfo;
import com.renvenix.bean.UsbDiskInfo;
import com.renvenix.httpserver.HttpserverInstanse;
import com.jni.AOADeviceHandle.AOADeviceCameraData;
import com.jni.AOADeviceHandle.AOADeviceFirmInfo;
import com.jni.AOADeviceHandle.AOADevicePartInfo;
import com.jni.UstorageDevice.UstorageSearchInfo;

import java.util.ArrayList;
import java.util.List;

public class UStorageDeviceCommandAPI {

    /**
     * Holds the Context given at initialization; it is only stored here and passed on to the
     * handle.
     */
    private Context mContext;
    private String mCurrentFileName;
    /**
     * Created along with the singleton. Its file manager stays null until
     * initiStorageDeviceManagerDll, and that is the condition every null check below tests.
     */
    UStorageDeviceHandle deviceHandle = new UStorageDeviceHandle();

    /*每次访问均返回单例,这样就不需要加锁和同步，而且还能确保只加载一次单例对象*/
    public static UStorageDeviceCommandAPI getInstance(){
        return UStorageDeviceCommandAPIHolder.sAStorageDeviceCommandAPI;
    }

    /*内部单例会在第一次被使用时才加载*/
   public static class UStorageDeviceCommandAPIHolder{
       public static UStorageDeviceCommandAPI sAStorageDeviceCommandAPI = new UStorageDeviceCommandAPI();
   }

    /*暴露接口*/
    public void initiStorageDeviceManagerDll(Context context){
        // The context must be stored before the handle is initialized. The handle builds the file
        // manager and then starts the HTTP server with it, so a second call builds a new file
        // manager and starts the server again.
        mContext = context;
        //做默认处理
        deviceHandle.initDefaultiStorageDeiveHandle(mContext);
    }

    public void exitiStorageDeviceManagerDll(){
    }
    public String getDeviceSN(){
        // Before initialization this returns the fixed literal rather than a device value, so
        // callers always get a non-null string.
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().getDevicesSN():"1234567890";
    }
    public int getDiskInfo(UsbDiskInfo usbDiskInfo,int diskIndex){
         // Every int-returning wrapper in this class has this shape: -1 when no file manager
         // exists, otherwise the file manager's result returned unchanged. The usbDiskInfo object
         // and the index are passed through as given.
         return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().getDiskInfo(usbDiskInfo,diskIndex):-1;
    }
    public int getDiskFileSystemType(int diskIndex){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().getDiskFileSystemType(diskIndex):-1;
    }
    public int initFileSystem(int diskIndex){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().initFileSystem(diskIndex):-1;
    }
    public void stopFileSystem(int diskIndex){
        // Before initialization this does nothing and gives no signal that the stop was skipped.
        if(null != deviceHandle.getFileManager()) deviceHandle.getFileManager().stopFileSystem(diskIndex);
    }
    public int formDiskInfo(int diskIndex,int partIndex,String partName,int fileSystemType){
        // Forwards to the file manager's formatDiskInfo, which has a different name from this
        // method, with all four arguments in the same order.
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().formatDiskInfo(diskIndex,partIndex,partName,fileSystemType):-1;
    }
    public int getPartInfoList(int diskIndex,ArrayList<AOADevicePartInfo> partInfoList,int maxNum){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().getPartInfoList(diskIndex,partInfoList,maxNum):-1;
    }
    public List<FileInfo> getFileDirListForPath(String filePath){
        // The list lookups below return null, not an empty list, when no file manager exists, so
        // callers must null-check the result before iterating.
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().getFileDirListForPath(filePath):null;
    }
    public List<FileInfo> getFileListForPath(String filePath,int start,int maxSum,int sortType,boolean reverse){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().getFileListForPath(filePath,start,maxSum,sortType,reverse):null;
    }
    public List<FileInfo> getFileListForType(int type,int start,int maxCount,int ascSortType,boolean isReverse){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().getFileListForType(type,start,maxCount,ascSortType,isReverse):null;
    }
    public List<FileInfo> getFileListForSearchPath(String path,String searchPath,long smallSize,long maxSize,int searchNum,boolean isReverse){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().getFileListForSearchPath(path,searchPath,smallSize,maxSize,searchNum,isReverse):null;
    }
    public int vsSearch(String path,int type,String saveName,UstorageSearchInfo searchInfo){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().vsSearch(path,type,saveName,searchInfo):-1;
    }
    public FileInfo getFileInfoForPath(String filePath){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().getFileInfoForPath(filePath):null;
    }
    public int vsGetPartInfo(String filePath,AOADevicePartInfo partInfo){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().vsGetPartInfo(filePath,partInfo):-1;
    }
    public int createFile(String filePath,boolean isDir,long size){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().createFile(filePath,isDir,size):-1;
    }
    public int deleteFile(String filePath,boolean isDir){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().deleteFile(filePath,isDir):-1;
    }
    public int renameFile(String oldFilePath,String newFilePath){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().renameFile(oldFilePath,newFilePath):-1;
    }
    public int moveFile(String oldFilePath,String newFilePath){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().moveFile(oldFilePath,newFilePath):-1;
    }
    public boolean isFileExistAtPath(String filePath){
        // Before initialization this returns false, the same answer as for a path that does not
        // exist.
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().isFileExistAtPath(filePath):false;
    }
    /**
     * The caller's ProccessPointInfo reference is handed on as is, together with the offset and
     * block size.
     */
    public int readFileFromPath(String filePath,String writeFilePath,int curSize,int blockSize,ProccessPointInfo proccessPointInfo){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().readFileFromPath(filePath,writeFilePath,curSize,blockSize,proccessPointInfo):-1;
    }
    /**
     * Takes the same arguments as readFileFromPath, plus a DocumentFile for the external SD card
     * destination.
     */
    public int readFileFromPath2ExtendSD(DocumentFile sdCardFile,String filePath,String writeFilePath,int curSize,int blockSize,ProccessPointInfo proccessPointInfo){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().readFileFromPath2ExtendSD(sdCardFile,filePath,writeFilePath,curSize,blockSize,proccessPointInfo):-1;
    }
    public int writeFileFromPath(String filePath,String readFilePath,int curSize,int blockSize,ProccessPointInfo proccessPointInfo){
      return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().writeFileFromPath(filePath,readFilePath,curSize,blockSize,proccessPointInfo):-1;
    }
    /**
     * Returns an opaque handle object that seekFile, readFile, writeFile and closeFile take back.
     * Before initialization it returns null.
     */
    public Object openFile(String filePath,int method){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().openFile(filePath,method):null;
    }
    public long seekFile(Object fileObject,long localOffset){
        // Returns the fallback as a long -1, since the offset result is a long.
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().seekFile(fileObject,localOffset):-1;
    }
    public int readFile(Object fileObject,byte[] readBuf,int readLen){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().readFile(fileObject,readBuf,readLen):-1;
    }
    public int writeFile(Object fileObject,byte[] writeBuf,int writeLen){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().writeFile(fileObject,writeBuf,writeLen):-1;
    }
    public int closeFile(Object fileObject){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().closeFile(fileObject):-1;
    }
    public  void flush(String filePath){
        // Has no null check, so calling it before initiStorageDeviceManagerDll throws
        // NullPointerException.
        deviceHandle.getFileManager().flush(filePath);
    }
    public int setAoaLicense(String appName,byte[] appKey, int keyLen){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().setAoaLicense(appName,appKey,keyLen):-1;
    }
    public int getFirmwareInfo(AOADeviceFirmInfo deviceFirmInfo ){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().getFirmwareInfo(deviceFirmInfo):-1;
    }
    public int checkFirmwareIsValid(byte[] pConifig,int confLen){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().checkFirmwareIsValid(pConifig,confLen):-1;
    }
    /**
     * The upgrade-related calls are forwarded independently, and this class keeps no state between
     * them, so the order of calls is up to the caller.
     */
    public int upgradeFirmwareStart(){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().upgradeFirmwareStart():-1;
    }
    public int updateDeviceFirmware(byte[] pConifig,int confLen){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().updateDeviceFirmware(pConifig,confLen):-1;
    }
    public int upgradeFirmwareEnd(){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().upgradeFirmwareEnd():-1;
    }
    public int getDeviceFirmwareVersion(String filePath){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().getDeviceFirmwareVersion(filePath):-1;
    }
    public void charge2Power(){
        // Like flush, this calls the file manager directly and throws NullPointerException before
        // initialization.
        deviceHandle.getFileManager().charge2Power();
    }
    public void charge2PowerSleepTime(){
        deviceHandle.getFileManager().charge2PowerSleepTime();
    }
    public boolean getHttpIsJoinSleep(){
        // Reads the HTTP server singleton, not the file manager, so it works whether or not
        // initialization has run.
        return HttpserverInstanse.getInstance().isJoinSleep();
    }
    public boolean getJoinSleepCanAble(){
        return HttpserverInstanse.getInstance().isJoinSleepCanAble();
    }
    public String getCurrentFileName() {
        // Returns null until setmCurrentFileName has been called.
        return mCurrentFileName;
    }

    public void setmCurrentFileName(String mCurrentFileName) {
        this.mCurrentFileName = mCurrentFileName;
    }

    public  int cameraGet(AOADeviceCameraData cameraData){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().cameraGet(cameraData):-1;
    }

    public int cameraWifiGet(AOADeviceCameraData cameraData){
        return (null != deviceHandle.getFileManager())? deviceHandle.getFileManager().cameraWifiGet(cameraData):-1;
    }
}
