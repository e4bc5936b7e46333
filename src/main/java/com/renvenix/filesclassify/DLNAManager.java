/*
 * Keeps a per-device media index, stored through DLNAFileDao, in step with file operations
 * reported by broadcasts, and serves sorted or searched lists from it. The single instance needs
 * setContext before initFileClassify, because the DAO and the receiver registration both use
 * mContext. initFileClassify wires in the file-manager protocol, copies the device serial onto the
 * DAO and registers a receiver for four file-event actions. Each event is routed to a handler that
 * inserts, updates or deletes rows. The list methods write type and sort fields onto the one
 * shared DAO before fetching, so those settings carry over between calls.
 */
package com.renvenix.filesclassify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.renvenix.bean.FileInfo;
import com.renvenix.filemanager.IFileMangerProtol;
import com.renvenix.utils.Constants;

import java.util.List;
import valsadex.BasicHandleRelated.application.WDApplication;

/**
 * 功能描述：媒体库管理
 */
public class DLNAManager {

    private static final String TAG = "DLNAManager";
    /**
     * Created lazily by getInstance and shared by every caller, including the handlers that call
     * back into it.
     */
    private static DLNAManager dlnaManager = null;
    private Context mContext;
    private DLNAFileDao mDlnaDao;
    private IFileMangerProtol mFileManager;
    private static final String ACTION_CREATE_FILE = "com.i4seasons.action.ACTION_CREATE_FILE";
    private static final String ACTION_DELETE_FILE = "com.i4seasons.action.ACTION_DELETE_FILE";
    private static final String ACTION_RENAME_FILE = "com.i4seasons.action.ACTION_RENAME_FILE";
    private static final String ACTION_COPY_FILE = "com.i4seasons.action.ACTION_COPY_FILE";

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static DLNAManager getInstance() {
        if (null == dlnaManager) {
            synchronized (DLNAManager.class) {
                if (dlnaManager == null) {
                    dlnaManager = new DLNAManager();
                }
            }
        }
        return dlnaManager;
    }

    /**
     * Leaves mContext null, so setContext must supply it before initFileClassify or receiver work.
     */
    private DLNAManager() {

    }

    /**
     * The DAO is built before the null check, so even with no protocol the list and remove methods
     * have a DAO to use. The serial is placed on the DAO before the receiver is registered, so it
     * is set before any event can be handled.
     */
    public void initFileClassify(IFileMangerProtol fileMangerProtol) {
        mDlnaDao = new DLNAFileDao(mContext);
        mFileManager = fileMangerProtol;

        // With no protocol the method stops here: no serial is set and no receiver is registered.
        if(mFileManager == null)
        {
            return;
        }

        //初始化文件管理操作类
        mFileManager.initFileClassifyHandler();
        //更新设备的SN标识
        String deviceIdentifier = fileMangerProtol.getDevicesSN();
        updateDeviceUUID(deviceIdentifier);

        registDataBaseReceiver();
    }

