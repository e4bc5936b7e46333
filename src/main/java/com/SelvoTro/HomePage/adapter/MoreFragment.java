/*
 * Shows how much space is used and free on one storage, either a device disk (SmartHDDDiskInfo) or
 * a USB disk (UsbDiskInfo), as one page of the home screen with a wave-style circular gauge. The
 * factory methods put the disk, the arrow flags and the page index into arguments; onCreateView
 * reads them back, and onViewCreated builds the views and registers a language receiver. All work
 * runs through mHandler: SEND_GETDISKINFO_CMD either reads sizes from the USB info or asks
 * WifiDeviceHandle for partition info, whose callbacks post UPDATADISKVALUE back. Both paths end
 * in setShowDiskValue, which writes the text and starts a stepped fill animation. Polling repeats
 * every 30 seconds until onDestroyView unregisters the receiver and clears every pending message.
 */
package com.SelvoTro.HomePage.adapter;

import com.wd.jniwlanconst.CommandSendID;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.HomePage.IUpdataStorageView;
import com.SelvoTro.HomePage.SmartHDDDiskInfo;
import com.SelvoTro.HomePage.WaterWaveProgress;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.renvenix.bean.UsbDiskInfo;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfoList;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import valsadex.BasicHandleRelated.application.WDApplication;

public class MoreFragment extends Fragment {

	private TextView showDiskNameTv,showDiskTotalContentTv,diskUnit1Tv,showDiskRemainContentTv,diskUnit2Tv,showRemainTipTv;
	private WaterWaveProgress circleWaterPB;
	private AnimatorSet animatorSet;
	/**
	 * Latest partition list, copied from mWifiDeviceHandle in successRecall and read by
	 * showDiskAndPartInfo.
	 */
	private DiskPartInfoList mDiskPartInfoList;
	private TextView fileManagerBtnTv;

	private SmartHDDDiskInfo mDiskInfo;
	private UsbDiskInfo mUsbDiskInfo;
	private ImageView mSecurityRemoval;
	/**
	 * Read from arguments and passed on to setDiskInfo, which only logs them.
	 */
	private boolean isShowLeft,isShowRight;

	private WifiDeviceHandle mWifiDeviceHandle = null;

	/**
	 * Running sums over used partitions, reset to zero in sendAcceptPartInfo before each request
	 * because showDiskAndPartInfo adds to them rather than assigning.
	 */
	private long useDiskTotal = 0;
	private long allDiskTotal = 0;
	/**
	 * Target fill ratio (used / total, 0 to 1) that the animation steps towards; setShowDiskValue
	 * restarts the animation only when a new ratio differs from it.
	 */
	private float needShowValue;
	/**
	 * Message codes for mHandler. For UPDATADISKVALUE, arg1 0 means success and 1 means failure;
	 * on failure, arg2 1 means another poll should be scheduled.
	 */
	private final int UPDATADISKVALUE = 1;
	private final int UPDATADISKVALUE_START = 2;
	private final int UPDATADISKVALUE_LOADING =3;
	private final int LANGUAGECHANGEED = 4;
	private final int SEND_GETDISKINFO_CMD = 5;
	private final int SEND_SECURITY_REMVAL = 6;
	/**
	 * Poll interval in milliseconds: 30 * 1000 = 30000.
	 */
	private final int DISK_DELAY_TIME = 30 * 1000;

	/**
	 * Page index; -1 until read from arguments. It picks the disk label for an "AStorage" device
	 * and is recorded by showExplorDevice when a USB page opens the explorer.
	 */
	private int curFragmentIndex = -1;

	/**
	 * Stores only the index 0, so onCreateView reads both disk infos as null and both arrow flags
	 * as false; initView then calls setDiskInfo with a null UsbDiskInfo, which returns without
	 * queuing a poll, and the page keeps its "--" placeholders.
	 */
	public static MoreFragment newInstance(IUpdataStorageView parentViewCallBack){
		Log.d("MoreFragment","newInstance()");
		MoreFragment moreFragment = new MoreFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("curFragmentIndex",0);
		moreFragment.setArguments(bundle);
		return moreFragment;
	}

