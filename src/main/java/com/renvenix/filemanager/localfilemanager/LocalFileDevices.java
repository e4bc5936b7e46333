/*
 * Reads capacity figures for the device's data partition through StatFs and writes them into a
 * UsbDiskInfo; the other static methods return fixed values to the local file manager that calls
 * them.
 */
package com.renvenix.filemanager.localfilemanager;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.renvenix.bean.UsbDiskInfo;

public class LocalFileDevices {
    /**
     * Fills diskInfo, or a throwaway instance when null is passed, and returns 0 unless the total
     * size came out as -1; with null the caller only receives that code.
     */
    public static int getDiskInfo(UsbDiskInfo diskInfo) {
        StatFs statfs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = 0;
        long blockCount = 0;
        long availableBlocks = 0;
        // Below API 18 only the int-returning StatFs getters exist, so the long variants are used
        // only from 18 up.
        if (Build.VERSION.SDK_INT < 18) {
            blockSize = statfs.getBlockSize();
            blockCount = statfs.getBlockCount();
            availableBlocks = statfs.getAvailableBlocks();
        }else {
            blockSize = statfs.getBlockSizeLong();
            blockCount = statfs.getBlockCountLong();
            availableBlocks = statfs.getAvailableBlocksLong();
        }
        UsbDiskInfo tmpDiskInfo = diskInfo;
        if (diskInfo != null) {
            setDiskInfo(diskInfo,blockCount,blockSize,availableBlocks);
        }else {
            tmpDiskInfo = new UsbDiskInfo();
            setDiskInfo(tmpDiskInfo,blockCount,blockSize,availableBlocks);
        }
        return tmpDiskInfo.getDiskAllSize() != -1 ? 0 : -1;
    }

    private static void setDiskInfo(UsbDiskInfo diskInfo , long blockCount,long blockSize,long availableBlocks) {
        // Example: 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes total; with 250,000
        // available blocks, 1,024,000,000 are free and 3,072,000,000 are used.
        long totalByte = blockCount * blockSize;
        long availByte = blockSize * availableBlocks;
        long usedByte = totalByte - availByte;
        diskInfo.setDiskPartNumb((int)blockCount);
        diskInfo.setDiskAllSize(totalByte);
        diskInfo.setDiskUsedSize(usedByte);
        diskInfo.setDiskAvailSize(availByte);
    }

    public static int formatDisk(int diskNumb, int partsNumb, String name, int savepartnum) {
        return 0;
    }

    public static int getLocalDeviceFileSystem() {
        return 1;
    }

    public static String getLocalDeviceSN() {
        return "snnum";
    }

    public static int getLocalDeviceFrVersion() {
        return 0;
    }

    public static int startUpdateLocalDeviceFirmwareWithData(byte[] firmwareVer,long dataLen) {
        return 0;
    }

    public static int checkLocalFirmwareValidWithData(long dataLen, int dataType) {
        return 0;
    }
}
