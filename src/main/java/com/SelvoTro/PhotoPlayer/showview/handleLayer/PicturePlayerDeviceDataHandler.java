/*
 * Deletes the current picture on the connected device. deleteFile sends an asynchronous WebDAV
 * delete task through the JNI communication module, with this object as the callback, and the
 * recall methods finish the work. On success it rebuilds the file's http URL from the sent task,
 * clears the favourite and top records for that URL, removes the locally cached copy and tells the
 * listener. Errors and exceptions both end in deleteFileFailed, and only tasks of the WebDAV
 * delete type are acted on.
 */
package com.SelvoTro.PhotoPlayer.showview.handleLayer;

import com.SelvoTro.PhotoPlayer.showview.handleLayer.iface.IPicturePlayerDeleteFileFinished;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DeleteFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;

public class PicturePlayerDeviceDataHandler extends PicturePlayerDataHandler implements
        IRecallHandle {
    public PicturePlayerDeviceDataHandler(IPicturePlayerDeleteFileFinished mDeleteFinish,
            FileNode currFileNode) {
        super(mDeleteFinish, currFileNode);
    }

    /**
     * Removes the copy saved locally for this node, if one exists; the result of File.delete is
     * not checked.
     */
    private void deleteLocalCacheFile() {
        File file = new File(mCurrDeleteFileNode.acceptFileLocalSavePath());
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void deleteFile() {
        super.deleteFile();
        // The device IP and port come from the registered device user info, so a device must be
        // registered before this is called.
        String fileDevPath = mCurrDeleteFileNode.getFileDevPath();
        DeleteFile df = new DeleteFile(fileDevPath, RegistDeviceUserInfoInStance
                .getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                        .getDeviceInfoBean().getPort());
        // 2114: 删除文件任务
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE, 1, df);
    }

    @Override
    public void recallHandleSuccess(TaskSend successSend, TaskReceive successRece) {
        // With no listener the result is dropped entirely, including the index and cache cleanup
        // below.
        if (mIPicturePlayerDeleteFileFinished == null) {
            return;
        }
        int taskTypeID = successSend.getTaskSendInfo().getTaskTypeID();
        if (taskTypeID == CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE) {
            String ip = ((DeleteFile) (successSend.getTaskSendInfo().getTaskPara()))
                    .getSendWebDavParam().getIP();
            String opt = ((DeleteFile) (successSend.getTaskSendInfo().getTaskPara()))
                    .getSendWebDavParam().getOpt();
            String filePath = "http://" + ip + AppPathInfo.HTTP_PORT_WEBDAV + opt;
            // 更新索引
            updateDeleteFavAndTop(filePath);
            // 从缓存中删除
            deleteLocalCacheFile();

            // 调用成功回调
            mIPicturePlayerDeleteFileFinished.deleteFileSuccess();
        }
    }

    @Override
    public void recallHandleError(TaskSend failedSend, TaskReceive failedRece) {
        int taskTypeID = failedSend.getTaskSendInfo().getTaskTypeID();
        if (taskTypeID == CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE) {
            mIPicturePlayerDeleteFileFinished.deleteFileFailed("");
        }
    }

    @Override
    public void recallHandleProcess(TaskSend processSend, TaskReceive processRece) {

    }

    @Override
    public void recallHandleException(TaskSend failedSend, TaskReceive failedRece) {
        // Exceptions are handled like errors, so the listener gets deleteFileFailed in either
        // case.
        recallHandleError(failedSend, failedRece);
    }

}
