/*
 * Runs copy-task checks against a remote device's storage, and reports every verdict back to the
 * transfer handle through finishJudgeHandle. The permit check answers SUCCESS at once. The
 * existence and capacity checks send a command to the device, with this object as the callback,
 * and give their verdict later in recallHandleSuccess or recallHandleError. The verdict depends on
 * the task type: type 2101 belongs to the existence check and type 624 to the capacity check.
 * Device IP and port come from the registered device user info, and fileSize is shared between the
 * capacity request and its answer.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.judge;

import com.wd.jniwlanconst.CommandSendID;
import android.util.Log;

import com.wd.jnibean.receivestruct.receivestoragestruct.DirFreeSize;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDirFreeSize;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.ErrorInfo;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.transfer.handlemode.CopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

public  class CopyTaskJudgeDeviceHandle extends CopyTaskJudgeHandle implements IRecallHandle{

	/** 设备间传输文件的路径(文件全路径) */
	private String mFilePath = "";
	/** 要判断的文件的大小 */
	private long fileSize;
	
	public CopyTaskJudgeDeviceHandle(CopyTaskTransferHandle copyTaskTransfer) {
		super(copyTaskTransfer);
	}

	/**
	 * The device side does not query the device here; every call succeeds immediately.
	 */
	public void judgeCopyFileOperateIsPermit(JudgeType judgeType, String desFolderPath) {
		LogWD.writeMsg(this, Log.INFO, "judgeCopyFileOperateIsPermit() judgeType = " + judgeType);
		mJudgeType = judgeType;
		mCopyTaskTransfer.finishJudgeHandle(mJudgeType,
				COPYTASKJUDGE_STATUS_SUCCESS);
	}

	public void judgeCopyFileIsExistHandle(JudgeType judgeType, String desFolderPath,
			String fileName) {
		LogWD.writeMsg(this, Log.INFO, "judgeCopyFileIsExistHandle() judgeType = " + judgeType
				+ " desPath = " + desFolderPath + " name = " + fileName);
		mJudgeType = judgeType;
		mFilePath = desFolderPath + "/" + fileName;
		// The verdict comes later, from the callback for this command.
		sendPropFileCommand(mFilePath);
	}

	public void judgeCapacityIsEnough(JudgeType judgeType, long fileSize, String desFolderPath,
			String fileName) {
		LogWD.writeMsg(this, Log.INFO, "judgeCapacityIsEnough() judgeType = " + judgeType
				+ " desPath = " + desFolderPath + " name = " + fileName);
		mJudgeType = judgeType;
		// An existing path from an earlier existence check is kept rather than overwritten.
		if(mFilePath.equals("")){
        	mFilePath = desFolderPath + "/" + fileName;
		}
		// Must be stored before sending, because the answer handler reads it.
		this.fileSize = fileSize;
		String sharefolderPath = desFolderPath;
		sendAllDiskInfo(sharefolderPath);
	}
	
	private void sendPropFileCommand(String filePath){
    	LogWD.writeMsg(this, Log.INFO, "sendPropFileCommand() filePath = " + filePath);
    	/**ip和port不通过参数传递进来，而是判断并赋值*/
    	PropFindFile propFindFile = new PropFindFile(filePath,
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		// WebDAV Depth 0 asks only about the resource itself, not its children.
		propFindFile.setDepth(0);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST, 11, propFindFile);
    }
	
    private void sendAllDiskInfo(String sharefolderPath){
    	LogWD.writeMsg(this, Log.INFO, "sendAllDiskInfo() destPath = " + sharefolderPath);
    	String diskPath =  getAssemblyDiskPath(sharefolderPath);
        String ip = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        int port = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();

		GetDirFreeSize getDirFreeSize;
		// With no disk prefix, the free size is requested for the share folder path itself.
		if("".equals(diskPath)){
			getDirFreeSize = new GetDirFreeSize(ip, port, sharefolderPath);
		}else {
			getDirFreeSize = new GetDirFreeSize(ip, port, diskPath);
		}
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				CommandSendID.COMMAND_SEND_STORAGE_DIRFREESIZE_GET, 1, getDirFreeSize);
    }

    /**
     * Keeps the first three path segments; "/mnt/usb/sda1/share/x" splits into "", "mnt", "usb",
     * "sda1", ... and gives "/mnt/usb/sda1", while "/a/b" has only 3 parts and gives "".
     */
    private String getAssemblyDiskPath(String distPath){
		LogWD.writeMsg(this, Log.INFO, "getAssemblyDiskPath() destPath = " + distPath);
        String[] pathArray = distPath.split("/");

        StringBuffer sb = new StringBuffer();
        if(pathArray.length >= 4){
            sb.append("/" + pathArray[1]);
            sb.append("/" + pathArray[2]);
            sb.append("/" + pathArray[3]);
        }

        return sb.toString();
    }

	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
		// A handle without a transfer to report to drops the answer.
		if(mCopyTaskTransfer == null){
			return;
		}
		int successTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
		LogWD.writeMsg(this, Log.INFO, "recallHandleSuccess() successTypeID = " + successTypeID);
		// A success for task type 2101 ends the judge as FAILED.
		if(successTypeID == 2101){
			if(mCopyTaskTransfer != null){
				if(mCopyTaskTransfer != null){
					mCopyTaskTransfer.finishJudgeHandle(mJudgeType,
							COPYTASKJUDGE_STATUS_FAILED);

				}
			}
		}else if(successTypeID == 624){
			// A negative size always fails; otherwise a size equal to the free space passes, so
			// 100 against 100 is SUCCESS and 101 against 100 is FAILED.
			if(fileSize >= 0){
                long currentSize = Long.valueOf(((DirFreeSize)taskReceive.getReceiveData()).getSize());
				if(fileSize <= currentSize){
					mCopyTaskTransfer.finishJudgeHandle(mJudgeType,
							COPYTASKJUDGE_STATUS_SUCCESS);
				}else{
					mCopyTaskTransfer.finishJudgeHandle(mJudgeType,
							COPYTASKJUDGE_STATUS_FAILED);
				}
			}else{
				mCopyTaskTransfer.finishJudgeHandle(mJudgeType,
						COPYTASKJUDGE_STATUS_FAILED);
			}
		}
	}

	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
		if(mCopyTaskTransfer == null){
			return;
		}
		int errorTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
		long errorCode = taskReceive.getErrorinfo().getErrCode();
		LogWD.writeMsg(this, Log.INFO, "recallHandleSuccess() errorTypeID = " + errorTypeID
				+ " errorCode = " + errorCode);
		// Any error for task type 2101, whatever its code, ends the judge as SUCCESS.
		if(errorTypeID == 2101){
			if(errorCode == ErrorInfo.METHOD_NOT_FOUND){
				mCopyTaskTransfer.finishJudgeHandle(mJudgeType,
						COPYTASKJUDGE_STATUS_SUCCESS);
			}else{
				mCopyTaskTransfer.finishJudgeHandle(mJudgeType,
						COPYTASKJUDGE_STATUS_SUCCESS);
			}
		}else if(errorTypeID == 624){
			mCopyTaskTransfer.finishJudgeHandle(mJudgeType,
					COPYTASKJUDGE_STATUS_ERROR);
		}
	}

	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
		// Exceptions follow the error path.
		recallHandleError(taskSend, taskReceive);
	}
	
	/**
	 * Progress is not used by these checks.
	 */
	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
		
	}

}
