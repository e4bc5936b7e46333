/*
 * Base refresh handle for one opened cloud folder: it receives the device's reply callbacks, keeps
 * the latest sync info and schedules the next status request on the owner's command handler.
 * Subclasses supply sendCmd, getReceiveData and updataFileArrayManager, whose base versions do
 * nothing. recallHandleSuccess and recallHandleError notify the data callback and call
 * SendDelayCmd, whose delayed HANDLER_FOR_SEND_CMD message leads the owner back to
 * beginNewThreadAcceptCloudFilesStatus. finishAccpetFileSuccessHandle turns mCurrentStatusList
 * into the beans to refresh, comparing against mLastStatusList when that list has entries.
 */
package valsadex.BasicHandleRelated.explorer.cloudstatus;

import android.os.Handler;

import com.wd.jnibean.receivestruct.receiveCloudstruct.ListCloudSyncInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.List;

/***
 * 云端文件状态 刷新处理基类，继承此基类，实现 不同的 刷新机制，可以适应百度云端，dropbox云端
 */
public class CloudFilesStatusRefreshHandle implements IRecallHandle {

    //发送云端状态，每次之间的 延时
    public int SEND_GET_STATUS_DELAY = 20 * 1000;
    /**
     * 上次刷新的状态数据列表
     */
    protected List<CloudFileStatusBean> mLastStatusList = new ArrayList<CloudFileStatusBean>();
    /**
     * 当前获取到的 云端数据列表
     */
    protected List<CloudFileStatusBean> mCurrentStatusList = new ArrayList<CloudFileStatusBean>();
    /**
     * 需要刷新的状态 Item
     */
    protected List<CloudFileStatusBean> mNeedRefreshStatusList = new ArrayList<CloudFileStatusBean>();
    /**
     * 判断是否从服务器端读取完成
     */
    protected boolean isAllFinish = false;
    /**
     * jni 解析返回的 结构体对象
     */
    protected ListCloudSyncInfo mListCLoudSyncInfo = null;
    /**
     * 当前处于的文件夹的列表管理
     */
    protected FileNodeArrayManage mCurrentFileArrayManager;
    /**
     * 回调
     */
    protected IDataSourceHandleCallBack mIDatafinishCallBack;
    /**
     * 当前处理的 处理路径
     */
    protected String mCurrentOpenPath;
    /**
     * 当前处理的根目录
     */
    protected String mCloudRootPath;
    /**
     * 重新发送指令的 handler 传入
     */
    protected Handler mCmdHandler;

    /**
     * 构造函数，当前处理的 列表管理
     *
     * @param fileArrayManager 当前处理的 列表管理
     * @param currentOpenPath  当前处理的 文件列表路径
     * @param handleCallBack   回调
     */
    public CloudFilesStatusRefreshHandle(FileNodeArrayManage fileArrayManager, String currentOpenPath, IDataSourceHandleCallBack handleCallBack, Handler handler) {
        mCurrentFileArrayManager = fileArrayManager;
        mCurrentOpenPath = currentOpenPath;
        mIDatafinishCallBack = handleCallBack;
        // The handler is the owner's command handler; without it SendDelayCmd and
        // removeHandleMessage do nothing.
        mCmdHandler = handler;
    }

    /**
     * Placeholder state: with no callback, replies return early, and with no handler no resend is
     * ever scheduled.
     */
    public CloudFilesStatusRefreshHandle() {
        mCurrentFileArrayManager = null;
        mIDatafinishCallBack = null;
        mCurrentOpenPath = "";
        mCloudRootPath = "";
        mCmdHandler = null;
    }

    /**
     * 发送指令，并接受 云端状态信息
     */
    public void beginNewThreadAcceptCloudFilesStatus() {
        // Only forwards to sendCmd; the reply is handled by the recall methods, which schedule the
        // next call.
        sendCmd();
    }

    /**
     * 延时发送 指令
     */
    protected void SendDelayCmd() {
        // Removing before posting keeps at most one queued resend from this method, so a reply
        // that arrives while one is pending pushes the next send to 20 seconds (20000 ms) from now
        // instead of adding a second.
        if (mCmdHandler != null) {
            mCmdHandler.removeMessages(CloudFilesStatusParserHandle.HANDLER_FOR_SEND_CMD);
            mCmdHandler.sendEmptyMessageDelayed(
                    CloudFilesStatusParserHandle.HANDLER_FOR_SEND_CMD,
                    SEND_GET_STATUS_DELAY);
        }
    }

    /**
     * 发送指令方法，子类实现
     */
    protected void sendCmd() {

    }

    /****
     * 接受数据 后，进行解析，子类实现
     *
     * @param recv
     */
    protected void getReceiveData(TaskReceive recv) {

    }

    /**
     * 当得到 解析的 结果列表数据
     */
    protected void finishAccpetFileSuccessHandle() {
        //需要对比需要云端按钮Icon显示的
        if (mCurrentOpenPath.contains(mCloudRootPath)) {
            // Only folders under the cloud root are compared, and the need list is rebuilt from
            // scratch on each pass.
            mNeedRefreshStatusList.clear();
            // With no earlier list to compare against, every current bean counts as changed;
            // within this class only addChangeBean fills mLastStatusList.
            if (mLastStatusList.size() > 0) {
                //添加需要刷新的 云端状态 item
                addChangeBean();
            } else {
                addBeanToNeed();
            }
        }
    }

