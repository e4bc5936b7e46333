/*
 * Static device-level calls that ParagonFileManager forwards to: serial number, file system type,
 * firmware version, firmware update and check, disk info, formatting and power-bank charging. The
 * value-returning ones give fixed results and keep no state, and the two charging calls do
 * nothing.
 */
package com.renvenix.filemanager.paragonfilemanger;

import com.renvenix.bean.UsbDiskInfo;

public class ParagonFileDevices {

    public ParagonFileDevices(){

    }

    /**
     * 获取设备序列号
     */
    public static String getLocalDeviceSN(){
        return "22222";
    }

    /**
     * 获取本地设备文件系统类型
     */
    public static int getLocalDeviceFileSystem(){
        return 0;
    }

    /**
     * 获取本地设备固件版本号
     */
    public static int getLocalDeviceFrVersion(){
        return 0;
    }

    public static int startUpdateLocalDeviceFirmwareWithData(byte[] firmwareData, long length) {
        return 0;
    }
    public static int checkLocalFirmwareValidWithData(long length){
        return 0;
    }
    /**
     * Returns -1 and leaves usbDiskInfo as it was passed in.
     */
    public static int getDiskInfo(UsbDiskInfo usbDiskInfo){
        return -1;
    }
    public static int formatDisk(int diskIndex, int partIndex, String pDisklabel, int timeout){
        return 0;
    }
    // 充电宝功能
    public static void charge2Power(){
    }
    public static void charge2PowerSleepTime(){
    }
}
