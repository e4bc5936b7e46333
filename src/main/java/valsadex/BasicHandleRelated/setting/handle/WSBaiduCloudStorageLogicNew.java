/*
 * Drives the Baidu cloud storage settings by sending commands to the registered device and turning
 * each reply into a Handler message. sendGetBaiduCloudStorageInfo checks the device status and
 * dispatches a task code to one of the private send methods, and every command names this object
 * as its callback. recallHandleSuccess routes replies by task type. The link-state reply stores
 * the sync flag and then either posts the authorization message or requests more account data, a
 * successful token set requests the same follow-up, and the account reply fills both lists before
 * posting the device UI message. Errors and exceptions map to one error message per task type.
 */
package valsadex.BasicHandleRelated.setting.handle;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.SelvoTro.setting.WSBaiduCloudStorageCV;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduAccountInfo;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduDeveAccountInfo;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduLinkState;
import com.wd.jnibean.sendstruct.sendBaidustruct.GetBaiduAccountInfo;
import com.wd.jnibean.sendstruct.sendBaidustruct.GetBaiduDeveAccountInfo;
import com.wd.jnibean.sendstruct.sendBaidustruct.GetBaiduLinkState;
import com.wd.jnibean.sendstruct.sendBaidustruct.SetBaiduAccessTokenInfo;
import com.wd.jnibean.sendstruct.sendBaidustruct.SetBaiduLogout;
import com.wd.jnibean.sendstruct.sendBaidustruct.SetBaiduSync;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.setting.bean.WSBaiduCloudStorageBean;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.List;
import com.wd.jniwlanconst.CommandSendID;

public class WSBaiduCloudStorageLogicNew implements IRecallHandle {

	/**
	 * Message what codes that the reply and dispatch paths below post to handler.
	 */
	public static final int CLICK_BACK_KEY = 30;
	public static final int FINISH_SEND_DEVELOPER_ACCOUNT_INFO = 18;
	public static final int SEND_BACKGROUND_ACCESS_TOKEN_INFO = 19;
	public static final int SEND_LOGOUT_DROPBOX_ACCOUNT_INFO = 20;
	public static final int SEND_DROPBOX_SYNC_INFO = 21;
	public static final int DISPLAY_DROPBOX_AUTH_UI = 22;
	public static final int DISPLAY_BAIDU_DEVICE_UI = 23;
	public static final int SET_BAIDU_SYNC = 24;
	public static final int GET_BAIDU_INFO_ERROR = 25;
	public static final int SEND_DROPBOX_IS_LINKED = 26;
	public static final String LOGOUT_DROPBOX_ACCOUNT = "1";
	public static final int LOGOUT_DROPBOX_ACCOUNT_FAILED = 28;
	public static final int NO_CONNECTED_DROPBOX_DEVICE = 29;
	public static final int GET_DROPBOX_INTERNET_NO_USED = 27;
	public static final int GET_BAIDU_DEVE_ACCOUNT_INFO_ERROR = 32;
	public static final int SET_BAIDU_ACCESS_TOKEN_ERROR = 33;
	public static final int SET_BAIDU_LOGOUT_ERROR = 34;
	public static final int SET_BAIDU_SYNC_ERROR = 35;
	public static final int GET_BAIDU_LINK_INFO_ERROR = 36;
	private Handler handler = null;
	/**
	 * Single bean shared by the link-state and account replies; whichever reply arrives first
	 * creates it, and later replies reuse it.
	 */
	private WSBaiduCloudStorageBean wsBaiduCloudStorageBean;
	/**
	 * Refilled with exactly one entry on each account reply; the setters can replace it, so any
	 * list passed in must accept clear and add.
	 */
	private List<BaiduAccountInfo> mWsBaiduCloudStorageUsedSpaceBeans = null;
	private List<WSBaiduCloudStorageBean> mWsBaiduCloudStorageSyncBeans = null;

	public static final int SEND_LINKED_DEVICE_INFO = 17;
	/**
	 * Compared with the link value written as a decimal string, so only a link value of 1 matches.
	 */
	public static final String LINKED_DEVICE_ACCOUNT = "1";
	public static final String ACCOUNT_PREFS_NAME = "prefs";
	public static final String ACCESS_KEY_NAME = "ACCESS_KEY";
	public static final String ACCESS_SECRET_NAME = "ACCESS_SECRET";

