/*
 * Holds, as one shared instance, the phone-side file collections that the backup screens read, and
 * drives the classes that fill them. initGetData clears every collection and scans the phone into
 * allBackupData. initIsBackupData hands allBackupData, hasBackupData and noBackupData to
 * ContrastDataIsBackup, and initClassifyData hands noBackupData, classifyMap and the category
 * lists to ClassifyBackupData before filling groupShowData. initCameraListData has
 * GetCameraListData fill cameraListDatas. allBackupData stays null until initGetData runs, and
 * every getter returns the live collection, so callers see later changes and their edits reach the
 * manager.
 */
package com.SelvoTro.newphonebackup.datasourcehandler;

import android.content.Context;
import android.os.Handler;

import valsadex.BasicHandleRelated.common.utils.SpUtils;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 文件数据统一管理类
 */
public class DataSourceManager {

    /**
     * Guards only the creation of the single instance; reads after creation take no lock.
     */
    private static Lock mLock = new ReentrantLock();

    private static DataSourceManager instance;
    private GetAllDataSourceHandler mGgetAllDataSourceHandler;
    private ClassifyBackupData mClassifyBackupData;
    private ContrastDataIsBackup mContrastDataIsBackup;
    private GetCameraListData mGetCameraListData;

    private DataSourceManager() {

    }

    /**
     * Double-checked: the outer null test skips locking once the instance exists, and the inner
     * test stops a thread that waited on the lock from creating a second instance.
     */
    public static DataSourceManager getInstance() {
        if (instance == null) {
            mLock.lock();
            if (instance == null) {
                instance = new DataSourceManager();
            }
            mLock.unlock();
        }
        return instance;
    }

    //线程数据------------------------------------------------------------------------------
    //所有的数据
    private List<FileNode> allBackupData ;
    // 已经存在本地数据的数据
    private List<FileNode> hasBackupData = new ArrayList<FileNode>();
    // 未存在本地的数据
    private List<FileNode> noBackupData =  new ArrayList<FileNode>();
    // 分类备份的数据
    private HashMap<String, List<FileNode>> classifyMap = new HashMap<String, List<FileNode>>();
    // 显示在除‘相机列表’之外的数据
    private HashMap<Integer, List<FileNode>> groupShowData = new LinkedHashMap<Integer, List<FileNode>>();
    // 相机列表数据
    private HashMap<FileNode, List<FileNode>> cameraListDatas = new HashMap<FileNode, List<FileNode>>();

    private List<FileNode> cameraPicBackupData = new ArrayList<FileNode>();      //相机照片备份数据
    private List<FileNode> cameraVideoBackupData = new ArrayList<FileNode>();    //相机视频备份数据
    private List<FileNode> screenShotsBackupData = new ArrayList<FileNode>();    //截屏数据
    private List<FileNode> qqBackupData = new ArrayList<FileNode>();             //QQ数据
    private List<FileNode> weChatBackupData = new ArrayList<FileNode>();         //微信数据
    private List<FileNode> weiboBackupData = new ArrayList<FileNode>();          //微博数据
    private List<FileNode> otherBackupData = new ArrayList<FileNode>();          //其他数据

    // 线程之间数据交换--------------------------------------------------------------------
    /**
     * 临时变量
     */
    private FileNode tempFileNode;

    /**
     * Clears the derived collections first so results of an earlier scan do not mix with the new
     * one; allBackupData itself is replaced by the returned list rather than cleared.
     */
    public void initGetData(Context context, Handler handler) {
        clearList();
        mGgetAllDataSourceHandler = new GetAllDataSourceHandler(context);
        allBackupData = mGgetAllDataSourceHandler.getAllBackupData(handler);
    }


    /**
     * Redirects messages of whichever workers already exist to the new Handler; a worker created
     * later gets the Handler passed to its own init call instead.
     */
    public void changHandler(Handler handler) {
        if(mGgetAllDataSourceHandler != null) {
            mGgetAllDataSourceHandler.setHandler(handler);
        }
        if(mContrastDataIsBackup != null) {
            mContrastDataIsBackup.setHandler(handler);
        }

    }

    public void initData(Context context) {
    }

    /**
     * Needs initGetData first, since allBackupData is null before that.
     */
    public void initIsBackupData(Handler handler, SpUtils spUtils) {
        mContrastDataIsBackup = new ContrastDataIsBackup();
        mContrastDataIsBackup.contrastDataIsBackup(allBackupData, hasBackupData, noBackupData, handler, spUtils);
    }

