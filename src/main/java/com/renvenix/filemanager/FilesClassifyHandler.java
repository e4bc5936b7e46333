/*
 * Walks the folder trees under /card0 and then /card1 depth-first through the IFileMangerProtol
 * listing call, and passes every non-folder entry to DLNAManager.addRecordWithFileInfo. The walk
 * runs on the thread that calls beginScanAllFile and holds a static lock while it runs. Static
 * flags, shared by all instances, mark a running scan and a stop request. stopScanAllFile, called
 * from another thread, sets the stop flag, and each level of the recursion checks it before each
 * entry.
 */
package com.renvenix.filemanager;

import android.util.Log;

import com.renvenix.bean.FileInfo;
import com.renvenix.filesclassify.DLNAManager;
import com.renvenix.utils.Constants;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FilesClassifyHandler {

    private static Lock mLock = new ReentrantLock();

    private IFileMangerProtol mFileManger = null;

    /**
     * Both flags are static, so while a scan started through one instance is running,
     * beginScanAllFile on any other instance returns without scanning.
     */
    private static boolean isFinish = false, isScanning = false;

    private final static String TAG = "FilesClassifyHandler";

    public FilesClassifyHandler(IFileMangerProtol fileManger){
        mFileManger = fileManger;
    }

    public void beginScanAllFile(){
        if (isScanning){
            return;
        }
        isScanning = true;
        isFinish = false;
        scanAllFileHandle();
    }

    private void scanAllFileHandle(){
        mLock.lock();
        try {
            deepEnumeratorChildFolder("/card0");
            deepEnumeratorChildFolder("/card1");
        } finally {
            // Unlock is in a finally, so an exception during the walk still releases the lock and
            // clears isScanning.
            mLock.unlock();
            isScanning = false;
            isFinish = false;
        }
    }

    /**
     * Recursion depth follows folder depth. A folder whose last path segment is $RECYCLE.BIN is
     * skipped with all of its contents, and the root "/" is listed without any name check.
     */
    private void deepEnumeratorChildFolder(String aPath){
        String tmpPath = "/";
        if (aPath.equals(tmpPath)){
            tmpPath = "/";
        }else{
            tmpPath = aPath;
            String []strings = tmpPath.split("/");
            String fileName = strings[strings.length - 1];
            if (fileName.equals("")){
                fileName = strings[strings.length - 2];
            }
            Log.d("FilesClassifyHandler", "deepEnumeratorChildFolder fileName : " + fileName);
            if (fileName.equals("$RECYCLE.BIN") || fileName.startsWith("\\.")){
                return;
            }
        }
        List<FileInfo> enumeratorArr = mFileManger.getFileListForPath(tmpPath, 0, -1, Constants.FileListSortType.FileListSortTypeWithNone.getSortType(), false);
        int count = enumeratorArr.size();
        for (int i = 0; i < count; i++){
            FileInfo fileInfo = enumeratorArr.get(i);
            // Once the stop flag is set, this level breaks and returns to its parent. The parent
            // breaks at its own next check, so the whole walk unwinds.
            if (isFinish){
                break;
            }
            if (!fileInfo.isFolder()){
                Log.d(TAG, "deepEnumeratorChildFolder " + fileInfo.getFileName());
                DLNAManager.getInstance().addRecordWithFileInfo(fileInfo);
            }else{
                // 过滤隐藏文件夹
                if (fileInfo.getFileName().startsWith(".")){
                    continue;
                }
                deepEnumeratorChildFolder(fileInfo.getFilePath());
            }
        }
    }

    public void stopScanAllFile(){
        if (isScanning){
            if (!isFinish){
                isFinish = true;
            }
        }
    }

}