	/**
	 * Only this constructor sets a handler, and the context argument is not kept; every reply path
	 * and the not-connected branch post to handler, which the no-argument constructor leaves null.
	 */
	public WSBaiduCloudStorageLogicNew(Context context, Handler hander) {
		this.handler = hander;
		mWsBaiduCloudStorageSyncBeans = new ArrayList<WSBaiduCloudStorageBean>();
		mWsBaiduCloudStorageUsedSpaceBeans = new ArrayList<BaiduAccountInfo>();
	}
	
	public WSBaiduCloudStorageLogicNew() {
		handler = null;
		mWsBaiduCloudStorageSyncBeans = new ArrayList<WSBaiduCloudStorageBean>();
		mWsBaiduCloudStorageUsedSpaceBeans = new ArrayList<BaiduAccountInfo>();
	}

	
	@Override
	public void recallHandleSuccess(TaskSend send, TaskReceive receive) {

		// Routes each successful reply by the task type of the command that produced it; replies
		// of any other type are dropped.
		int taskType = send.getTaskSendInfo().getTaskTypeID();

		if (taskType == CommandSendID.COMMAND_SEND_BAIDUPCS_ACCOUNTINFO_GET) {   // get baidu account info

			getBaiduAccountInfo(receive);

		} else if (taskType == CommandSendID.COMMAND_SEND_BAIDUPCS_DEVEACCOUNTINFO_GET) {  // get baidu developer account info

			getBaiduDeveAccountInfo(receive);
		
		} else if (taskType == CommandSendID.COMMAND_SEND_BAIDUPCS_ACCESSTOKENINFO_SET) {   // set baidu access token info

			// Re-enters the dispatcher with task code 2604, the same follow-up that
			// getBaiduIsLinkInfo requests once a link is confirmed.
			sendGetBaiduCloudStorageInfo(2604);

		} else if (taskType == CommandSendID.COMMAND_SEND_BAIDUPCS_LOGOUT_SET) {   // set baidu logout info

			getLogoutAccountInfo(receive);
		
		} else if (taskType == CommandSendID.COMMAND_SEND_BAIDUPCS_SYNC_SET) {    // set baidu sync info

			getSetSyncInfo(receive);

		} else if (taskType == CommandSendID.COMMAND_SEND_BAIDUPCS_LINKINFO_GET) {     // get baidu is link info

			getBaiduIsLinkInfo(receive);

		}

	}

	@Override
	public void recallHandleError(TaskSend send, TaskReceive receive) {
		// Posts one error code per task type, except that a failed account fetch posts
		// DISPLAY_DROPBOX_AUTH_UI instead of an error code.
		int taskType = send.getTaskSendInfo().getTaskTypeID();
		
		if (taskType == CommandSendID.COMMAND_SEND_BAIDUPCS_ACCOUNTINFO_GET) {     // get baidu account info

			handler.sendEmptyMessage(DISPLAY_DROPBOX_AUTH_UI);
			
		} else if (taskType == CommandSendID.COMMAND_SEND_BAIDUPCS_DEVEACCOUNTINFO_GET) {  // get baidu developer account info
			
			handler.sendEmptyMessage(GET_BAIDU_DEVE_ACCOUNT_INFO_ERROR);
			
		} else if (taskType == CommandSendID.COMMAND_SEND_BAIDUPCS_ACCESSTOKENINFO_SET) {  // set baidu access token info

			handler.sendEmptyMessage(SET_BAIDU_ACCESS_TOKEN_ERROR);
			
		} else if (taskType == CommandSendID.COMMAND_SEND_BAIDUPCS_LOGOUT_SET) {
			
			
			handler.sendEmptyMessage(SET_BAIDU_LOGOUT_ERROR);
			
		} else if (taskType == CommandSendID.COMMAND_SEND_BAIDUPCS_SYNC_SET) {
			
			handler.sendEmptyMessage(SET_BAIDU_SYNC_ERROR);
				
		} else if (taskType == CommandSendID.COMMAND_SEND_BAIDUPCS_LINKINFO_GET) {

			handler.sendEmptyMessage(GET_BAIDU_LINK_INFO_ERROR);

		}
	}