    /**
     * Works on noBackupData, so it belongs after initIsBackupData; groupShowData is a
     * LinkedHashMap, so iterating it keeps the order in which entries were added.
     */
    public void initClassifyData() {
        mClassifyBackupData = new ClassifyBackupData(classifyMap,noBackupData, cameraPicBackupData,cameraVideoBackupData,
                screenShotsBackupData, qqBackupData,weChatBackupData, weiboBackupData, otherBackupData);
        mClassifyBackupData.classIfybackupData();
        mClassifyBackupData.getGroupShowData(groupShowData);
    }

    /**
     * A new walker is built each time because one GetCameraListData instance runs only one walk;
     * the map it fills is the same one getCameraListDatas returns.
     */
    public void initCameraListData(Handler handler) {
        mGetCameraListData = new GetCameraListData(cameraListDatas, handler);
        mGetCameraListData.startGetCameraList();
    }


    /**
     * Null until initGetData has run.
     */
    public List<FileNode> getAllData() {
        return allBackupData;
    }


    public List<FileNode> getHasBackupData() {
        return hasBackupData;
    }

    public List<FileNode> getNoBackupData() {
        return noBackupData;
    }


    public HashMap<Integer, List<FileNode>> getGroupShowData() {
        return groupShowData;
    }

    public HashMap<FileNode, List<FileNode>> getCameraListDatas() {
        return cameraListDatas;
    }


    /**
     * Returns null for a key that classification has not added.
     */
    public List<FileNode> getClassifyData(String string) {
        return classifyMap.get(string);
    }

    public HashMap<String, List<FileNode>> getClassifyMapData() {
        return classifyMap;
    }

    /**
     * 增加已经备份的数据
     */
    public boolean addHasBackupData(FileNode file) {
        // Adds without a duplicate check, so adding the same node twice counts its size twice in
        // getAllHasBackupDataSize.
        return hasBackupData.add(file);
    }

    /**
     * 删除没有备份的数据
     */
    public boolean removeNoBackupData(FileNode file) {
        // Removes the first element equal to file and returns false when there is none.
        return noBackupData.remove(file);
    }

    /**
     * 删除分类中没有备份的数据
     */
    public boolean removeNoClassifyData(String key, FileNode file) {
        // The key must already be in classifyMap; otherwise get returns null and remove throws
        // NullPointerException.
        return classifyMap.get(key).remove(file);
    }

    /**
     * 返回已经存在本地数据的大小
     */
    public long getAllHasBackupDataSize() {
        // Sizes are stored as decimal text and parsed back, for example "1024" and "2048" give
        // 3072; a size that is not a whole number makes Long.parseLong throw
        // NumberFormatException.
        long size = 0;
        for (FileNode file : hasBackupData) {
            size = size + Long.parseLong(file.getFileSize());
        }
        return size;
    }

    /**
     * 返回未存在本地数据的大小
     */
    public long getAllNoBackupDataSize() {
        // Same sum over noBackupData; it is 0 when the list is empty.
        long size = 0;
        for (FileNode file : noBackupData) {
            size = size + Long.parseLong(file.getFileSize());
        }
        return size;
    }

    public FileNode getTempFileNode() {
        return tempFileNode;
    }

    public void setTempFileNode(FileNode tempFileNode) {
        this.tempFileNode = tempFileNode;
    }

    /**
     * 查看到已发现的文件个数
     */
    public int getCurrentFindData() {
        // Passes on the scanner's running count of kept files; 0 before the first initGetData.
        if (mGgetAllDataSourceHandler != null) {
            return mGgetAllDataSourceHandler.getCount();
        }
        return 0;
    }

    /**
     * False until initCameraListData has started a walk.
     */
    public boolean isGetCameraList() {
        if (mGetCameraListData != null) {
            return mGetCameraListData.isGetCameraList();
        }
        return false;
    }

    public ArrayList<FileNode> getFtempFleNodes() {
        return tempFleNodes;
    }

    public void setFtempFleNodes(ArrayList<FileNode> ftempFleNodes) {
        tempFleNodes = ftempFleNodes;
    }

    private ArrayList<FileNode> tempFleNodes;

    /**
     * 清空List中的数据
     */
    private void clearList() {
        // allBackupData is left alone here because initGetData replaces it right after this call.
        hasBackupData.clear();
        noBackupData.clear();
        classifyMap.clear();
        groupShowData.clear();
        cameraListDatas.clear();
        cameraPicBackupData.clear();
        cameraVideoBackupData.clear();
        screenShotsBackupData.clear();
        qqBackupData.clear();
        weChatBackupData.clear();
        weiboBackupData.clear();
        otherBackupData.clear();
    }

}
