/*
 * Recursively deletes a local directory tree with java.io.File and counts the regular files it
 * deletes; it can also broadcast a deletion notice when given a progress index.
 */
package valsadex.BasicHandleRelated.dataMigration.migration.todevice.deletehandler;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;

import java.io.File;

public class DeleteFileHandler {

    public static final int DFH_DELETING_FILE = 21; /*删除通知*/

    //删除计数器
    private int mDeleteCount;
    //当前删除的索引
    private int mCurrDeleteIndex = 0;
    //发送进度的间隔
    private int mSendProgress = 5;


    /**
     * @param path 删除文件路径
     * 删除路径下的所有文件
     */
    public  void deleteFile(String path){
        File file = new File(path);
        if(file.exists()){
            File [] files = file.listFiles();
            // Holds only the child count of the directory most recently entered, because each
            // recursive call overwrites it.
            mDeleteCount = files.length;
            for(File f : files){
                if(f.isDirectory()){
                    deleteFile(f.getAbsolutePath());
                }else{
                    // Counts regular files only, not folders, and keeps growing across calls
                    // because nothing resets it.
                    mCurrDeleteIndex++;
                    f.delete();
                }
            }
            // The directory is removed after its children, because File.delete fails on a
            // non-empty directory.
            file.delete();
        }
    }

    /**
     *
     * @param currDeleteIndex
     * 发送删除进度通知
     */
    protected void sendProgressNotity(int currDeleteIndex) {
        // With mSendProgress 5, indexes 5, 10 and 15 trigger a broadcast, and index 0 also passes.
        if(currDeleteIndex % mSendProgress == 0){
            notifyStatusTaskBegin();
        }
    }
    protected void notifyStatusTaskBegin() {
        NotifyCode.sendBoradcastNotify("DeleteFileNotification", 0, DFH_DELETING_FILE, -1);
    }
}
