/*
 * Uploads a folder by checking whether the target folder exists on the device, creating it with a
 * MKCOL command if it does not, then listing the local folder and running its entries as child
 * tasks. startCopyTaskCommand sends the exists query, and the callbacks continue the sequence. If
 * the folder exists or creation succeeds, createFolderSuccessHandle fills the child list and
 * beginCopyTaskHandle starts the first child. If either command fails, the folder task ends with
 * failure (1).
 */
package valsadex.BasicHandleRelated.backup.mediafile.foldertransferhandle;

import android.net.Uri;

import com.wd.jnibean.receivestruct.receivestoragestruct.FileExists;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;

/**
 * @ClassName: BackupUploadFolderTaskTransferHandle
 * @Description: 文件夹的上传逻辑机器
 *
 */
public class BackupUploadFolderTaskTransferHandle extends BackupFolderCopyTaskTransferHandle 
implements IRecallHandle{
	
	public BackupUploadFolderTaskTransferHandle() {
		super();
	}


	@Override
	public void startCopyTaskCommand() {
		isFolderExist();
	}

	/**
	 * @Title: isFolderExist
	 * @Description: 查询目标文件夹是否存在
	 * void
	 */
	public void isFolderExist(){
		String savePath = Uri.parse(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName()).toString();
		GetFileExists getFileExists= new GetFileExists(
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort(),
				savePath, Integer.parseInt(mCurTransferFile.getFileSize()), 1, 0);
		// The reply arrives in recallHandleSuccess or recallHandleError and is recognised there by
		// this command ID.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET, 0, getFileExists);
	}

	@Override
	public void createFolder() {
		String sourceFoler = mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName();
		wifiDJniDaoImpl.sendMkcolFolderCommand(sourceFoler, this);
	}

	@Override
	public void acceptFileNodeListForFolderPath(String folderPath) {
		// The path is decoded before it is opened as a local File.
		String fileDecodePath = UtilTools.getUTF8CodeInfoFromURL(folderPath);
		File sourceFolder = new File(fileDecodePath);
		FileNodeArrayManage fileListManage = new FileNodeArrayManage();
		fileListManage.addLocalFileInfoToArray(sourceFolder.listFiles(), 4);
		saveChildTransferTaskInfo(fileListManage.getFileNodeArray());
		// The node list is cleared only after saveChildTransferTaskInfo has copied each entry into
		// a new task bean.
		fileListManage.getFileNodeArray().clear();
	}
	
	public void isFolderExistFauilHandle(){
		createFolderFauilHandle();
	}


	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
		if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER) {
			createFolderSuccessHandle();
			// The first child is chosen on this callback's thread; later children each start on a
			// new thread.
			beginCopyTaskHandle();
		}else if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET) {
			FileExists fileExists = (FileExists) taskReceive.getReceiveData();
			// Flag 1 continues as if the folder had just been created and flag 0 creates it. Any
			// other value makes no further call, so the task does not continue.
			if (fileExists.getFileFlag() == 1) {
				// exist folder
				createFolderSuccessHandle();
				beginCopyTaskHandle();
			}else if (fileExists.getFileFlag() == 0) {
				createFolder();
			}
		}
	}

	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
		// A failed MKCOL or a failed exists query ends the folder task with failure (1).
		if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER) {
			createFolderFauilHandle();
		}else if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET) {
			isFolderExistFauilHandle();
		}
	}

	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
		recallHandleError(taskSend, taskReceive);
	}

	/**
	 * No progress is reported here; folder progress comes from the children's broadcasts.
	 */
	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
	
	}

}
