/*
 * Shows the system-settings menu as a list and opens the sub-page for the row the user picks. Rows
 * are built into mSysSetLvbeans and shown through mSysSetLvAdapter. A click creates the matching
 * CenterView, gives it a title and passes it to the parent handler as message 21. The class is
 * also the IRecallHandle for backup-Wi-Fi get and set commands, which are sent to the device IP
 * and port read at construction. A successful reply updates mWsBackupWifi and is passed to
 * mHandler, which hides the progress dialog and redraws the list.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.renvenix.utils.Constants;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivestoragestruct.SDBackupWifiStatus;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetSDBackupWifiStatus;
import com.wd.jnibean.sendstruct.sendstoragestruct.SetSDBackupWifiStatus;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.adapter.WSAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSBean;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.wd.jniwlanconst.CommandSendID;

public class WSSystemSetCV extends WSCenterView implements IRecallHandle{
	private WSAdapter mSysSetLvAdapter;
	private Context context;
	private ArrayList<WSBean> mSysSetLvbeans = new ArrayList<WSBean>();
	/**
	 * Message code that mHandler acts on after a backup-Wi-Fi reply has been applied to
	 * mWsBackupWifi.
	 */
	public static final int ACCEPT_BACKUP_WIFI_STATUS = 190;
	private WSBean mWsBackupWifi;
	private String sendIp;
	private int sendPort;
	/**
	 * Next command ID. getCmdId hands out 0, 1, 2 and so on, one per command sent.
	 */
	private int cmdId = 0;
	public WSSystemSetCV(Context context) {
		super(context);
		this.context = context;
		// mHandler and mSysSetLvbeans are field initializers, so both are already set here. The
		// adapter shares the same list that listAddBeans and refreshChildValue fill.
		mSysSetLvAdapter = new WSAdapter(context,mSysSetLvbeans,mHandler);
		// The device address and port are read once here and reused for every command this view
		// sends.
		sendIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
		sendPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
		
		listAddBeans();
		getWs_main_onell_lv().setAdapter(mSysSetLvAdapter);
		// The height is measured from the rows present now, so the list must be filled and
		// attached to the adapter before this call.
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
	}
	
	/**
	 * Shows the progress dialog, then asks the device for its backup-Wi-Fi state. The reply
	 * arrives in recallHandleSuccess or recallHandleError, because this object is passed as the
	 * callback.
	 */
	private void acceptDeviceSDWIFIStatus(){
		MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
		GetSDBackupWifiStatus sdbackWifiStatus = new GetSDBackupWifiStatus(sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_STORAGE_BACKUP_WIFI_STATUS_GET, getCmdId(), sdbackWifiStatus);
	}

	private void listAddBeans(){
		addBeansConflvList();
		
	}

	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		// Clearing first keeps rows from doubling. Rebuilding looks the titles up again and adds
		// or drops the SN row according to the current switch value.
		mSysSetLvbeans.clear();
		listAddBeans();
		mSysSetLvAdapter.notifyDataSetChanged();
	}

	/**
	 * Row order fixes the click positions: 0 user, 1 host name, 2 disk info, and 3 create SN only
	 * when FunctionSwitch.pp_function_switch is true. None of these rows has an on/off toggle.
	 */
	private void addBeansConflvList(){
		WSBean wsWSBean = new WSBean();
		wsWSBean.setWSTitle(Strings.getString(R.string.Setting_Label_UseSetting, context));
		wsWSBean.setHasOnOff(false);
		mSysSetLvbeans.add(wsWSBean);
		
		wsWSBean = new WSBean();
		wsWSBean.setWSTitle(Strings.getString(R.string.Settings_Label_Host_Name, context));
		wsWSBean.setHasOnOff(false);
		mSysSetLvbeans.add(wsWSBean);
		
		wsWSBean = new WSBean();
		wsWSBean.setWSTitle(Strings.getString(R.string.Settings_Label_Disk_Info, context));
		wsWSBean.setHasOnOff(false);
		mSysSetLvbeans.add(wsWSBean);
		
		if(FunctionSwitch.pp_function_switch){
			wsWSBean = new WSBean();
			wsWSBean.setWSTitle(Strings.getString(R.string.Login_Label_Create_SN_Title, context));
			wsWSBean.setHasOnOff(false);
			mSysSetLvbeans.add(wsWSBean);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CenterView centerView = null;
		int nameId = 0;
		// Clicks from any other list leave centerView null, so the method returns at the null
		// check below.
		if (parent.getId() == R.id.ws_main_onell_lv) {
			if (position == 0) {//user set
				// On a smart HDD login the user page opens as a separate activity. centerView
				// stays null, so nothing after the null check runs.
				if (Constants.loginDeviceType == Constants.LoginDdevice.SMARTHDDDEVICE) {
					MainFrameHandleInstance.getInstance().showSmartHDDUseSetActivity();
				}else {
					nameId = R.string.Setting_Label_UseSetting;
					centerView = new WSUserCV(context);

					//友盟统计模块点击事件
					Map<String, String> eventMap = new HashMap<String, String>();
					// Logs an analytics event keyed by the settings category, with a label for
					// this item. The other branches do the same with their own labels.
					eventMap.put("系统设置", "用户");
					UMengEventUtil.onSettingsModulEvent(getContext(), eventMap);
				}
			}else if(position ==1){//Machine Name set
				centerView = new WSModifyHostNameCV(context);
				nameId = R.string.Settings_Label_Host_Name;

				//友盟统计模块点击事件
				Map<String, String> eventMap = new HashMap<String, String>();
				eventMap.put("系统设置", "机主名称");
				UMengEventUtil.onSettingsModulEvent(getContext(), eventMap);
			}else if(position ==2){//disk info
				centerView = new WSDiskInfoCV(context);
				nameId = R.string.Settings_Label_Disk_Info;

				//友盟统计模块点击事件
				Map<String, String> eventMap = new HashMap<String, String>();
				eventMap.put("系统设置", "磁盘信息");
				UMengEventUtil.onSettingsModulEvent(getContext(), eventMap);
			}else if(position == 4){//OL upgrade
				// Smart HDD logins get their own upgrade page; every other device type gets the
				// generic online-upgrade page.
				centerView = Constants.loginDeviceType == Constants.LoginDdevice.SMARTHDDDEVICE ? new SmartHDDUpgradeCV(context)
						: new WSOLUpgradeCV(context);
				nameId = R.string.Settings_Label_Online_Updata;

				//友盟统计模块点击事件
				Map<String, String> eventMap = new HashMap<String, String>();
				eventMap.put("系统设置", "固件升级");
				UMengEventUtil.onSettingsModulEvent(getContext(), eventMap);
			}else if(position ==3){//CREATE SN
				// Position 3 leads to a view only when the SN switch is on; otherwise centerView
				// stays null and the method returns.
				if(FunctionSwitch.pp_function_switch){
					centerView = new WSCreateSNCV(context);
					nameId = R.string.Login_Label_Create_SN_Title;

					//友盟统计模块点击事件
					Map<String, String> eventMap = new HashMap<String, String>();
					eventMap.put("系统设置", "创建远程 SN");
					UMengEventUtil.onSettingsModulEvent(getContext(), eventMap);
				}
			}else{
				// Positions outside 0 to 4 open nothing.
				return;
			}
		}
		if (centerView == null) {
			return;
		}
		// The child view reports to the same handler this view uses. The child itself then goes to
		// that handler as message 21.
		centerView.setHandler(getHandler());
		centerView.setCvTitle(nameId);
		Message msg = new Message();
		msg.what = 21;
		msg.obj = centerView;
		getHandler().sendMessage(msg);
		// Message 26 is sent only for a smart HDD login at position 1, 2 or 4. Position 0 on that
		// device never reaches this point, and position 3 and every other device type skip it.
		if (position == 0 || Constants.loginDeviceType != Constants.LoginDdevice.SMARTHDDDEVICE
				|| position == 3) {
		}else {
			sendHandleMsg(26);
		}
	}
	

	
	//////////////////////////////// backup wifi /////////////////////
	private Handler mHandler = new Handler(){
		// Created without a Looper, this handler runs on the thread that built the view. Replies
		// posted from recallHandleSuccess therefore update the dialog and list on that thread.
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case ACCEPT_BACKUP_WIFI_STATUS:
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
				if(mSysSetLvAdapter != null){
					mSysSetLvAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Requests the opposite of the current toggle: it sends 0 when mWsBackupWifi is on and 1 when
	 * it is off. mWsBackupWifi must be non-null before this is called.
	 */
	private void setSDBackupWifiStatus(){
		MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
		int backup = 0;
		if (mWsBackupWifi.isOn()) {
			backup = 0;
		}else {
			backup = 1;
		}
		SetSDBackupWifiStatus sdbackWifiStatus = new SetSDBackupWifiStatus(backup, 
				sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_STORAGE_BACKUP_WIFI_STATUS_SET, getCmdId(), sdbackWifiStatus);
	}
	
	private int getCmdId(){
		// Post-increment returns the current value first, so the first call gives 0 and the next
		// gives 1. Past Integer.MAX_VALUE the value wraps to negative.
		return cmdId++;
	}
	
	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
		// Get and set replies share one path: in both cases the device's close_wifi value becomes
		// the toggle state.
		int taskId = taskSend.getTaskSendInfo().getTaskTypeID();
		if (taskId == CommandSendID.COMMAND_SEND_STORAGE_BACKUP_WIFI_STATUS_GET || taskId == CommandSendID.COMMAND_SEND_STORAGE_BACKUP_WIFI_STATUS_SET) {
			LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "sendSDBackup successful");
			SDBackupWifiStatus sdBackupWifiStatus = (SDBackupWifiStatus) taskReceive.getReceiveData();
			// When no backup row is set, the reply is only logged and no message reaches mHandler.
			if (mWsBackupWifi != null) {
				// A close_wifi value of 1 turns the toggle on; any other value turns it off.
				mWsBackupWifi.setOn(sdBackupWifiStatus.close_wifi == 1 ? true : false);
				mHandler.sendEmptyMessage(ACCEPT_BACKUP_WIFI_STATUS);
			}
		}
	}
	
	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
		int taskId = taskSend.getTaskSendInfo().getTaskTypeID();
		long errorcode = taskReceive.getErrorinfo().getErrCode();
		// Only the two backup commands are logged, together with the device error code. Other task
		// IDs are ignored, and no UI is touched here.
		switch (taskId) {
		case CommandSendID.COMMAND_SEND_STORAGE_BACKUP_WIFI_STATUS_GET:
		case CommandSendID.COMMAND_SEND_STORAGE_BACKUP_WIFI_STATUS_SET:
			LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "sendSDBackup successful errCode: " + errorcode);
			break;

		default:
			break;
		}
	}
	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {

	}
	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

	}
}
