/*
 * Browses a remote device's folders for the paste-destination picker and creates folders there.
 * Each send method builds a request from the registered user and device record and hands it to the
 * shared JNI communicate instance, with this object as the callback. The reply arrives later in
 * one of the recall methods, which check the task type id of the request that was sent. They store
 * any result in the inherited adlist or rwpf field and post the matching completion code to the
 * handler. Callers should read the result through the base class getters only after that message
 * arrives.
 */
package valsadex.BasicHandleRelated.dlna.paste;

import com.wd.jniwlanconst.CommandSendID;
import android.os.Handler;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MkcolFoloder;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

/**
 * Acts as both the request sender and the IRecallHandle callback, so each reply comes back to the
 * same object that asked for it.
 */
public class DlnaPasteDirSelectDeviceHandle extends DlnaPasteDirSelectHandle implements IRecallHandle
{
	public DlnaPasteDirSelectDeviceHandle(Handler mainHandler)
	{
		super(mainHandler);
	}

	@Override
	public void sendGetRootArray()
	{
		// The user name and device IP are read from the registration singleton each time a request
		// is built, so they follow whichever user and device are registered at that moment.
		GetUserDirList getUserDirList = new GetUserDirList(
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname(),
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP());
		// 410: get the user's directory list
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST, getUserDirList);
	}

	@Override
	public void sendGetChildFileList(String fileParentPath)
	{
		PropFindFile propFindFile = new PropFindFile(fileParentPath,
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP());
		// 2101: WebDAV PROPFIND
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST, 1, propFindFile);
	}

	@Override
	public void sendCreateFolderRequest(String fileCreateFullPath)
	{
		MkcolFoloder mkcolFolder = new MkcolFoloder(fileCreateFullPath,
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP());
		// 2115: WebDAV MKCOL
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER, 1, mkcolFolder);
	}

	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive)
	{
		// Replies are routed by the task type id of the original request, because all three
		// requests share these callbacks.
		if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST)
		{
			adlist = new AclDirList();
			adlist = (AclDirList) taskReceive.getReceiveData();
			// The field is assigned before the message is posted, so the handler's code sees the
			// new list when it calls getAdlist.
			mCmdHandler.sendEmptyMessage(HANDLER_FINISH_GET_ROOT_PATH);
		} else if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST)
		{
			rwpf = new ReceiveWebdavProfindFileList();
			rwpf = (ReceiveWebdavProfindFileList) taskReceive.getReceiveData();
			mCmdHandler.sendEmptyMessage(HANDLER_FINISH_GET_CHILD_FOLDER);
		} else if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER)
		{
			mCmdHandler.sendEmptyMessage(HANDLER_CREATE_FOLDER_SUCCESS);
		}
	}

	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive)
	{
		// On failure the same finish codes are posted as on success, so the picker always leaves
		// its waiting state; only folder creation has a separate fail code.
		if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST)
		{
			// An empty list replaces the previous result, so an error shows as a root with no
			// folders rather than as stale folders.
			adlist = new AclDirList();
			mCmdHandler.sendEmptyMessage(HANDLER_FINISH_GET_ROOT_PATH);
		} else if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST)
		{
			// Resets the child listing to an empty one for the same reason: the UI then shows an
			// empty folder instead of the last folder's contents.
			rwpf = new ReceiveWebdavProfindFileList();
			mCmdHandler.sendEmptyMessage(HANDLER_FINISH_GET_CHILD_FOLDER);
		} else if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER)
		{
			mCmdHandler.sendEmptyMessage(HANDLER_CREATE_FOLDER_FAIL);
		}
	}

	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive)
	{
		// Exceptions follow exactly the error path, so they post the same messages and leave the
		// same empty results.
		recallHandleError(taskSend, taskReceive);
	}

	/**
	 * Progress reports are ignored; only the final outcome posts a message.
	 */
	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive)
	{
	}
}
