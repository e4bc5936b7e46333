/*
 * Process-wide coordinator for Wi-Fi settings changes that gather restart entries. It keeps at
 * most one WAN, one AP and one LAN handle, each built on demand and each collecting its own list
 * of restart entries. isRestartDevice merges those lists into restartList, and
 * sendSetWiFiActiveCmd sends the merged list to the registered device and gets the reply through
 * the IRecallHandle callbacks. A successful restart reply clears every list, and both success and
 * error post message 0 to the last handler given.
 */
package valsadex.BasicHandleRelated.setting.handle;

import android.os.Handler;

import com.wd.jnibean.sendstruct.sendwifinetstruct.RestartWifiDev;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import com.wd.jniwlanconst.CommandSendID;

public class DeviceWiFiManageHandle implements IRecallHandle{

	private static DeviceWiFiManageHandle instance;
	private static Lock mLock = new ReentrantLock();

	private List<String> restartList;	
	private WiFiWanInfoHandle mWiFiWanInfoHandle ;
	private WiFiApInfoHandle mWiFiApInfoHandle;
	private WiFiLanInfoHandle mWiFiLanInfoHandle;
	private Handler handler;
	
	private DeviceWiFiManageHandle(){
		restartList = new ArrayList<String>();
	}

	/**
	 * Lazily creates the single instance, taking mLock and checking again so that two threads that
	 * both pass the first null test build only one object.
	 */
	public static DeviceWiFiManageHandle getDeviceWiFiManageHandle(){

		if (instance == null) {  
			mLock.lock(); 
			if (instance == null) {  
				instance = new DeviceWiFiManageHandle();

			}  
			mLock.unlock();
		}  
		return instance;  
	} 
	
	
	/**
	 * Builds the WAN handle on the first call; later calls keep the same object and its gathered
	 * restart entries, and only point its callbacks at the new recall. The AP and LAN methods
	 * below follow the same rule.
	 */
	public WiFiWanInfoHandle instanceWiFiWanInfoHandle(WiFiCmdRecallHandle recall){
		
		if (mWiFiWanInfoHandle == null) {
			mWiFiWanInfoHandle = new WiFiWanInfoHandle(recall);
		} else {
			mWiFiWanInfoHandle.setRecallHandle(recall);
		}
		
		return mWiFiWanInfoHandle;
		
	}
	
	public WiFiApInfoHandle instanceWiFiApInfoHandle(WiFiCmdRecallHandle recall){
		
		if (mWiFiApInfoHandle == null) {
			mWiFiApInfoHandle = new WiFiApInfoHandle(recall);
		} else {
			mWiFiApInfoHandle.setRecallHandle(recall);
		}
		
		return mWiFiApInfoHandle;
	}
	

	public WiFiLanInfoHandle instanceWiFiLanInfoHandle(WiFiCmdRecallHandle recall){
		
		if (mWiFiLanInfoHandle == null) {
			mWiFiLanInfoHandle = new WiFiLanInfoHandle(recall);
		} else {
			mWiFiLanInfoHandle.setRecallHandle(recall);
		}
		
		return  mWiFiLanInfoHandle;
	}
	
	/**
	 * Rebuilds restartList from scratch on each call by clearing it and then appending the list of
	 * each handle that exists, so repeated calls never duplicate entries. For example, a WAN
	 * handle with two entries and no AP or LAN handle gives size 2, so the method returns true.
	 */
	public boolean isRestartDevice(){
		
		restartList.clear();
		
		if (mWiFiWanInfoHandle != null) {
			List<String> restartList = mWiFiWanInfoHandle.getRestartList();
			this.restartList.addAll(restartList);
		}
		
		if (mWiFiApInfoHandle != null) {
			List<String> restartList = mWiFiApInfoHandle.getRestartList();
			this.restartList.addAll(restartList);
		}
		
		if(mWiFiLanInfoHandle != null){
			List<String> restartList = mWiFiLanInfoHandle.getRestartList();
			this.restartList.addAll(restartList);
		}
		
		return !(restartList.size() <= 0);
	}
	
	/**
	 * Clears the lists before dropping the handles; in the reverse order clrearRestart would find
	 * every handle null and leave their lists untouched.
	 */
	public void clearValue (){
		
		clrearRestart();
		mWiFiWanInfoHandle = null;
		mWiFiApInfoHandle = null;
		mWiFiLanInfoHandle = null;
	}
	
	private void clrearRestart(){
		
		restartList.clear();
		if (mWiFiWanInfoHandle != null) {
			List<String> restartList = mWiFiWanInfoHandle.getRestartList();
			restartList.clear();
		}
		
		if (mWiFiApInfoHandle != null) {
			List<String> restartList = mWiFiApInfoHandle.getRestartList();
			restartList.clear();
		}
		
		if(mWiFiLanInfoHandle != null){
			List<String> restartList = mWiFiLanInfoHandle.getRestartList();
			restartList.clear();
		}
		
	}
	
	
	/**
	 * Sends restartList as it stands, so isRestartDevice must run first to fill it; the handler is
	 * kept so the reply callbacks can post to it.
	 */
	public void sendSetWiFiActiveCmd(Handler handler){
	
		this.handler = handler;
		
		int nType = 1;
		
		sendRestartWifiDev(nType, this,restartList);
	}

	
	public void sendRestartWifiDev(int sendType, Object recallHandle,List<String> list){

         // Target address is read from the registered device's info at call time, and the reply is
         // delivered to recallHandle.
         String ip = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
         int port = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
         RestartWifiDev restartWifiDev = new RestartWifiDev(ip, port);
         restartWifiDev.setListActive(list);
         int taskSendType = 2231;  // restart wifi device task
         DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(recallHandle, taskSendType, sendType, restartWifiDev);

	}
    
	@Override
	public void recallHandleSuccess(TaskSend send, TaskReceive receive) {
		
		int taskType = send.getTaskSendInfo().getTaskTypeID();
		// Only the restart reply clears the gathered lists; replies of other task types are
		// ignored here.
		if(taskType == CommandSendID.COMMAND_SEND_WIFINET_WIFI_DEV_RESTART){
			
			clrearRestart();  // clear value when send successful
			
			if(handler == null)
				return ;
			
			handler.sendEmptyMessage(0);
			
		}
	}
	
	/**
	 * Posts the same message 0 as success but leaves every restart list filled, so the handler
	 * cannot tell the two outcomes apart from the message alone.
	 */
	@Override
	public void recallHandleError(TaskSend send, TaskReceive receive) {
		
		if(handler == null)
			return ;
		
		handler.sendEmptyMessage(0);
		
	}
	
	@Override
	public void recallHandleProcess(TaskSend send, TaskReceive receive) {
	}
	
	 public List<String> getRestartList(){
		
		return restartList;
	}

	@Override
	public void recallHandleException(TaskSend send, TaskReceive receive) {
		
	}
	

	
	
}
