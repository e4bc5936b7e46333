/*
 * Tracks which removable storage a device reports and drives a polling loop through numbered
 * messages on the Handler given to the constructor. sendGetDiskInfoCmd requests the disk list only
 * while the home page is current and the show status is 1. A successful reply replaces
 * mDiskInfoList, and checkSdcardUsbType classifies it into a SHOW_TYPE value, posts message 7 on a
 * change and queues message 5 for the next poll. sendRemoveSDCard and SendRemoveUsb look up a disk
 * by nickname and send a remove request whose result returns as message 10. The display type is
 * static, so every instance shares it.
 */
package com.SelvoTro.HomePage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDiskInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.RemoveUsbDevice;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.Locale;

public class SdcardUsbStatusLogicHandler implements IRecallHandle {
	public static final String DICK_INFO_NICKY_SECOND_SDCARD = "SDCARD";
	public static final String DICK_INFO_NICKY_SECOND_USB = "USBDISK2";

	/**
	 * Holds 30 seconds (30 * 1000 ms), the poll interval used when the registration status is not
	 * 2.
	 */
	public static final int GET_DISK_INFO_DELAY_FIVE_SECOND = 30 * 1000;
	public static final int GET_DISK_INFO_DELAY_TWO_SECOND = 2 * 1000;
	public static final int GET_DISK_INFO_DELAY_ONE_MINUTE = 60 * 1000;
	
	public static final int REMOVE_STATUE_SUCCESS = 1;
	public static final int REMOVE_STATUE_FAIL = 2;
	
	public static final int SHOW_TYPE_SDCARD = 1;
	public static final int SHOW_TYPE_USB = 2;
	public static final int SHOW_TYPE_NONE = 3;
	public static final int SHOW_TYPE_SDCARD_USB = 4;
	/**
	 * 类变量
	 */
	private static int mShowType ;//当前界面中显示类型
	/**
	 * Which removal is in flight: 1 for SD card, 2 for USB, -1 before any; it is sent as arg2 of
	 * message 10 so the receiver knows which device the result is for.
	 */
	private int removeSdcardOrUsb = -1;
	private Handler mCmdHandler = null;
	
	private DiskInfoList mDiskInfoList;
	private GetDiskInfo mDiskInfo;
	private RemoveUsbDevice removeUsbDevice;
	
	public SdcardUsbStatusLogicHandler(){
		
	}
	
	/**
	 * Only this constructor sets the handler and the list; the no-argument one leaves both null
	 * for every method that uses them. It also resets the shared display type to none.
	 */
	public SdcardUsbStatusLogicHandler(Context ctx,Handler cmdHandler) {
		mCmdHandler = cmdHandler;
		
		mDiskInfoList = new DiskInfoList();
		mShowType = SHOW_TYPE_NONE;
	}

	// 消息 5: 获取disk信息, 6: 停止获取disk信息
	public void sendGetDiskInfoCmd(){
		// A null current context does not block the request; any other screen stops polling by
		// posting 6, and nothing is sent.
		if (MainFrameHandleInstance.getInstance().getCurrentContext() != null
				&& !(MainFrameHandleInstance.getInstance()
						.getCurrentContext() instanceof HomePageActivity)) {
			mCmdHandler.sendEmptyMessage(6);
			return;
		}
		if (RegistDeviceUserInfoInStance.getInstance().getCurShowStatus() == 1) {
			mCmdHandler.removeMessages(5);
			mDiskInfo = new GetDiskInfo(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean()
					.getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
			// 606: 获取disk信息命令
			DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_STORAGE_DISK_INFO_GET, 1, mDiskInfo);
		}else{
			// When the show status is not 1 the request is deferred and message 5 is retried after
			// two seconds.
			mCmdHandler.sendEmptyMessageDelayed(5, GET_DISK_INFO_DELAY_TWO_SECOND);
		}
	}
	
	public void setSdcardUsbOffline(){
		mCmdHandler.removeMessages(5);
		mShowType = SHOW_TYPE_NONE;
	}
	