	/**
	 * Arguments rather than fields hold the values, so onCreateView can read the same disk, flags
	 * and index each time the view is created.
	 */
	public static MoreFragment newInstance(IUpdataStorageView parentViewCallBack, SmartHDDDiskInfo mDiskInfo, boolean isShowLeftArrow,
										   boolean isShowRightArrow,int curFragmentIndex){
		Log.d("MoreFragment","newInstance() isShowLeftArrow = " + isShowLeftArrow + " isShowRightArrow = " + isShowRightArrow + " curIndex = "
				+ curFragmentIndex);
		MoreFragment moreFragment = new MoreFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("mDiskInfo",mDiskInfo);
		bundle.putBoolean("isShowLeft",isShowLeftArrow);
		bundle.putBoolean("isShowRight",isShowRightArrow);
		bundle.putInt("curFragmentIndex",curFragmentIndex);
		moreFragment.setArguments(bundle);
		return moreFragment;
	}

	/**
	 * Only one of the two disk keys is set per instance; initView picks the path by which one is
	 * non-null.
	 */
	public static MoreFragment newInstance(IUpdataStorageView parentViewCallBack, UsbDiskInfo mUsbDiskInfo, boolean isShowLeftArrow,
										   boolean isShowRightArrow,int curFragmentIndex){
		Log.d("MoreFragment","newInstance() isShowLeftArrow = " + isShowLeftArrow + " isShowRightArrow = " + isShowRightArrow + " curIndex = "
				+ curFragmentIndex);
		MoreFragment moreFragment = new MoreFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("mUsbDiskInfo",mUsbDiskInfo);
		bundle.putBoolean("isShowLeft",isShowLeftArrow);
		bundle.putBoolean("isShowRight",isShowRightArrow);
		bundle.putInt("curFragmentIndex",curFragmentIndex);
		moreFragment.setArguments(bundle);
		return moreFragment;
	}

