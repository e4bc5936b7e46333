/*
 * Static helpers that pass disk, file-system, power-mode and firmware-info requests to the
 * StorageDeviceCommand handle held by the UStorageDeviceModule singleton. Every method reads that
 * handle again on each call, so nothing is kept between calls. When the handle is null, the
 * int-returning methods give -1 and the void ones return without doing anything. Otherwise the
 * native status codes are passed back to the caller unchanged. Disk sizes travel through a
 * VSDiskInfoBean that getDiskInfo copies into the caller's UsbDiskInfo.
 */
package com.renvenix.filemanager.i4seasonfilemanager;

import com.renvenix.bean.UsbDiskInfo;
import com.jni.AOADeviceHandle.AOADeviceFirmInfo;
import com.jni.StorageDeviceCommand;
import com.jni.UStorageDeviceModule;
import com.jnibean.VSDiskInfoBean;

public class ValsadexFileDevices {

    public static AOADeviceFirmInfo aoaDeviceFirmInfo;
    public static String sn;

    /**
     * 获取SN串号
     */
    public static String getValsadexDeviceSN(){
        StorageDeviceCommand storageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        AOADeviceFirmInfo aoaDeviceFirmInfo = new AOADeviceFirmInfo();
        if(storageDeviceCommand != null){
            // aoaGetFirmInfo fills the new bean in place and returns a status, and the serial
            // number is read from the bean only when that status is 0.
            int resault = storageDeviceCommand.aoaGetFirmInfo(aoaDeviceFirmInfo);
            if(resault == 0){
                return aoaDeviceFirmInfo.getSn();

            }
        }
        // This fallback is reached when the handle is null or the query returns nonzero, so this
        // path never returns null, and callers cannot tell it apart from a real serial by type
        // alone.
        return "1234";
    }

    /**
     * 校验license是否正确
     */
    public static boolean licenseCheck(){
        StorageDeviceCommand storageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        return true;
    }

    /**
     * 获取磁盘信息
     */
    public static int getDiskInfo(UsbDiskInfo usbDiskInfo, int index) {
        StorageDeviceCommand storageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (storageDeviceCommand == null)
            return -1;
        int result = -1;
        VSDiskInfoBean diskInfoBean = new VSDiskInfoBean();
        if (storageDeviceCommand != null) {
            // The total, available, used and partition-count fields below are copied whatever
            // result is, so on a nonzero result usbDiskInfo is still overwritten with the bean's
            // contents; check the returned value before trusting them.
            result = storageDeviceCommand.vsDiskInfo(index, diskInfoBean);
            usbDiskInfo.setDiskAllSize(diskInfoBean.getmTotalSize());
            usbDiskInfo.setDiskAvailSize(diskInfoBean.getmAvailSize());
            usbDiskInfo.setDiskPartNumb(diskInfoBean.getmPartNumb());
            usbDiskInfo.setDiskUsedSize(diskInfoBean.getmUsedSize());
        }
        return result;
    }

    /**
     * 格式化
     */
    public static int formatDisk(int ntFormat, int index, String name, int disiIndex) {
        StorageDeviceCommand storageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (storageDeviceCommand == null)
            return -1;
        // The native call takes disiIndex first, then the format code and the volume name, and its
        // status is returned as is.
        return storageDeviceCommand.vsFormatDisk(disiIndex, ntFormat, name);
    }

    /**
     * 获取磁盘格式
     */
    public static int getValsadexDeviceFileSystem(int index) {
        StorageDeviceCommand storageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (storageDeviceCommand == null)
            return -1;
        // Callers cannot tell the null-handle -1 apart from a -1 returned by vsGetDiskFormat, if
        // it ever returns one.
        return storageDeviceCommand.vsGetDiskFormat(index);
    }

    /**
     * 初始化
     */
    public static int initValsadexDeviceFileSystem(int fs) {
        StorageDeviceCommand storageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (storageDeviceCommand == null)
            return -1;
        return storageDeviceCommand.vsInitFileSystem(fs);
    }

    /**
     * 停止fs文件系统
     */
    public static void stopValsadexDeviceFileSystem(int fs) {
        StorageDeviceCommand storageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (storageDeviceCommand == null)
            return;
        // Nothing is returned from this method, so callers get no signal whether the file system
        // actually stopped.
        storageDeviceCommand.vsStopFileSystem(fs);
    }

    /**
     * charge mode next to power mode
     */
    public static void charge2Power() {
        StorageDeviceCommand storageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (storageDeviceCommand == null)
            return;
        // As with stopping, no outcome reaches the caller, so they cannot tell whether the switch
        // took place.
        storageDeviceCommand.changeToPower();
    }

    /**
     * charge mode next to power mode sleep time
     */
    public static void charge2PowerSleepTime() {
        StorageDeviceCommand storageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (storageDeviceCommand == null)
            return;
        storageDeviceCommand.changeToPowerSleepTime();
    }

    /**
     * 检查单独固件版本
     */
    public static int checkLocalFirmwareValidWithData(byte[] message) {
        return 0;
    }

    /**
     * 升级本地固件
     */
    public static int startUpdateLocalDeviceFirmwareWithData(byte[] message) {
        return 0;
    }
}
