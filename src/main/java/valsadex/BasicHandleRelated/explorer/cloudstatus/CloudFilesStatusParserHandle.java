/*
 * Keeps one shared controller that decides whether the opened folder's cloud sync status is
 * polled, and with which refresh handle. beginCloudFileStautshandleProcess matches the open path
 * against the Dropbox and Baidu root paths, builds the matching handle around this class's
 * mHandler, and sends the first request. After each reply the handle posts HANDLER_FOR_SEND_CMD to
 * mHandler with a delay, and mHandler sends again only while the current context is a
 * TabBarActivity, which forms a polling loop. A new begin call or endCloudFileStautshandleProcess
 * cancels the queued message and detaches the old handle.
 */
package valsadex.BasicHandleRelated.explorer.cloudstatus;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.SelvoTro.basicframe.TabBarActivity;
import com.wd.jnibean.receivestruct.receiveCloudstruct.ListCloudSyncInfo;

import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/***
 * 云端状态 发送指令 并接受 解析处理类
 */
public class CloudFilesStatusParserHandle {

    /**
     * Message code that CloudFilesStatusRefreshHandle posts to mHandler after each reply and
     * removes by the same value 1.
     */
    public static final int HANDLER_FOR_SEND_CMD = 1;

    /**
     * dropbox 云端根目录
     */
    private String dropboxCloudRootPath = "";
    /**
     * 百度云端根目录
     */
    private String baiduCloudRootPath = "";

    //标记当前是否有文件夹展示了云端按钮
    private boolean isShowSyncIcon = false;

    //标记当前文件是否存在于文件夹
    private boolean isExist = false;
    /**
     * 是否正在获取云端状态
     */
    private static boolean isGetCloudStatus = false;
    /**
     * 云端状态刷新处理
     */
    private CloudFilesStatusRefreshHandle mCloudFilesStatusRefreshHandle;
    /**
     * 当前已经处于的文件列表管理
     */
    private FileNodeArrayManage mCurrentFileArrayManager;
    /**
     * 数据回调
     */
    private IDataSourceHandleCallBack mIDatafinishCallBack;
    /***
     * handler 处理
     */
    protected Handler mHandler = new Handler() {
        // A resend happens only when the frame's current context is a TabBarActivity; otherwise no
        // request is sent and nothing is rescheduled, so the loop stops until the next begin call.
        public void dispatchMessage(android.os.Message msg) {

            super.dispatchMessage(msg);
            if (msg.what == HANDLER_FOR_SEND_CMD) {
                Context currentContext = MainFrameHandleInstance.getInstance().
                        getCurrentContext();

                if (currentContext != null) {
                    if (currentContext instanceof TabBarActivity) {
                        //当前有tab bar 显示，发送指令
                        mCloudFilesStatusRefreshHandle.
                                beginNewThreadAcceptCloudFilesStatus();
                    }
                }
            }
        }
    };
    private static CloudFilesStatusParserHandle mStatusParserHandle;
    private static Lock reentantLock = new ReentrantLock();

    /**
     * Starts with a base handle that has no handler and a sendCmd that does nothing, so the field
     * is not null before the first begin call.
     */
    private CloudFilesStatusParserHandle() {
        mCloudFilesStatusRefreshHandle = new CloudFilesStatusRefreshHandle();
    }

    /***
     * 单例获取
     *
     * @return
     */
    public static CloudFilesStatusParserHandle getInstance() {
        // The unlocked check skips locking once the instance exists; the second check inside the
        // lock stops two threads that both saw null from creating two instances.
        if (mStatusParserHandle == null) {
            try {
                reentantLock.lock();
                if (mStatusParserHandle == null) {
                    mStatusParserHandle = new CloudFilesStatusParserHandle();
                }
            } finally {
                reentantLock.unlock();
            }
        }
        return mStatusParserHandle;
    }

    /**
     * 百度云端文件夹 的情况
     *
     * @param currentPath
     * @param isContain
     * @return
     */
    public boolean isContainBaiduCloudFolder(String currentPath, boolean isContain) {
        // With isContain true the path must equal the Baidu root exactly; with false any path
        // containing the root as a substring counts, so for root "/cloud/baidu" the path
        // "/cloud/baidu/pics" gives false and true respectively.
        boolean isContainFolder = false;
        if (isContain) {
            // An empty root returns false in both modes, because every string contains "" and the
            // substring test would match any path.
            if (baiduCloudRootPath.equals("")) {
                return false;
            }
            if (currentPath.equals(baiduCloudRootPath)) {
                isContainFolder = true;
            }
        } else {
            if (baiduCloudRootPath.equals("")) {
                return false;
            }
            isContainFolder = isContainCloudFolder(currentPath, baiduCloudRootPath);
        }

        return isContainFolder;
    }

    /**
     * 获取Dropbox 云端文件夹 的情况
     *
     * @param currentPath
     * @param isContain
     * @return
     */
    public boolean isContainDropboxFolder(String currentPath, boolean isContain) {
        // Same two modes and the same empty-root rule as the Baidu check, applied to the Dropbox
        // root.
        boolean isContainFolder = false;
        if (isContain) {
            if (dropboxCloudRootPath.equals("")) {
                return false;
            }
            if (currentPath.equals(dropboxCloudRootPath)) {
                isContainFolder = true;
            }
        } else {
            if (dropboxCloudRootPath.equals("")) {
                return false;
            }
            isContainFolder = isContainCloudFolder(currentPath, dropboxCloudRootPath);
        }

        return isContainFolder;
    }