    /**
     * 比较和添加需要刷新的 云端Icon的状态列表，需要根据历史 的状态列表获取到需要云端状态变化的Icon
     */
    private void addChangeBean() {
        // Each current bean scans the earlier list in order: a compareBean result of 3 moves on, 2
        // marks the bean for refresh, and 1 or any other value ends the scan without adding it. A
        // bean that sees only 3s is not added; for earlier [A, B], a bean giving 3 against A and 2
        // against B is added.
        boolean isAddItem = false;
        for (int i = 0; i < mCurrentStatusList.size(); i++) {

            CloudFileStatusBean cloudBean = mCurrentStatusList.get(i);
            isAddItem = false;
            //遍历上次的数据，和这次的数据进行比较
            for (int j = 0; j < mLastStatusList.size(); j++) {
                if (cloudBean.compareBean(
                        mLastStatusList.get(j))
                        == 1) {
                    break;
                } else if (cloudBean.compareBean(
                        mLastStatusList.get(j))
                        == 3) {
                    continue;
                } else if (cloudBean.compareBean(
                        mLastStatusList.get(j))
                        == 2) {
                    isAddItem = true;
                    break;
                } else {
                    break;
                }
            }

            if (isAddItem) {
                mNeedRefreshStatusList.add(cloudBean);
            }
        }

        //更新 上次状态数据
        mLastStatusList.clear();
        // The earlier list is replaced with the same bean objects as the current list, so the next
        // pass compares against this reply.
        for (int i = 0; i < mCurrentStatusList.size(); i++) {
            mLastStatusList.add(mCurrentStatusList.get(i));
        }
    }

    protected void addBeanToNeed() {
        for (int i = 0; i < mCurrentStatusList.size(); i++) {
            mNeedRefreshStatusList.add(mCurrentStatusList.get(i));
        }
    }

    /**
     * The literal 1 equals HANDLER_FOR_SEND_CMD, so this cancels a resend queued by SendDelayCmd.
     */
    protected void removeHandleMessage() {
        if (mCmdHandler != null) {
            mCmdHandler.removeMessages(1);
        }
    }

    @Override
    public void recallHandleProcess(TaskSend send, TaskReceive receive) {
    }

    /**
     * After clearHandler has nulled the callback, a late reply returns early without storing data
     * or rescheduling, which ends a detached handle's loop.
     */
    @Override
    public void recallHandleSuccess(TaskSend send, TaskReceive recv) {
        //发送成功，
        if (mIDatafinishCallBack == null) return;

        //接受到 服务器端云端状态
        mListCLoudSyncInfo = (ListCloudSyncInfo) recv.getReceiveData();

        // Only a result code is passed; the stored list is available through getListCLoudSyncInfo
        // and the owner's getCurrentStatus.
        mIDatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_CLOUD_GET_STATUS_SUCCESS);

        //延时发送指令
        SendDelayCmd();
    }

    /**
     * A failed request still schedules a retry after the same delay, so errors do not end polling.
     */
    @Override
    public void recallHandleError(TaskSend send, TaskReceive recv) {
        //发送失败，
        if (mIDatafinishCallBack == null) return;
        mIDatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_CLOUD_GET_STATUS_FAIL);

        //延时发送指令
        SendDelayCmd();
    }

    /**
     * Exceptions take the error path, including the retry.
     */
    @Override
    public void recallHandleException(TaskSend send, TaskReceive recv) {
        recallHandleError(send, recv);
    }

    /**
     * 刷新文件列表，根据当前 返回的 数据以及，更新对应的云端状态
     */
    protected void updataFileArrayManager() {

    }

    /**
     * Returns the handle to the placeholder state; removeHandleMessage must run first, because
     * afterwards the handler reference is gone.
     */
    protected void clearHandler() {
        mCurrentFileArrayManager = null;
        mIDatafinishCallBack = null;
        mCurrentOpenPath = "";
        mCloudRootPath = "";
        mCmdHandler = null;
    }

    public String getCloudRootPath() {
        return mCloudRootPath;
    }

    public void setCloudRootPath(String cloudRootPath) {
        this.mCloudRootPath = cloudRootPath;
    }

    public List<CloudFileStatusBean> getNeedRefreshStatusList() {
        return mNeedRefreshStatusList;
    }

    public void setNeedRefreshStatusList(List<CloudFileStatusBean> needRefreshStatusList) {
        this.mNeedRefreshStatusList = needRefreshStatusList;
    }

    public boolean isAllFinish() {
        return isAllFinish;
    }

    public void setAllFinish(boolean allFinish) {
        isAllFinish = allFinish;
    }

    public ListCloudSyncInfo getListCLoudSyncInfo() {
        return mListCLoudSyncInfo;
    }

    public void setListCLoudSyncInfo(ListCloudSyncInfo listCLoudSyncInfo) {
        this.mListCLoudSyncInfo = listCLoudSyncInfo;
    }

    /***
     * Icon是否展示
     * @return
     */
    public boolean isDisplaySyncIcon(){
        // A display value other than 1, or no reply yet, means the icon is hidden.
        if(mListCLoudSyncInfo != null
                && mListCLoudSyncInfo.getDisplay() == 1){
            return true;
        }
        return false;
    }
}
