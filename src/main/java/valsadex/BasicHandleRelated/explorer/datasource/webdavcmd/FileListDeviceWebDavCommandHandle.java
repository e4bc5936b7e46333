/*
 * Carries out folder creation, rename and delete on a device through WebDAV or cloud virtual-file
 * commands, and turns copy, cut and paste into batch and transfer entries. The base class hooks
 * build a path from curFolderPath or the selected node. The private send methods add the
 * registered device's IP and port and queue the request through DeviceCommunicateJniLibInstance,
 * passing this object. Replies come back through the IRecallHandle methods, which switch on the
 * sent task type to report an ICommandCallback result, update favorite and top-25 records, or move
 * deletion forward.
 */
package valsadex.BasicHandleRelated.explorer.datasource.webdavcmd;

import com.wd.jniwlanconst.CommandSendID;
import android.content.Context;

import com.SelvoTro.Language.StringsDlna;
import com.wd.jnibean.sendstruct.sendCloudstruct.CloudDeleteVirtualFile;
import com.wd.jnibean.sendstruct.sendCloudstruct.CloudRenameVirtualFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DeleteFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MkcolFoloder;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MoveFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.explorer.datasource.iface.ICommandCallback;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

public class FileListDeviceWebDavCommandHandle extends FileListWebDavCommandHandle implements IRecallHandle {
	
	public FileListDeviceWebDavCommandHandle(ICommandCallback callback, Context ctx) {
		super(callback, ctx);
	}
	
	/**
	 * 增加一个文件夹到本地 
	 */
	@Override
	public void syncAddFolderToFileNodeArray() {
		// Holds mNodeArrayReadLock while addFolderName is added under curFolderPath, so the shared
		// node array is not changed during another locked access.
		mNodeArrayReadLock.lock();
		mFileNodeArrayManage.addNewFolderInfoToArray(addFolderName, curFolderPath, false, 8);
		mNodeArrayReadLock.unlock();
	}

	/**
	 * 新建文件夹
	 */
	@Override
	protected void createNewFolder(String foldName) {
		// For example, curFolderPath "/d/a" and foldName "x" give "/d/a/x".
		String newFolderPath = curFolderPath + "/" + foldName;
		sendCreateFolderRequest(newFolderPath);
	}

	/**
	 * 复制数据到批量粘贴缓存数据...
	 */
	@Override
	protected void copyFileNodeList() {
		// Copy and cut differ only in the boolean passed to the batch object: false here and true
		// for cut.
		addFileNodeListToBatchObject(2, false); 
	}

	/**
	 * 剪切数据...
	 */
	@Override
	protected void cutFileNodeList() {
		addFileNodeListToBatchObject(2, true); 
	}
	
	/**
	 * 粘贴数据
	 */
	@Override
	protected void pastFileNodeList(boolean isVirtual,boolean isDir) {
		// Passes isDir on to the transfer list through downloadFileForPaust.
		downloadFileForPaust(1,isDir);
	}

	/**
	 * 改名
	 */
	@Override
	protected void alterFileNodeName(String newName, String oldName, boolean isVirtual) {
		String fromUrl = "";
		String toUrl = "";
		// A null path or one of the three listing labels (all files, favorites, top 25) is not a
		// real folder, so the parent folder is taken from the selected node's device path instead.
		if (curFolderPath == null
				|| curFolderPath.equals(UtilTools.getUTF8Info2(StringsDlna.getDlnaAllFiles(mContext)))
				|| curFolderPath.equals(UtilTools.getUTF8Info2(StringsDlna.getDlnaMyFavorite(mContext)))
				|| curFolderPath.equals(UtilTools.getUTF8Info2(StringsDlna.getDlnaTop25(mContext)))) {
			FileNode fileNode = mFileNodeArrayManage.getSelectFileNode();
			String devPath = fileNode.getFileDevPath();
			// Only the last occurrence of "/name" is removed. For example, "/d/a/a" with name "a"
			// gives "/d/a".
			int nameIndex = devPath.lastIndexOf("/" + fileNode.getFileName());
			// If "/name" is not found, the whole device path is used as the folder.
			String folderPath = nameIndex < 0 ? devPath : devPath.substring(0, nameIndex)
					+ devPath.substring(nameIndex + fileNode.getFileName().length() + 1);
			// fromUrl is built from newName and toUrl from oldName. They go to the send methods as
			// the first and second arguments.
			fromUrl = folderPath + "/" + newName;
			toUrl =  folderPath + "/" + oldName;
		} else {
			fromUrl = curFolderPath + "/" + newName;
			toUrl = curFolderPath + "/" + oldName;
		}
		
		if (isVirtual) {
			sendRenameVirtualDataRequest(fromUrl, toUrl);
		} else {
			sendRenameDataRequest(fromUrl, toUrl);
		}
	}