	@Override
	public void recallHandleProcess(TaskSend send, TaskReceive receive) {
		
		// A command still in progress has not failed: its success or error reply follows.
	}

	
	@Override
	public void recallHandleException(TaskSend send, TaskReceive receive) {
		
		// Exceptions take the error path, so the handler gets the same per-task message in both
		// cases.
		recallHandleError(send, receive);
	}

	
	
	
	public void sendGetBaiduCloudStorageInfo(final int taskType) {

       // Commands go out only when the registered device status is 1; any other status posts
       // NO_CONNECTED_DROPBOX_DEVICE and sends nothing. With status 1, a task code that matches no
       // case also sends nothing and posts no message.
       int deviceStatus = RegistDeviceUserInfoInStance.getInstance().getDeviceStatus();
		if (deviceStatus == 1) {

			switch (taskType) {

			case CommandSendID.COMMAND_SEND_BAIDUPCS_LINKINFO_GET:    // get baidu is link info

				sendGetLinkedInfo();
				break;

			case CommandSendID.COMMAND_SEND_BAIDUPCS_DEVEACCOUNTINFO_GET:   // get baidu developer account info

				sendGetBaiduDeveInfo();
				break;

			case CommandSendID.COMMAND_SEND_BAIDUPCS_ACCESSTOKENINFO_SET:  // set baidu access token info

				sendBaiduAccessTokenInfo();

				break;
			case CommandSendID.COMMAND_SEND_BAIDUPCS_ACCOUNTINFO_GET:  // get baidu account info

				sendGetBaiduAccountInfo();

				break;

			case CommandSendID.COMMAND_SEND_BAIDUPCS_LOGOUT_SET:  // set baidu logout info

				sendLogoutInfo();

				break;

			case CommandSendID.COMMAND_SEND_BAIDUPCS_SYNC_SET: // set baidu sync info
				sendSetSyncInfo();

				break;

			}
		}else {
			
			handler.sendEmptyMessage(NO_CONNECTED_DROPBOX_DEVICE);
		}
	}

	