    private void registDataBaseReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CREATE_FILE);
        filter.addAction(ACTION_DELETE_FILE);
        filter.addAction(ACTION_RENAME_FILE);
        filter.addAction(ACTION_COPY_FILE);

        // On API 33 and above the receiver is registered as not exported, and below that it takes
        // this app's own signature permission, so only broadcasts sent from this app reach it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(dataBaseReciver, filter,Context.RECEIVER_NOT_EXPORTED);
        }else{
            mContext.registerReceiver(dataBaseReciver, filter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }

    }

    /**
     * An empty id is ignored and an equal id changes nothing. Any other value replaces the DAO's
     * current id.
     */
    public void updateDeviceUUID(String deviceUUID) {
        Log.d(TAG, "updateDeviceUUID " + deviceUUID);

        if (deviceUUID.length() == 0) {
            return;
        }
        if(mDlnaDao.deviceUUID.equals(deviceUUID))//设备id相同
        {
            return;
        }
        mDlnaDao.deviceUUID = deviceUUID;
    }

    /**
     * Directory events are skipped; a missing isDir extra counts as false, so it is treated as a
     * file.
     */
    public void handleCreateFileNotification(Intent intent) {
        String filePath = intent.getStringExtra("filePath");

        boolean isDir = intent.getBooleanExtra("isDir",false);

        if(isDir)//当前事件类型不是文件,则不作处理.
        {
            return;
        }
        
        FileInfo fileInfo = mFileManager.getFileInfoForPath(filePath);
        // A path such as /photos/.Thumbs/a.jpg is never indexed. Going through
        // addRecordWithFileInfo turns a repeated create for the same path into an update rather
        // than a second insert.
        if (fileInfo.getFileName() != null&&!fileInfo.getFilePath().contains(".Thumbs")) {
            DLNAManager.getInstance().addRecordWithFileInfo(fileInfo);
        }
    }

    /**
     * Deletes only the row for this exact path; a directory delete is ignored here.
     */
    public void handleDeleteFileNotification(Intent intent) {
        String filePath = intent.getStringExtra("filePath");

        boolean isDir = intent.getBooleanExtra("isDir",false);

        if(isDir)//当前事件类型不是文件,则不作处理.
        {
            return;
        }

        mDlnaDao.removeRecordForFilePath(filePath);
    }

    /**
     * Handles renames and moves: the old row is dropped and the destination row is inserted or
     * updated.
     */
    public void handleMoveFileNotification(Intent intent) {
        boolean isDir = intent.getBooleanExtra("isDir",false);
        String srcPath = intent.getStringExtra("srcPath");
        String desPath = intent.getStringExtra("desPath");


        if(isDir)//当前事件类型不是文件,则不作处理.
        {
            return;
        }else if(srcPath.contains(".Thumbs")||desPath.contains(".Thumbs")){
            return;
        }

        // Removing the source first matters when source and destination are equal: the row is
        // gone, queryFile finds nothing, and a fresh row is inserted from the current file info.
        mDlnaDao.removeRecordForFilePath(srcPath);
        FileInfo fileInfo = mFileManager.getFileInfoForPath(desPath);

        // A null or empty result leads to an insert, and any match leads to an update of that
        // path.
        List<DLNAFileDBInfo> files = mDlnaDao.queryFile(desPath);
        if(null != files){//sql会查到空值但是返回不为空
            if(files.size() != 0)
            {
                //存储移动后的信息,srcPath是源文件路径,desPath是目标文件路径
                updateRecordForFilePath(desPath, fileInfo);
            }else{
                mDlnaDao.addRecordWithFileInfo(fileInfo);
            }
        }else{
            mDlnaDao.addRecordWithFileInfo(fileInfo);
        }
    }

    /**
     * Unlike a move, the source row stays and there is no .Thumbs filter; only the destination row
     * is inserted or updated.
     */
    public void handleCopyFileNotification(Intent intent) {
        boolean isDir = intent.getBooleanExtra("isDir",false);
        String srcPath = intent.getStringExtra("srcPath");
        String desPath = intent.getStringExtra("desPath");

        if(isDir)//当前事件类型不是文件,则不作处理.
        {
            return;
        }

        FileInfo fileInfo = mFileManager.getFileInfoForPath(desPath);

        List<DLNAFileDBInfo> files = mDlnaDao.queryFile(desPath);
        if(null != files){//sql会查到空值但是返回不为空
            if(files.size() != 0)
            {
                //存储复制后的信息,desPath是目标文件路径
                updateRecordForFilePath(desPath, fileInfo);
            }else{
                mDlnaDao.addRecordWithFileInfo(fileInfo);
            }
        }else{
            mDlnaDao.addRecordWithFileInfo(fileInfo);
        }
    }

    /**
     * 获取指定DLNA类型的文件
     *
     * @param type       类型
     * @param startIndex 开始索引
     * @param realCount  请求数量
     * @param sortWay    排序方式
     */
    public List<DLNAFileDBInfo> getDlnaFileList(int type, int startIndex, int realCount, String sortWay, int total) {
        //媒体库类型
        mDlnaDao.dlnaType = type;
        //排序
        if (sortWay.contains(":")) {
            // For example "+dc:date" gives ascending by time, while "-dc:title" gives descending
            // by name because any prefix other than "+dc" means descending.
            String[] realSortType = sortWay.split(":");
            if (realSortType.length >= 2) {
                if (realSortType[0].equals("+dc")) {
                    mDlnaDao.sortOrder = mDlnaDao.SortOrderASC;
                } else {
                    mDlnaDao.sortOrder = mDlnaDao.SortOrderDESC;
                }
                //按照哪一项排序
                if (realSortType[1].equals("date")) {
                    mDlnaDao.sortFiled = mDlnaDao.DLNADBFileTimeKey;
                } else if (realSortType[1].equals("title")) {
                    mDlnaDao.sortFiled = mDlnaDao.DLNADBFileNameKey;
                } else if (realSortType[1].equals("suffix")) {
                    // An unknown field name leaves sortFiled as the previous call set it, since
                    // the DAO keeps that state.
                    mDlnaDao.sortFiled = mDlnaDao.DLNADBFileTypeKey;
                }
            }
        }else{
            // A sortWay without a colon falls back to name, descending.
            mDlnaDao.sortFiled = mDlnaDao.DLNADBFileNameKey;
            mDlnaDao.sortOrder = mDlnaDao.SortOrderDESC;
        }

        // Returns the page from startIndex with up to realCount rows. The caller's total is stored
        // on the DAO only after this fetch.
        List<DLNAFileDBInfo> dlnaList = mDlnaDao.getDlnaFileDBInfoListWithStartIndex(startIndex, realCount);
        //存储总量
        mDlnaDao.total = total;
        return dlnaList;
    }

    /**
     * 根据不同的排序方式获取不同的列表
     */
    public List<DLNAFileDBInfo> getDlnaFileList(int type,int sortType) {
        //媒体库类型
        mDlnaDao.dlnaType = type;
        //排序
        if(sortType == Constants.FileListSortType.FileListSortTypeWithNameAscending.getSortType())//按名字正序
        {
            mDlnaDao.sortFiled = mDlnaDao.DLNADBFileNameKey;
            mDlnaDao.sortOrder = mDlnaDao.SortOrderASC;
        }else if(sortType == Constants.FileListSortType.FileListSortTypeWithNameDescending.getSortType()){//按名字逆序
            mDlnaDao.sortFiled = mDlnaDao.DLNADBFileNameKey;
            mDlnaDao.sortOrder = mDlnaDao.SortOrderDESC;
        }else if(sortType == Constants.FileListSortType.FileListSortTypeWithTimeAscending.getSortType()){//根据修改时间排序正序
            mDlnaDao.sortFiled = mDlnaDao.DLNADBFileTimeKey;
            mDlnaDao.sortOrder = mDlnaDao.SortOrderASC;
        }else if(sortType == Constants.FileListSortType.FileListSortTypeWithTimeDescending.getSortType()){//根据修改时间排序逆序
            mDlnaDao.sortFiled = mDlnaDao.DLNADBFileTimeKey;
            mDlnaDao.sortOrder = mDlnaDao.SortOrderDESC;
        }else if(sortType == Constants.FileListSortType.FileListSortTypeWithTypeAscending.getSortType()){//根据种类排序正序
            mDlnaDao.sortFiled = mDlnaDao.DLNADBFileTypeKey;
            mDlnaDao.sortOrder = mDlnaDao.SortOrderASC;
        }else if(sortType == Constants.FileListSortType.FileListSortTypeWithTypeDescending.getSortType()){//根据种类排序逆序
            mDlnaDao.sortFiled = mDlnaDao.DLNADBFileTypeKey;
            mDlnaDao.sortOrder = mDlnaDao.SortOrderDESC;
        }else if(sortType == Constants.FileListSortType.FileListSortTypeWithSizeAscending.getSortType()){//根据大小排序正序
            mDlnaDao.sortFiled = mDlnaDao.DLNADBFileNameKey;
            mDlnaDao.sortOrder = mDlnaDao.SortOrderASC;
        }else if(sortType == Constants.FileListSortType.FileListSortTypeWithSizeDescending.getSortType()){//根据大小排序逆序
            mDlnaDao.sortFiled = mDlnaDao.DLNADBFileNameKey;
            mDlnaDao.sortOrder = mDlnaDao.SortOrderDESC;
        }else{
            mDlnaDao.sortFiled = mDlnaDao.DLNADBFileNameKey;
            mDlnaDao.sortOrder = mDlnaDao.SortOrderASC;
        }

        return mDlnaDao.getDlnaFileDBInfoList();
    }

    /**
     *搜索文件库
     * @param dlnaType 文件类型
     * @param searchByName 搜索名称
     * @param sortType 排序方式
     */
    public List<DLNAFileDBInfo> getSearchFileList(String dlnaType,String searchByName,int sortType) {
        //排序
        if(sortType == Constants.FileListSortType.FileListSortTypeWithNameAscending.getSortType())//按名字正序
        {
            mDlnaDao.sortFiled = mDlnaDao.DLNADBFileNameKey;
            mDlnaDao.sortOrder = mDlnaDao.SortOrderASC;
        }else if(sortType == Constants.FileListSortType.FileListSortTypeWithNameDescending.getSortType()){//按名字逆序
            mDlnaDao.sortFiled = mDlnaDao.DLNADBFileNameKey;
            mDlnaDao.sortOrder = mDlnaDao.SortOrderDESC;
        }else if(sortType == Constants.FileListSortType.FileListSortTypeWithTimeAscending.getSortType()){//根据修改时间排序正序
            mDlnaDao.sortFiled = mDlnaDao.DLNADBFileTimeKey;
            mDlnaDao.sortOrder = mDlnaDao.SortOrderASC;
        }else if(sortType == Constants.FileListSortType.FileListSortTypeWithTimeDescending.getSortType()){//根据修改时间排序逆序
            mDlnaDao.sortFiled = mDlnaDao.DLNADBFileTimeKey;
            mDlnaDao.sortOrder = mDlnaDao.SortOrderDESC;
        }else if(sortType == Constants.FileListSortType.FileListSortTypeWithTypeAscending.getSortType()){//根据种类排序正序
            mDlnaDao.sortFiled = mDlnaDao.DLNADBFileTypeKey;
            mDlnaDao.sortOrder = mDlnaDao.SortOrderASC;
        }else if(sortType == Constants.FileListSortType.FileListSortTypeWithTypeDescending.getSortType()){//根据种类排序逆序
            mDlnaDao.sortFiled = mDlnaDao.DLNADBFileTypeKey;
            mDlnaDao.sortOrder = mDlnaDao.SortOrderDESC;
        }else if(sortType == Constants.FileListSortType.FileListSortTypeWithSizeAscending.getSortType()){//根据大小排序正序
            mDlnaDao.sortFiled = mDlnaDao.DLNADBFileNameKey;
            mDlnaDao.sortOrder = mDlnaDao.SortOrderASC;
        }else if(sortType == Constants.FileListSortType.FileListSortTypeWithSizeDescending.getSortType()){//根据大小排序逆序
            mDlnaDao.sortFiled = mDlnaDao.DLNADBFileNameKey;
            mDlnaDao.sortOrder = mDlnaDao.SortOrderDESC;
        }else{
            mDlnaDao.sortFiled = mDlnaDao.DLNADBFileNameKey;
            mDlnaDao.sortOrder = mDlnaDao.SortOrderASC;
        }

        return mDlnaDao.getSearchDBInfoList(dlnaType, searchByName,sortType);
    }

    public void removeRecordWithFilePath(String filePath) {
        mDlnaDao.removeRecordForFilePath(filePath);
    }

    /**
     * 删除指定设备的dlna数据
     */
    public void removeAllRecordInfo(String deviceUUID) {
        mDlnaDao.removeAllRecordInfo(deviceUUID);
    }

    public void addRecordWithFileInfo(FileInfo fileInfo) {
        // Insert-or-update keyed by the file's path: a null or empty query result leads to an
        // insert, and a match leads to an update of that row.
        List<DLNAFileDBInfo>  files= mDlnaDao.queryFile(fileInfo.getFilePath());
        if(null != files){//sql会查到空值但是返回不为空
            if(files.size() != 0)
            {
                updateRecordForFilePath(fileInfo.getFilePath(), fileInfo);
            }else{
                mDlnaDao.addRecordWithFileInfo(fileInfo);
            }
        }else{
            mDlnaDao.addRecordWithFileInfo(fileInfo);
        }
    }

    public void updateRecordForFilePath(String filePath, FileInfo fileInfo) {
        mDlnaDao.updateRecordForFilePath(filePath,fileInfo);
    }

    public void asynScanlValsadexDevice() {
        Log.d(TAG, "asynScanlValsadexDevice 开始扫描");
        Log.d(TAG, "asynScanlI4seasonDevice"+ mFileManager);
        // Each call starts a new thread, so two calls can run overlapping passes.
        new Thread(){
            @Override
            public void run() {
                try{
                    // The protocol's full scan runs first, then every stored row is checked
                    // against the file system. Each row whose file no longer exists is deleted.
                    mFileManager.beginScanAllFileHandle();
                    Log.d(TAG, "run "+mDlnaDao);
                    List<DLNAFileDBInfo> list =  mDlnaDao.getAllDBInfoList();
                    for(int i = 0; i < list.size(); i++)
                    {
                        String scanLPath = list.get(i).filePath;
                        boolean isExist = mFileManager.isFileExistAtPath(scanLPath);
                        if(!isExist)
                        {
                            removeRecordWithFilePath(scanLPath);//移除文件数据
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Android's unregisterReceiver throws IllegalArgumentException if the receiver is not
     * registered, so this must follow a successful initFileClassify.
     */
    public void unRegistDataBaseReceiver(){
        mContext.unregisterReceiver(dataBaseReciver);
    }

    /**
     * Registered without a Handler, so onReceive runs on the main thread, and the handlers'
     * database work runs there too. Actions other than the four are ignored.
     */
    private BroadcastReceiver dataBaseReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_CREATE_FILE)) {
                handleCreateFileNotification(intent);
            } else if (action.equals(ACTION_DELETE_FILE)) {
                handleDeleteFileNotification(intent);
            }else if (action.equals(ACTION_RENAME_FILE)) {
                handleMoveFileNotification(intent);
            }else if (action.equals(ACTION_COPY_FILE)) {
                handleCopyFileNotification(intent);
            }

        }
    };
}
