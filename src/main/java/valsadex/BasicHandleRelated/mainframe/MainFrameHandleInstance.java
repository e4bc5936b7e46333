/*
 * Keeps one app-wide object that runs device login and moves the user between screens. Login setup
 * starts in initMainFrameHandle, which creates a DeviceRegisterHandler and, when the remote switch
 * is on, a P2P helper. The auto, input and remote register methods then feed that handler, and
 * remote requests pass through recallHandleWithOpenWay before the input login runs. Results come
 * back through registSuccessHandler, notifyfailHandle and deviceStatusChangeHandle, which close or
 * open the login screen and broadcast the device status. Most show methods build an Intent for one
 * activity from a passed Context or from the static current context that screens set through
 * setCurrentContext, and the object also holds shared dialogs and state flags.
 */
package valsadex.BasicHandleRelated.mainframe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.SelvoTro.DLNA.DlnaFileManageActivity;
import com.SelvoTro.Explorer.ExplorerFileManageActivity;
import com.SelvoTro.HomePage.FixDiskHelpActivity;
import com.SelvoTro.HomePage.HomePageActivity;
import com.SelvoTro.HomePage.HomePagePrincetonActivity;
import com.SelvoTro.HomePage.HomePageSmartHDDActivity;
import com.SelvoTro.HomePage.HomePageWiFiDiskActivity;
import com.SelvoTro.HomePage.HomepageNewFlashActivity;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.Login.LoginActivity;
import com.SelvoTro.SmartHDDWiFiConnect.SmartHDDWiFiConfigActivity;
import com.SelvoTro.SmartHDDWiFiConnect.SmartHDDWiFiDetailInfoActivity;
import com.SelvoTro.VideoPlayer.VideoPlayerActivity;
import com.SelvoTro.backupContact.BackupActivity;
import com.SelvoTro.backupContact.View.BackupPhoneAlertDialog;
import com.SelvoTro.dataMigration.activity.DataMigrationActivity;
import com.SelvoTro.dialog.CenterProgressDialog;
import com.SelvoTro.dialog.ConnectWifiDialog;
import com.SelvoTro.dialog.basedialog.CenterDialog;
import com.SelvoTro.dialog.basedialog.IBtnClickListenerRecall;
import com.SelvoTro.dialog.devicecheck.WiFiCheckDialogActivity;
import com.SelvoTro.dlnaorcastcontrol.DlnaPushControlActivity;
import com.SelvoTro.initframe.GuidePermissionActivity;
import com.SelvoTro.initframe.InitFrameActivity;
import com.SelvoTro.newCamera.activity.NewCameraActivity;
import com.SelvoTro.newContactBackup.activity.BackupContactActivity;
import com.SelvoTro.newContactBackup.activity.BackupContactBrowseActivity;
import com.SelvoTro.newContactBackup.activity.RestoreContactActivity;
import com.SelvoTro.newmusicplayer.IMusicPlayerActivity;
import com.SelvoTro.newphonebackup.activity.CameraListDetailActivity;
import com.SelvoTro.newphonebackup.activity.InitPhoneBackupActivity;
import com.SelvoTro.newphonebackup.activity.PhoneBackupDetailActivity;
import com.SelvoTro.newphonebackup.activity.PhoneDataIncreasedActivity;
import com.SelvoTro.newphonebackup.activity.TransferPhoneActivity;
import com.SelvoTro.p2p.OpenRemoteActivity;
import com.SelvoTro.photoPreview.PicPreviewActivity;
import com.SelvoTro.progressbarview.ProgressWin;
import com.SelvoTro.qrcode.CaptureActivity;
import com.SelvoTro.qrcode.CaptureRemoteActivity;
import com.SelvoTro.sdbackup.SDBackupActivity;
import com.SelvoTro.setting.DeviceSpeedTestActivity;
import com.SelvoTro.setting.SettingPrivacyActivity;
import com.SelvoTro.setting.SmartHDDUseSettingActivity;
import com.SelvoTro.setting.SmartHDDWifiSettingActivity;
import com.SelvoTro.setting.WifiSettingActivity;
import com.SelvoTro.setting.WsLoadWebActivity;
import com.SelvoTro.sharetowifidisk.ShareToWifiDiskActivity;
import com.SelvoTro.transfer.TransferActivity;
import com.SelvoTro.transfer.TransferFileHandleInStance;
import com.SelvoTro.transfer.dialog.ReplaceFileDialog;
import com.SelvoTro.wifimanager.ExternalConnectActivityNew;
import com.renvenix.utils.Constants;
import com.valsadex.coodisk.R;
import com.wd.jnibean.registerinfo.ConnectMode;
import com.wd.jnibean.registerinfo.RegisterDeviceStatus;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.RecErrorInfo;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.GetRecErrorInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RegisterDeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.BasicHandleRelated.userregister.DeviceRegisterHandler;
import valsadex.BasicHandleRelated.zonemanage.SetZoneTime;
import valsadex.BasicHandleRelated.zonemanage.SetZoneTimeThreadHandle;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.p2pmodule.IP2POpenWayRecallHandle;
import valsadex.LibRelated.p2pmodule.P2POpenWayHandler;
import valsadex.LibRelated.searchmodule.DeviceSearchTotalInstantence;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;
import valsadex.UILogicHandleRelated.VideoPlayer.util.Constant;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 产品整体管理服类
 *
 */
public class MainFrameHandleInstance implements IP2POpenWayRecallHandle {
	/**
	 * The single shared instance, created lazily by getInstance; reentantLock guards only its
	 * creation, not the other fields.
	 */
	private static MainFrameHandleInstance instance = null;
	private static Lock reentantLock = new ReentrantLock();
	/**
	 * The screen most recently registered through setCurrentContext, shared through the singleton.
	 * Many show methods start activities from it without a null check, so it must be set before
	 * they are called. finishCurrActivity and destoryMainFrameActivity set it back to null.
	 */
	private static Context mCurrentContext = null;
	/**
	 * Created once by initDeviceRegisterHandleValue. reConnectLoginHandler,
	 * registerDeviceHandleWithInput and the auto-register paths call it directly, so one of the
	 * init methods has to run first.
	 */
	private DeviceRegisterHandler mDeviceRegHandle = null;
	private P2POpenWayHandler mP2POpenWayHelper;// p2p打洞帮助类
	/**
	 * Credentials from the latest local or remote login request. recallHandleWithOpenWay logs in
	 * with this stored bean once hole punching reports back, so it must be set before that
	 * callback arrives.
	 */
	private RegisterDeviceInfoBean mRegDeviceInfoBean;// 用户登录信息

	private Context mContext;
	private Handler mAudioHandle;
	private ProgressWin mProgressWin;
	private CenterProgressDialog mCenterProgressWin;
	private ConnectWifiDialog noConnectDeviceDialog;
	private BackupPhoneAlertDialog mCustomDialog;//备份结果对话框
	private Dialog initFIleSystemDialog;// 初始化文件系统，loading动画

	/**
	 * Starts at 0 and is only read and written through isNFCorQRcodeConnectWifi and
	 * setNFCorQRcodeConnectWifi in this class.
	 */
	private int isNFCorQRcodeConnectWifi = 0;//NFC或者二维码扫描连接wifi的状态
	/**
	 * Starts as true and is read and written only through isPullOut and setIsPullOut here.
	 */
	private boolean isPullOut = true;
	/**
	 * Starts as true, so the SD backup result dialog is wanted until a caller clears it through
	 * setShowSDBackupResult.
	 */
	private boolean isShowSDBackupResult = true;//SD卡备份结果是否弹出对话框
	
	/**
	 * Only stored here; the firmware comparison that sets it happens in callers of
	 * setNeedFirmwareUpdata.
	 */
	private boolean isNeedFirmwareUpdata = false;//检查固件版本，设备固件版本与获取到的新版本进行比较
	private String newVersion ="";
	private String oldVersion = "";
	
