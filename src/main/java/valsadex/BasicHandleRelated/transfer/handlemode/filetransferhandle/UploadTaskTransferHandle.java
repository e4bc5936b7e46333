/*
 * Runs one file upload from local storage to a device over one of two routes chosen by
 * TRANSFER_CURRENT_WAY. On the WiFiDisk route, commands go out through wifiDJniDaoImpl and results
 * come back later through the IRecallHandle callbacks, keyed by task type id. Type 2119 carries
 * the resume offset, and type 2120 reports upload progress and completion. On the UStorage route a
 * single write call is made while a background thread polls a shared ProccessPointInfo every 700
 * ms for progress. Every outcome ends in uploadTaskFinishHandle, which either deletes the local
 * source of a successful move task or passes a status code to the delegate.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle;

import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.provider.DocumentFile;
import android.util.Log;

import com.SelvoTro.Explorer.newfilerwapi.ApplySdcardPermission;
import com.SelvoTro.Explorer.newfilerwapi.SystemUtil;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.ProccessPointInfo;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveUploadFileRangeGet;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.localmedia.data.operate.OperateLocalMedia;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;

/**
 * Uses inherited state: mCurTransferFile, wifiDJniDaoImpl, delegate, mCopyTaskTransferSpeed and
 * the mIsPauseTask and mIsCancelTask flags. startCopyTaskCommand dereferences mCurTransferFile, so
 * it must be set before that call.
 */
public class UploadTaskTransferHandle extends FileCopyTaskTransferHandle implements IRecallHandle {
    
    /**
     * Command id passed both to the WiFiDisk upload request and to its cancel request.
     */
    private static final int TRANSFER_TASK_UPLOAD_TASK_COMMANDID = 211;
    
    public static final int TRANSFER_CURRENT_WAY = FunctionSwitch.TRANSFER_CURRENT_WAY;//1 = WiFiDisk, otherwise UStorage
    
    
    /**
     * Progress and cancel holder for the current UStorage write. A new one is created for each
     * write and shared by the write call, the polling thread and the cancel path. It stays null on
     * the WiFiDisk route, so a UStorage cancel does nothing there.
     */
    private ProccessPointInfo proccessPointInfo = null;
    /**
     * Loop condition of the polling thread. It starts true and is cleared by a UStorage cancel or
     * a failed write call, so the poller stops at its next check.
     */
    private boolean isGetProcess = true;


    @Override
    public void startCopyTaskCommand() {
        // Operate type 2 marks a resumable upload; on WiFiDisk the device is first asked how much
        // of the file it already holds.
        int uploadType = mCurTransferFile.getOperateType();
        UStorageDeviceCommandAPI.getInstance().setmCurrentFileName(UtilTools.getUTF8CodeInfoFromURL(mCurTransferFile.getSaveName()));
        LogWD.writeMsg(this, Log.INFO, "startCopyTaskCommand() " + "开始传输_文件判断完成开始传输_本地到设备"
                + " uploadType = " + uploadType);

        if(TRANSFER_CURRENT_WAY == 1) {
            if(uploadType == 2) {
                sendGetUploadRangeCommand();//断点
            }else {
                // A fresh upload uses option 1 with offset 0.
                sendUploadFileCommand(1, 0L);//开始上传
            }
        }else {
            if(uploadType == 2) {
                sendGetUploadRangeCommandForUStorage();//断点
            }else {
                // On the UStorage route both operate types take the same write call.
                sendGetUploadRangeCommandForUStorage();
            }
        }
    }
    
    
    
    @Override
    public void sendCancelTaskCommand() {
        LogWD.writeMsg(this, Log.INFO, "sendCancelTaskCommand()");
        if(TRANSFER_CURRENT_WAY == 1) {
            sendCancelTaskCommandForWiFiDisk();
        }else {
            sendCancelTaskCommandForUStorage();
        }
    }
    
    /**
     * 针对U盘设备
     */
    private void sendCancelTaskCommandForUStorage() {//针对U盘设备
        LogWD.writeMsg(this, Log.INFO, "sendCancelTaskCommandForUStorage()");
        // The cancel flag is set on the shared holder. The status call then reports pause (3),
        // cancel (4) or failure (1), and clearing isGetProcess ends the polling.
        if (proccessPointInfo != null) {
            proccessPointInfo.setIsCancel(true);
            setTransferHandlerStatus();
            isGetProcess = false;
        }
    }

    /**
     * 针对WiFiDisk设备
     */
    private void sendCancelTaskCommandForWiFiDisk() {//针对WiFiDisk设备
        LogWD.writeMsg(this, Log.INFO, "sendCancelTaskCommandForWiFiDisk()");
        if(mCurTransferFile != null) {
                mCurTransferFile.getOperateType();
                // Cancels by task type 2120, the type whose callbacks report upload progress and
                // completion, together with command id 211. Any outcome arrives later through the
                // callbacks.
                wifiDJniDaoImpl.cancelTask(this, 
                        2120, 
                        TRANSFER_TASK_UPLOAD_TASK_COMMANDID);
        }
    }
    
    

    
    
    