	private void checkSdcardUsbType(){
		int disk = SHOW_TYPE_SDCARD;
		int lenght = mDiskInfoList.getmListDiskInfo().size();
		// Iterating from the end lets entries with an empty nickname be removed without shifting
		// the indexes still to be visited.
		for(int i=lenght-1;i>=0;i--){
			if(mDiskInfoList.getmListDiskInfo().get(i).getNickySecond().equals("")){
				mDiskInfoList.getmListDiskInfo().remove(i);
			}
		}
		
		lenght = mDiskInfoList.getmListDiskInfo().size();
		if(lenght == 0){
			disk = SHOW_TYPE_NONE;
		}else if(lenght > 0){
			boolean sdcard = false;
			boolean usb = false;
			for(int i=0;i<lenght;i++){
				String nickName = mDiskInfoList.getmListDiskInfo().get(i).getNickySecond().toUpperCase(Locale.getDefault());
				// Matching uses the upper-cased nickname with else-if, so a name containing both
				// SDCARD and USBDISK2 counts only as an SD card; e.g. "sdcard" plus "usbdisk2"
				// gives SHOW_TYPE_SDCARD_USB.
				if(nickName.contains(DICK_INFO_NICKY_SECOND_SDCARD)){
					sdcard = true;
				}else if(nickName.contains(DICK_INFO_NICKY_SECOND_USB)){
					usb = true;
				}
			}
			if(sdcard && !usb){
				disk = SHOW_TYPE_SDCARD;
			}else if(!sdcard && usb){
				disk = SHOW_TYPE_USB;
			}else if(sdcard && usb){
				disk = SHOW_TYPE_SDCARD_USB;
			}else if(!sdcard && !usb){
				disk = SHOW_TYPE_NONE;
			}else{
				disk = -1;
			}
		}else{
			disk = -1;
		}
		if(disk != -1){
			// Message 7 is posted only when the type changes, so a steady state keeps polling
			// silently.
			if(mShowType != disk){
				mShowType = disk;
				// 7: 刷新sdcard/usb显示状态
				mCmdHandler.sendEmptyMessage(7);
			}
		}
		// Every classification ends by replacing the pending poll: 60 s when the registration
		// status is 2, otherwise 30 s.
		mCmdHandler.removeMessages(5);
		if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus()== 2){
			mCmdHandler.sendEmptyMessageDelayed(5, GET_DISK_INFO_DELAY_ONE_MINUTE);
		}else{
			mCmdHandler.sendEmptyMessageDelayed(5, GET_DISK_INFO_DELAY_FIVE_SECOND);
		}
	}
	
	public void sendRemoveSDCard(){
		String diskName = "";
		// The first disk whose nickname contains SDCARD is used; with none, nothing is sent and no
		// message 10 follows.
		for(DiskInfo di:mDiskInfoList.getmListDiskInfo()){
			String nickName = di.getNickySecond().toUpperCase(Locale.getDefault());
			if(nickName.contains(DICK_INFO_NICKY_SECOND_SDCARD)){
				diskName = di.getDiskName();
				break;
			}
		}
		if(!diskName.equals("")){
			removeSdcardOrUsb = 1;
			removeDevice(diskName);
		}
	}
	
	public void SendRemoveUsb(){
		String diskName = "";
		for(DiskInfo di:mDiskInfoList.getmListDiskInfo()){
			String nickName = di.getNickySecond().toUpperCase(Locale.getDefault());
			if(nickName.contains(DICK_INFO_NICKY_SECOND_USB)){
				diskName = di.getDiskName();
				break;
			}
		}
		if(!diskName.equals("")){
			removeSdcardOrUsb = 2;
			removeDevice(diskName);
		}
	}
	
	private void removeDevice(String diskName) {
		removeUsbDevice = new RemoveUsbDevice(diskName, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean()
				.getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		// 610: 移除usb设备命令
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_STORAGE_REMOVE_USB_DEVICE, 1, removeUsbDevice);
	}
	
	// 消息 10: 移除结果
	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
		if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_STORAGE_DISK_INFO_GET) {
			// The old list is emptied before the field is pointed at the reply's list, which
			// checkSdcardUsbType then prunes and classifies in place.
			mDiskInfoList.clearList();
			mDiskInfoList = (DiskInfoList) taskReceive.getReceiveData();
			checkSdcardUsbType();
		} else if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_STORAGE_REMOVE_USB_DEVICE) {
			// After a removal the disk list is requested again at once, then any pending result
			// message is replaced by one with success in arg1 and the device kind in arg2.
			sendGetDiskInfoCmd();
			mCmdHandler.removeMessages(10);
			Message msg = new Message();
			msg.what = 10;
			msg.arg1 = REMOVE_STATUE_SUCCESS;
			msg.arg2 = removeSdcardOrUsb;
			msg.obj = App.DEFAULT_Obj;
			mCmdHandler.sendMessage(msg);
		}
	}

	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
		if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_STORAGE_DISK_INFO_GET) {
			// 获取disk失败时,延迟重新获取
			mCmdHandler.removeMessages(5);
			mCmdHandler.sendEmptyMessageDelayed(5, GET_DISK_INFO_DELAY_TWO_SECOND);
		} else if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_STORAGE_REMOVE_USB_DEVICE) {
			// A failed removal follows the same path with REMOVE_STATUE_FAIL in arg1.
			sendGetDiskInfoCmd();
			mCmdHandler.removeMessages(10);
			Message msg = new Message();
			msg.what = 10;
			msg.arg1 = REMOVE_STATUE_FAIL;
			msg.arg2 = removeSdcardOrUsb;
			msg.obj = App.DEFAULT_Obj;
			mCmdHandler.sendMessage(msg);
		}
	}
	
	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
		// Exceptions are handled as errors, so a failed disk query retries in two seconds and a
		// failed removal posts a fail result.
		recallHandleError(taskSend, taskReceive);
	}
	
	public int getShowType(){
		return mShowType;
	}
	
	/**
	 * Writes the static field, changing the type seen by every instance.
	 */
	public void setShowType(int showType) {
		SdcardUsbStatusLogicHandler.mShowType = showType;
	}

	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
		
	}
}
