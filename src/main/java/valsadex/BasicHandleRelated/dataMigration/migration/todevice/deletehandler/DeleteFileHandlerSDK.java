/*
 * Recursively deletes a folder on a storage device through the UStorageDeviceCommandAPI singleton,
 * one file at a time, and then deletes the folder itself. Each deleted file bumps a running index
 * and records its name, and its locally cached thumbnail is removed. Every hundredth file is
 * reported to an optional IDeleteNotify listener, which callers set before calling deleteFile.
 */
package valsadex.BasicHandleRelated.dataMigration.migration.todevice.deletehandler;

import com.SelvoTro.dataMigration.util.PathTransTool;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.dataMigration.migration.todevice.deletehandler.iface.IDeleteNotify;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 使用sdk删除存储设备上的文件
 */
public class DeleteFileHandlerSDK {
    public static final int DFH_DELETING_FILE = 21; /*删除通知*/

    //删除计数器
    private int mDeleteCount;
    //当前删除的索引
    private int mCurrDeleteIndex = 0;
    //发送进度的间隔
    private int mSendProgress = 100;

    private String mDeleteFileName;

    private IDeleteNotify iDeleteNotify;

    private ArrayList<FileInfo> deleteFileInfos = null;

    /**
     * @param path 删除文件路径
     * 删除路径下的所有文件
     */
    public  void deleteFile(String path){
        if(UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(path)){
            // Subfolders come back as entries too and are handled by the recursion below.
            List<FileInfo> deleteFiles = UStorageDeviceCommandAPI.getInstance()
                    .getFileListForPath(path,0,-1,0,false);
            mDeleteCount = deleteFiles.size();
            for(FileInfo f : deleteFiles){
                String fileName = f.getFilePath();
                if(f.isFolder()){
                    deleteFile(fileName);
                }else {
                    UStorageDeviceCommandAPI.getInstance().deleteFile(fileName, false);
                    // The index and the name are updated before the progress check, so at index
                    // 100 the listener gets that file's name.
                    mCurrDeleteIndex++;
                    mDeleteFileName = f.getFileName();
                    sendProgressNotity(mCurrDeleteIndex);
                    // Cache cleanup uses the device path and runs after the device delete.
                    deteteLoaclCacheFile(fileName);
                }
            }
            UStorageDeviceCommandAPI.getInstance().deleteFile(path,true);
        }
    }

    /**
     * Maps a device path to its local thumbnail: PathTransTool converts the path, a temporary
     * FileNode stores it along with its device form and computes the thumbnail save path, and that
     * file is deleted; if the thumbnail is missing, File.delete just returns false.
     */
    protected void deteteLoaclCacheFile(String deviceFileUrl) {
        FileNode fileNode = new FileNode();
        String fileNodePath = PathTransTool.getURLCodeInfoFromUTF8(deviceFileUrl);
        fileNode.setFilePath(fileNodePath);
        fileNode.setFileDevPath(fileNode.converToDevicePath(fileNodePath,false));
        String loaclCachfileThum = fileNode.acceptFileThumbLocalSavePath();
        File file = new File(loaclCachfileThum);
        file.delete();
    }

    /**
     *
     * @param currDeleteIndex
     * 发送删除进度通知
     */
    protected void sendProgressNotity(int currDeleteIndex) {
        // The listener is called at indexes 100, 200 and so on, and nothing happens when no
        // listener is set.
        if(currDeleteIndex % mSendProgress == 0){
            if(iDeleteNotify != null){

                iDeleteNotify.deleteNotify(mDeleteFileName);
            }

        }
    }

    protected void notifyStatusTaskBegin() {
        NotifyCode.sendBoradcastNotify("DeleteSingleFileNotification", DFH_DELETING_FILE, mDeleteFileName);

    }

    public int getmDeleteCount() {
        return mDeleteCount;
    }

    public int getmCurrDeleteIndex() {
        return mCurrDeleteIndex;
    }

    public int getmSendProgress() {
        return mSendProgress;
    }

    public String getmDeleteFileName() {
        return mDeleteFileName;
    }

    public IDeleteNotify getiDeleteNotify() {
        return iDeleteNotify;
    }

    public void setiDeleteNotify(IDeleteNotify iDeleteNotify) {
        this.iDeleteNotify = iDeleteNotify;
    }
}