	// add for new baidu command
	private void sendGetLinkedInfo(){
		
		      
		        // Asks the device for its link state; the reply lands in getBaiduIsLinkInfo.
		        String deviceIP = getIP();
		        int port = getPort();
		        
				GetBaiduLinkState linkState = new GetBaiduLinkState(deviceIP, port); 
				int nType = 1;
				DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_BAIDUPCS_LINKINFO_GET, nType, linkState);
				
	}
	
	private void sendGetBaiduAccountInfo(){
		
		// The reply is handled by getBaiduAccountInfo, which refreshes both lists.
		String deviceIP = getIP();
        int port = getPort();
        GetBaiduAccountInfo accountInfo = new GetBaiduAccountInfo(deviceIP, port);
        
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_BAIDUPCS_ACCOUNTINFO_GET, 1, accountInfo);
	
	}
	
	private void sendGetBaiduDeveInfo(){
		
		
		 String deviceIP = getIP();
	     int port = getPort();
	     GetBaiduDeveAccountInfo deveAccountInfo = new GetBaiduDeveAccountInfo(deviceIP, port);
	     
	     DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_BAIDUPCS_DEVEACCOUNTINFO_GET, 1, deveAccountInfo);
		
	}
	
	private void sendBaiduAccessTokenInfo(){
		
	    
	
		  // Unlike the other commands, this one is built from the IP alone, without a port. Every
		  // token field is read from static fields of WSBaiduCloudStorageCV, so they must be
		  // filled before this task is dispatched, and each value passes through
		  // UtilTools.getUTF8Info2 first.
		  String deviceIP = getIP();	        
	        SetBaiduAccessTokenInfo tokenInfo = new SetBaiduAccessTokenInfo(deviceIP);
	        tokenInfo.setAccessToken(UtilTools.getUTF8Info2(WSBaiduCloudStorageCV.access_token));
	        tokenInfo.setExpiresIn(UtilTools.getUTF8Info2(WSBaiduCloudStorageCV.expires_in));
	        tokenInfo.setRefreshToken(UtilTools.getUTF8Info2(WSBaiduCloudStorageCV.refresh_token));
	        tokenInfo.setScope(UtilTools.getUTF8Info2(WSBaiduCloudStorageCV.scope));
	        tokenInfo.setSessionKey(UtilTools.getUTF8Info2(WSBaiduCloudStorageCV.session_key));
	        tokenInfo.setSessionSecret(UtilTools.getUTF8Info2(WSBaiduCloudStorageCV.session_secret));
	        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_BAIDUPCS_ACCESSTOKENINFO_SET, 1, tokenInfo);
		
	
	}
	
    private void sendLogoutInfo(){
		
		// The logout and sync replies carry no data forward; only their recall type reaches the
		// handler.
		String deviceIP = getIP();
		int port = getPort();
		SetBaiduLogout logout = new SetBaiduLogout(deviceIP, port); 
		int nType = 1;
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_BAIDUPCS_LOGOUT_SET, nType, logout);
		
		
	}
	
	private void sendSetSyncInfo(){
		
		String deviceIP = getIP();
		int port = getPort();
		SetBaiduSync sync = new SetBaiduSync(deviceIP, port); 
		int nType = 1;
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_BAIDUPCS_SYNC_SET, nType, sync);
	
	}
	
	private void getBaiduAccountInfo(TaskReceive receive) {
		// Clears both lists before adding, so after each reply each list holds exactly one entry,
		// the wrapping bean and the raw record. The bean is reused rather than rebuilt, so it is
		// the same object that getBaiduIsLinkInfo may already have given a sync value.
		BaiduAccountInfo info = (BaiduAccountInfo) receive.getReceiveData();
		mWsBaiduCloudStorageSyncBeans.clear();
		mWsBaiduCloudStorageUsedSpaceBeans.clear();
		
		
		if (wsBaiduCloudStorageBean == null) {
			wsBaiduCloudStorageBean = new WSBaiduCloudStorageBean();
		}
		wsBaiduCloudStorageBean.setBaiduAccountInfo(info);
		mWsBaiduCloudStorageSyncBeans.add(wsBaiduCloudStorageBean);
		mWsBaiduCloudStorageUsedSpaceBeans.add(info);
		handler.sendEmptyMessage(DISPLAY_BAIDU_DEVICE_UI); 
	
	}
	
	private void getBaiduDeveAccountInfo(TaskReceive receive) {
	
		BaiduDeveAccountInfo info = (BaiduDeveAccountInfo) receive.getReceiveData();
		// The developer account record travels as the message obj, and the receiver must cast it
		// back to BaiduDeveAccountInfo.
		Message msg = handler.obtainMessage(FINISH_SEND_DEVELOPER_ACCOUNT_INFO,info);
		handler.sendMessage(msg);

	}
	
	private void getLogoutAccountInfo(TaskReceive receive) {
		  // The recall type is boxed as an Integer in obj; getSetSyncInfo does the same for the
		  // sync command.
		  int recallType = receive.getRecallType();
		  Message msg = handler.obtainMessage(SEND_LOGOUT_DROPBOX_ACCOUNT_INFO, Integer.valueOf(recallType));
		  handler.sendMessage(msg);
	
	
	}
	
	private void getSetSyncInfo(TaskReceive receive) {
		
		int recallType = receive.getRecallType();
		Message msg = handler.obtainMessage(SEND_DROPBOX_SYNC_INFO,Integer.valueOf(recallType));
		handler.sendMessage(msg);
	
	}
	
	private void getBaiduIsLinkInfo(TaskReceive receive) {
		
		// Stores the sync value as a decimal string, for example 1 becomes "1", and then routes on
		// the link value. Link 1 gives "1", which equals LINKED_DEVICE_ACCOUNT, so task 2604 is
		// requested; link 0 gives "0", so DISPLAY_DROPBOX_AUTH_UI (22) is posted.
		BaiduLinkState info = (BaiduLinkState) receive.getReceiveData();
		
		if (wsBaiduCloudStorageBean == null) {
			
			wsBaiduCloudStorageBean = new WSBaiduCloudStorageBean();
		}
		
		wsBaiduCloudStorageBean.setSync(Integer.toString(info.getSync()));
		
		
		if (!Integer
				.toString(info.getLink()).equals(LINKED_DEVICE_ACCOUNT)) {
			
			handler.sendEmptyMessage(DISPLAY_DROPBOX_AUTH_UI);  //22
		}else {
			
			sendGetBaiduCloudStorageInfo(2604);
		}
	
	
	}

	/**
	 * Returns the live list rather than a copy, so the next account reply clears and refills the
	 * list that callers hold.
	 */
	public List<WSBaiduCloudStorageBean> getWsBaiduCloudStorageSyncBeans() {
		return mWsBaiduCloudStorageSyncBeans;
	}

	public void setWsChooseBeans(List<WSBaiduCloudStorageBean> beans) {

		this.mWsBaiduCloudStorageSyncBeans = beans;

	}

	public List<BaiduAccountInfo> getWsBaiduCloudStorageUsedSpaceBeans() {
		return mWsBaiduCloudStorageUsedSpaceBeans;
	}

	public void setWsBaiduCloudStorageUsedSpaceBeans(
			List<BaiduAccountInfo> beans) {
		this.mWsBaiduCloudStorageUsedSpaceBeans = beans;
	}

	
	private String getIP(){
		// Read from the registered device info on every call, so each command goes to whichever
		// device is registered at send time.
		String deviceIP = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
	
		return deviceIP;
	} 
	
	private int getPort(){
		int port = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
	
		return port;
	} 
	
}