    /***
     * 是否包含云端文件夹
     *
     * @param rootPath
     * @param currentPath
     * @return
     */
    private boolean isContainCloudFolder(String currentPath, String rootPath) {
        // Substring test rather than prefix test, so the root may appear anywhere in the path; a
        // null path counts as not contained.
        if (currentPath != null) {
            if (currentPath.contains(rootPath)) {
                return true;
            }
        }
        return false;
    }

    /***
     * 开启 数据源的云端状态 处理解析线程
     */
    public void beginCloudFileStautshandleProcess(FileNodeArrayManage fileArrayManager,
                                                  String currentOpenPath,
                                                  IDataSourceHandleCallBack handleCallBack) {
        mCurrentFileArrayManager = fileArrayManager;
        mIDatafinishCallBack = handleCallBack;
        isExist = false;
        // The queued resend is removed before clearHandler nulls the handle's handler reference;
        // in the reverse order removeHandleMessage would do nothing and the queued message would
        // later trigger an extra send on the new handle.
        if (mCloudFilesStatusRefreshHandle != null) {
            mCloudFilesStatusRefreshHandle.removeHandleMessage();
            mCloudFilesStatusRefreshHandle.clearHandler();
        }

        //当前状态处理类初始化
        if (!dropboxCloudRootPath.equals("") && currentOpenPath.contains(dropboxCloudRootPath)) {
            mCloudFilesStatusRefreshHandle =
                    (CloudFilesStatusRefreshHandle) new DropboxCloudStatusRefreshHandle(
                            mCurrentFileArrayManager, currentOpenPath, mIDatafinishCallBack,
                            mHandler);
            mCloudFilesStatusRefreshHandle.setCloudRootPath(dropboxCloudRootPath);
        } else if (!baiduCloudRootPath.equals("") && currentOpenPath.contains(baiduCloudRootPath)) {
            mCloudFilesStatusRefreshHandle =
                    (CloudFilesStatusRefreshHandle) new BaiduCloudStatusRefreshHandle(
                            mCurrentFileArrayManager,
                            currentOpenPath, mIDatafinishCallBack,
                            mHandler);
            mCloudFilesStatusRefreshHandle.setCloudRootPath(baiduCloudRootPath);
        } else {
            // A path under neither root leaves no active handle and starts no polling, and
            // isDisplaySyncInfo then reports false.
            mCloudFilesStatusRefreshHandle = null;
        }

        if (mCloudFilesStatusRefreshHandle != null) {
            // Only the first request is sent here; later ones come from the delayed messages the
            // handle schedules after each reply.
            mCloudFilesStatusRefreshHandle.beginNewThreadAcceptCloudFilesStatus();
        }
    }

    /*****
     * 结束 清理资源
     */
    public void endCloudFileStautshandleProcess() {
        // Same removal-before-clear order as in the begin call; nulling the field afterwards makes
        // isDisplaySyncInfo return false.
        if (mCloudFilesStatusRefreshHandle != null) {
            mCloudFilesStatusRefreshHandle.removeHandleMessage();
            mCloudFilesStatusRefreshHandle.clearHandler();
            mCloudFilesStatusRefreshHandle = null;
        }
    }

    public ListCloudSyncInfo getCurrentStatus() {
        return mCloudFilesStatusRefreshHandle.getListCLoudSyncInfo();
    }

    public String getDropboxCloudRootPath() {
        return dropboxCloudRootPath;
    }

    public void setDropboxCloudRootPath(String dropboxCloudRootPath) {
        this.dropboxCloudRootPath = dropboxCloudRootPath;
    }

    public String getBaiduCloudRootPath() {
        return baiduCloudRootPath;
    }

    public void setBaiduCloudRootPath(String baiduCloudRootPath) {
        this.baiduCloudRootPath = baiduCloudRootPath;
    }

    /**
     * Returns the active handle's live list, which is cleared and refilled on each
     * finishAccpetFileSuccessHandle pass.
     */
    public List<CloudFileStatusBean> getNeedRefreshStatusList() {
        return mCloudFilesStatusRefreshHandle.getNeedRefreshStatusList();
    }

    public boolean getIsAllFinish() {
        return mCloudFilesStatusRefreshHandle.isAllFinish();
    }

    /**
     * The flag is static, so every caller shares it; the Dropbox handle sets it to true on each
     * send.
     */
    public boolean getIsGetCloudStatus() {
        return isGetCloudStatus;
    }

    public void setGetCloudStatus(boolean getCloudStatus) {
        isGetCloudStatus = getCloudStatus;
    }

    public boolean getIsExist() {
        return isExist;
    }

    public void setIsExist(boolean isExist) {
        this.isExist = isExist;
    }

    public CloudFilesStatusRefreshHandle getCloudFilesStatusRefreshHandle() {
        return mCloudFilesStatusRefreshHandle;
    }

    public void setCloudFilesStatusRefreshHandle(CloudFilesStatusRefreshHandle cloudFilesStatusRefreshHandle) {
        this.mCloudFilesStatusRefreshHandle = cloudFilesStatusRefreshHandle;
    }

    /*****
     * Icon是否展示
     * @return
     */
    public boolean isDisplaySyncInfo() {
        if (mCloudFilesStatusRefreshHandle != null) {
            return mCloudFilesStatusRefreshHandle.isDisplaySyncIcon();
        }
        return false;
    }
}
