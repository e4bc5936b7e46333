/*
 * Shows the devices found by the local network search and, when the P2P switch is on, the remote
 * device records from SQLite with an online state taken from the bound-node list. A tap on either
 * list fills deviceInfo, currentLoginWay and currentSelectRemote, then sends LOGIN_USER_RECORD to
 * the parent handler, which reads those values back through the getters. Adapter, dialog and
 * refresh events go through mHandler, which runs on the looper of the thread that built the view.
 * setParentHandler must be called before any tap. onDestory releases views and lists and sets
 * interrupted so the background runnable ends.
 */
package com.SelvoTro.Login.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.Login.view.adapter.LoginPopListRemoteAdapter;
import com.SelvoTro.Login.view.adapter.MultiDeviceListAdapter;
import com.SelvoTro.themecolor.view.ColorTextView;
import com.valsadex.coodisk.R;
import com.wd.jnibean.DeviceInfo;
import com.wd.jnibean.P2PBindNodeList;
import com.wd.jnibean.TempRemoteInfoFormSN;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteLANDeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.LibRelated.p2pmodule.P2PServerDeviceListInstance;
import valsadex.LibRelated.searchmodule.DeviceSearchJniLibInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * Login list page
 * 
 */
public class LoginList extends LinearLayout {


	/**
	 * Private code handled only by mHandler: it refreshes the local adapter, and the remote
	 * adapter too when P2P is on. It is sent by updateReCordList and adapterNotifyDataSetChanged.
	 */
	private static final int LOGIN_DEVICELIST_UPDATE = 404;

	// Sent to the parent to show device details, parameter: DeviceInfoBean object
	public static final int LIST_TO_DEVICEINFO = 403;
	public static final int LIST_TO_HOME = 402;  //List list into the main interface
	/**
	 * This code goes to the parent from a local tap with deviceInfo as obj, but enterLoginView
	 * sends it with no obj, so the parent must read the selection through getDeviceInfo and the
	 * other getters.
	 */
	public static final int LOGIN_USER_RECORD = 401;  //Device list into the login interface
	/*
	Message codes for remote device events
	 */
	public static final int LIST_ADD_REMOTE_SUCCESS = 408;
	/**
	 * The adapters and AddRemoteDialog are handed mHandler, so these codes arrive in its switch.
	 * Code 405 only refreshes the remote adapter, and codes 409 and 410 only show a toast.
	 */
	public static final int LIST_TO_REMOTE_ITEM_UPDATE_DEL = 406;
	public static final int LIST_TIMER_UPDATE = 407;
	public static final int LIST_ADD_REMOTE_FAILED = 409;
	public static final int LIST_ADD_REMOTE_SHOW_ERROR = 410;
	public static final int LIST_TO_REMOTE_ITEM_UPDATE = 405;
	// Local list header view
	private TextView login_list_local_tv;
	// Remote list header view
	private TextView login_list_remote_tv;
	// Add button text
	private TextView login_list_add_tv;
	// Device list for local and remote
	private ListView mRemoteDeviceListView, mLocalDeviceListView;
	// Add button control
	private ImageButton mButtonAdd;
	// Cancel button
	private ColorTextView mButtonCancel;
	// The list loading progress bar
	private ProgressBar mProgressBar;
	/**
	 * Container of the remote section; the constructor hides it when the P2P switch is off.
	 */
	private RelativeLayout mllHistoryDevice;
	// Set up the display
	private LayoutInflater inflater;
	// Remote list adapter
	private LoginPopListRemoteAdapter mLoginRemotePopListAdapter;
	// Local list adapter
	private MultiDeviceListAdapter mLoginPopListAdapter;
	// Local list
	private List<DeviceInfoBean> mDeviceInfoBeens = new ArrayList<DeviceInfoBean>();
	// Remote list
	private List<RemoteLANDeviceInfoBean> deviceRecordList;
	// Local device list
	private List<DeviceInfo> deviceList;
	/**
	 * Set before each LOGIN_USER_RECORD is sent, so the parent sees the way that matches the tap
	 * it is handling.
	 */
	private int currentLoginWay = 1; //1 local 2 remote
	/**
	 * Set by remote-list taps and by a successful add. A local-list tap leaves it unchanged, so it
	 * can still hold an earlier remote choice.
	 */
	private RemoteDeviceInfoBean currentSelectRemote;
	// Currently selected object
	private DeviceInfo deviceInfo;
	/**
	 * Static, so other screens can read the last tapped local bean through getmDeviceListALl or
	 * getDeviceInfoBean without an instance. onDestory does not clear it.
	 */
	private static DeviceInfoBean sDeviceInfoBean;
	/**
	 * Polled by every LoginListRunnable; onDestory sets it to true, and each runnable then exits
	 * after its current one-second sleep.
	 */
	private boolean interrupted = false;
	/**
	 * Null until setParentHandler is called, and null again after onDestory; every forward to the
	 * parent dereferences it directly.
	 */
	private Handler mParentHandler = null;  //The parent Handler to send message

