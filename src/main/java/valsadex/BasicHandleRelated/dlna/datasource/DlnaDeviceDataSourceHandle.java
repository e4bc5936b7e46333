/*
 * Fetches one page of a remote DLNA device's file list by sending an asynchronous command through
 * the device communication singleton, with this object as the reply handler.
 * getDlnaAllFilesFileList builds the request from the registered device's address and port, the
 * user type, the page size, the page offset and a sort key, then sends it. recallHandleSuccess
 * stores the reply and signals the callback. addDlnaAllFilesFileListToArray then merges the stored
 * reply into the shared file node array, sets the completion flag and clears the reply, so it only
 * has something to merge after a success callback.
 */
package valsadex.BasicHandleRelated.dlna.datasource;

import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;
import com.wd.jniwlanconst.CommandSendID;
import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileList;
import com.wd.jnibean.sendstruct.senddlnastruct.DlnaGetFileList;
import com.wd.jnibean.sendstruct.standardstruct.SendDlnaStandardParam;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

/**
 * Dlna设备多媒体文件目录结构获取处理类
 */

public class DlnaDeviceDataSourceHandle extends DlnaDataSourceHandle implements IRecallHandle{
    private static final long serialVersionUID = 8614851640977956813L;

    /**
     * Reply held between recallHandleSuccess and the next addDlnaAllFilesFileListToArray; null
     * while no reply is waiting.
     */
    private DlnaFileList mDlnaFileList;
    protected String mSearchType = "*";

    public DlnaDeviceDataSourceHandle(IDataSourceHandleCallBack idatafinishCallBack, FileNodeArrayManage FileNodeArrayManage,
                                      boolean isOnlyMainFocusTab) {
        super(idatafinishCallBack, FileNodeArrayManage, isOnlyMainFocusTab);
        // Device-backed source, so the inherited local flag is cleared.
        mIsLocal = false;
    }

    @Override
    protected void getDlnaAllFilesFileList(int dlnaFileType) {

        // Page offset: when the same folder is listed again, the request starts after the nodes
        // already held (40 nodes held gives offset 40); a new folder, or paging turned off,
        // restarts at 0.
        int getPage = 0;

        if (beforePath.equals(curFolderPath)) {
            getPage = mFileNodeArrayManage.getFileNodeArray().size();
        }

        if (!isNeedPage) {
            getPage = 0;
        }

        DlnaGetFileList dlnaGetFileList = new DlnaGetFileList(dlnaFileType,
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());

        // User type 0 is sent only for the account named "admin"; every other user name sends 1.
        if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                .getUserInfoBean().getUname().equals("admin")) {
            dlnaGetFileList.setUserType(0);
        } else {
            dlnaGetFileList.setUserType(1);
        }


        dlnaGetFileList.setDlnaStandardParam(getPageCount(), getPage);

        SendDlnaStandardParam bean = dlnaGetFileList.getSendDlnaStandardParam();

        // Ascending title is the default key; the six sort styles map to a '+' or '-' prefix on a
        // dc field, and any other style keeps the default.
        String sortKey = "+dc:title";

        if (sortType == ShowSortStyle.SSS_SORT_NAME_DOWN) {
            sortKey = "-dc:title";
        } else if (sortType == ShowSortStyle.SSS_SORT_NAME_UP) {
            sortKey = "+dc:title";
        } else if (sortType == ShowSortStyle.SSS_SORT_TIME_DOWN) {
            sortKey = "-dc:date";
        } else if (sortType == ShowSortStyle.SSS_SORT_TIME_UP) {
            sortKey = "+dc:date";
        } else if (sortType == ShowSortStyle.SSS_SORT_TYPE_DOWN) {
            sortKey = "-dc:suffix";
        } else if (sortType == ShowSortStyle.SSS_SORT_TYPE_UP) {
            sortKey = "+dc:suffix";
        }

        // Type 3 always uses newest date first, overriding whatever key the sort style chose.
        if (dlnaFileType == 3) {
            sortKey = "-dc:date";
        }

        bean.setSortCriteria(sortKey);

        dlnaGetFileList.setSendDlnaStandardParam(bean);

        //发送模块加入
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                CommandSendID.COMMAND_SEND_DLAN_GET_FILE_LIST,
                1,
                dlnaGetFileList);
    }

    @Override
    protected void addDlnaAllFilesFileListToArray(boolean isRefresh) {

        if (mDlnaFileList != null) {
            mFileNodeArrayManage.setFileNodeArrayValueFromDlnaInfo(mDlnaFileList, 2,
                    isRefresh);
        }

        if (mDlnaFileList != null) {
            // A page shorter than the page size ends the listing (page size 50 with 12 items marks
            // it complete); a full page leaves it open for another fetch.
            if (mDlnaFileList.getListAppInfo().size() < getPageCount()) {
                setComplete(true);
            } else {
                setComplete(false);
            }
        }

        // Cleared so that a later call without a fresh reply does not merge the same page again.
        mDlnaFileList = null;

        super.addDlnaAllFilesFileListToArray(isRefresh);
    }

    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {

        // Once the callback is gone, replies are dropped without being stored.
        if (idatafinishCallBack == null) {
            return;
        }

        // Only replies to the file list command are stored; replies to any other command are
        // ignored.
        if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_DLAN_GET_FILE_LIST) {
            mDlnaFileList = (DlnaFileList) taskReceive.getReceiveData();
            idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_SUCCESS);
        }
    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        // Like the success path, the error path drops replies once the callback is gone. Status 1
        // reports failure.
        if (idatafinishCallBack != null && taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_DLAN_GET_FILE_LIST)

            idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_FAIL);
    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
        // Exceptions are reported exactly like errors, as a failed result.
        recallHandleError(taskSend, taskReceive);
    }
}
