/*
 * Fetches folder data from the registered device for a directory picker: the user's root directory
 * list, or the WebDAV file list under a path. Each send reads the current device IP and port and a
 * new command id, with this object as callback. Replies are stored in adlist or rwpf, and then the
 * handler is told with what 1 or 2 on success or 5 on error or exception. The handler reads the
 * stored data back through getAdlist and getRwpf.
 */
package valsadex.BasicHandleRelated.setting.handle;

import android.os.Handler;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;
import com.wd.jniwlanconst.CommandSendID;

/**控制层
 * 
 *
 */
public class WSDlnaServiceSelectDirViewLogic implements IRecallHandle {
	/**
	 * Starts at 0 and rises by one per send, so the first command gets id 0, the next 1, and so
	 * on.
	 */
	private int cmdID = 0;
	private Handler mCmdHandler = null;
	private String sendIp;
	private int sendPort;
	private AclDirList adlist;
	private ReceiveWebdavProfindFileList rwpf;

	public WSDlnaServiceSelectDirViewLogic(Handler handler) {
		mCmdHandler = handler;
	}

	/**
	 * 获取命令指令ID
	 * 
	 * @return int
	 */
	private int getCommandID() {
		// Post-increment returns the current value and then advances it, so no two sends from one
		// instance share an id.
		return cmdID++;
	}

	/**
	 * 当前登陆设备的IP和端口号
	 */
	private void getIpAndPortInfo() {
		// Refreshed before every send, so a change of registered device applies to the next
		// request.
		sendIp = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
		sendPort = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
	}

	/**
	 * 发送获取Root数组列表指令
	 */
	public void sendGetRootArray() {
		getIpAndPortInfo();
		// The root list is requested for the registered user's name.
		String userName = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getUserInfoBean().getUname();
		GetUserDirList getUserDir = new GetUserDirList(userName, sendIp,
				sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				410, getCommandID(), getUserDir);
	}

	/**
	 * 获取指定路径之下的子文件数据
	 * 
	 * @param filePath
	 */
	public void sendGetChildFileList(String filePath) {
		getIpAndPortInfo();
		PropFindFile tempProFindFile = new PropFindFile(filePath, sendIp,
				sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2101, getCommandID(), tempProFindFile);

	}

	@Override
	public void recallHandleSuccess(TaskSend taskinfo, TaskReceive receiveClass) {

		// The field is set before the message is posted, so the handler reading getAdlist on what
		// 1 sees this reply.
		if (taskinfo.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST) {
			adlist = new AclDirList();
			adlist = (AclDirList) receiveClass.getReceiveData();
			mCmdHandler.sendEmptyMessage(1);
		} else if (taskinfo.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST) {
			rwpf = new ReceiveWebdavProfindFileList();
			rwpf = (ReceiveWebdavProfindFileList) receiveClass.getReceiveData();
			// Same order for the file list: rwpf is stored, then what 2 is posted.
			mCmdHandler.sendEmptyMessage(2);
		}

	}

	@Override
	public void recallHandleError(TaskSend taskinfo, TaskReceive receiveClass) {
		// On error the received data is stored and what 5 is sent, so the handler closes its
		// progress bar instead of waiting. That data may be null, so what 1 and 2 are not sent.
		if (taskinfo.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST) {
			adlist = new AclDirList();
			adlist = (AclDirList) receiveClass.getReceiveData();
			mCmdHandler.sendEmptyMessage(5);
		} else if (taskinfo.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST) {
			rwpf = new ReceiveWebdavProfindFileList();
			rwpf = (ReceiveWebdavProfindFileList) receiveClass.getReceiveData();
			mCmdHandler.sendEmptyMessage(5);
		}

	}

	@Override
	public void recallHandleException(TaskSend taskinfo, TaskReceive receiveClass) {
		// Exceptions go through the error path, so they store whatever data came back and post
		// what 5 the same way.
		this.recallHandleError(taskinfo, receiveClass);
	}

	@Override
	public void recallHandleProcess(TaskSend taskinfo, TaskReceive receiveClass) {

	}

	/**
	 * Holds only the latest root-list reply; each new reply replaces it.
	 */
	public AclDirList getAdlist() {
		return adlist;
	}

	public void setAdlist(AclDirList adlist) {
		this.adlist = adlist;
	}

	public ReceiveWebdavProfindFileList getRwpf() {
		return rwpf;
	}

	public void setRwpf(ReceiveWebdavProfindFileList rwpf) {
		this.rwpf = rwpf;
	}

}
