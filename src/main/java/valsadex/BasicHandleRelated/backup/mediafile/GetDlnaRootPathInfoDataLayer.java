/*
 * Asks the connected device for the logged-in user's directory list, using the user name, device
 * IP and port held in the registered user info. On success the returned AclDirList is stored both
 * here and on the registered user info. An error or exception clears only the copy held here.
 * Replies are matched by command id, so unrelated replies are ignored.
 */
package valsadex.BasicHandleRelated.backup.mediafile;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

public class GetDlnaRootPathInfoDataLayer implements IRecallHandle{

	/**
	 * Set only by a successful reply or the setter, and cleared by an error.
	 */
	private AclDirList mAclDirList;
	/**
	 * 	@function: 取得Aclsrv Dlna 最基層的資料夾權限&&檔路徑資訊
	 */
	public  void getDlanRootPathInfo(){
		
		// All three request fields come from the registered user info, which must be populated
		// before this call.
		GetUserDirList sendGetUserDirList = new GetUserDirList(
				                   RegistDeviceUserInfoInStance.getInstance()
				                           .getRegestDeviceUserInfo()
				                               .getUserInfoBean().getUname(), 
				                    RegistDeviceUserInfoInStance.getInstance()
				                           .getRegestDeviceUserInfo()
				                               .getDeviceInfoBean().getDeviceIP(),
				                    RegistDeviceUserInfoInStance.getInstance()
				                               .getRegestDeviceUserInfo()
				                               .getDeviceInfoBean().getPort()
	    );
		// Passing this object as the callback means the reply comes back through the recallHandle
		// methods below.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(GetDlnaRootPathInfoDataLayer.this,
				                    CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST, sendGetUserDirList);
	}
	
	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
		// Only replies to the user directory list command are handled; any other command id is
		// ignored.
		if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST) {
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,
					"Login last step handler get root list and save userInfo "	+ "  __recallHandleSuccess__");
			// The reply data is cast to AclDirList, so a reply of any other type would throw here.
			mAclDirList = (AclDirList) taskReceive.getReceiveData();
			RegistDeviceUserInfoInStance.getInstance()
			    .getRegestDeviceUserInfo().setmAclDirList(mAclDirList);	
		}	
	}

	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
		if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST) {
			// Only the local field is cleared; a list stored earlier on the registered user info
			// stays in place.
			mAclDirList = null;
		}
	}

	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
		// An exception is handled exactly like an error for this command.
		recallHandleError(taskSend, taskReceive);
	}

	public AclDirList getDlnaFileList() {
		return mAclDirList;
	}

	public void setDlnaFileList(AclDirList mDlnaFileList) {
		this.mAclDirList = mDlnaFileList;
	}

	/**
	 * Progress reports are ignored for this request.
	 */
	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
		
	}
	
	
}