	/**
	 * 删除远程磁盘文件的起始处理
	 */
	@Override
	protected void deleteFilesHandle() {
		// Sends only the first node. A successful delete reply calls deleteFilesFinishHandle, and
		// an empty list goes straight there.
		if (deleteFileArray.size() > 0) {
			FileNode fileNode = deleteFileArray.get(0);
			if (fileNode.isFileVirtualCloud()) {
				sendDeleteVirtualRequest(fileNode.getFileDevPath(), fileNode.isFileFolder());
			} else {
				sendDeleteRequest(fileNode.getFileDevPath());
			}
		} else {  //如果数据删完，做完成处理..
			deleteFilesFinishHandle();
		}
	}

	/**
	 * 发送新建文件夹请求
	 */
	private void sendCreateFolderRequest(String savePath) {
		//设置要加入到网络的参数.....
		MkcolFoloder param = new MkcolFoloder(savePath, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		//数据加入到发送网络队列...
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER, 1, param);	
	}
	
	private void sendRenameDataRequest(String saveOldPath, String saveNewPath) {
		//设置要加入到网络的参数.....
		MoveFile param = new MoveFile(saveOldPath, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		// The success handler later reads this save path back to rebuild the URL of the second
		// path.
		param.setSavePath(saveNewPath);
		//数据加入到发送网络队列...
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_MOVE_FILE, 0, param);		
	}
	
	private void sendRenameVirtualDataRequest(String saveOldPath, String saveNewPath) {
		//设置要加入到网络的参数.....
		CloudRenameVirtualFile param = new CloudRenameVirtualFile(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		param.setFrom(saveOldPath);
		param.setTo(saveNewPath);
		//数据加入到发送网络队列...
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_CLOUD_RENAME_VIRTUAL_FILE, 0, param);		
	}

	private void sendDeleteRequest(String path) {
		String optPath = path;
		if (optPath.contains("/data/")) {
			int beginIndex = optPath.indexOf("/data/");
			int endIndex = optPath.length();
			optPath = optPath.substring(beginIndex, endIndex);
		}
		
		DeleteFile param = new DeleteFile(optPath,  RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		// 数据加入到发送网络队列...
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE, 1, param);		
	}
	
	private void sendDeleteVirtualRequest(String path, boolean isFloder) {
		//设置要加入到网络的参数.....
		CloudDeleteVirtualFile param = new CloudDeleteVirtualFile(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		param.setPath(path);
		// Dir flag is 1 for a folder and 0 for a file.
		param.setDir(isFloder ? 1 : 0);
		//数据加入到发送网络队列...
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_CLOUD_DELETE_VIRTUAL_FILE, 1, param);		
	}

