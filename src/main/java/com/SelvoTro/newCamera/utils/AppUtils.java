/*
 * Builds an intent that opens the system settings page for this app, and reports free storage in
 * KB. getPhoneAvailableSpace uses the external-storage figure when that storage is mounted and the
 * system partition figure otherwise. Both readers compute free space as block size times available
 * blocks divided by 1024, and log the total and free sizes.
 */
package com.SelvoTro.newCamera.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;

/**
 * Description: 常用工具
 */

public class AppUtils  {
    public static final String TAG = "AppUtils";
    /**
     * 跳转到app的设置界面
     * @param context
     * @return
     */
    public static Intent getAppDetailSettingIntent(Context context){

        Intent intent = new Intent();
        // NEW_TASK lets the intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 the app-details action is used with a "package:" URI; the else branch covers
        // every lower level.
        if(Build.VERSION.SDK_INT >= 9){
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }else if(Build.VERSION.SDK_INT <= 8){
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return intent;
    }

    /**
     * 读取SDCard的可用空间
     * @return  返回SDCard的可用空间,单位KB
     */
    public static long readSDCardAvailableSpace(){
        // Stays 0 when external storage is not mounted.
        long sdcardAvailableSpace = 0;//读取SDCard的可用空间
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            StatFs statfs = new StatFs(Environment.getExternalStorageDirectory()
                    .getPath());
            //Block的size
            long blockSize = statfs.getBlockSizeLong();
            //Block总数
            long blockCounts = statfs.getBlockCountLong();
            //可用的Block的数量
            long count = statfs.getAvailableBlocksLong();
            // Bytes to KB by integer division, e.g. 4096-byte blocks × 250000 free blocks / 1024 =
            // 1000000 KB.
            sdcardAvailableSpace = blockSize *count/1024;
            Log.d(TAG,"block大小:"+blockSize+",block数目:"+blockCounts+",总大小:"+blockSize*blockCounts/1024 + "KB");
            Log.d(TAG,"可用的block数目：:"+count+",剩余空间:"+sdcardAvailableSpace+"KB");
        }
        return sdcardAvailableSpace;
    }

    /**
     * 读取系统的可用空间
     * @return  返回系统的可用空间,单位KB
     */
    public static long readSystemAvailableSpace(){
        long systemAvailableSpace = 0;//读取系统磁盘可用空间
        // Measures the partition holding the system root directory, not the app's data partition.
        File root = Environment.getRootDirectory();//获得File类型的根目录
        StatFs statfs = new StatFs(root.getPath());
        //Block的size
        long blockSize = statfs.getBlockSizeLong();
        //Block总数
        long blockCounts = statfs.getBlockCountLong();
        //可用的Block的数量
        long count = statfs.getAvailableBlocksLong();
        systemAvailableSpace = blockSize *count/1024;
        Log.d(TAG,"block大小:"+blockSize+",block数目:"+blockCounts+",总大小:"+blockSize*blockCounts/1024 + "KB");
        Log.d(TAG,"可用的block数目：:"+count+",可用大小:"+systemAvailableSpace+"KB");
        return systemAvailableSpace;
    }

    /**
     * 获取手机的可用磁盘空间
     * @return 返回手机的可用磁盘空间
     */
    public static long getPhoneAvailableSpace(){

        long phoneSpace = 0;
        // Same mounted test as readSDCardAvailableSpace, so its unmounted result of 0 is normally
        // not reached through this path.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {//如果设备中存在SD卡
            phoneSpace = readSDCardAvailableSpace();
        }else {
            phoneSpace = readSystemAvailableSpace();
        }
        return phoneSpace;
    }


}