	/**
	 * Starts false and is only changed by setWifiManagerActivity; nothing in this class reads it
	 * besides the getter.
	 */
	private boolean isWifiManagerActivity = false;// 当前是否为设备连接界面显示
	
	/**
	 * Error code kept for a backup failure, starting at 0 and changed only through
	 * setBaiduErrorCode.
	 */
	private long baiduErrorCode = 0;//备份错误
	
	//主界面当前连接的SSID信息，未连接时为未连接设备的提示文字
	private String currentDeviceSSID = WDApplication.getInstance().getIdString(R.string.More_Label_No_Connected_Device);

	/**
	 * Constructor
	 */
	private MainFrameHandleInstance() {
	}

	/**
	 * 获得整个产品处理类实例
	 *
	 * @return 整体产品处理类实例对象
	 */
	public static MainFrameHandleInstance getInstance() {
		// Double-checked creation. The unlocked null test skips the lock once the instance exists.
		// The second test inside the lock stops two threads that both saw null from each building
		// an instance.
		if (instance == null) {
			try {
				reentantLock.lock();
				if (instance == null)
					instance = new MainFrameHandleInstance();
			} finally {
				// Unlocking in finally releases the lock even if the constructor throws, so later
				// callers are not blocked forever.
				reentantLock.unlock();
			}
		}
		return instance;
	}

	/**
	 * 初始化mainframe处理类
	 */
	public void initMainFrameHandle() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initMainFrameHandle()");
		// The register handler is set up first because every login path depends on it. The P2P
		// helper is created only when pp_function_switch is on; otherwise mP2POpenWayHelper stays
		// null.
		this.initDeviceRegisterHandleValue();
		
