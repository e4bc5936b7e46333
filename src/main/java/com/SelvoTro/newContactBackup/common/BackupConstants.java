/*
 * Builds storage paths at class load: the external storage root joined with
 * AppPathInfo.app_package_name, and the TransferCache folder beneath it.
 */
package com.SelvoTro.newContactBackup.common;

import android.os.Environment;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;

public class BackupConstants {
    public final static String APP_PATH_NAME = AppPathInfo.app_package_name;
    /**
     * No separator is added, so the path is well formed only if the name starts with a slash.
     */
    public final static String APP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+ APP_PATH_NAME;
    public final static String BACK_UP_CACHE_DATA = APP_PATH +"/TransferCache/";
}
