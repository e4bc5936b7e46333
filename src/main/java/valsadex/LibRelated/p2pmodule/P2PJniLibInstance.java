/*
 * Wraps a native P2P library behind one queue of commands that a single background thread runs in
 * order. Each public request method builds a P2PCmdInfoBean and appends it to mP2PCmdList under
 * the instance monitor. The loop started by the constructor takes each entry, calls the matching
 * P2PJNIInterface method and reports the outcome through the bean's IP2PCmdRecallHandle. The class
 * is also its own handler: a finished init queues a port request, and the port reply updates
 * mP2PPort and starts the server device list and bind-node work. Callers learn results only
 * through these callbacks, never from return values.
 */
package valsadex.LibRelated.p2pmodule;

import android.os.Build;

import com.wd.jni.P2PJNIInterface;
import com.wd.jnibean.P2PBindNodeList;
import com.wd.jnibean.P2POpenWayStatus;
import com.wd.jnibean.TempRemoteInfoFormSN;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class P2PJniLibInstance implements IP2PCmdRecallHandle {
	// TO check if the code is inited, only init once.
	private static boolean isInit = false;

	/**
	 * The loop compares these IDs to choose the native call, and the recall handlers compare them
	 * to tell replies apart; each queued bean carries exactly one.
	 */
	public static final int P2P_CMD_TYPE_ID_INIT_LIB = 1;
	public static final int P2P_CMD_TYPE_ID_DESTORY_LIB = 2;
	public static final int P2P_CMD_TYPE_ID_ACCEPT_DEVLIST = 3;
	public static final int P2P_CMD_TYPE_ID_BIND_DEVICE = 4;
	public static final int P2P_CMD_TYPE_ID_UNBIND_DEVICE = 5;
	public static final int P2P_CMD_TYPE_ID_OPEN_DEVWAY = 6;
	public static final int P2P_CMD_TYPE_ID_CLOSE_DEVWAY = 7;
	public static final int P2P_CMD_TYPE_ID_GET_DEVWAY_STATUS = 8;
	public static final int P2P_CMD_TYPE_ID_DEVICE_RESET = 9;
	public static final int P2P_CMD_TYPE_ID_GET_DEVICE_LICENSE_WITH_SN = 10;
	public static final int P2P_CMD_TYPE_ID_GET_PORT = 11;
	public static final int P2P_CMD_TYPE_TO_GET_DEV_VERSION = 12;
	public static final int P2P_CMD_TYPE_ID_GET_ANDROID_VERSION = 13;

	/**
	 * Port reported by getP2PPort until a GET_PORT reply arrives; it stays in use if that request
	 * fails.
	 */
	public static final int DEVICE_REMOTE_DAFAULT_PORT = 8099;
	/**
	 * Joined with the device ID in getP2PAccount to form the account passed to the init command.
	 */
	private static final String POWER7_ACCOUNT_HEAD = "POWER7_";
	private static final String POWER7_PASSWD = "YOUR_P2P_PASSWORD";
	public static final String P2P_REOMTE_LOGIN_IP = "127.0.0.1";

	/**
	 * Guards only the creation in getInstance; the command list is guarded separately by the
	 * instance's own monitor.
	 */
	private static Lock reentantLock = new ReentrantLock();
	private static P2PJniLibInstance mP2PJniLib = null;
	/**
	 * Written on the loop thread in the GET_PORT recall and read by getP2PPort from any thread.
	 */
	private int mP2PPort = DEVICE_REMOTE_DAFAULT_PORT;
	private P2PJNIInterface mP2PJni = null;

	/**
	 * Pending commands in arrival order; the request methods append under synchronized(this), and
	 * the loop thread reads and removes from index 0 under the same monitor.
	 */
	private List<P2PCmdInfoBean> mP2PCmdList = null;

	/**
	 * The command loop starts here, so the single instance created by getInstance owns exactly one
	 * worker thread; nothing runs until a command is queued.
	 */
	private P2PJniLibInstance() {
		super();
		mP2PJni = new P2PJNIInterface();
		mP2PCmdList = new ArrayList<P2PCmdInfoBean>();

		startP2PCommandLoop();
		LogWD.writeMsg(this, LogManagerWD.MODE_P2P,
				"Init P2PJniLibInstance !  __P2PJniLibInstance__");

	}

	/*
	 * Singleton
	 */
	public static P2PJniLibInstance getInstance() {
		// The unlocked check lets later calls skip the lock; the second check inside it stops two
		// threads that both saw null from creating two instances and two loop threads.
		if (mP2PJniLib == null) {
			try {
				reentantLock.lock();
				if (mP2PJniLib == null) {
					mP2PJniLib = new P2PJniLibInstance();
				}
			} finally {
				reentantLock.unlock();
			}
		}

		return mP2PJniLib;
	}

	public void initJniLibInstance() {
		// Naming this object as handler lets recallHandleWithCmdSuccess chain the port request
		// once init finishes.
		initP2PLib(getP2PAccount(), POWER7_PASSWD, this);
	}

	public void initSetAndroidVer() {

		setAndroidVer(this);
	}

	public void initSetDevVer() {
		setDevVer(this);
	}

	/*
	 * use the device ID as Acount info of p2p
	 */
	public String getP2PAccount() {
		LogWD.writeMsg(this, LogManagerWD.MODE_P2P,
				"Return the p2p account info by deviceID   __getP2PAccount__");
		// use the device ID as a unique identity
		String devID = UtilTools
				.getDevicesID(WDApplication.getInstance());
		// Falls back to the Android ID when no device ID can be read; for example a device ID
		// "abc123" gives the account "POWER7_abc123".
		if (devID == null) {
			// if can not get the device ID, use the android ID instead
			devID = UtilTools.getAndroidID(WDApplication
					.getInstance());
		}
		LogWD.writeMsg(this, LogManagerWD.MODE_P2P,
				"Return the generate a unique account info is : "
				+ POWER7_ACCOUNT_HEAD + devID + " __getP2PAccount__");
		return POWER7_ACCOUNT_HEAD + devID;
	}

	/**
	 * Returns 8099 until a GET_PORT request succeeds.
	 */
	public int getP2PPort() {
		return this.mP2PPort;
	}

	/**
	 * Runs on the loop thread while it holds this object's monitor, so getRemoteAccessPort
	 * re-enters the lock without blocking and its new command is taken in the same drain pass.
	 */
	@Override
	public void recallHandleWithCmdSuccess(P2PCmdInfoBean p2pCmdBean,
			Object eventObject) {
		if (p2pCmdBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_INIT_LIB) {
			isInit = true;
			// start to get remote connect port
			getRemoteAccessPort(this);
			LogWD.writeMsg(this, LogManagerWD.MODE_P2P,
					"Recall success,already init  __recallHandleWithCmdSuccess__");
		} else if (p2pCmdBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_PORT) {
			// eventObject is the String the loop built from the native return value, for example
			// 8100 becomes "8100" and is parsed back to 8100 here.
			mP2PPort = Integer.parseInt((String) eventObject);
			LogWD.writeMsg(this, LogManagerWD.MODE_P2P,
					"Recall success,get port success, mP2PPort : " + mP2PPort
							+ "  ___recallHandleWithCmdSuccess__");
			// update device list based on mP2PPort value
			P2PServerDeviceListInstance.getInstance().initSerDevListInstance();
			// update bind device list status based on mP2PPort value
			P2PBindNodeListInstance.getInstance().startNextBindingThread();
		}
	}

	@Override
	public void recallHandleWithCmdFail(P2PCmdInfoBean p2pCmdBean,
			long errorCode) {
		// Failure also marks the lib as inited, so later init attempts are refused; no port
		// request is queued, so mP2PPort keeps its default.
		if (p2pCmdBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_INIT_LIB) {
			isInit = true;

			LogWD.writeMsg(this, LogManagerWD.MODE_P2P,
					"Recall failded,already init  __recallHandleWithCmdFail__");
		} else if (p2pCmdBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_PORT) {
			// nothing else is done when getting the port failed
			LogWD.writeMsg(this, LogManagerWD.MODE_P2P,
					"Recall failed, get port = failed!  __recallHandleWithCmdFail__");
		}

	}

	/*
	 * initial the P2P connect
	 * 
	 * the P2P account is POWER7_ + device ID
	 */
	public void initP2PLib(String account, String passwd,
			IP2PCmdRecallHandle recallObject) {
		synchronized (this) {
			// The check and the append share one lock, but isInit is only set when the init reply
			// is handled, so the guard takes effect after the loop has run the first init.
			if (isInit) {
				LogWD.writeMsg(
						this,
						LogManagerWD.MODE_P2P,
						"Already inited p2p lib and added lib  to task list, and return!  __initP2PLib__");
				return;
			}
			P2PCmdInfoBean initCmdBean = new P2PCmdInfoBean();
			initCmdBean.initCommandInfoBean(P2P_CMD_TYPE_ID_INIT_LIB, account,
					passwd, recallObject);
			mP2PCmdList.add(initCmdBean);
			LogWD.writeMsg(this, LogManagerWD.MODE_P2P,
					"Init p2p lib , and add lib  to task list!  __initP2PLib__");

		}
	}

	/**
	 * The loop sends the manufacturer and model joined by a space, for example "Maker Model", and
	 * reports through the generic success/fail path.
	 */
	public void setDevVer(IP2PCmdRecallHandle recallObject) {
		synchronized (this) {
			LogWD.writeMsg(this, LogManagerWD.MODE_P2P,
					"Add  device's vender information to task list!  __setDevVer__");
			P2PCmdInfoBean devVerCmdBean = new P2PCmdInfoBean();
			devVerCmdBean.initCommandInfoBean(P2P_CMD_TYPE_TO_GET_DEV_VERSION,
					recallObject);
			mP2PCmdList.add(devVerCmdBean);
		}
	}

	/**
	 * The loop sends "android " followed by the OS release string and reports through the generic
	 * success/fail path.
	 */
	public void setAndroidVer(IP2PCmdRecallHandle recallObject) {
		synchronized (this) {
			P2PCmdInfoBean androidVerCmdBean = new P2PCmdInfoBean();
			androidVerCmdBean.initCommandInfoBean(
					P2P_CMD_TYPE_ID_GET_ANDROID_VERSION, recallObject);
			mP2PCmdList.add(androidVerCmdBean);
			LogWD.writeMsg(this, LogManagerWD.MODE_P2P,
					"Add  device's version information to task list!  __setAndroidVer__");
		}
	}

	/*
	 * destroy P2P lib
	 */
	public void destroyP2PLib(IP2PCmdRecallHandle recallObject) {
		synchronized (this) {
			P2PCmdInfoBean destoryCmdBean = new P2PCmdInfoBean();
			destoryCmdBean.initCommandInfoBean(P2P_CMD_TYPE_ID_DESTORY_LIB,
					recallObject);
			mP2PCmdList.add(destoryCmdBean);
			LogWD.writeMsg(this, LogManagerWD.MODE_P2P,
					"Add  destroy p2p lib  to task list!  __destroyP2PLib__");
		}
	}

	/*
	 * get the list of devices from the p2p server
	 */
	public void acceptP2PServerDeviceList(IP2PCmdRecallHandle recallObject) {
		synchronized (this) {
			P2PCmdInfoBean DeviceListCmdBean = new P2PCmdInfoBean();
			DeviceListCmdBean.initCommandInfoBean(
					P2P_CMD_TYPE_ID_ACCEPT_DEVLIST, recallObject);
			mP2PCmdList.add(DeviceListCmdBean);
			LogWD.writeMsg(
					this,
					LogManagerWD.MODE_P2P,
					"Add get server's port connect device's list command to task list!  __acceptP2PServerDeviceList__");
		}
	}

	/*
	 * bind the device with serverDeviceID, serverDeviceLicense
	 */
	public void bindDeviceWithP2PServer(String serverDeviceID,
			String serverDeviceLicense, IP2PCmdRecallHandle recallObject) {
		synchronized (this) {
			LogWD.writeMsg(
					this,
					LogManagerWD.MODE_P2P,
					"Add  bind device to server command to task list ! serverDeviceID \uff1a "
							+ serverDeviceID
							+ ", serverDeviceLicense : ***"
							+ "  __bindDeviceWithP2PServer__");
			P2PCmdInfoBean bindDevCmdBean = new P2PCmdInfoBean();
			bindDevCmdBean.initCommandInfoBean(P2P_CMD_TYPE_ID_BIND_DEVICE,
					serverDeviceID, serverDeviceLicense, recallObject);
			mP2PCmdList.add(bindDevCmdBean);
		}
	}

	/*
	 * unbind the device with serverDeviceID
	 */
	public void unBindDeviceWithP2PServer(String serverDeviceID,
			IP2PCmdRecallHandle recallObject) {
		synchronized (this) {
			LogWD.writeMsg(this, LogManagerWD.MODE_P2P,
					"Add  unbind device to server command to task list ! serverDeviceID \uff1a "
							+ serverDeviceID
							+ "  __unBindDeviceWithP2PServer__");
			P2PCmdInfoBean unbindDevCmdBean = new P2PCmdInfoBean();
			unbindDevCmdBean.initCommandInfoBean(
					P2P_CMD_TYPE_ID_UNBIND_DEVICE, serverDeviceID, recallObject);
			mP2PCmdList.add(unbindDevCmdBean);
		}
	}

	/*
	 * open p2p remote burrow connect remote device
	 */
	public void openP2PWayWithDevice(String serverDeviceID,
			String serverDeviceLicense, IP2PCmdRecallHandle recallObject) {
		synchronized (this) {
			P2PCmdInfoBean openDevCmdBean = new P2PCmdInfoBean();
			openDevCmdBean.initCommandInfoBean(P2P_CMD_TYPE_ID_OPEN_DEVWAY,
					serverDeviceID, serverDeviceLicense, recallObject);
			mP2PCmdList.add(openDevCmdBean);
			LogWD.writeMsg(
					this,
					LogManagerWD.MODE_P2P,
					"Add open device and client burrow command to task list.serverDeviceID \uff1a "
							+ serverDeviceID + ", serverDeviceLicense : ***"
							+ "  __openP2PWayWithDevice__");
		}
	}

	/*
	 * close p2p remote burrow connect with remote device
	 */
	public void closeP2PWayWithDevice(String serverDeviceID,
			String serverDeviceLicense, IP2PCmdRecallHandle recallObject) {
		synchronized (this) {
			P2PCmdInfoBean closeDevCmdBean = new P2PCmdInfoBean();
			closeDevCmdBean.initCommandInfoBean(P2P_CMD_TYPE_ID_CLOSE_DEVWAY,
					serverDeviceID, serverDeviceLicense, recallObject);
			mP2PCmdList.add(closeDevCmdBean);
			LogWD.writeMsg(
					this,
					LogManagerWD.MODE_P2P,
					"Add  close device and client burrow  to task list ! serverDeviceID \uff1a "
							+ serverDeviceID + ", serverDeviceLicense : ***"
							+ "  __closeP2PWayWithDevice__");
		}
	}

	/*
	 * close p2p remote burrow connect with remote device, with a command ID
	 */
	public void closeP2PWayWithDevice(int cmdID, String serverDeviceID,
			String serverDeviceLicense, IP2PCmdRecallHandle recallObject) {
		synchronized (this) {
			P2PCmdInfoBean closeDevCmdBean = new P2PCmdInfoBean();
			closeDevCmdBean.initCommandInfoBean(P2P_CMD_TYPE_ID_CLOSE_DEVWAY,
					cmdID, serverDeviceID, serverDeviceLicense, recallObject);
			mP2PCmdList.add(closeDevCmdBean);
			LogWD.writeMsg(
					this,
					LogManagerWD.MODE_P2P,
					"Add close device and client burrow  to task list ! cmdID : "
							+ cmdID + ", serverDeviceID \uff1a " + serverDeviceID
							+ ", serverDeviceLicense : ***"
							+ "  __closeP2PWayWithDevice__");
		}
	}

	/*
	 * Obtain p2p burrow connect status with remote device
	 */
	public void getP2PWayConnectStatus(String serverDeviceID,
			String serverDeviceLicense, IP2PCmdRecallHandle recallObject) {
		synchronized (this) {
			P2PCmdInfoBean openDevCmdBean = new P2PCmdInfoBean();
			openDevCmdBean.initCommandInfoBean(
					P2P_CMD_TYPE_ID_GET_DEVWAY_STATUS, serverDeviceID,
					serverDeviceLicense, recallObject);
			LogWD.writeMsg(this, LogManagerWD.MODE_P2P,
					"ServerDeviceID : " + serverDeviceID
							+ ", serverDeviceLicense : ***"
							+ "  __getP2PWayConnectStatus__");
			mP2PCmdList.add(openDevCmdBean);
			LogWD.writeMsg(this, LogManagerWD.MODE_P2P,
					"Add get burrow status command to task list serverDeviceID \uff1a "
							+ serverDeviceID + ", serverDeviceLicense : ***"
							+ "  __getP2PWayConnectStatus__");
		}
	}

	/*
	 * reset the P2P lib when the network is switched
	 */
	public void resetP2PLib(String serverDeviceID, String serverDeviceLicense,
			IP2PCmdRecallHandle recallObject) {
		synchronized (this) {
			P2PCmdInfoBean resetLibCmdBean = new P2PCmdInfoBean();
			resetLibCmdBean.initCommandInfoBean(P2P_CMD_TYPE_ID_DEVICE_RESET,
					serverDeviceID, serverDeviceLicense, recallObject);
			mP2PCmdList.add(resetLibCmdBean);
			LogWD.writeMsg(
					this,
					LogManagerWD.MODE_P2P,
					"Add When the network is switched P2P lib reset  to task list ! serverDeviceID \uff1a "
						+ serverDeviceID
						+ ",serverDeviceLicense : ***"
						+ "  __resetP2PLib__");
		}
	}

	/*
	 * Use SN obtain a device ID and License information
	 */
	public void getDeviceIDAndLicenseWithSN(String serverDeviceSN,
			IP2PCmdRecallHandle recallObject) {
		synchronized (this) {
			LogWD.writeMsg(this, LogManagerWD.MODE_P2P,
					"Add get deviceID and License by SN command to task list ! sn \uff1a "
					+ serverDeviceSN
					+ "  __getDeviceIDAndLicenseWithSN__");
			P2PCmdInfoBean GetDevIdAndLisenceCmdBean = new P2PCmdInfoBean();
			GetDevIdAndLisenceCmdBean.initCommandInfoBean(
					P2P_CMD_TYPE_ID_GET_DEVICE_LICENSE_WITH_SN,
					serverDeviceSN, "", recallObject);
			mP2PCmdList.add(GetDevIdAndLisenceCmdBean);
		}
	}

	/*
	 * obtain the port information
	 */
	public void getRemoteAccessPort(IP2PCmdRecallHandle recallObject) {
		synchronized (this) {
			P2PCmdInfoBean DeviceListCmdBean = new P2PCmdInfoBean();
			DeviceListCmdBean.initCommandInfoBean(P2P_CMD_TYPE_ID_GET_PORT,
					recallObject);
			mP2PCmdList.add(DeviceListCmdBean);
			LogWD.writeMsg(this, LogManagerWD.MODE_P2P,
					"Add get remote access port  to task list!  __getRemoteAccessPort__");
		}
	}

	/*
	 * START the command queue process thread
	 */
	public void startP2PCommandLoop() {
		LogWD.writeMsg(this, LogManagerWD.MODE_P2P,
				"Circulation handler command thread(circulation time 100ms)  __startP2PCommandLoop__");
		// The thread loops until interrupted; it is started once per instance and is not
		// restarted.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					while (true) {
						// The queue is drained in one hold of the monitor, so request methods on
						// other threads block until every pending command, native calls and
						// callbacks included, has finished.
						synchronized (P2PJniLibInstance.this) {
							while (mP2PCmdList.size() != 0) {
								int execResult = 0;
								// The head stays in the list while it runs, so a command queued
								// from inside a callback is appended behind it and handled in this
								// same pass.
								P2PCmdInfoBean p2pCmdBean = mP2PCmdList.get(0);
								if (p2pCmdBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_INIT_LIB) {
									execResult = mP2PJni.PjsuaInit(
											p2pCmdBean.getLParam(),
											p2pCmdBean.getWParem());

								} else if (p2pCmdBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_DESTORY_LIB) {
									execResult = mP2PJni.PjsuaDestroy();

								} else if (p2pCmdBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_ACCEPT_DEVLIST) {
									P2PBindNodeList devList = new P2PBindNodeList();
									execResult = mP2PJni.PjsuaGetlist(devList);
									// For the four commands with a payload the callback is made
									// right here, and they are left out of the generic report
									// below so the handler is not called twice.
									if (execResult == 0) {
										p2pCmdBean
												.getP2PRecallHandleObject()
												.recallHandleWithCmdSuccess(
														p2pCmdBean, devList);
									} else {
										p2pCmdBean
												.getP2PRecallHandleObject()
												.recallHandleWithCmdFail(
														p2pCmdBean, execResult);
									}

								} else if (p2pCmdBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_BIND_DEVICE) {
									execResult = mP2PJni.PjsuaBind(
											p2pCmdBean.getLParam(),
											p2pCmdBean.getWParem());

								} else if (p2pCmdBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_UNBIND_DEVICE) {
									execResult = mP2PJni
											.PjsuaUnbind(p2pCmdBean.getLParam());

								} else if (p2pCmdBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_OPEN_DEVWAY) {
									execResult = mP2PJni
											.PjsuaDestDeviceInit(
													p2pCmdBean.getLParam(),
													p2pCmdBean.getWParem());

								} else if (p2pCmdBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_CLOSE_DEVWAY) {
									execResult = mP2PJni
											.PjsuaDestDeviceDestroy(
													p2pCmdBean.getLParam(),
													p2pCmdBean.getWParem());

								} else if (p2pCmdBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_DEVWAY_STATUS) {
									P2POpenWayStatus wayStatus = new P2POpenWayStatus();
									execResult = mP2PJni
											.PjsuaDestDeviceStatus(
													wayStatus,
													p2pCmdBean.getLParam(),
													p2pCmdBean.getWParem());
									if (execResult == 0) {
										p2pCmdBean
												.getP2PRecallHandleObject()
												.recallHandleWithCmdSuccess(
														p2pCmdBean, wayStatus);
									} else {
										p2pCmdBean
												.getP2PRecallHandleObject()
												.recallHandleWithCmdFail(
														p2pCmdBean, execResult);
									}

								} else if (p2pCmdBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_DEVICE_RESET) {
									// The return value is not stored; execResult stays 0, but this
									// type is excluded below, so no recall follows.
									mP2PJni.PjsuaDeviceReset();

								} else if (p2pCmdBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_DEVICE_LICENSE_WITH_SN) {
									TempRemoteInfoFormSN remoteInfoFromSN = new TempRemoteInfoFormSN();
									execResult = mP2PJni
											.PjsuaGetDeviceAndLicenseWithSN(
													remoteInfoFromSN,
													p2pCmdBean.getLParam());

									if (execResult == 0) {
										p2pCmdBean
												.getP2PRecallHandleObject()
												.recallHandleWithCmdSuccess(
														p2pCmdBean,
														remoteInfoFromSN);
									} else {
										p2pCmdBean
												.getP2PRecallHandleObject()
												.recallHandleWithCmdFail(
														p2pCmdBean, execResult);
									}

								} else if (p2pCmdBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_PORT) {
									execResult = mP2PJni.PjsuaGetWebPort();
									// A non-negative return is the port itself and any negative
									// value is an error, for example 8100 goes to the success
									// callback as "8100".
									if (execResult > -1) {
										p2pCmdBean
												.getP2PRecallHandleObject()
												.recallHandleWithCmdSuccess(
														p2pCmdBean,
														String.valueOf(execResult));
									} else {
										p2pCmdBean
												.getP2PRecallHandleObject()
												.recallHandleWithCmdFail(
														p2pCmdBean, execResult);
									}

								} else if (p2pCmdBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_ANDROID_VERSION) {
									// For example a release of "13" sends "android 13".
									execResult = mP2PJni.PjsuaSetAndroidVer(
											"android "
													+ Build.VERSION.RELEASE);

								} else if (p2pCmdBean.getP2PTaskTypeID() == P2P_CMD_TYPE_TO_GET_DEV_VERSION) {

									execResult = mP2PJni.PjsuaSetDevVer(Build.MANUFACTURER+
											" "+ Build.MODEL);
								}

								// commands without their own recall above are reported here
								if (p2pCmdBean.getP2PTaskTypeID() != P2P_CMD_TYPE_ID_ACCEPT_DEVLIST
										&& p2pCmdBean.getP2PTaskTypeID() != P2P_CMD_TYPE_ID_DEVICE_RESET
										&& p2pCmdBean.getP2PTaskTypeID() != P2P_CMD_TYPE_ID_GET_DEVICE_LICENSE_WITH_SN
										&& p2pCmdBean.getP2PTaskTypeID() != P2P_CMD_TYPE_ID_GET_DEVWAY_STATUS
										&& p2pCmdBean.getP2PTaskTypeID() != P2P_CMD_TYPE_ID_GET_PORT) {
									if (execResult == 0) {
										p2pCmdBean
												.getP2PRecallHandleObject()
												.recallHandleWithCmdSuccess(
														p2pCmdBean, null);
									} else {
										p2pCmdBean
												.getP2PRecallHandleObject()
												.recallHandleWithCmdFail(
														p2pCmdBean, execResult);
									}
								}

								// Removes the handled head by reference only after its callbacks
								// have returned.
								mP2PCmdList.remove(p2pCmdBean);
							}
						}
						// The sleep is outside the synchronized block so request methods can take
						// the monitor between passes; a new command waits at most about this long
						// before it runs.
						Thread.sleep(100);// loop 100ms
					}
				} catch (InterruptedException e) {
					// Interruption ends the loop and the thread for good, leaving later commands
					// queued but never run.
					LogWD.writeMsg(e);

				}
			}
		}).start();
	}

}
