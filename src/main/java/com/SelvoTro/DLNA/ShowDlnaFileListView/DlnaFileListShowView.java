/*
 * Shows a DLNA file list and asks the registered device for its DLNA root path when there are no
 * files to show. The request goes through the JNI communication singleton with this object as the
 * callback. When the DLNA-info task succeeds, the returned path is trimmed to start at "/Volume".
 * The trimmed path is then posted to the Handler given at construction. Success is the only
 * outcome that is acted on; exceptions, errors and progress updates change nothing.
 */
package com.SelvoTro.DLNA.ShowDlnaFileListView;

import com.wd.jniwlanconst.CommandSendID;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListShowView;
import com.wd.jnibean.receivestruct.receiveservicestruct.DlnaInfo;
import com.wd.jnibean.sendstruct.sendservicestruct.GetDlnaInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

public class DlnaFileListShowView extends ExplorerFileListShowView implements IRecallHandle
{
	//接收dlna路径消息的句柄
	private Handler mHandler = null;

	public DlnaFileListShowView(Context context,boolean isLocal,Handler handler)
	{
		super(context,isLocal);
		
		mHandler = handler;
	}
	
	public DlnaFileListShowView(Context context,boolean isLocal,int dLnaType,Handler handler)
	{
		super(context,isLocal, dLnaType);
		
		// Set after the parent constructor returns, so any read of mDlnaType made during the
		// parent constructor sees the parent's value, not this one.
		mDlnaType = dLnaType;
		
		mHandler = handler;
	}
	
	@Override
	protected void initDataSourceValue(boolean isLocal)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA,"DlnaFilelistShowView initDataSourceValue() isLocal = " + isLocal);
		//初始化数据操作句柄
		fileListDataSourceOptHandle = new FileListDataSourceOptHandle(mContext,fileListDataSourceOptHandleObserver,mDlnaType,isLocal);
	}
	
	@Override
	protected void initRecallDataInterfaces()
	{
		super.initRecallDataInterfaces();
	}
	
	@Override
	public void showDLNANoFileDetaial() 
	{
		// Instead of showing an empty-list detail, asks the device for its DLNA root; the answer
		// arrives asynchronously in recallHandleSuccess.
		sendGetDlnaInfo();
	}
	
	/**
	 * 发送获取指定播放设备根的dlna信息
	 */
	public void sendGetDlnaInfo()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"sendGetDlnaInfo()");
		// IP and port both come from the registered device's user info singleton, so a device must
		// be registered before this call.
		String DevIP = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
		int port = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
		GetDlnaInfo getDlnaInfo = new GetDlnaInfo(DevIP,port);	
		// 518: 获取dlna信息任务, 101: 普通回调处理
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_SERVICE_GET_DLNA_INFO, 101, getDlnaInfo);
	}


	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive)
	{
		// Filters on task type, so success callbacks for any other command are ignored.
		if(taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_SERVICE_GET_DLNA_INFO) acceptDlnaPathFinish(taskReceive);
	}

	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive)
	{
		
	}

	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive)
	{
		taskSend.getTaskSendInfo().getTaskTypeID();
		
		taskReceive.getErrorinfo().getErrCode();
	}

	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) 
	{
		
	}


	
	/**
	 * 接受dlna获取完成信息处理方法
	 */
	private void acceptDlnaPathFinish(TaskReceive info)
	{
		String finalpath = "";

		DlnaInfo dlnaInfo = (DlnaInfo)info.getReceiveData();
		
		String devPath = dlnaInfo.getDlnaPath();
		
		// Cuts everything before the first "/Volume", e.g. "/mnt/x/Volume1/Media" becomes
		// "/Volume1/Media"; a path without "/Volume" passes through unchanged.
		if(devPath.contains("/Volume")) devPath = devPath.substring(devPath.indexOf("/Volume"));
		
		finalpath = devPath;
		
		// Posts the path with what = 99 and obj = the path string; with no handler the result is
		// discarded.
		if(mHandler != null)
		{
			Message msg = Message.obtain();
			msg.what = 99;
			msg.obj = finalpath;
			mHandler.sendMessage(msg);				
		}
	}
}
