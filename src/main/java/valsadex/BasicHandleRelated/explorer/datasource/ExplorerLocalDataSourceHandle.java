/*
 * Lists the files on the device's own storage and stages them as file nodes for the explorer. The
 * root list comes from the storage directories found after a mount refresh, and a folder list
 * comes from File.listFiles on the decoded path. A search is delegated to the shared
 * FileNodeArrayManage. Each accept method fills mSaveFileNodeArray and then calls
 * finishAcceptDataHandle, and syncFileListToFileNodeArray later moves the staged nodes into the
 * shared manager while holding mNodeArrayReadLock. Because of that, an accept call has to come
 * before its sync for the sync to deliver anything.
 */
package valsadex.BasicHandleRelated.explorer.datasource;

import android.os.Handler;
import android.text.TextUtils;

import com.SelvoTro.Explorer.newfilerwapi.ApplySdcardPermission;
import com.SelvoTro.Explorer.newfilerwapi.SystemUtil;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.filesourcemanage.localfilemanage.GetFinalStorageForLocal;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ExplorerLocalDataSourceHandle
 * @Description: 本地模块相关数据定位获取类
 */
public class ExplorerLocalDataSourceHandle extends ExplorerDataSourceHandle
{
    
    private static final long serialVersionUID = 5791713779470681064L;

    /**
     * Staging list filled by the get methods and handed over on sync; the get methods replace it
     * with the list of a fresh FileNodeArrayManage rather than filling it in place.
     */
    private List<FileNode> mSaveFileNodeArray = new ArrayList<FileNode>();
    
    public ExplorerLocalDataSourceHandle(IDataSourceHandleCallBack idatafinishCallBack, FileNodeArrayManage mFileNodeArrayManage, boolean singleDrawRoot)
    {
        super(idatafinishCallBack, mFileNodeArrayManage, singleDrawRoot);
    }
    
    @Override
    public void syncFileListToFileNodeArray()
    {
        // The lock is held for the whole swap so that holders of the same lock never see the
        // shared array half updated.
        mNodeArrayReadLock.lock();
        
        if (curPathStatus == CURRENT_FOLDER_STATUS_SEARCH_PATH)
        {
            // Search results are added from the manager's own search state; the staged list plays
            // no part here.
            mFileNodeArrayManage.addSearchFileNodeArray();
        }
        else if (curPathStatus == CURRENT_FOLDER_STATUS_SELECT)
        {
            // 不处理
        }
        else
        {
            // Root and folder states install the staged nodes, then clear the staging list so the
            // next accept starts empty.
            mFileNodeArrayManage.setFileNodeArray(mSaveFileNodeArray);
            mSaveFileNodeArray.clear();
        }
        
        // Completion is set in every state, including the select state that changes nothing.
        setComplete(true);
        
        mNodeArrayReadLock.unlock();
    }
    
    @Override
    protected void acceptRootFolderList()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "acceptRootFolderList");
        getFileListForRootPath(3);
        // Success is reported unconditionally, even if no storage directory was found.
        idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_SUCCESS);
    }
    
    @Override
    protected void acceptFileListForFolderPath(String filePath)
    {
        if (!filePath.startsWith("/"))
        {
            // A relative path gets a leading slash before URL-decoding, so "sdcard/DCIM" becomes
            // "/sdcard/DCIM" and resolves from the filesystem root.
            filePath = "/" + filePath;
        }
        
        getFileListForFolderPath(UtilTools.getUTF8CodeInfoFromURL(filePath), 4);
        idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_SUCCESS);
        
        // After a non-root folder outside app_sdcard is listed, and no storage URI has been saved
        // yet on an Android 5 check, the permission handler is sent message 100 (only when that
        // handler exists).
        if (!TextUtils.isEmpty(filePath) && !filePath.equals("/") && !filePath.contains(AppPathInfo.app_sdcard) && ApplySdcardPermission.getInstance().getSaveUriPreference() == null && SystemUtil.isAndroid5())
        {
            Handler applyhandler = ApplySdcardPermission.getInstance().getmPermissionHandler();
            if (applyhandler != null)
            {
                applyhandler.sendEmptyMessage(100);
            }
        }
    }
    
    @Override
    protected void acceptBeginSearchFile(String optPath, String searchKey)
    {
        // Property info is cleared before the search so that results from an earlier query do not
        // carry over.
        mFileNodeArrayManage.clearPropertyInfo();
        mFileNodeArrayManage.searchFileNodeArray(optPath, searchKey);
        idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_SUCCESS);
    }
    
    protected void acceptSearchList()
    {
        // No data is fetched here; the search results are already held by the manager, so this
        // only reports success.
        idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_SUCCESS);
    }
    
    /**
     * 根据根路径获取文件列表
     * 
     */
    private void getFileListForRootPath(int typeWithFileMarked)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "getFileListForRootPath");
        mSaveFileNodeArray.clear();
        // The mount directories are refreshed first so that getStorageDirList reflects the storage
        // currently present.
        GetFinalStorageForLocal.getInstance().acceptMountDir();

        FileNodeArrayManage fileNodeManage = new FileNodeArrayManage();
        fileNodeManage.addLocalFileInfoToArray(GetFinalStorageForLocal.getInstance().getStorageDirList(), typeWithFileMarked);
        
        mSaveFileNodeArray = fileNodeManage.getFileNodeArray();
        // 两个存储时，非内置存储的路径记为第二张卡
        if (mSaveFileNodeArray.size() == 2)
        {
            // With exactly two storages, the path that is not app_sdcard is recorded as the second
            // card: for [app_sdcard, /storage/X], second card = /storage/X; if neither matches,
            // both are set in turn and the last one wins.
            for (int i = 0; i < mSaveFileNodeArray.size(); i++)
            {
                String path = mSaveFileNodeArray.get(i).getFilePath();
                if (!path.equals(AppPathInfo.app_sdcard))
                {
                    AppPathInfo.setSecondCardPath(path);
                }
            }
        }
    }
    
    /**
     * 根据路径获取文件列表
     * 
     */
    private void getFileListForFolderPath(String folderPath, int typeWithFileMarked)
    {
        mSaveFileNodeArray.clear();
        File file = new File(folderPath);
        // listFiles returns null for a non-directory or on an I/O error, and that value is passed
        // straight on.
        File fileArray[] = file.listFiles();
        
        FileNodeArrayManage fileNodeManage = new FileNodeArrayManage();
        // Unlike the root list, the folder list is built with the inherited sortType.
        fileNodeManage.addLocalFileInfoToArray(fileArray, typeWithFileMarked, sortType);
        mSaveFileNodeArray = fileNodeManage.getFileNodeArray();
    }
    
}
