/*
 * Sends three kinds of device requests through the shared JNI communication instance, registering
 * itself as the callback, and relays the outcomes to a Handler as message codes. Task 410 fetches
 * the user directory list into adlist, task 2101 lists a folder's children into rwpf, and task
 * 2115 creates a folder; the receiver reads the stored result through the getters once message 1
 * or 2 arrives. Each request takes the device IP and port, and for 410 also the user name, from
 * RegistDeviceUserInfoInStance at the moment it is sent.
 */
package valsadex.BasicHandleRelated.sharetowifidisk.handle;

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

public class ShareToWifiDiskSelectFolderHandle implements IRecallHandle {
	private Handler mCmdHandler;
	private AclDirList adlist ;
	private ReceiveWebdavProfindFileList rwpf;
	public ShareToWifiDiskSelectFolderHandle(Handler mCmdHandler) {
		super();
		this.mCmdHandler = mCmdHandler;
	}
	
	
	public void sendGetRootArray(){
        GetUserDirList aclDirList = new GetUserDirList(
	 			 RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname(),
			 RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort()
	  	 );
	 DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 410, aclDirList);
    }

    public void sendGetChildFileList(String parentPath){
          PropFindFile findFileInfo = new PropFindFile(parentPath,
                      RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                                  RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
          DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2101, 1, findFileInfo);
    }
    
    public void sendCreateFolderRequest(String string){
        MkcolFoloder mkcolFoloder = new MkcolFoloder(string,
   			      RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
   			      RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
   	    DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2115 , 1, mkcolFoloder);
      }

	@Override
	public void recallHandleError(TaskSend send, TaskReceive receive) {
		      // On failure the stored result is replaced by an empty object, so after message 1 or
		      // 2 the getters return that empty object rather than the previous result; a failed
		      // folder creation reports 11 instead of the success code 10.
		      if (send.getTaskSendInfo().getTaskTypeID() == 410) {
      			     adlist = new AclDirList();
      			 mCmdHandler.sendEmptyMessage(1);
             }
            else if (send.getTaskSendInfo().getTaskTypeID() == 2101) {
			rwpf = new ReceiveWebdavProfindFileList();
			mCmdHandler.sendEmptyMessage(2);
             }
            else if(send.getTaskSendInfo().getTaskTypeID() == 2115){
                mCmdHandler.sendEmptyMessage(11);
            }
	}

	@Override
	public void recallHandleException(TaskSend send, TaskReceive receive) {
		// Exceptions are handled exactly like errors, so the Handler sees the same codes 1, 2 or
		// 11.
		recallHandleError(send,receive);
	}

	/**
	 * Progress updates are ignored.
	 */
	@Override
	public void recallHandleProcess(TaskSend send, TaskReceive receive) {
		
	}

	@Override
	public void recallHandleSuccess(TaskSend send, TaskReceive receive) {
		// Each field is assigned before its message is posted, so a Handler reading getAdlist or
		// getRwpf on message 1 or 2 sees this response's data.
		if (send.getTaskSendInfo().getTaskTypeID() == 410) {
			adlist = new AclDirList();
			adlist = (AclDirList) receive.getReceiveData();
			mCmdHandler.sendEmptyMessage(1);
       }
        else if (send.getTaskSendInfo().getTaskTypeID() == 2101) {
              rwpf = new ReceiveWebdavProfindFileList();
              rwpf = (ReceiveWebdavProfindFileList) receive.getReceiveData();
              mCmdHandler.sendEmptyMessage(2);
        }
        else if(send.getTaskSendInfo().getTaskTypeID() == 2115){
            mCmdHandler.sendEmptyMessage(10);
        }
	}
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
