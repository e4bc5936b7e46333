/*
 * Base class for folder-listing data sources. Each public query method records the requested root
 * or current path, sorts it into one of the CURRENT_FOLDER_STATUS codes, passes the path to the
 * FileNodeArrayManage, and then calls a protected accept* hook that is empty here and left for
 * subclasses to fill. The navigation queries set isGettingData and ignore new requests while it is
 * true; nothing in this class clears it except setGettingData, so whoever receives the data must
 * reset it. All path changes and hook calls run under one shared lock, which clearPropertyInfo
 * discards.
 */
package valsadex.BasicHandleRelated.explorer.datasource;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.explorer.cloudstatus.CloudFilesStatusParserHandle;
import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.Serializable;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 数据处理类：提供本地或远程软/硬盘文件数据获取
 *
 */
public class FileListDataSourceHandle implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Status codes kept in curPathStatus, so subclasses and callers can tell which kind of listing
   * was last requested: root list, root folder, next page, child folder, search, select, or a
   * cloud root or cloud subfolder.
   */
  public static final int CURRENT_FOLDER_STATUS_ROOT_LIST = 1; // 根目录
  public static final int CURRENT_FOLDER_STATUS_ROOT_PATH = 2; // 根目录文件夹状态
  public static final int CURRENT_FOLDER_STATUS_NEXT_PAGE = 3; // 目录下一页
  public static final int CURRENT_FOLDER_STATUS_CHILD_PATH = 4; // 子目录
  public static final int CURRENT_FOLDER_STATUS_SEARCH_PATH = 5; // 搜索
  public static final int CURRENT_FOLDER_STATUS_SELECT = 6; // 选择目录
  public static final int CURRENT_FOLDER_STATUS_BAIDU_CLOUD_PATH = 7; // 百度云子目录
  public static final int CURRENT_FOLDER_STATUS_DROPBOX_CLOUD_PATH = 8; // dropbox子目录
  public static final int CURRENT_FOLDER_STATUS_BAIDU_CLOUD_ROOT_PATH = 9; // 百度云目录
  public static final int CURRENT_FOLDER_STATUS_DROPBOX_CLOUD_ROOT_PATH = 10; // dropbox云目录

  /**
   * Page sizes returned by getPageCount, chosen by the device registration status.
   */
  public static final int LOCAL_NETWORK_PAGE_SHOW_COUNT = 200;
  public static final int REMOTE_NETWORK_PAGE_SHOW_COUNT = 60;

  public static final int RESULT_SUCCESS = 0;
  public static final int RESULT_FAIL = 1;

  /**
   * Guards the path and status updates and the hook call in every query. clearPropertyInfo sets it
   * to null, which is why several methods test it before locking or unlocking.
   */
  protected Lock mNodeArrayReadLock = new ReentrantLock();

  // 当前文件列表是否需要分页显示
  protected boolean isNeedPage = false;

  /**
   * Changed only through setComplete and read through isDataComplete; the query methods here never
   * touch it.
   */
  private boolean isComplete = false;

  /**
   * 文件信息管理
   */
  protected FileNodeArrayManage mFileNodeArrayManage;

  /**
   * 数据获取完成回调
   */
  protected IDataSourceHandleCallBack idatafinishCallBack;

  /**
   * 当前文件夹根目录
   */
  protected String rootFolderPath = "";
  /**
   * 当前文件夹目录
   */
  protected String curFolderPath = "";
  /**
   * 之前的路径
   */
  public String beforePath = "";
  /**
   * 当前路径状态
   */
  protected int curPathStatus = 1;
  /**
   * 排序
   */
  protected int sortType;
  /**
   * 判断是否需要更新传输任务
   */
  protected boolean mNeedUpdateTransferTask = true;
  /**
   * 当前搜索的路径
   */
  protected String curSearchFolderPath;
  /**
   * 搜索关键字
   */
  protected String curSearchKeyWord;
  /**
   * 文件类型
   */
  protected int mDlnaFileType;

  /**
   * 上一次是否在获取数据中
   */
  protected boolean isGettingData = false;

  /**
   * 是否需要获取新的数据
   */
  private boolean isGetNewData = false;

  /**
   * 设置是否是只需要获取目录文件（不需要获取所有文件）
   */
  private boolean isOnlyGetDir = false;

  /**
   * Copies the application's sort and show style into the static ShowSortStyle fields, so building
   * any handle resets that global display state; the instance sortType starts from the same sort
   * style.
   */
  public FileListDataSourceHandle(IDataSourceHandleCallBack idatafinishCallBack,
      FileNodeArrayManage fileNodeArrManage, boolean isNeedPage) {
    this.idatafinishCallBack = idatafinishCallBack;
    this.isNeedPage = isNeedPage;
    this.mFileNodeArrayManage = fileNodeArrManage;
    ShowSortStyle.SHOW_SORT_TYPE = WDApplication.getInstance().getSortStyle();
    sortType = WDApplication.getInstance().getSortStyle();
    ShowSortStyle.SHOW_Style = WDApplication.getInstance().getShowStyle();
  }

  /**
   * 清除当前数据
   */
  public void clearPropertyInfo() {
    if (null != mFileNodeArrayManage) {
      mFileNodeArrayManage.clearPropertyInfo();
    }
    // Dropping the lock makes queryFileListForFolderPath, queryFileListForFolderPathAndSort and
    // getSearchFileListForPath return at their null-lock check.
    mNodeArrayReadLock = null;
    mFileNodeArrayManage = null;
    rootFolderPath = null;
    curFolderPath = null;
  }

  /**
   * 查询根目录列表
   */
  public void queryRootFolderList() {
    // A request that arrives while an earlier one is still in progress is dropped silently, not
    // queued.
    if (isGettingData) {
      return;
    }
    // Stays true after this method returns, until setGettingData(false) is called.
    isGettingData = true;
    LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "FileListDataSourceHandle queryRootFolderList()");
    mNodeArrayReadLock.lock();
      try {
        // Empty root and current paths together with ROOT_LIST stand for the top-level list of
        // roots.
        rootFolderPath = "";
        curFolderPath = "";
        curPathStatus = CURRENT_FOLDER_STATUS_ROOT_LIST;
        mFileNodeArrayManage.setCurFolderPath(rootFolderPath);
        acceptRootFolderList();
      }finally {
        // The lock field is read again here in case clearPropertyInfo set it to null while the
        // hook ran.
        if (null != mNodeArrayReadLock) {
          mNodeArrayReadLock.unlock();
        }
      }
  }

  /**
   * 查询某个根路径的文件列表(从无到有)
   * @param path
   */
  public void queryFileListForRootFolder(String path) {
    if (isGettingData) {
      return;
    }
    isGettingData = true;
      if (null != mNodeArrayReadLock) {
        mNodeArrayReadLock.lock();
      }
      rootFolderPath = path;
      curFolderPath = rootFolderPath;

      // Cloud roots are matched by exact equality, so only the cloud root itself gets a cloud
      // code. For example, with a Baidu root of "/cloud/baidu", the path "/cloud/baidu" gives 9,
      // while "/cloud/baidu/a" falls through to ROOT_PATH (2).
      if (rootFolderPath.equals(CloudFilesStatusParserHandle.getInstance().getBaiduCloudRootPath())) {
        curPathStatus = CURRENT_FOLDER_STATUS_BAIDU_CLOUD_ROOT_PATH;
      } else if (rootFolderPath.equals(CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath())) {
        curPathStatus = CURRENT_FOLDER_STATUS_DROPBOX_CLOUD_ROOT_PATH;
      } else {
        curPathStatus = CURRENT_FOLDER_STATUS_ROOT_PATH;
      }
      mFileNodeArrayManage.setCurFolderPath(curFolderPath);
      // The hook gets the new root, and curFolderPath is set to that same value.
      acceptFileListForFolderPath(rootFolderPath);
    if (null != mNodeArrayReadLock) {
      mNodeArrayReadLock.unlock();
    }
  }

  public void sendGetBaiduPath(){
    
  }

  /**
   * 返回某个子文件夹的文件列表(点击文件夹动作)
   */
  public void queryFileListForFolderPath(String path) {
    if (isGettingData) {
      return;
    }
    isGettingData = true;
    // Returns without listing once clearPropertyInfo has run.
    if (this.mNodeArrayReadLock == null) {
      return;
    }
    mNodeArrayReadLock.lock();
      // A null path keeps the previous curFolderPath as the current folder.
      if (path != null) {
        curFolderPath = path;
      }
      String baiduCloudRoot = CloudFilesStatusParserHandle.getInstance().getBaiduCloudRootPath();
      String dropboxCloudRoot = CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath();
      // Substring match, unlike the equality test in queryFileListForRootFolder. With a Baidu root
      // of "/cloud/baidu", "/cloud/baidu/photos" gives BAIDU_CLOUD_PATH (7). Null or empty roots
      // are skipped, because every string contains "". Baidu is checked before Dropbox.
      if (baiduCloudRoot != null && !baiduCloudRoot.equals("") && path.contains(baiduCloudRoot)) {
        curPathStatus = CURRENT_FOLDER_STATUS_BAIDU_CLOUD_PATH;
      } else if (dropboxCloudRoot != null && !dropboxCloudRoot.equals("") && path.contains(dropboxCloudRoot)) {
        curPathStatus = CURRENT_FOLDER_STATUS_DROPBOX_CLOUD_PATH;
      } else {
        curPathStatus = CURRENT_FOLDER_STATUS_CHILD_PATH;
      }
      mFileNodeArrayManage.setCurFolderPath(curFolderPath);
      // The hook receives the argument path, not curFolderPath.
      acceptFileListForFolderPath(path);
    if (null != mNodeArrayReadLock) {
      mNodeArrayReadLock.unlock();
    }
  }

  /**
   * 更新自定义排序的文件
   * @param path
   * @param sortType
   * @param sortOrder
   */
  public void queryFileListForFolderPathAndSort(String path, int sortType, int sortOrder) {
    // Same guard and path classification as queryFileListForFolderPath, but sorting is passed to
    // acceptFileListForFolderPathCustomSort. The sortType parameter shadows the field, so the
    // stored sortType does not change.
    if (isGettingData) {
      return;
    }
    isGettingData = true;
    if (this.mNodeArrayReadLock == null) {
      return;
    }
    mNodeArrayReadLock.lock();
      if (path != null) {
        curFolderPath = path;
      }
      String baiduCloudRoot = CloudFilesStatusParserHandle.getInstance().getBaiduCloudRootPath();
      String dropboxCloudRoot = CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath();
      if (baiduCloudRoot != null && !baiduCloudRoot.equals("") && path.contains(baiduCloudRoot)) {
        curPathStatus = CURRENT_FOLDER_STATUS_BAIDU_CLOUD_PATH;
      } else if (dropboxCloudRoot != null && !dropboxCloudRoot.equals("") && path.contains(dropboxCloudRoot)) {
        curPathStatus = CURRENT_FOLDER_STATUS_DROPBOX_CLOUD_PATH;
      } else {
        curPathStatus = CURRENT_FOLDER_STATUS_CHILD_PATH;
      }
      mFileNodeArrayManage.setCurFolderPath(curFolderPath);
      acceptFileListForFolderPathCustomSort(path, sortType, sortOrder);
      mNodeArrayReadLock.unlock();
  }

  /**
   * 获取某个文件夹的下一页文件列表
   */
  public void queryFileListForNextPage() {
    if (isGettingData) {
      return;
    }
    isGettingData = true;
      // Keeps the root and current folder unchanged. The NEXT_PAGE status lets the hook tell a
      // follow-on page from a fresh listing of the same folder.
      mNodeArrayReadLock.lock();
        curPathStatus = CURRENT_FOLDER_STATUS_NEXT_PAGE;
        acceptFileListForFolderPath(curFolderPath);
      if (null != mNodeArrayReadLock) {
        mNodeArrayReadLock.unlock();
      }
  }

  /**
   * 开始查询为路径中的文件列表
   * @param folderPath
   * @param keyWord
   */
  public void beginSearchFileListForPath(String folderPath, String keyWord) {
    // Search methods do not check or set isGettingData, so they run even while a listing is in
    // progress.
    mNodeArrayReadLock.lock();
    // A null or empty folder means the search runs in the current folder. That folder is saved in
    // curSearchFolderPath for the later result and end calls.
    if (folderPath != null && !folderPath.equals("")) {
      curFolderPath = folderPath;
    }
    curSearchFolderPath = curFolderPath;
    curPathStatus = CURRENT_FOLDER_STATUS_SEARCH_PATH;
    // The keyword is converted by UtilTools.getUTF8Info2 before it is stored.
    // getSearchFileListForPath and endSearchFileListForPath reuse this converted form.
    String key = UtilTools.getUTF8Info2(keyWord);
    curSearchKeyWord = key;
    acceptBeginSearchFile(curFolderPath, key);
    mNodeArrayReadLock.unlock();
  }

  /**
   * 返回搜索的结果
   */
  public void getSearchFileListForPath() {
    // Reuses the folder and keyword saved by beginSearchFileListForPath; both are null if no
    // search has begun.
    if (this.mNodeArrayReadLock == null) {
      return;
    }
    mNodeArrayReadLock.lock();
      curPathStatus = CURRENT_FOLDER_STATUS_SEARCH_PATH;
      acceptSearchFile(curSearchFolderPath, curSearchKeyWord);
    mNodeArrayReadLock.unlock();
  }

  /**
   * 结束文件搜索列表(返回到原始状态)
   */
  public void endSearchFileListForPath() {
    mNodeArrayReadLock.lock();
      // The status stays SEARCH_PATH; going back to the earlier listing is left to
      // acceptEndSearchFile.
      curPathStatus = CURRENT_FOLDER_STATUS_SEARCH_PATH;
      acceptEndSearchFile(curSearchFolderPath, curSearchKeyWord);
    mNodeArrayReadLock.unlock();
  }

  /**
   * Empty hooks, called under the lock by the public query methods; subclasses override them to
   * fetch the data.
   */
  protected void acceptEndSearchFile(String filePath, String keyWord) {

  }

  protected void acceptFileListForFolderPathCustomSort(String folderPath, int sortType, int sort) {

  }

  protected void acceptSearchFile(String folderPath, String keyword) {

  }

  protected void acceptBeginSearchFile(String folderPath, String keyword) {

  }

  protected void acceptSearchList() {

  }

  /**
   * Called by queryFileListForRootFolder, queryFileListForFolderPath and queryFileListForNextPage.
   * Read curPathStatus to tell these cases apart.
   */
  protected void acceptFileListForFolderPath(String folderPath) {

  }

  /**
   * Called only by queryRootFolderList, after the paths are cleared.
   */
  protected void acceptRootFolderList() {

  }

  /**
   * 得到文件信息管理对象
   */
  public FileNodeArrayManage getFileNodeArrayManage() {
    return mFileNodeArrayManage;
  }

  /**
   * 设置文件信息管理对象
   */
  public void setFileNodeArrayManage(FileNodeArrayManage fileNodeArrayManage) {
    this.mFileNodeArrayManage = fileNodeArrayManage;
  }

  /**
   * 得到根路径
   */
  public String getRootFolderPath() {
    return rootFolderPath;
  }

  /**
   * 设置根路径
   */
  public void setRootFolderPath(String rootFolderPath) {
    this.rootFolderPath = rootFolderPath;
  }

  /**
   * 得到当前路径
   */
  public String getCurFolderPath() {
    return curFolderPath;
  }

  /**
   * 设置当前路径
   */
  public void setCurFolderPath(String curFolderPath) {
    this.curFolderPath = curFolderPath;
  }

  /**
   * 得到当前路径状态
   */
  public int getCurPathStatus() {
    return curPathStatus;
  }

  /**
   * 设置当前路径的状态
   */
  public void setCurPathStatus(int curPathStatus) {
    this.curPathStatus = curPathStatus;
  }

  /**
   * 停止当前任务
   */
  public void cancelCurrAllSendTask() {

  }

  /**
   * 同步文件和列表
   */
  public void syncFileListToFileNodeArray() {

  }

  /**
   * 设置是否需要更新传输任务
   */
  public void setmNeedUpdateTransferTask(boolean mNeedUpdateTransferTask) {
    // Stored only; no code in this class reads it.
    this.mNeedUpdateTransferTask = mNeedUpdateTransferTask;
  }

  /**
   * 获取当前搜索的路径
   */
  public String getCurSearchFile() {
    return curSearchFolderPath;
  }

  /**
   * 获取当前的关键字
   * @return
   */
  public String getCurSearchKeyWord() {
    return curSearchKeyWord;
  }

  /**
   * 判断数据是否获取完成
   * @return
   */
  public boolean isDataComplete() {
    return isComplete;
  }

  /**
   * 设置数据是否获取完成
   * @param isComplete
   */
  public void setComplete(boolean isComplete) {
    this.isComplete = isComplete;
  }

  /**
   * 设置是否获取数据中
   * @param isGettingData
   */
  public void setGettingData(boolean isGettingData) {
    // The only way in this class to clear the busy flag that the query methods set.
    this.isGettingData = isGettingData;
  }

  /**
   * 获取排序类型
   * @return
   */
  public int getSortType() {
    return sortType;
  }

  /**
   * 设置排序类型
   * @param sortType
   */
  public void setSortType(int sortType) {
    this.sortType = sortType;
  }

  /**
   * 获取显示每页显示文件数量
   * @return
   */
  protected int getPageCount() {
    // Returns 0 when the registration status is neither 1 nor 2. For example, status 1 gives 200,
    // status 2 gives 60, and status 0 gives 0. The status is fetched again for the second test.
    int pageCount = 0;
    if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
        .getDevUserInfoBean().getRegStatus() == 1) {
      pageCount = LOCAL_NETWORK_PAGE_SHOW_COUNT;
    } else if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
        .getDevUserInfoBean().getRegStatus() == 2) {
      pageCount = REMOTE_NETWORK_PAGE_SHOW_COUNT;
    }

    return pageCount;
  }

  /**
   * 获得文件的类型
   * @return
   */
  public int getDlnaFileType() {
    return mDlnaFileType;
  }

  /**
   * 设置文件类型
   * @param mDlnaFileType
   */
  public void setDlnaFileType(int mDlnaFileType) {
    this.mDlnaFileType = mDlnaFileType;
    // Also replaces sortType with the sort that ShowSortStyle gives for this file type, overriding
    // any earlier setSortType.
    sortType = ShowSortStyle.getShowStyleSort(mDlnaFileType);
  }

  /**
   * 是否需要获取新的数据（开始的时候为否）
   * @return
   */
  public boolean isGetNewData() {
    return isGetNewData;
  }

  /**
   * 设置是否需要获取新的数据
   * @param isGetNewData
   */
  public void setGetNewData(boolean isGetNewData) {
    this.isGetNewData = isGetNewData;
  }

  public void startGetCloudStatus() {

  }

  public boolean isOnlyGetDir() {
    return isOnlyGetDir;
  }

  /**
   * Stored only here; subclasses may read it through isOnlyGetDir.
   */
  public void setOnlyGetDir(boolean onlyGetDir) {
    isOnlyGetDir = onlyGetDir;
  }
}