		if (FunctionSwitch.pp_function_switch) {
			this.initP2POpenWayHelper();
		}
	}

	/**
	 * 初始化设备注册服务类
	 */
	public void initDeviceRegisterHandleValue() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,
				"initDeviceRegisterHandleValue()");
		// The null guard makes repeat calls do nothing. So the callback type is fixed by whatever
		// loginDeviceType held on the first call, and a later change of the type does not swap it.
		if (mDeviceRegHandle == null) {
			// Only SMARTHDDDEVICE gets the SmartHDD login callback; every other login type,
			// including unset ones, gets the WiFiDisk callback.
			if (Constants.loginDeviceType == Constants.LoginDdevice.SMARTHDDDEVICE) {
				SmartHDDLoginViewRecallHandler mLoginViewRecallHandler = new SmartHDDLoginViewRecallHandler();
				mDeviceRegHandle = new DeviceRegisterHandler(
						mLoginViewRecallHandler);
			} else {
				WiFiDiskLoginViewRecallHandler mLoginViewRecallHandler = new WiFiDiskLoginViewRecallHandler();
				mDeviceRegHandle = new DeviceRegisterHandler(
						mLoginViewRecallHandler);
			}
		}
	}

	/**
	 * 初始化p2p打洞帮助对象
	 */
	private void initP2POpenWayHelper() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initP2POpenWayHelper()");
		mP2POpenWayHelper = new P2POpenWayHandler();
	}

	/**
	 * 显示登陆界面后自动登陆,应用启动 (USTORAGE_OTG)模式登陆
	 */
	public void beginAutoRegisterDeviceHandle() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "beginAutoRegisterDeviceHandle()");
		this.initDeviceRegisterHandleValue();
		// For the two USTORAGE types and DEFAULTDEVICE, no saved record is looked up. The code
		// builds a fixed bean with a loopback address and fixed account values, then goes straight
		// to input registration. All other types start the handler's auto-register thread, which
		// decides from saved login data.
		if (Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_AOADEVICE
				|| Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_OTGDEVICE
				|| Constants.loginDeviceType == Constants.LoginDdevice.DEFAULTDEVICE) {
			// SystemClock.sleep blocks whichever thread called this method for 1000 ms before the
			// registration request is built.
			SystemClock.sleep(1000);
			RegisterDeviceInfoBean regDevInfoBean = new RegisterDeviceInfoBean();
			regDevInfoBean
					.initRegisterDeviceInfo(1, "11111111", "127.0.0.1",
							"admin", "admin", false);
			registerDeviceHandleWithInput(regDevInfoBean);
		} else {
			// 判断登陆用户信息是否存在，存在则登陆
			mDeviceRegHandle.beginAutoRegisterDeviceHandleThread(true);
		}
	}
	
	/**
	 * 显示主界面后自动登陆,USTORAGE-OTG自动登陆判断
	 */
	public void beginAutoRegisterDeviceHandle(Context context) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "beginAutoRegisterDeviceHandle(Triad)");
		this.initDeviceRegisterHandleValue();
		
		// Unlike the no-argument overload, this one does not branch on loginDeviceType. It always
		// hands the system UsbManager to the auto-register thread together with the true flag.
		UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		mDeviceRegHandle.beginAutoRegisterDeviceHandleThread(true, usbManager);
		
	}

	/**
	 * 注册登陆，自动登陆成功 后断开连接重新注册登陆
	 */
	public void reConnectLoginHandler() {
		// Restarts the auto-register thread with false, where the two auto-login entry points pass
		// true. It needs mDeviceRegHandle to exist already.
		mDeviceRegHandle.beginAutoRegisterDeviceHandleThread(false);
	}

	/**
	 * 本地注册登陆
	 */
	public void registerDeviceWithLocalHandle(RegisterDeviceInfoBean regDevInfoBean) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"registerDeviceWithLocalHandle()");
		// The bean is stored before branching so that both branches, and a later
		// recallHandleWithOpenWay, see the same request.
		mRegDeviceInfoBean = regDevInfoBean;
		//有开通远程策略走远程处理
		if(FunctionSwitch.pp_function_switch){
			// With the remote switch on, this method only logs; it starts no registration itself.
			LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "registerDeviceWithLocalHandle() 有开通远程走远程处理.");
		}else{
			LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "registerDeviceWithLocalHandle() 没开通远程走本地处理.");
			// With the remote switch off, registration starts at once with the stored bean.
			registerDeviceHandleWithInput(mRegDeviceInfoBean);
		}
	}

	/**
	 * 输入用户名密码注册登陆，用于本地登陆
	 *
	 * @param regDevInfoBean
	 *            注册的用户名密码信息对象
	 */
	public void registerDeviceHandleWithInput(RegisterDeviceInfoBean regDevInfoBean) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"registerDeviceHandleWithInput()");
		// 开启输入登陆，重置自动登陆线程标示
		mDeviceRegHandle.setRegisterDevice(false);
		// Every field of the bean is passed through unchanged, so a bean missing its SSID or name
		// forwards whatever its getters return.
		mDeviceRegHandle.beginInputRegisterDeviceHandle(
				regDevInfoBean.getRegStatus(), regDevInfoBean.getDevID(),
				regDevInfoBean.getDevIP(), regDevInfoBean.getUserName(),
				regDevInfoBean.getUserPwd(), regDevInfoBean.getDevSSID(),
				regDevInfoBean.getmDevName(), regDevInfoBean.isRemb(), 10L);
	}

	/**
	 * 远程打洞，用于远程登陆
	 *
	 * @param rmDevInfoBean
	 *            远程信息对象
	 * @param regDevInfoBean
	 *            注册的用户名密码信息对象
	 */
	public void registerDeviceWithRemoteHandle(
			RemoteDeviceInfoBean rmDevInfoBean,
			RegisterDeviceInfoBean regDevInfoBean) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"registerDeviceWithRemoteHandle() Use remote input pwd login");
		mRegDeviceInfoBean = regDevInfoBean;
		// The helper exists only when initMainFrameHandle ran with this switch on. Passing this
		// object as the callback routes the hole-punching result into recallHandleWithOpenWay,
		// which then performs the actual login.
		if (FunctionSwitch.pp_function_switch) {
			mP2POpenWayHelper.init(mRegDeviceInfoBean, rmDevInfoBean, this);
			mP2POpenWayHelper.p2POpenWay(0);
		}
	}

	/**
	 * 登陆成功后处理
	 */
	public void registSuccessHandler() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "registSuccessHandler()");
		// A still-visible no-device dialog is dismissed once login succeeds, so it does not cover
		// the next screen.
		if(noConnectDeviceDialog != null){
			if(noConnectDeviceDialog.isShowing()){
				noConnectDeviceDialog.dismiss();
			}
		}
		
		//登录成功后判断接收的分享文件列表是否需要弹出界面分享到WIFI硬盘操作
		if (WDApplication.getInstance().getSharePaths().size() != 0) {
			// A non-empty share list opens the share screen. The application object only builds
			// the intent; the launch goes through mCurrentContext, which must be non-null here.
			Intent intent = new Intent(WDApplication.getInstance(), ShareToWifiDiskActivity.class);
			mCurrentContext.startActivity(intent);
		}
		
		
		// 获取设备登录信息
		String deviceSNStr = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"registSuccessHandler() deviceSNStr = " + deviceSNStr);
		
		// The first literal matches the device ID that beginAutoRegisterDeviceHandle puts into its
		// fixed registration bean.
		final String nullDeviceSN1 = "11111111";
		final String nullDeviceSN2 = "22222222";
		final String nullDeviceSN3 = "33333333";
		
		// A null serial makes flag false and sends the login down the full branch. For example,
		// "22222222" gives true, while "A1B2C3" or null gives false.
		boolean flag = deviceSNStr != null
				&& (deviceSNStr.equals(nullDeviceSN1) || //OTG
					deviceSNStr.equals(nullDeviceSN2) ||
					deviceSNStr.equals(nullDeviceSN3)
					);
		
		// Both branches close the login screen and broadcast status 1. Only the non-placeholder
		// branch also asks TransferFileHandleInStance to start a copy-task query and starts the
		// zone-time sync before that broadcast.
		if(flag){
			//登录成功后通知主界面显示
			notifysuccessHandle();
			sendDeviceStatusChangeBoradcastNotify(1);
		} else {
			// 登录成功后通知主界面显示
			notifysuccessHandle();
			// 主动发一次 添加复制任务查询
			TransferFileHandleInStance.getInstance().getTransferFileParserHandle()
					.beginCopyTaskFileHandleProcess();
			// 同步设备和终端的时区 
			this.setZoneTimeForDevice();
			sendDeviceStatusChangeBoradcastNotify(1);
		}
	}

	/**
	 * 获得上次用户的登陆信息，第一次登陆则返回null
	 */
	public RegistDeviceUserInfo getLastLoginInfo() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getLastLoginInfo()");
		// Without a register handler there is nothing to ask, so the method returns null.
		if (mDeviceRegHandle != null) {
			boolean isHaveLastRecord = mDeviceRegHandle
					.isHaveLastLoginRecode();
			// The in-memory record is checked first; only when it is absent is the database asked
			// for the last successful login.
			if (!isHaveLastRecord) {
				// 判断数据库是否存在最后一次成功登陆的记录
				isHaveLastRecord = mDeviceRegHandle
						.getDatabaseLastLoginInfo();
			}
			if (isHaveLastRecord) {
				// Returns whatever user info the handler now holds, filled either from memory or
				// from the database lookup above.
				return mDeviceRegHandle.getCurRegDevUserInfo();
			}
		}
		return null;
	}
	
	/**
	 * 获得最后一次登录设备的SSID参数，获取因为登录的参数
	 */
	public String getLastRecodeingSSID() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getLastRecodeingSSID()");
		RegistDeviceUserInfo info = MainFrameHandleInstance.getInstance().getLastLoginInfo();
		String lastSSID = null;
		// No previous login gives null straight away.
		if(info != null) {
			lastSSID = info.getDeviceInfoBean().getDeviceSSID();
			// An empty SSID is normalised to null, so callers only need a null test; for example,
			// "" becomes null and "Disk01" is kept.
			if (lastSSID != null && !lastSSID.isEmpty()) {
			} else {
				lastSSID = null;
			}
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"getLastRecodeingSSID() 得到设备记录的SSID为: " 
					+ lastSSID);
		}
		return lastSSID;
	}

	/**
	 * 望远程打洞代理中添加注册信息 tip:如果打洞失败，使用flag为0做为标示， 打洞成功，则flag为1，
	 *
	 * @param flag
	 * @param status
	 * @param errCode
	 */
	@Override
	public void recallHandleWithOpenWay(int flag, int status, long errCode) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "recallHandleWithOpenWay() flag = " + flag
				+ " status = " + status + " errCode = " + errCode);
		// Login fails only when flag is 0 and status is 1. For example, flag 0 with status 0, or
		// flag 1 with status 1, both go on to the input login.
		if (flag == 0 && status == 1) {
			// The error code is wrapped in a RecErrorInfo so notifyfailHandle can map it to text
			// just like a local failure.
			RecErrorInfo recErroInfo = new RecErrorInfo();
			recErroInfo.setErrCode(errCode);
			LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "hit hole failed, notify login UI; errorcode is : " + errCode + "  __recallHandleWithOpenWay__");
			notifyfailHandle(recErroInfo);
		} else {
			LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "Login device  __recallHandleWithOpenWay__");
			// Logs in with the bean stored by registerDeviceWithLocalHandle or
			// registerDeviceWithRemoteHandle.
			registerDeviceHandleWithInput(mRegDeviceInfoBean);
		}
	}
	
	/**
	 * 设备连接状态改变处理
	 * @param dStatus
	 */
	public void deviceStatusChangeHandle(RegisterDeviceStatus dStatus) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "deviceStatusChangeHandle()");
		
		// IP, ID and connect mode as sent in the incoming status report.
		String receiverIp = dStatus.getIP();
		String receiverSN = dStatus.getID();
		int receiverConnectMode = dStatus.getConnectMode();
		
		// IP and serial of the device this app is registered with, taken from the shared user
		// info.
		String curLoginIp = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
		String curLoginSN = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
		int curLoginMode = RegistDeviceUserInfoInStance.getInstance().getDeviceStatus();
		
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "deviceStatusChangeHandle() receiverIp = "
				+ receiverIp + " receiverSN = " + receiverSN
				+ " receiverConnectMode = " + receiverConnectMode
				+ " curLoginIp = " + curLoginIp
				+ " curLoginSN = " + curLoginSN
				+ " curLoginMode = " + curLoginMode);
		
		//判断接收到的ip和sn是否与当前用户登录成功返回的ip和sn相同
		if (TextUtils.equals(receiverIp, curLoginIp) && TextUtils.equals(receiverSN, curLoginSN)) {
			// This runs only for a report about the same IP and serial; TextUtils.equals also
			// treats two nulls as equal. The report's connect mode is compared with the stored
			// device status. When they differ, the report's status value is stored and broadcast.
			// Reports for other devices change nothing.
			if (receiverConnectMode != curLoginMode) {
				RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(dStatus.getStatus());
				//发送设备状态处理改变广播
				sendDeviceStatusChangeBoradcastNotify(dStatus.getStatus());
			}
		} else {
			//忽略处理
		}
	}
	
	/**
	 * 发送设备连接状态改变广播通知处理
	 * @param nStatus
	 */
	public void sendDeviceStatusChangeBoradcastNotify(int nStatus) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendDeviceStatusChangeBoradcastNotify() nStatus = " + nStatus);
		// Receivers must listen for action DeviceStatusChangeNotifyReflash and read the int extra
		// DeviceStatus; registSuccessHandler sends 1 through here.
		Intent intent = new Intent();
		intent.putExtra("DeviceStatus", nStatus);
		intent.setAction("DeviceStatusChangeNotifyReflash");
		WDApplication.getInstance().sendBroadcast(intent);
	}
	
	/**
	 * 拔卡广播通知处理
	 * @param nStatus
	 */
	public void sendCardPullOutBoradcastNotify(int nStatus) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendDeviceStatusChangeBoradcastNotify() nStatus = " + nStatus);
		// Card removal uses its own action, CARD_PULL_OUT, and extra key CARD_PULL_OUT_VALUE; the
		// log text reuses the status-change method name.
		Intent intent = new Intent();
		intent.putExtra("CARD_PULL_OUT_VALUE", nStatus);
		intent.setAction("CARD_PULL_OUT");
		WDApplication.getInstance().sendBroadcast(intent);
	}
	
	/**
	 * 取消注册设备，通知底层模块，不需要回调处理，底层自行处理设备关联
	 */
	public void unregisterDevice() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "unregisterDevice()");
		
		// Device serial, IP and user credentials come from the shared registered info. They are
		// packed with a fixed connect mode and numeric arguments and sent to the JNI layer, and no
		// result is awaited.
		RegistDeviceUserInfo currRegDevUserInfo = 
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo();
		String devSN = currRegDevUserInfo.getDeviceInfoBean().getDeviceSN();
		String devIP = currRegDevUserInfo.getDeviceInfoBean().getDeviceIP();
		String username = currRegDevUserInfo.getUserInfoBean().getUname();
		String password = currRegDevUserInfo.getUserInfoBean().getUPassword();
		ConnectMode connectMode = new ConnectMode(1, 0, 0);
		RegisterInfo info = new RegisterInfo(devSN, devIP, username, password, connectMode, 0, 2L, 30000L);
		DeviceCommunicateJniLibInstance.getInstance().sendUnRegisterDeviceCommand(info);
	}
	
	/**
	 * 返回ture表示不是在设备连接Activity
	 */
	public boolean isNotWifiSettingInTop() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "isNotWifiSettingInTop()");
		return true;
	}

	/**
	 * 根据注册结果，通知mainframe处理登陆失败情况
	 */
	public void notifyfailHandle(RecErrorInfo recErrInfo) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "notifyfailHandle() errCode = "
				+ recErrInfo.getErrCode());
		//通知登陆视图信息，设置在登陆页面错误信息显示
		if (mCurrentContext != null && mCurrentContext instanceof LoginActivity) {
			// When the login screen is current, the error code is turned into text by
			// GetRecErrorInfo and shown there.
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "notifyfailHandle() isLoginActivity Handler");
			((LoginActivity) mCurrentContext).alterShowValue(GetRecErrorInfo
					.getErrorString(mCurrentContext, recErrInfo.getErrCode()));
		}else if(MainFrameHandleInstance.getInstance().getCurrentContext() != null){
			// For any other current screen, the code checks whether the login screen has to be
			// reopened.
			if(MainFrameHandleInstance.getInstance().getCurrentContext() instanceof LoginActivity){
				((LoginActivity) MainFrameHandleInstance.getInstance().getCurrentContext()).alterShowValue("");
			}else {
				// Only a stored device status of 2 reopens the login screen; any other status
				// value does nothing on failure.
				boolean isLocalDevice = (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() 
												== 2);
				if(isLocalDevice){
					Intent intent = new Intent(MainFrameHandleInstance.
						getInstance().getCurrentContext(), LoginActivity.class);
					MainFrameHandleInstance.getInstance().getCurrentContext().startActivity(intent);
				}
			}
		}
	}

	/**
	 * 根据注册结果，通知mainframe处理登陆成功情况
	 */
	public void notifysuccessHandle() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "notifysuccessHandle()");

		// 通知登陆视图信息，关闭登陆界面
		if (mCurrentContext != null && mCurrentContext instanceof LoginActivity) {
			// Only the login screen is closed. finishCurrActivity also clears mCurrentContext, so
			// later context-based show methods need a new setCurrentContext.
			finishCurrActivity();
		}
	}
	
	/**
	 * 从登出显示登录页
	 */
	public void showLoginActivityFromLogout() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showLoginActivityFromLogout()");
		// Without a current screen, neither the device search nor the login screen is started.
		if(mCurrentContext == null)
			return;
		
		UsbManager usbManager = (UsbManager) mCurrentContext.getSystemService(Context.USB_SERVICE);
		// A LAN device search is started with the UsbManager before the login screen opens, so the
		// login screen can show fresh results.
		DeviceSearchTotalInstantence.getInstance().getLanDeviceInfoList(usbManager);
			
		Intent intent = new Intent(mCurrentContext, LoginActivity.class);
		mCurrentContext.startActivity(intent);
	}

	/**
	 * 关闭当前导向的界面
	 */
	public void finishCurrActivity() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "finishCurrActivity()");
		if (mCurrentContext == null)
			return;
		// HomePageSmartHDDActivity is never finished here and stays as the current context. Any
		// other context is cast to Activity, so a non-Activity context throws ClassCastException.
		// It is then finished and the reference is cleared so no finished screen is kept, and
		// System.gc only requests a collection.
		if (!(mCurrentContext instanceof HomePageSmartHDDActivity)) {
			((Activity) mCurrentContext).finish();
			mCurrentContext = null;
			System.gc();
		}
	}

	/**
	 * 显示新建相框窗口
	 *
	 * @param context
	 * @param bundleInfo
	 *            上次登陆信息bundl
	 */
	public void showInitFrameActivity(Context context, Bundle bundleInfo) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showInitFrameActivity()");
		Intent intent = new Intent(context, InitFrameActivity.class);
		intent.putExtras(bundleInfo);
		context.startActivity(intent);
	}
	
	/**
	 * 显示主页面帮助类
	 * @param context
	 */
	public void showHomePageActivity(Context context) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showHomePageActivity()");
		// Sets the global login type, which later readers such as initDeviceRegisterHandleValue
		// also see. It drops the file-system dialog reference so the next
		// startInitFileSystemPageShow builds a new one. After starting a home page it casts the
		// caller to Activity and finishes it, so the caller must be an Activity.
		Constants.loginDeviceType = Constants.LoginDdevice.NEW_FLASH;
		initFIleSystemDialog = null;
		if(Constants.loginDeviceType == Constants.LoginDdevice.WIFIDISKDEVICE){
			Intent intent = new Intent(context, HomePageWiFiDiskActivity.class);
			context.startActivity(intent);
		}else if(Constants.loginDeviceType == Constants.LoginDdevice.SMARTHDDDEVICE) {
			Intent intent = new Intent(context, HomePageSmartHDDActivity.class);
			context.startActivity(intent);
		}else if (Constants.loginDeviceType == Constants.LoginDdevice.PRINCETONDEVICE) {
			Intent intent = new Intent(context, HomePagePrincetonActivity.class);
			context.startActivity(intent);
		}else if (Constants.loginDeviceType == Constants.LoginDdevice.NEW_FLASH) {
			Intent intent = new Intent(context, HomepageNewFlashActivity.class);
			context.startActivity(intent);
		}else {
			Intent intent = new Intent(context, HomePageActivity.class);
			context.startActivity(intent);
		}
		((Activity)context).finish();
	}

	/**
	 * 显示登陆窗口
	 *
	 * @param context
	 * @param bundleInfo
	 *            包含最近一次登陆信息的bundle对象
	 */
	public void showLoginActivity(Context context, Bundle bundleInfo) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showLoginActivity()");
		Intent intent = new Intent(context, LoginActivity.class);
		// 防止activity堆砌操作
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Extras from the last-login bundle reach LoginActivity unchanged; CLEAR_TOP brings back
		// an existing login screen instead of stacking a new one.
		intent.putExtras(bundleInfo);
		context.startActivity(intent);
	}

	/**
	 * 显示外部连接选择界面
	 *
	 * @param context
	 * @param bundleInfo
	 *            上次使用的信息bundl
	 */
	public void showExternalConnectedActivityNew(Context context, Bundle bundleInfo) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showExternalConnectedActivityNew()");
		Intent intent = new Intent(context, ExternalConnectActivityNew.class);
		// 防止activity堆砌操作
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(bundleInfo);
		((Activity) context).startActivity(intent);
	}

	/**
	 * 显示explorer文件管理界面
	 *
	 * @param context
	 */
	public void showExplorerActivity(Context context) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showExplorerActivity()");
		Intent backupintent = new Intent(context,
				ExplorerFileManageActivity.class);
		((Activity) context).startActivity(backupintent);
	}

	/**
	 * 显示SmartHDD设置窗口
	 *
	 * @param context
	 */
	public void showSmartHDDSettingActivity(Context context) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showSmartHDDSettingActivity()");
		Intent intent = new Intent(context, SmartHDDWifiSettingActivity.class);
		context.startActivity(intent);
	}
	
	/**
	WiFi硬盘显示设置窗口
	 */
	public void showSettingActivity(Context context) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showSettingActivity()");
        // The context is cast to Activity before starting, so a non-Activity context throws
        // ClassCastException here and in the other show methods that cast.
        Intent intent = new Intent(context, (Class<?>) WifiSettingActivity.class);
        ((Activity) context).startActivity(intent);
    }
	
	/**
	WiFi硬盘显示Backup界面
	 */
	public void showBackupActivity(Context context) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showBackupActivity()");
        Intent intent = new Intent(context, (Class<?>) BackupActivity.class);
        ((Activity) context).startActivity(intent);
    }

	public void showNewBackupActivity(Context context) {
		Intent intent = new Intent(context, InitPhoneBackupActivity.class);
		((Activity) context).startActivity(intent);
	}

	public void showNotBackupPhoneActivity(Context context) {
		Intent intent = null;
		// Below API 23 (Build.VERSION_CODES.M) no intent is built and nothing is started.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			intent = new Intent(context, PhoneDataIncreasedActivity.class);
		}
		if (intent != null) {
			((Activity) context).startActivity(intent);
		}
	}

	public void showDetailBackupPhoneActivity(Context context) {
		Intent intent = new Intent(context, PhoneBackupDetailActivity.class);
		((Activity) context).startActivity(intent);
	}

	public void showBackupPhoneTransferActivity(Context context) {
		Intent intent =  new Intent(context, TransferPhoneActivity.class);
		((Activity) context).startActivity(intent);
	}

	public void showBackupPhoneCameraListActivity(Context context, FileNode fileNode,
												  ArrayList<FileNode> albumNodes) {
		Intent intent = new Intent(context, CameraListDetailActivity.class);
		((Activity) context).startActivity(intent);
	}

	/**
	 * 显示电影播放列表于电影播放器中
	 */
	public void showMovieActivity(Context context) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showMovieActivity()");
		Intent intent = new Intent(context, DlnaFileManageActivity.class);
		Bundle bundle = new Bundle();
		// The same DLNA list screen serves four lists, chosen by the DlnaFileTypeKey int: this
		// method passes 2, and the audio, image and document variants pass 1, 3 and 4.
		bundle.putInt("DlnaFileTypeKey", 2);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 显示音乐播放列表于电影播放器中
	 */
	public void showAudioActivity(Context context) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showAudioActivity()");
		Intent intent = new Intent(context, DlnaFileManageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("DlnaFileTypeKey", 1);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 显示图片播放列表于电影播放器中
	 */
	public void showImageActivity(Context context) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showImageActivity()");
		Intent intent = new Intent(context, DlnaFileManageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("DlnaFileTypeKey", 3);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 显示文档播放列表于电影播放器中
	 */
	public void showDocumentActivity(Context context) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showDocumentActivity()");
		Intent intent = new Intent(context, DlnaFileManageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("DlnaFileTypeKey", 4);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 显示播放器窗口
	 *
	 * @param context
	 * @param bundleInfo
	 *            音乐相关数据bundle对象
	 */
	public void showMusicPlayerActivity(Context context, Bundle bundleInfo) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showMusicPlayerActivity()");

		// When the player is initialised and playing, the music is stopped before the player
		// screen reopens with CLEAR_TOP and the new bundle.
		if (MusicPlayerInstance.getInstance().isInitPlayer()) {
			if (MusicPlayerInstance.getInstance().getMusicStatus())
				MusicPlayerInstance.getInstance().stopMusic();
		}
		Intent intent = new Intent(context, IMusicPlayerActivity.class);
		// 防止activity堆砌操作
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(bundleInfo);
		context.startActivity(intent);
	}
	
	/**
	 * 显示播放器窗口
	 *
	 * @param context
	 * @param bundleInfo
	 *            音乐相关数据bundle对象
	 */
	public void showSameMusicPlayerActivity(Context context, Bundle bundleInfo) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showSameMusicPlayerActivity()");
		// Unlike the overload above, this keeps current playback running and only reopens the
		// player with the bundle.
		Intent intent = new Intent(context, IMusicPlayerActivity.class);
		// 防止activity堆砌操作
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(bundleInfo);
		context.startActivity(intent);
	}

	/**
	 * 显示播放器窗口
	 *
	 * @param context
	 */
	public void showMusicPlayerActivity(Context context) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showMusicPlayerActivity()");
		// Opens the player with no extras, no flags and no change to playback.
		Intent intent = new Intent(context, IMusicPlayerActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 显示dlns 推送控制窗口
	 *
	 * @param context
	 */
	public void showDlnaPushControlActivity(Context context, FileNode fileNode) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,
				"showDlnaPushControlActivity()");
		Intent intent = new Intent(context, DlnaPushControlActivity.class);
		Bundle bundle = new Bundle();
		// FileNode is stored with putSerializable, which the compiler accepts only because
		// FileNode is Serializable; the push screen reads it back under the key file.
		bundle.putSerializable("file", fileNode);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 显示播放器窗口
	 *
	 * @param context
	 * @param bundleInfo
	 *            音乐相关数据bundle对象
	 */
	public void showMusicPlayerActivity(Context context, Bundle bundleInfo,
			FileNode selectMusicFileNode, FileNode casheMusic) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showMusicPlayerActivity()");

		// The "same" path needs an initialised player plus both nodes, and it adds the key to the
		// caller's own bundle.
		if (MusicPlayerInstance.getInstance().isInitPlayer()) {
			if (selectMusicFileNode != null && casheMusic != null) {
				// A match needs both file name and path to be equal. For example, a.mp3 under
				// /music against the cached a.mp3 under /music gives same=1 and playback is not
				// stopped; a.mp3 under /sd gives same=0.
				if (casheMusic.getFileName().equals(selectMusicFileNode.getFileName())
						&& casheMusic.getFilePath().equals(selectMusicFileNode.getFilePath())) {
					bundleInfo.putInt("same", 1);
					showSameMusicPlayerActivity(context, bundleInfo);
					return;
				}
			}
		}
		// Every non-matching case, including null nodes, sets same=0 and goes through the overload
		// that stops playing music first.
		bundleInfo.putInt("same", 0);
		showMusicPlayerActivity(context, bundleInfo);
	}

	/**
	 * 显示图片预览窗口
	 *
	 * @param context
	 * @param bundleInfo
	 *            图片相关数据bundle对象
	 */
	public void showPicturePlayerActivity(Context context, Bundle bundleInfo) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,
				"showPicturePlayerActivity()");
		Intent intent = new Intent(context, PicPreviewActivity.class);
		// 防止activity堆砌操作
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(bundleInfo);
		context.startActivity(intent);
	}

	/**
	 * 显示视频播放器窗口
	 *
	 * @param context
	 * @param bundleInfo
	 *            视频相关数据bundle对象
	 */
	public void showVideoPlayerActivity(Context context, Bundle bundleInfo) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showVideoPlayerActivity()");
		Intent intent = new Intent(context, VideoPlayerActivity.class);
		intent.putExtras(bundleInfo);
		((Activity) context).startActivity(intent);
	}

	/**
	 * 显示视频播放器窗口
	 *
	 * @param context
	 */
	public void showVideoPlayerActivity(Context context) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showVideoPlayerActivity()");
		Intent intent = new Intent(context, VideoPlayerActivity.class);
		((Activity) context).startActivity(intent);
	}

	/**
	 * 显示第三方打开文档
	 */
	public void showDocumentAsIntentActivity(Intent intent) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,
				"showDocumentAsIntentActivity()");
		// Starts a caller-built intent, such as one for opening a document elsewhere, from the
		// current screen; mCurrentContext must be set.
		mCurrentContext.startActivity(intent);
	}

	/**
	 * 显示二维码窗口
	 */
	public void showQRCodeActivity() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showQRCodeActivity()");
		// With the QR-code switch off, the call does nothing.
		if(FunctionSwitch.qrcode_function_switch){
			Intent intent = new Intent(mCurrentContext, CaptureActivity.class);
			mCurrentContext.startActivity(intent);
		}
	}
	
	/**
	 * 二维码远程登录
	 */
	public void showQRCodeRemoteLoginActivity() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showQRCodeRemoteLoginActivity()");
		Intent intent = new Intent(mCurrentContext, CaptureRemoteActivity.class);
		mCurrentContext.startActivity(intent);
	}


	/**
	 * 未找到设备对话框
	 */
	public void showNoDeviceDialog() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showNoDeviceDialog()");
		// Without a current screen there is nothing to attach the dialog to, so the call returns.
		if (mCurrentContext == null) {
			return;
		}
		try {
			if (noConnectDeviceDialog != null) {// 存在一个
				// A dialog that is still visible is refreshed and reused. A hidden one is replaced
				// by a new dialog bound to the current screen, so a dialog tied to an earlier
				// screen is not shown again.
				if (noConnectDeviceDialog.isShowing()) {
					noConnectDeviceDialog.refreshView();// 更新
					return;
				} else {
					noConnectDeviceDialog = new  ConnectWifiDialog(mCurrentContext);//创建一个
				}
			} else {
				noConnectDeviceDialog = new  ConnectWifiDialog(mCurrentContext);//创建一个
			}
			noConnectDeviceDialog.show();
		} catch (Exception e) {
			// Any exception while creating or showing the dialog is logged and swallowed, so
			// callers see no failure.
			LogWD.writeMsg(e);
		}
	}

	/**
	 * 显示文件传输窗口
	 *
	 */
	public void showTransferManageActivity() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,
				"showTransferManageActivity()");
		// Unlike most context-based show methods, this one checks for a missing screen and then
		// does nothing.
		if (mCurrentContext != null) {
			Intent intent = new Intent(mCurrentContext, TransferActivity.class);
			mCurrentContext.startActivity(intent);
		}
	}

	/**
	 * 显示拍照功能窗口
	 *
	 * @param context
	 */
	public void showCameraAndTakePictureActivity(Context context) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,
				"showCameraAndTakePictureActivity()");
		// Music is stopped when playing so the camera screen can start; there is no isInitPlayer
		// check here, unlike the music player paths.
		if (MusicPlayerInstance.getInstance().getMusicStatus()) {
			MusicPlayerInstance.getInstance().stopMusic();
		}
		Intent intent = new Intent(context, NewCameraActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 显示联系人备份界面
	 *
	 * @param context
	 */
	public void showBackupContactActivity(Context context) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showBackupContactActivity()");
		Intent intent = new Intent(context, BackupContactActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 迁移文件界面
	 *
	 * @param context
	 */
	public void showMigrationActivity(Context context) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showBackupContactActivity()");
		Intent intent = new Intent(context, DataMigrationActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 显示联系人恢复界面
	 *
	 * @param context
	 */
	public void showRestoreContactActivity(Context context) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,
				"showRestoreContactActivity()");
		Intent intent = new Intent(context, RestoreContactActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 显示联系人备份浏览界面
	 *
	 * @param context
	 */
	public void showBackupContactBrowseActivity(Context context) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showBackupContactActivity()");
		Intent intent = new Intent(context, BackupContactBrowseActivity.class);
		context.startActivity(intent);
	}
	
	public void showOpenRemoteActivity(Context context) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showOpenRemoteActivity()");
		Intent intent = new Intent(context, OpenRemoteActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 修复硬盘帮助
	 */
	public void showFixDiskActivity() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showFixDiskActivity()");
		Intent intent = new Intent(mCurrentContext, FixDiskHelpActivity.class);
		mCurrentContext.startActivity(intent);
	}

	/**
	 * 隐私说明
	 */
	public void showPrivacyActivity() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showPrivacyActivity()");
		Intent intent = new Intent(mCurrentContext, SettingPrivacyActivity.class);
		mCurrentContext.startActivity(intent);
	}

	/**
	 * 一键搬家
	 */
	public void showOneSaveActivity() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showOneSaveActivity()");
	}

	/**
	 * SD卡备份
	 */
	public void showSDBackupActivity() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showSDBackupActivity()");
		Intent intent = new Intent(mCurrentContext, SDBackupActivity.class);
		mCurrentContext.startActivity(intent);
	}
	
	/**
	 * 发送取消wifi差检查
	 */
	public void sendFinishWiFiCheckDialog() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "sendFinishWiFiCheckDialog() = ");
		Intent intent = new Intent();
		// Broadcasts FISISH_WIFICHECK_DIALOG with no extras; the WiFi check dialog must register
		// for that exact action string.
		intent.setAction("FISISH_WIFICHECK_DIALOG");
		WDApplication.getInstance().sendBroadcast(intent);
	}
	
	/**
	 * 显示酷克视频
	 */
	public void showKuKeVideoActivity() {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "showKuKeVideoActivity()");
		String macStr = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceMac0();
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "showKuKeVideoActivity() macStr = " + macStr);
		// The MAC is normalised before hashing: colons are removed and letters lowercased, e.g.
		// "0A:1B:2C:3D:4E:5F" becomes "0a1b2c3d4e5f". It is then hashed by
		// UtilTools.cachePathMD5ValueForKey and appended as the sn query value.
		String ChangeMacStr = macStr.replace(":", "");
		ChangeMacStr = ChangeMacStr.toLowerCase();
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "showKuKeVideoActivity() ChangeMacStr = " + ChangeMacStr);
		// MAC地址的MD5值作为sn参数
		String cachePathMD5ValueForKey = UtilTools.cachePathMD5ValueForKey(ChangeMacStr);
		String contentURL = "https://www.vendor.example/html/kuke/index.html?sn="
				+ cachePathMD5ValueForKey;
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "showKuKeVideoActivity() contentURL = " + contentURL);
		Uri content_url = Uri.parse(contentURL);
		// ACTION_VIEW with a web address lets the system pick a handler, such as a browser,
		// instead of an activity in this app.
		Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
		mCurrentContext.startActivity(intent);
	}

	/**
	 * 显示备份结果
	 * @param showInfoSuccess
	 * @param showInfoFailed
	 */
	public void showBackupDialog(String showInfoSuccess, String showInfoFailed) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showBackupDialog() showInfoSuccess = "
						+ showInfoSuccess + " showInfoFailed = "
						+ showInfoFailed);
		
		// One backup result dialog is created lazily and reused for every later result.
		if(mCustomDialog == null) {
			mCustomDialog = new BackupPhoneAlertDialog();
		}
		// While a result is already on screen, new results are dropped instead of opening a second
		// dialog.
		if(!mCustomDialog.isShowing()) {
			mCustomDialog.showDialog(mCurrentContext, showInfoSuccess, showInfoFailed, 2);
		}
	}
	
	/**
	 * 显示WiFi连接检查对话框
	 * @param context
	 */
	public void showWiFiCheckDialog(Context context) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showWiFiCheckDialog()");
		Intent intent = new Intent(context, WiFiCheckDialogActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转SmartHDD智能硬盘WiFi配置界面
	 */
	public void showWiFiConfigActivity() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showWiFiConfigActivity()");
		Intent intent = new Intent(mCurrentContext, SmartHDDWiFiConfigActivity.class);
		mCurrentContext.startActivity(intent);
	}
	
	/**
	 * 显示外部的Wi-Fi相关参数
	 * @param bundle
	 */
	public void showWiFiConfigDetailActivity(Bundle bundle) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showWiFiConfigDetailActivity()");
		Intent intent = new Intent(mCurrentContext, SmartHDDWiFiDetailInfoActivity.class);
		intent.putExtras(bundle);
		mCurrentContext.startActivity(intent);
	}
	
	/**
	 * 打开设备测速工具页面
	 */
	public void showDeviceSpeedTestActivity() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showDeviceSpeedTestActivity()");
		Intent intent = new Intent(mCurrentContext, DeviceSpeedTestActivity.class);
		mCurrentContext.startActivity(intent);
	}
	
	/**
	 * 智能硬盘使用设置界面
	 */
	public void showSmartHDDUseSetActivity() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showDeviceSpeedTestActivity()");
		Intent intent = new Intent(mCurrentContext, SmartHDDUseSettingActivity.class);
		mCurrentContext.startActivity(intent);
	}
	
	/**
	 * 判断是否需要重启处理
	 */
	public boolean isNeedRestartProcess() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "isNeedRestartProcess()");
		// A null application singleton is taken to mean the process needs restarting; otherwise
		// false is returned.
		if(WDApplication.getInstance() == null)
			return true;
		else
			return false;
	}
	
	public void setZoneTimeForDevice() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "setZoneTimeForDevice()");
		// The zone-time job is handed to UtilTools.createThreadPool under the pool name
		// setZone-pool-1, so this method only queues the work.
		SetZoneTime zoneTime = new SetZoneTime();
		SetZoneTimeThreadHandle zoneTimeHandle
			= new SetZoneTimeThreadHandle(zoneTime, 1);
		UtilTools.createThreadPool("setZone-pool-1", zoneTimeHandle);
	}
	
	/**
	 * 得到注册显示信息
	 */
	public DeviceRegisterHandler getDeviceRegHandle() {
		return this.mDeviceRegHandle;
	}

	/**
	 * 获得当前导向的界面（Activity）
	 *
	 * @return 界面（Activity）实例
	 */
	public Context getCurrentContext() {
		return mCurrentContext;
	}

	/**
	 * 设置当前导向的界面（Activity）
	 *
	 * @param currentContext
	 *            界面（Activity）实例
	 */
	public void setCurrentContext(Context currentContext) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "setCurrentContext()");
		// Screens register themselves here; context-based show methods, notifyfailHandle,
		// notifysuccessHandle and the dialogs all read this value.
		mCurrentContext = currentContext;
	}

	public boolean isWifiManagerActivity() {
		return isWifiManagerActivity;
	}

	public void setWifiManagerActivity(boolean isWifiManagerActivity) {
		this.isWifiManagerActivity = isWifiManagerActivity;
	}
	
	public ProgressWin getProgressWin() {
		return mProgressWin;
	}

	public void initProgressWin(Context context) {
		// Every ProgressWin method below does nothing until this has run at least once.
		mProgressWin = new ProgressWin(context, null, 0);
	}

	public void alterProgressParentView(View parentView) {
		// Moves the progress window to another parent view without rebuilding it.
		if (mProgressWin != null)
			mProgressWin.setParent(parentView);
	}

	public void showProgressWin (boolean flag) {
		if (mProgressWin == null) {
			return;
		}
		if (flag) {
			mProgressWin.Open_Menu_PopWin();
		} else {
			mProgressWin.Close_Menu_PopWin();
		}
	}

	public void setCurrGetDeviceInfoInProgressWin (boolean isCur) {
		if (mProgressWin == null) {
			return;
		}
		// Forwards isCur to the progress window as true or false.
		if (isCur) {
			mProgressWin.setCurrGetDeviceInfo(true);
		} else {
			mProgressWin.setCurrGetDeviceInfo(false);
		}
	}

	public void closeProgressWin() {
		if (mProgressWin != null)
			mProgressWin.Close_Menu_PopWin();
	}
	
	/**
	 * 初始化中央提示窗口
	 * @param context
	 */
	public void initCenterProgressDialog(Context context) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initCenterProgressDialog()");
		// Both overloads drop the held dialog reference and create a new one bound to the given
		// context; an old dialog is not dismissed by these methods.
		if (mCenterProgressWin != null) {
			this.mCenterProgressWin = null;
			mCenterProgressWin = new CenterProgressDialog(context);
		} else {
			mCenterProgressWin = new CenterProgressDialog(context);
		}
	}
	
	/**
	 * 初始化中央提示窗口
	 * @param context
	 */
	public void initCenterProgressDialog(Context context, String showInfo) {
		if (mCenterProgressWin != null) {
			this.mCenterProgressWin = null;
			mCenterProgressWin = new CenterProgressDialog(context, showInfo);
		} else {
			mCenterProgressWin = new CenterProgressDialog(context, showInfo);
		}
	}
	
	/**
	 * 显示窗口
	 * @param isShow
	 */
	public void showCenterProgressDialog(boolean isShow) {
		// Exceptions from showing or dismissing are logged and swallowed.
		LogWD.writeMsg(this, LogManagerWD.MODE_DATABASE, "showCenterProgressDialog() isShow = " + isShow);
		try {
			if(isShow) {
				this.showCenterProgressDialog();
			} else {
				this.closeCenterProgressDialog();
			}
		} catch (Exception e) {
			LogWD.writeMsg(e);
		}
	}
	
	/**
	 * 关闭显示的窗口
	 */
	private void closeCenterProgressDialog() {
		// Dismisses only a dialog that exists and is showing, so calling it twice or before
		// creation is harmless.
		if (mCenterProgressWin != null && mCenterProgressWin.isShowing()) {
			mCenterProgressWin.dismiss();
		}
	}
	
	/**
	 * 显示中央提示窗
	 */
	private void showCenterProgressDialog() {
		// An existing dialog is reused and not shown twice. Without one, it is built from
		// mCurrentContext; with neither a dialog nor a context, nothing happens.
		if (mCenterProgressWin != null) {
			if(mCenterProgressWin.isShowing()) {
				return;
			}
			mCenterProgressWin.show();
		} else {
			if(mCurrentContext != null) {
				this.initCenterProgressDialog(mCurrentContext);
				mCenterProgressWin.show();
			}
		}
	}

	public CenterProgressDialog getmCenterProgressWin() {
		return mCenterProgressWin;
	}

	public void setmCenterProgressWin(CenterProgressDialog mCenterProgressWin) {
		this.mCenterProgressWin = mCenterProgressWin;
	}

	public void showReplaceFileDialog(final CopyTaskInfoBean copyTask) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showReplaceFileDialog()"); 
		// Posting to the main looper lets worker threads call this. mCurrentContext is read when
		// the runnable runs, not when it is posted.
		Handler handler =new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				Intent intent =new Intent(mCurrentContext, ReplaceFileDialog.class);
				// The receiving dialog must read the key copytast; putExtra accepts the bean only
				// because it is Serializable or Parcelable.
				intent.putExtra("copytast", copyTask);
				mCurrentContext.startActivity(intent);
			}
		});
		
	}
	
	public void showReplaceFileDialog(CopyTaskInfoBean copyTask, boolean isfromfoler) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showReplaceFileDialog() isFromFolder = " + isfromfoler); 
		// Unlike the overload above, this starts the dialog on the calling thread and adds the
		// isfromfolder flag.
		Intent intent =new Intent(mCurrentContext, ReplaceFileDialog.class);
		intent.putExtra("copytast", copyTask);
		intent.putExtra("isfromfolder", isfromfoler);
		mCurrentContext.startActivity(intent);
	}
	
	public int isNFCorQRcodeConnectWifi() {
		return isNFCorQRcodeConnectWifi;
	}

	public void setNFCorQRcodeConnectWifi(int isNFCorQRcodeConnectWifi) {
		this.isNFCorQRcodeConnectWifi = isNFCorQRcodeConnectWifi;
	}

	/**
	 * 销毁主界面
	 */
	public void destoryMainFrameActivity() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "destoryMainFrameActivity()");
		if (mCurrentContext == null) {
			return;
		}

		// Only a HomePageActivity is finished and cleared; any other current screen is left as it
		// is.
		if(mCurrentContext instanceof HomePageActivity) {
			((HomePageActivity)mCurrentContext).finish();
			mCurrentContext = null;
		}
	}
	
	/**
	 * 关闭进程操作
	 */
	public void killProcess() {
		// Ends this app's own process at once; no code after the call runs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public long getBaiduErrorCode() {
		return baiduErrorCode;
	}

	public void setBaiduErrorCode(long baiduErrorCode) {
		this.baiduErrorCode = baiduErrorCode;
	}

	public String getCurrentDeviceSSID() {
		return currentDeviceSSID;
	}

	public void setCurrentDeviceSSID(String currentDeviceSSID) {
		// Null resets to the no-device label, the same text the field starts with, so
		// getCurrentDeviceSSID does not return null.
		if(currentDeviceSSID != null) {
			this.currentDeviceSSID = currentDeviceSSID;
		} else {
			this.currentDeviceSSID = 
					WDApplication.getInstance().getIdString(R.string.More_Label_No_Connected_Device);
		}
	}
	
	/**
	 * 开始初始化文件系统页面显示
	 * @param context
	 */
	public void startInitFileSystemPageShow(Context context) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "startInitFileSystemPageShow()");
		// The first call inflates a full-screen dialog; later calls reuse it and show it again if
		// it is hidden.
		if(initFIleSystemDialog == null) {
			LinearLayout mLayout = (LinearLayout) View.inflate(context, R.layout.dialog_gif_init_filesysten_sdk, null);
			initFIleSystemDialog = new Dialog(context, R.style.Dialog_Fullscreen);
			// The dialog is shown before its window content is replaced with the inflated layout.
			initFIleSystemDialog.show();
			initFIleSystemDialog.getWindow().setContentView(mLayout);
			// Outside touches are ignored, and the key listener returns true for every key, Back
			// included. So only stopInitFileSystemPageShow can close this dialog.
			initFIleSystemDialog.setCanceledOnTouchOutside(false);
			// 屏蔽按键，防止初始化过程中关闭
			initFIleSystemDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					return true;
				}
			});
			
		} else {
			if(initFIleSystemDialog.isShowing())
				return;
			else
				initFIleSystemDialog.show();
		}
	}
	
	/**
	 * 停止初始化文件系统页面显示
	 * @param context
	 */
	public void stopInitFileSystemPageShow(Context context) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "stopInitFileSystemPageShow()");
		if(initFIleSystemDialog != null) {
			// The dialog is dismissed and its reference dropped, so the next start inflates a new
			// one.
			initFIleSystemDialog.dismiss();
			initFIleSystemDialog = null;
		}
	}
	
	public void showWsLoadWebActivity(Context context,boolean isFinishAct,String whichHtml,boolean isActivity2){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "WsAboutCVActivity()");
		// The intent is built with the application context. It is launched from the current screen
		// when one is set, otherwise from the given context. When isFinishAct is true the given
		// context is cast to Activity and finished.
		Intent intent =new Intent(WDApplication.getInstance().getApplicationContext(), WsLoadWebActivity.class);
		Bundle b=new Bundle();
		b.putString(Constant.WEB_HTML,whichHtml);
		b.putBoolean(Constant.WEB_TYPE,isActivity2);
		intent.putExtras(b);
		if (mCurrentContext != null) {
			mCurrentContext.startActivity(intent);			
		}else{
			context.startActivity(intent);
		}
		if (isFinishAct) {
			((Activity)context).finish();
		}
	}

	public void showGuidePermissionActivity(Context context) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showGuidePermissionActivity()");
		Intent intent = new Intent(context, GuidePermissionActivity.class);
		// The calling context is finished after the permission guide starts, so it must be an
		// Activity.
		context.startActivity(intent);
		((Activity)context).finish();

	}

	public void showRemoteTipDialog(int recodeType) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showRemoteTipDialog() type = " + recodeType);
		
		// Only codes 30 and 31 map to a message and show the dialog; any other value shows
		// nothing.
		switch (recodeType) {
		case 30:
			String showInfo1 = "";
			showInfo1 = Strings.getString(R.string.SmartHDD_HomeView_Msg_NoOpenRemoteTip, mCurrentContext);
			showRemoteTipDialogDetail(showInfo1, recodeType);
			break;
		case 31:
			String showInfo2 = "";
			showInfo2 = Strings.getString(R.string.SmartHDD_HomeView_Msg_NoRemoteTimeTip, mCurrentContext);
			showRemoteTipDialogDetail(showInfo2, recodeType);
			break;
		}
	}
	
	private void showRemoteTipDialogDetail(String showInfo, int recodeType) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showRemoteTipDialogDetail() showInfo = " + showInfo
				+ " recodeTyp = " + recodeType);
		final int currentRecodeType = recodeType;
		// The dialog is bound to mCurrentContext, so a current screen must be set.
		final CenterDialog mCenterDialog = new CenterDialog(mCurrentContext);
		mCenterDialog.setMsg(showInfo);
		mCenterDialog.getCancelBtn().setText(
				Strings.getString(R.string.SmartHDD_HomeView_Label_TalkLater,
						mCurrentContext));
		mCenterDialog.setBtnClickListener(new IBtnClickListenerRecall() {
			
			@Override
			public void okBtnClickListener() {
				// OK opens the remote-open screen unless it is already the current one, and closes
				// the dialog in both cases.
				if (!(mCurrentContext instanceof OpenRemoteActivity)) {
					showOpenRemoteActivity(mCurrentContext);
					mCenterDialog.dismiss();
				} else {
					mCenterDialog.dismiss();
				}
			}
			
			@Override
			public void cancelBtnClickListener() {
				// Cancel clears the app flag that matches the code, 30 for the open-remote tip and
				// 31 for the resume tip, and then closes the dialog.
				if (currentRecodeType == 30) {
					WDApplication.getInstance().setIsTipOpenRemoteRecord(false);
				} else if (currentRecodeType == 31){
					WDApplication.getInstance().setIsTipResumeRemoteRecord(false);
				}
				mCenterDialog.dismiss();
			}
		});
		mCenterDialog.show();
	}

	public void setIsPullOut(boolean isPullOut) {
		this.isPullOut = isPullOut;
	}

	public boolean isPullOut() {
		return isPullOut;
	}

	public Handler getmAudioHandle() {
		return mAudioHandle;
	}

	public void setmAudioHandle(Handler mAudioHandle) {
		this.mAudioHandle = mAudioHandle;
	}

	public RegisterDeviceInfoBean getRegDeviceInfoBean() {
		return mRegDeviceInfoBean;
	}
	
	public String getNewVersion() {
		return newVersion;
	}

	public void setVersion(String newVersion,String oldVersion) {
		// Both versions are always written together, so getNewVersion and getOldVersion report
		// values from the same call.
		this.newVersion = newVersion;
		this.oldVersion = oldVersion;
	}
	
	public String getOldVersion() {
		return oldVersion;
	}

	public boolean isShowSDBackupResult() {
		return isShowSDBackupResult;
	}

	public void setShowSDBackupResult(boolean isShowSDBackupResult) {
		this.isShowSDBackupResult = isShowSDBackupResult;
	}

	public boolean isNeedFirmwareUpdata() {
		return isNeedFirmwareUpdata;
	}

	public void setNeedFirmwareUpdata(boolean isNeedFirmwareUpdata) {
		this.isNeedFirmwareUpdata = isNeedFirmwareUpdata;
	}

}