	private void downloadFileForPaust(int operateType,boolean isDir){
		// Queues transfer entries from the batch object with type 1 and the given isDir.
		addTransferFileInfoFromBatchObject(1, isDir);
	}
	
	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
		// With no callback set, no reply is acted on, including the delete follow-up.
		if (iCommcallBack == null) {
			return;
		}
		int successTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
		LogWD.writeMsg(this, LogManagerWD.MODE_DATABASE, "recallHandleSuccess() successTypeID = " + successTypeID );
		switch(successTypeID) {
			case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
				// Only a PROPFIND sent with task command id 11 leads to queuing the paste
				// transfers. Other PROPFIND replies are ignored.
				if (taskSend.getTaskSendInfo().getTaskCmdID() == 11) {
					downloadFileForPaust(0, false);
				}
				break;
			case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER:
				iCommcallBack.callback(ICommandCallback.RESULT_CREATEFOLD_SUCCESS);				
				break;
			case CommandSendID.COMMAND_SEND_WEBDAV_MOVE_FILE:
				iCommcallBack.callback(ICommandCallback.RESULT_RENAME_SUCCESS);
				String ip1 = ((MoveFile)taskSend.getTaskSendInfo().getTaskPara()).getSendWebDavParam().getIP();
				String opt1 = ((MoveFile)taskSend.getTaskSendInfo().getTaskPara()).getSendWebDavParam().getOpt();
				String opt2 = ((MoveFile)taskSend.getTaskSendInfo().getTaskPara()).getSavePath();

				// The task's WParam must be a FileListDeviceWebDavCommandHandle. Any other object
				// throws ClassCastException.
				FileListDeviceWebDavCommandHandle handle = (FileListDeviceWebDavCommandHandle)taskSend.getTaskWParam();
				String newName = handle.getNewFileName();
				updateRenameFavAndTop25("http://" + ip1 + AppPathInfo.HTTP_PORT_WEBDAV + opt1,"http://" + ip1 + AppPathInfo.HTTP_PORT_WEBDAV + opt2, newName);
				break;	
			case CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE:
				String ip = ((DeleteFile)taskSend.getTaskSendInfo().getTaskPara()).getSendWebDavParam().getIP();
				String opt = ((DeleteFile)taskSend.getTaskSendInfo().getTaskPara()).getSendWebDavParam().getOpt();
				// Removes the deleted URL from favorites and top 25 before deletion continues. The
				// virtual-file delete below skips this step.
				updateDeleteFavAndTop("http://" + ip + AppPathInfo.HTTP_PORT_WEBDAV +opt);
				deleteFilesFinishHandle();
				break;
			case CommandSendID.COMMAND_SEND_CLOUD_RENAME_VIRTUAL_FILE:
				iCommcallBack.callback(ICommandCallback.RESULT_RENAME_SUCCESS);
				break;
			case CommandSendID.COMMAND_SEND_CLOUD_DELETE_VIRTUAL_FILE:
				deleteFilesFinishHandle();
				break;
			default:
					break;
		}		
		
	}

	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
		int errorTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
		// Reads taskReceive's error info for the log, so taskReceive must be non-null here.
		LogWD.writeMsg(this, LogManagerWD.MODE_DATABASE, "recallHandleError() errorTypeID = " + errorTypeID + " errorCode = " + taskReceive.getErrorinfo().getErrCode());
		switch(errorTypeID) {
			case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
				// A command-11 PROPFIND failure still goes on to queue the paste transfers, while
				// other PROPFIND failures report RESULT_PAST_ERROR.
				if (taskSend.getTaskSendInfo().getTaskCmdID() == 11) {
					downloadFileForPaust(1, false);
				} else {
					iCommcallBack.callback(ICommandCallback.RESULT_PAST_ERROR); //收到错误提示..通知UI改变状态...
				}
				break;
			case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER:
				iCommcallBack.callback(ICommandCallback.RESULT_CREATEFOLD_FAIL);
				break;
			case CommandSendID.COMMAND_SEND_WEBDAV_MOVE_FILE:
				iCommcallBack.callback(ICommandCallback.RESULT_RENAME_FAIL);
				break;
			case CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE:
				// A failed delete reports RESULT_DELETE_FAIL and does not call
				// deleteFilesFinishHandle, so the remaining nodes are not continued from here.
				iCommcallBack.callback(ICommandCallback.RESULT_DELETE_FAIL);
				break;	
			case CommandSendID.COMMAND_SEND_CLOUD_RENAME_VIRTUAL_FILE:
				iCommcallBack.callback(ICommandCallback.RESULT_RENAME_FAIL);
				break;
			case CommandSendID.COMMAND_SEND_CLOUD_DELETE_VIRTUAL_FILE:
				iCommcallBack.callback(ICommandCallback.RESULT_DELETE_FAIL);
				break;
			default:
				break;
		}			
		
	}

	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
		// Exceptions are reported exactly as errors.
		recallHandleError(taskSend, taskReceive);
	}

	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
		
	}

}
