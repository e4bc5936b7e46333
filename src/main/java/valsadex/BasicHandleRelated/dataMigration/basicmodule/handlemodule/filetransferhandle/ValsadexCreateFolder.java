/*
 * Creates the folders of a path one level at a time under TransferPathInfo.app_OTGROOTDIR through
 * UStorageDeviceCommandAPI, making only the levels that are missing.
 */
package valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.filetransferhandle;

import com.renvenix.UStorageDeviceCommandAPI;

import valsadex.BasicHandleRelated.dataMigration.TransferPathInfo;

import java.io.File;

public class ValsadexCreateFolder {
    public static final boolean createDirs(String dir) {
        String[] dirPathArray = dir.split("/");

        String dirPath = TransferPathInfo.app_OTGROOTDIR;
        // 需要的格式最起码要 /storage/volume/ 这么多个目录，volume 就是第二个目录
        int startIndex = 2;
        if (dir.contains("volume")) {
            startIndex = 3;
        }
        for(int i = startIndex; i < dirPathArray.length; i++) {
            dirPath += File.separator + dirPathArray[i];
            createDir(dirPath);
        }

        return false;
    }

    private static final void createDir(String path) {
        // Levels that already exist are left alone, so a repeated call on the same path creates
        // nothing new.
        boolean isDirExist = UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(path);
        if (!isDirExist) {
            UStorageDeviceCommandAPI.getInstance().createFile(path, true, 0);
        }
    }
}
