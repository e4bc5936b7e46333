/*
 * Asks the connected device which optional features it supports and caches the answer as three
 * boolean flags. sendGetSupportInfo sends a request built from the registered device's IP and
 * port, passing this object as the callback, so the reply comes back through the IRecallHandle
 * methods. On success the flags are rebuilt from the reply. On error or exception an empty
 * SupportInfo is stored and the flags keep their previous values. Both paths then send a
 * device-status broadcast, so listeners can re-read the flags through the getters.
 */
package valsadex.UILogicHandleRelated.HomePage;

import com.wd.jnibean.receivestruct.receiveservicestruct.SupportInfo;
import com.wd.jnibean.sendstruct.sendservicestruct.GetSupportInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class GetSupportService implements IRecallHandle
{
	private static GetSupportService instance;
	private static Lock mLock = new ReentrantLock();
	
	private SupportInfo supportInfo;
	private boolean isSupportShowBattery=false;
	private boolean isSupportDropBox=false;
	private boolean isSupportBaiduCloud=false;
	
	public static GetSupportService getInstance()
	{
		// The outer check skips the lock once the instance exists. The inner check stops two
		// threads that both saw null from each creating one.
		if(instance==null)
		{
			try
			{
				mLock.lock();
				if(instance==null)
				{
					instance = new GetSupportService();
				}
			}
			finally
			{
				mLock.unlock();
			}
		}
		return instance;
	}
	
	private GetSupportService()
	{
	}
	
	/** 
	 * @Title: sendGetSupportInfo 
	 * @Description: 发送获取支持的功能命令
	 * @return void
	 */
	public void sendGetSupportInfo()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendGetSupportInfo()");
		// The device IP and port come from the registered user record, so a device must be
		// registered before this is called.
		String serverIP = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        int serverPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
		GetSupportInfo getSupportInfo = new GetSupportInfo(serverIP,serverPort);
		// Passing this as the handler is what routes the device's reply into the recallHandle
		// methods below.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_SERVICE_GET_SUPPORT, 1, getSupportInfo);
	}
	
	@Override
	public void recallHandleError(TaskSend taskSendInfo, TaskReceive taskReceiveInfo)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "recallHandleError() errorCode = "+taskReceiveInfo.getErrorinfo().getErrCode());
		// Only supportInfo is replaced here; the three flags are not touched, so any features
		// reported by an earlier successful reply stay enabled.
		supportInfo=new SupportInfo();
		MainFrameHandleInstance.getInstance().sendDeviceStatusChangeBoradcastNotify(1);
	}

	@Override
	public void recallHandleException(TaskSend taskSendInfo, TaskReceive taskReceiveInfo)
	{
		// An exception is handled exactly like an error, including the status broadcast.
		recallHandleError(taskSendInfo, taskReceiveInfo);
	}

	/**
	 * Progress callbacks carry nothing this query needs, so they are ignored.
	 */
	@Override
	public void recallHandleProcess(TaskSend taskSendInfo, TaskReceive taskReceiveInfo)
	{
	}

	@Override
	public void recallHandleSuccess(TaskSend taskSendInfo, TaskReceive taskReceiveInfo)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "recallHandleSuccess()");
		// The reply payload is cast straight to SupportInfo; flags below are cleared and then set
		// from this reply, so a later reply without a feature turns it off.
		supportInfo = (SupportInfo)taskReceiveInfo.getReceiveData();
		isSupportShowBattery=false;
		isSupportDropBox=false;
		isSupportBaiduCloud=false;
		if(supportInfo.getDisplayBettery()==true)
		{
			isSupportShowBattery=true;
		}
		if(supportInfo.getDropbox()==true)
		{
			isSupportDropBox=true;
		}
		if(supportInfo.getBaidupcs()==true)
		{
			isSupportBaiduCloud=true;		
		}
		// The broadcast goes out after the flags are set, so a listener reading the getters sees
		// the new values.
		MainFrameHandleInstance.getInstance().sendDeviceStatusChangeBoradcastNotify(1);
	}
	/** 
	 * @Title: isSupportShowBattery 
	 * @Description: 是否支持电池显示   
	 * @return boolean true 支持 false 不支持
	 */
	public boolean isSupportShowBattery()
	{
		return isSupportShowBattery;
	}
	/** 
	 * @Title: isSupportDropBox 
	 * @Description: 是否支持了dropbox  
	 * @return boolean   true:支持  false:不支持
	 */
	public boolean isSupportDropBox()
	{
		return isSupportDropBox;
	}
	/** 
	 * @Title: isSupportBaiduCloud 
	 * @Description: 是否支持了百度云  
	 * @return boolean   true:支持  false:不支持
	 */
	public boolean isSupportBaiduCloud()
	{
		return isSupportBaiduCloud;
	}
}