    /**
     * 上传结束处理，成功且为移动任务时删除原文件
     * @param isSuccess
     */
    private void uploadTaskFinishHandle(int isSuccess) {
        LogWD.writeMsg(this, Log.INFO, "uploadTaskFinishHandle() " + "isSuccess = " + isSuccess);
        // Only a successful (0) move task (task type 2) deletes its source, and in that case the
        // delete step informs the delegate. Every other code, such as 1 for failure, 3 for pause
        // or 4 for cancel, goes straight to the delegate.
        if(isSuccess == 0
                && mCurTransferFile.getTaskType() == 2) {
            sendDeleteOriginFileCommand();//删除原文件
        }else {
            delegate.finishCopyTaskCommandHandle(isSuccess);
        }
    }

    
    /**
     * 发送上传文件命令
     */
    private void sendUploadFileCommand(int updateOpt, long range){
        LogWD.writeMsg(this, Log.INFO, "sendUploadFileCommand()" + " updateOpt = " + updateOpt
                + " range = " + range);
        
        // Uri.parse(...).toString() gives back the same string, so these paths reach the device
        // call without the UTF-8 decoding the UStorage route applies.
        String filePath = mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName();//原文件路径
        Uri uri = Uri.parse(filePath);
        filePath = uri.toString();
        
        String destPath = Uri.parse(mCurTransferFile.getSaveFolder()).toString();
        String destName = Uri.parse(mCurTransferFile.getSaveName()).toString();
        String createTime = mCurTransferFile.getCreateTime();
        
        // updateOpt 1 with range 0 starts from scratch, and updateOpt 2 resumes at range. For
        // example, a 2119 reply whose tmp range is 1048576 resumes from 1048576.
        wifiDJniDaoImpl.sendUploadRangeFile(this, filePath, destPath, destName, 
                createTime, range, updateOpt, TRANSFER_TASK_UPLOAD_TASK_COMMANDID);
    }
    

    
    private void sendGetUploadRangeCommand() {//断点
        LogWD.writeMsg(this, Log.INFO, "sendGetUploadRangeCommand()");
        // Queries the partly stored destination file (save folder plus save name). A 2119 success
        // reply carries its tmp range and continues in recallHandleSuccess; an error finishes the
        // task with 1.
        String cachePath = Uri.parse(mCurTransferFile.getSaveFolder() + "/" + 
                mCurTransferFile.getSaveName()).toString();
        wifiDJniDaoImpl.sendUploadFileRangeGet(this, cachePath, 12);
    }
    
    
    

    
    private void sendGetUploadRangeCommandForUStorage() {
        LogWD.writeMsg(this, Log.INFO, "sendGetUploadRangeCommandForUStorage()");
        String filePath = mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName();//原文件路径
        Uri uri = Uri.parse(filePath);
        filePath = uri.toString();
        String destPath = mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName();
        Uri destUri = Uri.parse(destPath);
        destPath = destUri.toString();
        // Both paths are decoded before the UStorage API receives them.
        filePath = UtilTools.getUTF8CodeInfoFromURL(filePath);
        destPath = UtilTools.getUTF8CodeInfoFromURL(destPath);
        // The holder must exist before the poller starts, because the thread reads it on every
        // tick.
        proccessPointInfo = new ProccessPointInfo();
        startThread2GetProcess();
        int sendResult = UStorageDeviceCommandAPI.getInstance().writeFileFromPath(filePath, destPath,
                0, 0, proccessPointInfo);
        // A nonzero result is stored as the task error code and the task finishes with 1.
        // isGetProcess is cleared first so the poller stops reporting progress for the failed
        // write.
        if (sendResult != 0) {
            isGetProcess = false;
            mCurTransferFile.setErrorCode(sendResult);//上传本地文件到设备设置错误码
            uploadTaskFinishHandle(1);
        }
    }
    
    
    
    
    
    
    /**
     * 删除原文件命令
     */
    private void sendDeleteOriginFileCommand() {
        LogWD.writeMsg(this, Log.INFO, "sendDeleteOriginFileCommand()");
        String fileFolderPath = mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName();
        fileFolderPath = UtilTools.getUTF8CodeInfoFromURL(fileFolderPath);
        LogWD.writeMsg(this, Log.INFO, "sendDeleteOriginFileCommand()" + " sourcePath = " + fileFolderPath);
        
        // Sources under the app's own sdcard area are removed with File.delete. Elsewhere, when
        // SystemUtil.isAndroid5 holds, the file is reached through the granted DocumentFile tree.
        File file = new File(fileFolderPath);
        boolean isDelete = false;
        if(fileFolderPath.contains(AppPathInfo.app_sdcard)) {
            isDelete = file.delete();
        }else {
            if(SystemUtil.isAndroid5()){
                DocumentFile root = ApplySdcardPermission.getInstance().getRootDocumentFile();
                // Without a granted root no delete is attempted, and the task finishes with 2.
                if(root != null) {
                    // The walk starts at the granted root, so the external sdcard prefix is cut
                    // off first. If the remainder starts with '/', split yields a leading empty
                    // string.
                    fileFolderPath = fileFolderPath.substring(AppPathInfo.EXTENDSD_PATH.length());
                    String[] folders = fileFolderPath.split("/");
                    DocumentFile documentFile = null;
                    // Empty segments are skipped. A segment that is not found ends the walk with
                    // documentFile null, so nothing is deleted.
                    for (String folder : folders) {
                        if(folder.isEmpty()) {
                            continue;
                        }
                        documentFile = root.findFile(folder);
                        if(documentFile == null) {
                            break;
                        }
                        root = documentFile;
                    }
                    // only delete when the file itself was found, never its parent
                    isDelete = documentFile != null && root.delete();
                }
            }else {
                isDelete = file.delete();
            }
        }
        // A successful delete updates the media database and reports 0. A failed delete reports 2,
        // even though the upload itself succeeded.
        if(isDelete) {
            OperateLocalMedia.getInstance().updateDeleteMediaSqlite(WDApplication.getInstance()
                    .getApplicationContext(), fileFolderPath);//更新删除媒体库数据库
            delegate.finishCopyTaskCommandHandle(0);
        }else {
            delegate.finishCopyTaskCommandHandle(2);
        }
    }
    
    
    
    
    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        int successTypeId = taskSend.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, Log.INFO, "recallHandleSuccess()" + " successTypeId = " + successTypeId);
        // 2119 is the range query reply, and its tmp range becomes the resume offset for option 2.
        // 2120 means the upload finished and is reported as success (0).
        if(successTypeId == 2119) {
            ReceiveUploadFileRangeGet receiveData = (ReceiveUploadFileRangeGet) taskReceive.getReceiveData();
            long uploadRange = receiveData.getTmpRange();
            sendUploadFileCommand(2, uploadRange);//断点上传
        }else if(successTypeId == 2120) {
            uploadTaskFinishHandle(0);
        }
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        int errorTypeId = taskSend.getTaskSendInfo().getTaskTypeID();
        long errorCode = taskReceive.getErrorinfo().getErrCode();
        // The long device error code is cast to int and stored before the type is dispatched.
        mCurTransferFile.setErrorCode((int) errorCode);//上传文件回调错误时设置错误码
        LogWD.writeMsg(this, Log.INFO, "recallHandleError()" + " errorTypeId = " + errorTypeId
                + " errorCode = " + errorCode);
        // A failed range query ends the task as failure (1). A failed upload goes through
        // setTransferHandlerStatus, so an active pause or cancel is reported as 3 or 4 instead of
        // 1.
        if(errorTypeId == 2119) {
            uploadTaskFinishHandle(1);
        }else if(errorTypeId == 2120) {
            setTransferHandlerStatus();
        }
    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
        // Exceptions take exactly the same route as errors.
        recallHandleError(taskSend, taskReceive);
    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
        int processTypeId = taskSend.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, Log.INFO, "recallHandleProcess()" + " processTypeId = " + processTypeId);
        // Only upload progress (2120) is handled. The value is kept in mCopyTaskTransferSpeed and
        // pushed to both the file record and the task.
        if(processTypeId == 2120) {
            RecallProgressInfo receiveData = (RecallProgressInfo) taskReceive.getReceiveData();
            mCopyTaskTransferSpeed = receiveData.getPorgress();
            mCurTransferFile.setProgerss(mCopyTaskTransferSpeed);
            setTaskProgress(mCopyTaskTransferSpeed);//上传文件进度回调更新
        }
    }
    
    
    
    // polls the UStorage write progress until it completes or is stopped
    private void startThread2GetProcess() {
        LogWD.writeMsg(this, Log.INFO, "startThread2GetProcess()");
        new Thread() {
            @Override
            public void run() {
                LogWD.writeMsg(this, Log.INFO, "startThread2GetProcess()" + " run()");
                // Each 700 ms tick reads the holder's progress. A value of 42 is reported as 42.
                // Any value of 100 or more is reported as 100, finishes the task with 0 on this
                // thread (including a move task's source delete) and ends the loop.
                while(isGetProcess) {
                    SystemClock.sleep(700);
                    mCopyTaskTransferSpeed = proccessPointInfo.getProcess();
                    if(mCopyTaskTransferSpeed >= 100) {
                        mCurTransferFile.setProgerss(100);
                        setTaskProgress(100);
                        uploadTaskFinishHandle(0);
                        break;
                    }else {
                        mCurTransferFile.setProgerss(mCopyTaskTransferSpeed);
                        setTaskProgress(mCopyTaskTransferSpeed);
                    }
                }
            }
        }.start();
    }
    
    private void setTransferHandlerStatus() {
        LogWD.writeMsg(this, Log.INFO, "setTransferHandlerStatus()"
                + " mIsPauseTask = " + mIsPauseTask + " mIsCancelTask = " + mIsCancelTask);
        // Pause is checked before cancel, so the result is 3 when both flags are set. With neither
        // flag set the result is plain failure (1).
        if(mIsPauseTask) {
            uploadTaskFinishHandle(3);
        }else if(mIsCancelTask) {
            uploadTaskFinishHandle(4);
        }else {
            uploadTaskFinishHandle(1);
        }
    }
    
    
    

}