	/**
	 * Handles list updates and forwards events to the parent window.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			// Codes not listed in this switch are ignored.
			switch (msg.what) {
				case LOGIN_DEVICELIST_UPDATE:
					// mProgressBar is nulled by onDestory, so this guard makes a refresh that
					// arrives after teardown do nothing.
					if (mProgressBar != null) {
						mProgressBar.setVisibility(View.VISIBLE);
						mLoginPopListAdapter.notifyDataSetChanged();
						if (FunctionSwitch.pp_function_switch) {// The remote list is only used when P2P is enabled
							mLoginRemotePopListAdapter.notifyDataSetChanged();
						}
						mProgressBar.setVisibility(View.INVISIBLE);
					}
					break;
				// Forward the device details request to the parent
				case LIST_TO_DEVICEINFO:
					// The obj from the adapter is wrapped in a new message with the same code,
					// because the parent handler owns the detail view.
					handlerDisplaySingleDeviceInfo(msg.obj);
					break;
				// Delete a remote item
				case LIST_TO_REMOTE_ITEM_UPDATE_DEL:
					handlerDelRemote(msg.obj);
					break;
				// A new remote device is added successfully
				case LIST_ADD_REMOTE_SUCCESS:
					handlerAddRemoteDevice(msg.obj);
					break;
				case LIST_TO_REMOTE_ITEM_UPDATE:
					mLoginRemotePopListAdapter.notifyDataSetChanged();
					break;
				// Adding a remote device failed
				case LIST_ADD_REMOTE_FAILED:
					LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"\u6dfb\u52a0\u8fdc\u7a0b\u8bbe\u5907\u5931\u8d25      __mHandler__");
					// The application context is used for the string and the toast, so neither
					// depends on this view still being attached.
					String strTitle = Strings.getString(R.string.Login_MSG_Add_Fail,WDApplication.getInstance());
					Toast.makeText(WDApplication.getInstance(), strTitle,Toast.LENGTH_LONG).show();;
					break;
				case LIST_ADD_REMOTE_SHOW_ERROR:
					String strPassWordIsInvalid ="";
					strPassWordIsInvalid = Strings.getString(R.string.Settings_MSG_WiFi_Security_Length,WDApplication.getInstance());
					Toast.makeText(WDApplication.getInstance(), strPassWordIsInvalid, Toast.LENGTH_SHORT).show();
					break;
				// Device info changed: drop duplicate entries or update the matching one
				case 100: {
					// For each entry with the same serial number that is not remote, every entry
					// with the same GLID is removed; any other entry with the same GLID gets IMEI,
					// pin, serial and name copied in. For example, a local entry (SN X, GLID 5)
					// and an incoming bean (SN X, GLID 5) remove that entry, while an incoming (SN
					// Y, GLID 5) renames it and sets its serial to Y.
					DeviceInfoBean deviceInfoBean = (DeviceInfoBean) msg.obj;
					for (int i = 0; i < mDeviceInfoBeens.size(); i++) {
						DeviceInfoBean isReturnDeviceInfoBean = mDeviceInfoBeens.get(i);
						if (isReturnDeviceInfoBean.getDeviceSN().equals(deviceInfoBean.getDeviceSN()) && !isReturnDeviceInfoBean.isRemoteDevice()) {
							for (int j = 0; j < mDeviceInfoBeens.size(); j++) {
								if (mDeviceInfoBeens.get(j).getDeviceGLID() == deviceInfoBean.getDeviceGLID()) {
									mDeviceInfoBeens.remove(mDeviceInfoBeens.get(j));
								}
							}

						}else {
							if (isReturnDeviceInfoBean.getDeviceGLID() == deviceInfoBean.getDeviceGLID()) {
								isReturnDeviceInfoBean.setDeviceIMEI(deviceInfoBean.getDeviceIMEI());
								isReturnDeviceInfoBean.setDevicePin(deviceInfoBean.getDevicePin());
								isReturnDeviceInfoBean.setDeviceSN(deviceInfoBean.getDeviceSN());
								isReturnDeviceInfoBean.setDeviceName(deviceInfoBean.getDeviceName());
							}
						}
					}
					// The adapter is given the same list again and then redrawn, so removals made
					// above show up at once.
					mLoginPopListAdapter.setmObjects(mDeviceInfoBeens);
					mLoginPopListAdapter.notifyDataSetChanged();
					break;
				}

			}
		}
	};

	/**
	 * Local device list selected operation
	 */
	AdapterView.OnItemClickListener lvLocalItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			currentLoginWay = 1;
			LogWD.writeMsg(LoginList.this,LogManagerWD.MODE_LOGIN,"\u672c\u5730\u5217\u8868Item\u70b9\u51fb\u4e8b\u4ef6\u5904\u7406    __lvLocalItemClickListener__");
			DeviceInfoBean deviceInfoBean = (DeviceInfoBean) parent.getItemAtPosition(position);
			// The bean's fields are copied into a new DeviceInfo. The parent then works on this
			// copy, and modifyIp changes only the copy.
			DeviceInfo deviceInfoTemp = new DeviceInfo();
			deviceInfoTemp.setmName(deviceInfoBean.getDeviceName());
			deviceInfoTemp.setmCurOpt(deviceInfoBean.getCurOpt());
			deviceInfoTemp.setmDType(deviceInfoBean.getDeviceModules());
			deviceInfoTemp.setDTypeLine(deviceInfoBean.getDeviceTypeLine());
			deviceInfoTemp.setmFactory(deviceInfoBean.getDeviceVendor());
			deviceInfoTemp.setmId(deviceInfoBean.getDeviceSN());
			deviceInfoTemp.setmIp(deviceInfoBean.getDeviceIP());
			deviceInfoTemp.setMac0(deviceInfoBean.getDeviceMac0());
			deviceInfoTemp.setMac1(deviceInfoBean.getDeviceMac1());
			deviceInfoTemp.setSSID(deviceInfoBean.getDeviceSSID());
			deviceInfoTemp.setVersion((deviceInfoBean.getDeviceVersion()));
			deviceInfo = deviceInfoTemp;
			// The static bean is written before the message goes out, so the parent can read it
			// while handling LOGIN_USER_RECORD.
			setDeviceInfoALl(deviceInfoBean);
			Message message = new Message();
			message.obj = deviceInfo;
			message.what = LOGIN_USER_RECORD;
			// mParentHandler must be set by now, or this tap throws.
			mParentHandler.sendMessage(message);
		}
	};
	/**
	 * Cancel button operation method
	 */
	private OnClickListener bt_onClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the cancel button sends LIST_TO_HOME, but the keyboard is hidden for any view
			// that uses this listener.
			if (v.getId() == R.id.login_listll_ll02_btncancel) {
				LogWD.writeMsg(LoginList.this,LogManagerWD.MODE_LOGIN,"\u8bbe\u5907\u5217\u8868\u754c\u9762\u53d6\u6d88\u6309\u94ae\u5904\u7406     __bt_onClick__");
				mParentHandler.sendEmptyMessage(LIST_TO_HOME);
			}
			UtilTools.hideSoftKeyboard(getContext(), getWindowToken());
		}
	};


	/**
	 * Remote device list item is clicked
	 */
	AdapterView.OnItemClickListener lvRemoteItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			RemoteLANDeviceInfoBean remoteDeviceInfoBean = (RemoteLANDeviceInfoBean) parent.getItemAtPosition(position);
			// While delete buttons are shown, a tap only leaves delete mode; it does not start a
			// login.
			if (mLoginRemotePopListAdapter.isShowDel()) {
				LogWD.writeMsg(LoginList.this,LogManagerWD.MODE_LOGIN,"\u5386\u53f2\u8bbe\u5907\u5217\u8868Item\u5220\u9664\u6309\u94ae\u663e\u793a\u65f6\u70b9\u51fb\u4e8b\u4ef6\u5904\u7406     __lvRemoteItemClickListener__");
				mLoginRemotePopListAdapter.setShowDel(false);
				mLoginRemotePopListAdapter.notifyDataSetChanged();
			} else if (remoteDeviceInfoBean.getIsOnLine() == 2) {//Remote device
				LogWD.writeMsg(LoginList.this,LogManagerWD.MODE_LOGIN,"\u5386\u53f2\u8bbe\u5907\u5217\u8868\u8fdc\u7a0b\u8bbe\u5907\u5728\u7ebfItem\u70b9\u51fb\u5904\u7406     __lvRemoteItemClickListener__");
				currentLoginWay = 2;
				currentSelectRemote = remoteDeviceInfoBean.getRemDevInfoBean();
				deviceInfo = remoteDeviceInfoBean.getDeviceInfoBean().saveAsDevicdInfo();
				deviceInfo.setmIp("127.0.0.1");
				enterLoginView();
			} else if (remoteDeviceInfoBean.getIsOnLine() == 1) {//Local device
				LogWD.writeMsg(LoginList.this,LogManagerWD.MODE_LOGIN,"\u5386\u53f2\u8bbe\u5907\u5217\u8868\u672c\u5730Item\u70b9\u51fb\u4e8b\u4ef6\u5904\u7406   __lvRemoteItemClickListener__");
				currentLoginWay = 1;
				currentSelectRemote = remoteDeviceInfoBean.getRemDevInfoBean();
				deviceInfo = remoteDeviceInfoBean.getDeviceInfoBean().saveAsDevicdInfo();
				enterLoginView();
			}
		}
	};

	/*
	Constructor
	 */
	public LoginList(Context context) {
		// This constructor does not inflate the layout or set any field, so only the AttributeSet
		// constructor yields a working view.
		super(context);
	}

	/**Constructor
	 *  Initialize the device lists
	 * @param context
	 * @param attrs
	 */
	public LoginList(Context context, AttributeSet attrs) {
		// The order matters: deviceInfoSet fills deviceList and mDeviceInfoBeens first, because
		// setRemoteListOnLine compares records against deviceList, and deviceRecordList must exist
		// before deviceInfoRecordSet fills it in place.
		super(context, attrs);
		LogWD.writeMsg(LoginList.this,LogManagerWD.MODE_LOGIN,"Loginlist init UI widget __LoginList(structure method)__");
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.login_list_info, this);
		login_list_local_tv = (TextView) findViewById(R.id.login_list_local_tv);
		login_list_remote_tv = (TextView) findViewById(R.id.login_list_remote_tv);
		login_list_add_tv = (TextView) findViewById(R.id.login_listll_ll01_tv_remote_add);
		mllHistoryDevice = (RelativeLayout) findViewById(R.id.login_remote_ll);
		mRemoteDeviceListView = (ListView) findViewById(R.id.login_list_lv_remote);
		mLocalDeviceListView = (ListView) findViewById(R.id.login_list_local_lv);
		mButtonAdd = (ImageButton) findViewById(R.id.login_list_remote_add);
		mButtonCancel = (ColorTextView) findViewById(R.id.login_listll_ll02_btncancel);
		// Loading indicator, hidden initially
		mProgressBar = (ProgressBar) findViewById(R.id.login_listll_ll01_llpb_pb);
		mProgressBar.setVisibility(INVISIBLE);
		mLocalDeviceListView.setOnItemClickListener(lvLocalItemClickListener);
		mRemoteDeviceListView.setOnItemClickListener(lvRemoteItemClickListener);
		deviceInfoSet();
		deviceRecordList = new ArrayList<RemoteLANDeviceInfoBean>();
		deviceInfoRecordSet();
		// Local list
		mLoginPopListAdapter = new MultiDeviceListAdapter(context, mHandler,mDeviceInfoBeens);
		mLocalDeviceListView.setAdapter(mLoginPopListAdapter);
		mButtonCancel.setOnClickListener(bt_onClick);
		// Remote list
		mLoginRemotePopListAdapter = new LoginPopListRemoteAdapter(context, mHandler, deviceRecordList);
		mRemoteDeviceListView.setAdapter(mLoginRemotePopListAdapter);
		mButtonAdd.setOnClickListener(addListener);
		// With P2P off, the remote header, list, add button and container are hidden, and the
		// local header uses the Remote_device_list string instead.
		boolean isHavaFunction = FunctionSwitch.pp_function_switch;
		LogWD.writeMsg(LoginList.this,LogManagerWD.MODE_LOGIN,"The p2p faction ishave open : "+isHavaFunction+"  __LoginList__");
		if (isHavaFunction) {
			login_list_local_tv.setText(Strings.getString(R.string.Login_Label_local_tv,login_list_local_tv.getContext()));
			login_list_remote_tv.setText(Strings.getString(R.string.Login_Label_remote_tv,login_list_remote_tv.getContext()));
			login_list_add_tv.setText(Strings.getString(R.string.Login_Label_Remote_Add,login_list_add_tv.getContext()));
		} else {
			login_list_local_tv.setText(Strings.getString(R.string.Remote_device_list,login_list_local_tv.getContext()));
			login_list_remote_tv.setVisibility(View.GONE);
			mRemoteDeviceListView.setVisibility(View.GONE);
			login_list_add_tv.setVisibility(View.GONE);
			mButtonAdd.setVisibility(View.GONE);
			mllHistoryDevice.setVisibility(View.GONE);
		}
		initUIvalue();
		// When the search found exactly one device, it is preselected, so getDeviceInfo is not
		// null before any tap.
		if (deviceList != null && deviceList.size() == 1) {
			deviceInfo = deviceList.get(0);
		}
	}

	/**
	 * Multi-language settings
	 */
	private void initUIvalue() {
		mButtonCancel.setText(Strings.getString(R.string.App_Button_Cancel,mButtonCancel.getContext()));
	}
	// Add device information to the list
	private void deviceInfoSet() {
		// Each copied search result becomes a DeviceInfoBean marked non-remote and is appended to
		// the list that the local adapter shows.
		deviceList = DeviceSearchJniLibInstance.getInstance().getDevicelist().getmListDeviceInfoWithCopy();
		for (DeviceInfo deviceInfo : deviceList) {
			DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
			deviceInfoBean.setDeviceName(deviceInfo.getmName());
			deviceInfoBean.setCurOpt(deviceInfo.getmCurOpt());
			deviceInfoBean.setDeviceModules(deviceInfo.getmDType());
			deviceInfoBean.setDeviceTypeLine(deviceInfo.getDTypeLine());
			deviceInfoBean.setDeviceVendor(deviceInfo.getmFactory());
			deviceInfoBean.setDeviceSN((deviceInfo.getmId()));
			deviceInfoBean.setDeviceIP(deviceInfo.getmIp());
			deviceInfoBean.setDeviceMac0(deviceInfo.getMac0());
			deviceInfoBean.setDeviceMac1(deviceInfo.getMac1());
			deviceInfoBean.setDeviceSSID((deviceInfo.getSSID()));
			deviceInfoBean.setDeviceVersion(deviceInfo.getVersion());
			deviceInfoBean.setRemoteDevice(false);
			mDeviceInfoBeens.add(deviceInfoBean);
		}
		LogWD.writeMsg(LoginList.this,LogManagerWD.MODE_LOGIN,"Get local device list listsize is : "+deviceList.size()+"  __deviceInfoSet__");
		// An empty result hides the local list; two or more results cap its height through
		// initListViewHeight, while a single result keeps the layout's own size.
		if (mDeviceInfoBeens != null && mDeviceInfoBeens.size() == 0) {
			LogWD.writeMsg(LoginList.this,LogManagerWD.MODE_LOGIN,"Local device list hide  __deviceInfoSet__");
			mLocalDeviceListView.setVisibility(GONE);
		} else {
			LogWD.writeMsg(LoginList.this,LogManagerWD.MODE_LOGIN,"Local device list show  __deviceInfoSet__");
			mLocalDeviceListView.setVisibility(VISIBLE);
			if (mDeviceInfoBeens.size() >= 2) {
				initListViewHeight();
			}
		}
	}

	/**
	 * Device list internal height limits
	 */
	private void initListViewHeight() {
		LogWD.writeMsg(LoginList.this,LogManagerWD.MODE_LOGIN,"Device list size > 2 handler(View height show) __initListViewHeight__");
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The list is fixed at 120 dp high with 15 dp side margins below the local header. dip2px
		// converts these using the current frame context.
		layoutParams.height = AppSrceenInfo.getInstance().dip2px(MainFrameHandleInstance.getInstance().getCurrentContext(), 120);
		layoutParams.leftMargin = AppSrceenInfo.getInstance().dip2px(MainFrameHandleInstance.getInstance().getCurrentContext(), 15);
		layoutParams.rightMargin = AppSrceenInfo.getInstance().dip2px(MainFrameHandleInstance.getInstance().getCurrentContext(), 15);
		layoutParams.addRule(RelativeLayout.BELOW, R.id.login_list_local_tv);
		mLocalDeviceListView.setLayoutParams(layoutParams);
	}

	/**
	 * The progress bar is shown only when devices were found; the next LOGIN_DEVICELIST_UPDATE
	 * hides it again.
	 */
	public void startNotifyDataThread() {
		if (deviceList.size() > 0) {
			// Show the loading state
			mProgressBar.setVisibility(VISIBLE);
		}
		// Each call starts a new thread, and each one keeps running until interrupted becomes
		// true.
		new Thread(new LoginListRunnable()).start();
	}

	/**
	 * Handler for deleting a remote history entry; currently only logs.
	 * 
	 * @param obj
	 *            parameter : RemoteDeviceInfoBean object
	 */
	private void handlerDelRemote(Object obj) {
		LogWD.writeMsg(LoginList.this,LogManagerWD.MODE_LOGIN,"Delete remote device handler __handlerDelRemote__");
	}

	/**
	 * A new remote device is added successfully; log in to it remotely.
	 * 
	 */
	private void handlerAddRemoteDevice(Object obj) {
		LogWD.writeMsg(LoginList.this,LogManagerWD.MODE_LOGIN,"Add remote device success handler __handlerAddRemoteDevice__");
		// Only the server id and license come from the add result; the DeviceInfo gets just the
		// device id and the loopback address, the same as a remote-list tap.
		currentLoginWay = 2;
		TempRemoteInfoFormSN tempRemoteInfoFormSN = (TempRemoteInfoFormSN) obj;
		RemoteDeviceInfoBean remoteDeviceInfoBean = new RemoteDeviceInfoBean();
		remoteDeviceInfoBean.setServerDevId(tempRemoteInfoFormSN.getServerDevId());
		remoteDeviceInfoBean.setServerLicense(tempRemoteInfoFormSN.getServerLicense());
		currentSelectRemote = remoteDeviceInfoBean;
		deviceInfo = new DeviceInfo();
		deviceInfo.setmId(tempRemoteInfoFormSN.getDevId());
		deviceInfo.setmIp("127.0.0.1");
		enterLoginView();
	}
	/**
	 *Enter the login interface
	 */
	public void enterLoginView() {
		LogWD.writeMsg(LoginList.this,LogManagerWD.MODE_LOGIN,"__enterLoginView__");
		// No obj is attached, so the parent reads deviceInfo, currentLoginWay and
		// currentSelectRemote through the getters.
		Message message = new Message();
		message.what = LOGIN_USER_RECORD;
		mParentHandler.sendMessage(message);
	}

	/**
	 * Loads the recorded remote devices and marks their online state.
	 */
	private void deviceInfoRecordSet() {
		LogWD.writeMsg(LoginList.this,LogManagerWD.MODE_LOGIN,"Get remote device list  __deviceInfoRecordSet__");
		// Stored records are read into deviceRecordList, the same list object the remote adapter
		// holds, so the adapter sees the result without being handed a new list.
		SqliteObjInStance.getInstance().getRemLanDevInfoDataOpt().acceptAllRecordRemoteLANDevInfo(deviceRecordList);
		P2PBindNodeList nodeList = P2PServerDeviceListInstance.getInstance().getNodeList();
		setRemoteListOnLine(deviceRecordList, nodeList);
	}

	/**
	 * Check remote devices online or offline
	 * 
	 * @param deviceRecordList
	 * @param nodeList
	 */
	private void setRemoteListOnLine(List<RemoteLANDeviceInfoBean> deviceRecordList, P2PBindNodeList nodeList) {
		LogWD.writeMsg(LoginList.this,LogManagerWD.MODE_LOGIN,"Set remote device list is show or hide by remotelist size , remoteListSize is : "+deviceRecordList.size()+"  __setRemoteListOnLine__");
		if (deviceRecordList != null && deviceRecordList.size() == 0) {
			LogWD.writeMsg(LoginList.this,LogManagerWD.MODE_LOGIN,"Set remote device list is hide  __setRemoteListOnLine__");
			mRemoteDeviceListView.setVisibility(GONE);
		} else {
			LogWD.writeMsg(LoginList.this,LogManagerWD.MODE_LOGIN,"Set remote device list is show  __setRemoteListOnLine__");
			mRemoteDeviceListView.setVisibility(VISIBLE);
			// Only records whose server id matches an online bound node are changed. Example:
			// record server id "A" with node "A" at flag 0 becomes 2, and becomes 0 instead if its
			// serial also equals the id of a local search result.
			for (int i = 0; i < deviceRecordList.size(); i++) {
				RemoteLANDeviceInfoBean deviceRecord = deviceRecordList.get(i);
				boolean isHeightShow = false;
				isHeightShow = isDevcieOnlineWithServer(deviceRecord.getRemDevInfoBean().getServerDevId(), nodeList);
				LogWD.writeMsg(LoginList.this,LogManagerWD.MODE_LOGIN,"IsHeightShow(device bind and online) result = "+isHeightShow+" __setRemoteListOnLine__");
				if (isHeightShow) {
					LogWD.writeMsg(LoginList.this,LogManagerWD.MODE_LOGIN,"Set remote device online status is online  __setRemoteListOnLine__");
					deviceRecord.setIsOnLine(2);
					for (int j = 0; j < deviceList.size(); j++) {
						if(deviceRecord.getDeviceInfoBean().getDeviceSN().equals(deviceList.get(j).getmId())){
							deviceRecord.setIsOnLine(0);
						}
					}
				}
			}
		}
	}

	/**
	 * Whether the device with the given server id is bound and online
	 * 
	 * @param deviceId
	 * @param nodeList
	 */
	private boolean isDevcieOnlineWithServer(String deviceId, P2PBindNodeList nodeList) {
		LogWD.writeMsg(LoginList.this,LogManagerWD.MODE_LOGIN,"Judge device isBind and isOnline  __isDevcieOnlineWithServer__");
		boolean isOnLine = false;
		// Linear scan of the bound nodes. Only a matching id with device flag 0 counts as online,
		// and the first such match ends the loop.
		for (int i = 0; i < nodeList.getListP2pBindNode().size(); i++) {
			String remoteDeviceId = nodeList.getListP2pBindNode().get(i).getDeviceID();
			int isOnLineRemote = nodeList.getListP2pBindNode().get(i).getDeviceFlag();
			if (deviceId.equals(remoteDeviceId) && isOnLineRemote == 0) {
				isOnLine = true;
				break;
			}
		}
		return isOnLine;
	}

	/**
	 * Refreshes the remote device list and notifies the adapters.
	 */
	public void updateReCordList() {
		LogWD.writeMsg(LoginList.this,LogManagerWD.MODE_LOGIN,"Refresh remote device list  __updateReCordList__");
		// With P2P off, the records are not reloaded; only the adapter refresh is posted.
		if (FunctionSwitch.pp_function_switch) {
			deviceInfoRecordSet();
		}
		Message message = new Message();
		message.what = LOGIN_DEVICELIST_UPDATE;
		mHandler.sendMessage(message);
	}

	private class LoginListRunnable implements Runnable {

		/**
		 * The thread does no work: it sleeps one second at a time until interrupted is true. An
		 * InterruptedException is logged and also ends the loop.
		 */
		public void run() {
			try {
				while (!interrupted) {
					Thread.sleep(1000);
				}
			} catch (InterruptedException e) {
				LogWD.writeMsg(e);
			}
		}
	}

	/**
	 * This is a static write, so the last tap on any LoginList instance wins.
	 */
	private void setDeviceInfoALl(DeviceInfoBean deviceInfoBean) {
		sDeviceInfoBean = deviceInfoBean;
	}

	public static DeviceInfoBean  getmDeviceListALl(){
		return sDeviceInfoBean;
	}

	private void handlerDisplaySingleDeviceInfo(Object obj) {
		Message message = new Message();
		message.obj = obj;
		message.what = LIST_TO_DEVICEINFO;
		mParentHandler.sendMessage(message);
	}
	private OnClickListener addListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			showAddDialog();
		}
	};

	/**
	 * Add remote device processing event method. Shows the add remote device dialog
	 * 
	 */
	public void showAddDialog() {
		LogWD.writeMsg(LoginList.this,LogManagerWD.MODE_LOGIN,"\u6dfb\u52a0\u8fdc\u7a0b\u8bbe\u5907\u5217\u8868\u6309\u94ae\u70b9\u51fb\u4e8b\u4ef6\u5904\u7406     __showAddDialog__");
		// The dialog gets mHandler, so any result it posts is handled by the switch in mHandler,
		// and the dialog runs on the current frame context rather than this view's context.
		AddRemoteDialog dialog = new AddRemoteDialog(MainFrameHandleInstance.getInstance().getCurrentContext(),R.style.wdDialog, mHandler);
		dialog.show();
	}



	/**
	 * After this, deviceInfo, deviceList, mProgressBar and mParentHandler are null, so
	 * getDeviceInfo and getDeviceList return null, and modifyIp or startNotifyDataThread must not
	 * be called.
	 */
	public void onDestory() {
		if (mButtonCancel != null) {
			mButtonCancel.setBackgroundDrawable(null);
		}
		if (deviceList != null) {
			// The list is cleared before the field is dropped, so a caller still holding it from
			// getDeviceList sees it empty.
			deviceList.clear();
			deviceList = null;
		}
		if (mLocalDeviceListView != null) {
			mLocalDeviceListView.setAdapter(null);
		}
		inflater = null;
		mLocalDeviceListView = null;
		deviceInfo = null;
		mProgressBar = null;
		mParentHandler = null;
		interrupted = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch on this view hides the soft keyboard before the normal touch handling runs.
		UtilTools.hideSoftKeyboard(getContext(), getWindowToken());
		return super.onTouchEvent(event);
	}

	public boolean isInterrupted() {
		return interrupted;
	}

	public void setInterrupted(boolean interrupted) {
		this.interrupted = interrupted;
	}

	public void setParentHandler(Handler parentHandler) {
		this.mParentHandler = parentHandler;
	}

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	/**
	 * deviceInfo must not be null here. For a local tap it is the copy made in the click listener,
	 * so the search result itself keeps its address.
	 */
	public void modifyIp(String ip) {
		deviceInfo.setmIp(ip);
	}
	public List<DeviceInfo> getDeviceList() {
		return deviceList;
	}
	public int getCurrentLoginWay(){
		return currentLoginWay;
	}
	public RemoteDeviceInfoBean getCurrentSelectRemoteBean(){
		return currentSelectRemote;
	}

	/**
	 * The refresh is posted rather than run directly, so callers on any thread can use it while
	 * the adapters are only touched on mHandler's looper.
	 */
	public void adapterNotifyDataSetChanged() {
		mHandler.sendEmptyMessage(LOGIN_DEVICELIST_UPDATE);
	}

	/**
	 * The local adapter gets mDeviceInfoBeens again before the refresh, so changes made to that
	 * list elsewhere are shown.
	 */
	public void updateDeviceListInfo() {
		if (mLoginPopListAdapter != null && mDeviceInfoBeens != null){
			mLoginPopListAdapter.setmObjects(mDeviceInfoBeens);
		}
		adapterNotifyDataSetChanged();
	}

	public static DeviceInfoBean getDeviceInfoBean(){
		return sDeviceInfoBean;
	}
}