	//此处可以通过setArguments 传递参数进行初始化
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Relies on getArguments being non-null, which all three factories ensure. The layout is
		// inflated with a null root, so it is not attached here; the returned view is added to the
		// container by the framework.
		LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"onCreateView()");
		Bundle arguments = getArguments();
		mDiskInfo = (SmartHDDDiskInfo) arguments.getSerializable("mDiskInfo");
		mUsbDiskInfo = (UsbDiskInfo) arguments.getSerializable("mUsbDiskInfo");
		isShowLeft = arguments.getBoolean("isShowLeft");
		isShowRight = arguments.getBoolean("isShowRight");
		curFragmentIndex = arguments.getInt("curFragmentIndex");
		LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"onCreateView() mDiskInfo = "
				+ mDiskInfo + " isShowLeft = " + isShowLeft + " isShowRight = " + isShowRight
				+ " curFragmentIndex = " + curFragmentIndex);
		return LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.fragment_homeview_top_new_showstorage, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"onViewCreated()");
		// Views are initialised before the receiver is registered, so a LANGUAGECHANGEED message
		// never reaches setComponentValue before the views are looked up.
		initView(view);
		registerBroadCast();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"onDestroyView() curFragmentIndex = " + curFragmentIndex);
		// Matches the registration in onViewCreated. Clearing every message drops queued polls and
		// animation frames, so the handler cannot touch views after they are gone.
		getActivity().unregisterReceiver(moreFragmentReceiver);
		mHandler.removeCallbacksAndMessages(null);
	}

	private void registerBroadCast(){
		LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"registerBroadCast()");
		IntentFilter intentFilter = new IntentFilter();
		// The only action that moreFragmentReceiver handles.
		intentFilter.addAction("languageChangeNotify");
		// From Android 13 onward, the three-argument registerReceiver overload is used with a
		// flags value of 4 (not exported: the app itself sends this action); below that the
		// receiver takes this app's own signature permission.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ){//Android13及以上权限特殊版本判断
			getActivity().registerReceiver(moreFragmentReceiver,intentFilter,4);
		}else{
			getActivity().registerReceiver(moreFragmentReceiver,intentFilter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
		}
	}

	private void initView(View view){
		LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"initView() curFragmentIndex = " + curFragmentIndex);
		initComponent(view);
		// Moves the wave sideways from 0 to 1 every 3 seconds, repeating forever. A linear
		// interpolator keeps the speed constant across loops. The set is started and ended only by
		// showCircleWaterProgress and hideCircleWaterProgress.
		ObjectAnimator transAnim = ObjectAnimator.ofFloat(circleWaterPB, "waveTranslateRatio",0.0f,1.0f);
		transAnim.setRepeatCount(ValueAnimator.INFINITE);
		transAnim.setInterpolator(new LinearInterpolator());
		transAnim.setDuration(3000);
		fileManagerBtnTv.setOnClickListener(on_Click);
		mSecurityRemoval.setOnClickListener(on_Click);
		animatorSet = new AnimatorSet();
		animatorSet.playTogether(transAnim);
		// Order matters: placeholders, then labels, then the gauge is hidden before any data
		// arrives. The gauge appears only once setShowDiskValue gets a non-zero total.
		showEmptyDiskValue();
		setComponentValue();
		hideCircleWaterProgress();
		// One handle is shared by both the poll and the removal click, and both report to
		// mWiFiCmdRecallHandle. sendAcceptPartInfo also creates it if it is still null.
		if(mWifiDeviceHandle == null){
			mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
		}
		// A device disk takes priority; the USB path is used only when no device disk was passed.
		if(mDiskInfo != null){
			setDiskInfo(mDiskInfo,isShowLeft,isShowRight);
		}else{
			setDiskInfo(mUsbDiskInfo,isShowLeft,isShowRight);
		}
	}

	private void initComponent(View view){
		LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"initComponent()");
		showDiskTotalContentTv = (TextView) view.findViewById(R.id.tv_homeView_storage_usedContent);
		diskUnit1Tv = (TextView) view.findViewById(R.id.tv_homeView_storage_unit1);
		showDiskNameTv = (TextView) view.findViewById(R.id.tv_homeView_storageDisk_name);
		showDiskRemainContentTv = (TextView) view.findViewById(R.id.tv_homeView_storage_remainContent);
		diskUnit2Tv = (TextView) view.findViewById(R.id.tv_homeView_storage_unit2);
		showRemainTipTv = (TextView) view.findViewById(R.id.tv_homeView_storage_remainTip);
		circleWaterPB = (WaterWaveProgress) view.findViewById(R.id.pb_homeView_showstorage);
		fileManagerBtnTv = (TextView) view.findViewById(R.id.tv_homeview_top_center_storage_fileManager_Btn);
		mSecurityRemoval = (ImageView) view.findViewById(R.id.pb_homeView_security_removal);
	}

	private void setComponentValue(){
		LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"setComponentValue() curFragmentIndex = " + curFragmentIndex);
		// Called at start-up and again on a language-change broadcast, so every localized label is
		// read afresh each time.
		if(fileManagerBtnTv != null){
			fileManagerBtnTv.setText(Strings.getString(R.string.SmartHDD_Home_Label_FileManager,getActivity()));
		}
		if(showDiskNameTv != null){
			// For an "AStorage" device, page index 1 gets the encryption-disk label and every
			// other index gets the public-disk label. setDiskInfo repeats this choice, so keep
			// both in step.
			if("AStorage".equals(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceName())){
				if(curFragmentIndex == 1){
					showDiskNameTv.setText(Strings.getString(R.string.Homepage_OTG_Encryption_Disk,getActivity()));
				}else{
					showDiskNameTv.setText(Strings.getString(R.string.Homepage_OTG_Pubilc_Disk,getActivity()));
				}
			}else{
				showDiskNameTv.setText(Strings.getString(R.string.SmartHDD_Home_Label_Disk,getActivity()));
			}

			// A nickname starting with "US" or "SD" (any case), or an empty one, picks the removal
			// icon: USB for "US" or empty, SD for "SD". Both branches leave the button GONE.
			if(mDiskInfo != null && (mDiskInfo.getNickySecond().toUpperCase().startsWith("US") || mDiskInfo.getNickySecond().toUpperCase().startsWith("SD")
					|| "".equals(mDiskInfo.getNickySecond()))){
				LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"mDiskInfo.getNickySecond() = " + mDiskInfo.getNickySecond());
				String nickySecond = mDiskInfo.getNickySecond().toUpperCase();
				if(nickySecond.startsWith("US") || "".equals(nickySecond)){
					mSecurityRemoval.setImageResource(R.drawable.ic_usb_safe_remove);
				}else if(nickySecond.startsWith("SD")){
					mSecurityRemoval.setImageResource(R.drawable.ic_sd_safe_remove);
				}
				mSecurityRemoval.setVisibility(View.GONE);
			}else{
				mSecurityRemoval.setVisibility(View.GONE);
			}
		}
		// Default unit letter until setShowDiskValue replaces it with the unit taken from the
		// formatted size.
		if(diskUnit1Tv != null){
			diskUnit1Tv.setText("G");
		}
		if(diskUnit2Tv != null){
			diskUnit2Tv.setText("G");
		}
		showRemainTipTv.setText(Strings.getString(R.string.Main_Label_RemainValue,getActivity()));
	}

	/**
	 * Shared by the file-manager text and the removal icon, and dispatched on view id.
	 */
	View.OnClickListener on_Click = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.tv_homeview_top_center_storage_fileManager_Btn:
					// Analytics payload: the source is the SD card when the nickname equals
					// "SDCARD" ignoring case, the hard disk for any other device disk, and local
					// when there is no device disk.
					Map<String,String> map = new HashMap<String, String>();
					map.put("Click","点击");
					if(mDiskInfo != null){
						map.put("fileManagerClick","文件源：" + (TextUtils.equals(mDiskInfo.getNickySecond().toUpperCase(),"SDCARD") ? "SD卡" : "硬盘"));
					}else{
						map.put("fileManagerClick","文件源：本地");
					}
					UMengEventUtil.onFileModulEvent(getContext(),map);
					// A device disk opens the explorer directly; a USB page first records its
					// index through showExplorDevice.
					if(mDiskInfo != null){
						MainFrameHandleInstance.getInstance().showExplorerActivity(getActivity());
					}else{
						showExplorDevice(curFragmentIndex);
					}
					break;
				case R.id.pb_homeView_security_removal:
					// Sends the device disk name. The result comes back through the
					// COMMAND_SEND_STORAGE_REMOVE_USB_DEVICE callbacks as a SEND_SECURITY_REMVAL
					// message. On a USB-only page the click does nothing.
					if(mDiskInfo != null){
						String strDiskName = mDiskInfo.getDiskName();
						mWifiDeviceHandle.removeDevice(strDiskName);
					}
					break;
			}
		}
	};

	/**
	 * Public so a parent can swap the disk shown. A null argument is ignored. Removing before
	 * sending leaves exactly one immediate poll queued instead of stacking duplicates.
	 */
	public void setDiskInfo(SmartHDDDiskInfo mDiskInfo,boolean isShowLeftArrow,boolean isShowRightArrow){
		LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"setDiskInfo() isShowUp = " + isShowLeftArrow + " isShowNext = " + isShowRightArrow
				+ " curFragmentIndex = " + curFragmentIndex);
		if(mDiskInfo != null){
			this.mDiskInfo = mDiskInfo;
			mHandler.removeMessages(SEND_GETDISKINFO_CMD);
			mHandler.sendEmptyMessage(SEND_GETDISKINFO_CMD);
			LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"setDiskInfo() diskName = " + mDiskInfo.getNickySecond());
			if(showDiskNameTv != null){
				if("AStorage".equals(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceName())){
					if(curFragmentIndex == 1){
						showDiskNameTv.setText(Strings.getString(R.string.Homepage_OTG_Encryption_Disk,getActivity()));
					}else{
						showDiskNameTv.setText(Strings.getString(R.string.Homepage_OTG_Pubilc_Disk,getActivity()));
					}
				}else{
					showDiskNameTv.setText(Strings.getString(R.string.SmartHDD_Home_Label_Disk,getActivity()));
				}
			}
		}
	}

	/**
	 * Same as the device variant, but the label is left as it is.
	 */
	public void setDiskInfo(UsbDiskInfo mUsbDiskInfo,boolean isShowLeftArrow,boolean isShowRightArrow){
		LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"setDiskInfo() isShowUp = " + isShowLeftArrow + " isShowNext = " + isShowRightArrow
				+ " curFragmentIndex = " + curFragmentIndex);
		if(mUsbDiskInfo != null){
			this.mUsbDiskInfo = mUsbDiskInfo;
			mHandler.removeMessages(SEND_GETDISKINFO_CMD);
			mHandler.sendEmptyMessage(SEND_GETDISKINFO_CMD);
		}
	}


	/**
	 * Sums are cleared before the request; the reply arrives later through mWiFiCmdRecallHandle.
	 */
	private void sendAcceptPartInfo(String strDiskName){
		LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"sendAcceptPartInfo() strDiskName = " + strDiskName
				+ " curFragmentIndex = " + curFragmentIndex);
		useDiskTotal = 0;
		allDiskTotal = 0;
		if(mWifiDeviceHandle != null){
			mWifiDeviceHandle.sendAcceptPartInfo(strDiskName);
		}else{
			mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
			mWifiDeviceHandle.sendAcceptPartInfo(strDiskName);
		}
	}

	/**
	 * Callback results are turned into handler messages, so all view work happens in
	 * handleMessage.
	 */
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
		@Override
		public void successRecall(int commandSendID) {
			LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"successRecall() commandSendID = " + commandSendID);
			switch (commandSendID){
				case CommandSendID.COMMAND_SEND_STORAGE_PART_OPT_ACCEPT://获取分区信息
					// Stores the list, posts a success update, then re-arms the 30-second poll;
					// removing first keeps only one poll pending.
					mDiskPartInfoList = mWifiDeviceHandle.getDiskPartInfoList();
					mHandler.removeMessages(UPDATADISKVALUE);
					Message msg = new Message();
					msg.what = UPDATADISKVALUE;
					msg.arg1 = 0;
					mHandler.sendMessage(msg);
					mHandler.removeMessages(SEND_GETDISKINFO_CMD);
					mHandler.sendEmptyMessageDelayed(SEND_GETDISKINFO_CMD,DISK_DELAY_TIME);
					break;
				case CommandSendID.COMMAND_SEND_STORAGE_REMOVE_USB_DEVICE://安全移除
					LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"安全移除成功");
					Message message = Message.obtain();
					message.what = SEND_SECURITY_REMVAL;
					message.obj = true;
					mHandler.sendMessage(message);
					break;
			}
		}

		@Override
		public void errorRecall(int commandSendID) {
			// On failure arg1 is 1. When the error code equals 20100002, arg2 is 0 and polling is
			// cancelled; any other code gives arg2 1 and schedules another poll.
			long sendError = mWifiDeviceHandle.getErrorCode();
			LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"errorRecall() commandSendID = " + commandSendID + " errorCode = " + sendError);
			switch (commandSendID){
				case CommandSendID.COMMAND_SEND_STORAGE_PART_OPT_ACCEPT://获取分区信息
					mHandler.removeMessages(UPDATADISKVALUE);
					Message msg = new Message();
					msg.what = UPDATADISKVALUE;
					msg.arg1 = 1;
					msg.arg2 = sendError == 20100002 ? 0 : 1;
					mHandler.sendMessage(msg);
					if(sendError == 20100002){
						mHandler.removeMessages(SEND_GETDISKINFO_CMD);
					}else{
						mHandler.removeMessages(SEND_GETDISKINFO_CMD);
						mHandler.sendEmptyMessageDelayed(SEND_GETDISKINFO_CMD,DISK_DELAY_TIME);
					}
					break;
				case CommandSendID.COMMAND_SEND_STORAGE_REMOVE_USB_DEVICE://安全移除
					LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"安全失败");
					Message message = Message.obtain();
					message.what = SEND_SECURITY_REMVAL;
					message.obj = false;
					mHandler.sendMessage(message);
					break;
			}
		}
	};

	/**
	 * Adds getUnFree and getTotal over partitions whose isUsed is true. For example, used
	 * partitions (10, 50) and (20, 100) plus an unused one give setShowDiskValue(30, 150), a ratio
	 * of 0.2. A null list returns without touching the view. Failure passes zeros, which hides the
	 * gauge.
	 */
	private void showDiskAndPartInfo(boolean isSuccess){
		LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"showDiskAndPartInfo() isShow = " + isSuccess
				+ " curFragmentIndex = " + curFragmentIndex);
		if(isSuccess){
			if(mDiskPartInfoList == null){
				return;
			}
			int partSize = mDiskPartInfoList.getListDiskPartInfo().size();
			for(int i = 0;i < partSize;i++){
				DiskPartInfo diskPartInfo = mDiskPartInfoList.getListDiskPartInfo().get(i);
				if(diskPartInfo.isUsed()){
					useDiskTotal += diskPartInfo.getUnFree();
					allDiskTotal += diskPartInfo.getTotal();
				}
			}
			setShowDiskValue(useDiskTotal,allDiskTotal);
		}else{
			setShowDiskValue(0,0);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		// Animation step counter shared by the START and LOADING messages; each frame draws
		// needShowValue * animationPro / 1000.
		private float animationPro;
		float showValue;
		@Override
		public void handleMessage(Message msg) {
			// LOADING fires every 20 ms, so it is left out of the log.
			if(msg.what != UPDATADISKVALUE_LOADING){
				LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"mHandler handleMessage() msgWhat = " + msg.what);
			}
			switch (msg.what) {
				case UPDATADISKVALUE:
					if(msg.arg1 == 0){
						showDiskAndPartInfo(true);
					}else{
						showDiskAndPartInfo(false);
						if(msg.arg2 == 1){
							// setShowDiskValue(0, 0) above removes queued polls, so this send is
							// what re-arms the 30-second refresh after a failure.
							mHandler.sendEmptyMessageDelayed(SEND_GETDISKINFO_CMD,DISK_DELAY_TIME);
						}
					}
					break;
				case UPDATADISKVALUE_START:
					// Starts at 1. LOADING then adds 10 every 20 ms: 1, 11, …, 991, 1001, about
					// 100 frames or 2 seconds. With a target of 0.5, the first frame is 0.0005 and
					// the last stepped frame is 0.5005.
					animationPro = 0;
					animationPro += 1;
					showValue = needShowValue * animationPro/1000;
					setWateProgressValue(showValue);
					mHandler.sendEmptyMessageDelayed(UPDATADISKVALUE_LOADING, 20);
					break;
				case UPDATADISKVALUE_LOADING:
					if(animationPro <= 1000){
						animationPro += 10;
						showValue = needShowValue * animationPro/1000;
						setWateProgressValue(showValue);
						mHandler.sendEmptyMessageDelayed(UPDATADISKVALUE_LOADING, 20);
					}else{
						// Once the counter passes 1000, snaps to the exact target and stops
						// re-posting.
						setWateProgressValue(needShowValue);
					}
					break;
				case LANGUAGECHANGEED:
					setComponentValue();
					break;
				case SEND_GETDISKINFO_CMD:
					if(mUsbDiskInfo != null){
						// Both sizes are divided by 1024 twice; for example 3221225472 becomes
						// 3072. With a zero total, nothing is shown and no next poll is queued, so
						// polling stops for this page.
						long usedSize = (mUsbDiskInfo.getDiskUsedSize() / (1024)) / (1024);
						long allSize = (mUsbDiskInfo.getDiskAllSize() / (1024)) / (1024);
						boolean b = usedSize >= 0 && allSize != 0;
						if(b){
							setShowDiskValue(usedSize,allSize);
							mHandler.removeMessages(SEND_GETDISKINFO_CMD);
							mHandler.sendEmptyMessageDelayed(SEND_GETDISKINFO_CMD,DISK_DELAY_TIME);
						}
					}
					// Device path; it needs an attached activity. mDiskInfo was set by the device
					// setDiskInfo or by the request whose callbacks queue this message.
					if(mUsbDiskInfo == null && getActivity() != null){
						sendAcceptPartInfo(mDiskInfo.getDiskName());
					}
					break;
				case SEND_SECURITY_REMVAL:
					// obj is true from successRecall and false from errorRecall. True shows the
					// success toast and resets the figures to "--".
					boolean isError = (boolean) msg.obj;
					if(isError){
						UtilTools.showToast(getActivity(),Strings.getString(R.string.Device_SD_Security_Removal_Successful,getActivity()));
						showEmptyDiskValue();
					}else{
						UtilTools.showToast(getActivity(),Strings.getString(R.string.Device_SD_Security_Removal_Error,getActivity()));
					}
					break;
			}

		}
	};

	public void setShowDiskValue(long usedDisk, long totalDisk){
		LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"setShowDiskValue() usedDisk = " + usedDisk + " totalDisk = " + totalDisk
				+ " curFragmentIndex = " + curFragmentIndex);
		if(totalDisk != 0){
			// For example, used 30 of 150 gives a ratio of 0.2.
			float progressValue = (float) usedDisk / (float) totalDisk;
			try {
				String totalDiskValueStr = UtilTools.smartHDDStorageUnitChange(String.valueOf(totalDisk));
				String remainDiskValueStr = UtilTools.smartHDDStorageUnitChange(String.valueOf(totalDisk - usedDisk));
				LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"setShowDiskValue() progressValue = " + progressValue + " totalDiskValueStr = " + totalDiskValueStr
						+ " remainDiskValueStr = " + remainDiskValueStr);
				if(showDiskTotalContentTv != null){
					if(!totalDiskValueStr.isEmpty()){
						// Assumes the formatted size ends with a unit letter plus one more
						// character. For a result such as "1.5GB", the number is "1.5" and the
						// unit is "G". A string shorter than two characters throws, which the
						// catch below logs, skipping the rest of this update.
						String totalNumberStr = totalDiskValueStr.substring(0, totalDiskValueStr.length() - 2);
						showDiskTotalContentTv.setText(totalNumberStr);
						if(diskUnit1Tv != null){
							String totalUnitStr = totalDiskValueStr.substring(totalDiskValueStr.length() - 2, totalDiskValueStr.length() - 1);
							diskUnit1Tv.setText(totalUnitStr);
						}
					}

				}
				if(showDiskRemainContentTv != null){
					if(!remainDiskValueStr.isEmpty()){
						String remainNumberStr = remainDiskValueStr.substring(0, remainDiskValueStr.length() - 2);
						showDiskRemainContentTv.setText(remainNumberStr);
						if(diskUnit2Tv != null){
							String remainUnitStr = remainDiskValueStr.substring(remainDiskValueStr.length() - 2, remainDiskValueStr.length() - 1);
							diskUnit2Tv.setText(remainUnitStr);
						}
					}
				}
				// Regular polls with unchanged usage do not restart the fill animation.
				if(needShowValue != progressValue){
					needShowValue = progressValue;
					mHandler.sendEmptyMessage(UPDATADISKVALUE_START);
				}
				// Makes the gauge visible and starts the wave if it is not already running.
				showCircleWaterProgress();
			}catch(Exception e){
				LogWD.writeMsg(e);
			}
		}else{//磁盘未挂载
			showEmptyDiskValue();
			hideCircleWaterProgress();
			// Stops periodic refresh; a later setDiskInfo, or the failure path in handleMessage,
			// queues a new poll.
			mHandler.removeMessages(SEND_GETDISKINFO_CMD);
		}
	}

	/**
	 * Only the numbers become "--"; the unit views keep their last text.
	 */
	private void showEmptyDiskValue(){
		if(showDiskRemainContentTv != null){
			showDiskRemainContentTv.setText("--");
		}
		if(showDiskTotalContentTv != null){
			showDiskTotalContentTv.setText("--");
		}
	}

	private void setWateProgressValue(float progressValue){
		LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"setWateProgressValue() progressValue = " + progressValue);
		float changeProgress = 0;
		try {
			// Rounds to two decimals, e.g. 0.4567 becomes 0.46. The round trip through
			// DecimalFormat uses US symbols, so the parse works whatever the default locale.
			changeProgress = Float.parseFloat(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format((progressValue)));
		} catch (NumberFormatException e) {
			// On a parse failure changeProgress stays 0, so the gauge is drawn empty.
			e.printStackTrace();
		}
		LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"setWateProgressValue() progressValue = " + progressValue
				+ " changeProgress = " + changeProgress);
		if(circleWaterPB != null){
			circleWaterPB.setWaveLevelRatio(changeProgress);
		}
	}

	public void hideCircleWaterProgress(){
		LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"hideCircleWaterProgress()");
		// Zeroing the target makes the next non-zero ratio count as a change, so the fill animates
		// again after the gauge has been hidden.
		needShowValue = 0;
		if(circleWaterPB != null && circleWaterPB.getVisibility() == View.VISIBLE){
			circleWaterPB.setWaveLevelRatio(0.0f);
			circleWaterPB.setVisibility(View.GONE);
		}
		// Stops the sideways wave while the gauge is hidden; showCircleWaterProgress restarts it.
		if(animatorSet != null && animatorSet.isRunning()){
			animatorSet.end();
		}
	}

	private void showCircleWaterProgress(){
		LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"showCircleWaterProgress()");
		if(circleWaterPB != null && circleWaterPB.getVisibility() == View.GONE){
			circleWaterPB.setVisibility(View.VISIBLE);
		}
		if(animatorSet != null && !animatorSet.isRunning()){
			animatorSet.start();
		}
	}

	private void showExplorDevice(int index){
		Map<String,String> map = new HashMap<String, String>();
		map.put("storage_external_click","主界面外部存储点击");
		UMengEventUtil.onFileModulEvent(getContext(),map);
		// Records this page's index in the shared user-info singleton before opening the explorer.
		RegistDeviceUserInfoInStance.getInstance().setmCurrentDeviceCard(index);
		MainFrameHandleInstance.getInstance().showExplorerActivity(getContext());
	}

	private BroadcastReceiver moreFragmentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Posts to mHandler so the labels are refreshed in handleMessage rather than in the
			// receiver.
			if (intent.getAction().equals("languageChangeNotify")) {
				mHandler.sendEmptyMessage(LANGUAGECHANGEED);
			}
		}
	};
}
