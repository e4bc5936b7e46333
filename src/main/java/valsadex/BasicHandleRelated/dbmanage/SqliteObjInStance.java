/*
 * Provides one shared object that composes the per-table SQLite data objects for users, remote LAN
 * devices, device-user registrations, copy and phone-backup tasks, DLNA files and Wi-Fi
 * connections. Lookups join a registration row to its device and user rows into one
 * RegistDeviceUserInfo. Saves write the device, then the user, then the registration, so each
 * later row can take the ID produced by the earlier one. Deletes cascade from a device ID or a
 * registration ID to the rows that depend on it. Device and remote-device table access goes
 * through the RemoteLANDeviceInfoDataOpt, whose inner objects are re-exposed by the getters and
 * setters at the end.
 */
package valsadex.BasicHandleRelated.dbmanage;

import valsadex.BasicHandleRelated.dbmanage.dbhdobject.BackupPhoneTaskInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.CopyTaskInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.DeviceInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.DeviceUserInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.DlnaFileInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.RemoteDeviceInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.RemoteLANDeviceInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.UserInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.UserTaskInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.WifiConnectInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.table.BackupPhoneTaskInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceUserInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteLANDeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.UserInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SqliteObjInStance
{
	private static final String TAG = "SqliteObjOpt";

	/**
	 * Created lazily by the first getInstance call; after that, all callers share it and the data
	 * objects it holds.
	 */
	private static SqliteObjInStance sqliteObj;

	/**
	 * Static lock that guards creation of the shared instance, so concurrent first calls build at
	 * most one.
	 */
	private static Lock reentantLock = new ReentrantLock();

	/*数据库操作管理*/
	private UserInfoDataOpt userInfoDataOpt;

	/**
	 * Public, and also reachable through getRemLanDevInfoDataOpt. It owns the device and
	 * remote-device table objects that the device getters and setters below delegate to.
	 */
	public RemoteLANDeviceInfoDataOpt remLanDevInfoDataOpt;

	private DeviceUserInfoDataOpt deviceUserInfoDataOpt;

	private CopyTaskInfoDataOpt copyTaskInfoDataOpt;

	/**
	 * Used as the child-task store: both task loops in deleteRemoteDeviceInfo remove child records
	 * through it by the parent's task ID.
	 */
	private UserTaskInfoDataOpt copyChildTaskInfoDataOpt;

	private DlnaFileInfoDataOpt dlnaFileInfoDataOpt;

	private BackupPhoneTaskInfoDataOpt backupPhoneTaskInfoDataOpt;

	private WifiConnectInfoDataOpt wifiConnectInfoDataOpt;

	/**
	 * Double-checked creation. The unlocked null test skips locking once the instance exists. The
	 * second test, under the lock, stops a thread that waited on the lock from building a second
	 * instance.
	 */
	public static SqliteObjInStance getInstance()
	{
		/*多重检查机制判断*/
		if (sqliteObj == null)
		{
			try
			{
				reentantLock.lock();
				if (sqliteObj == null)
				{
					sqliteObj = new SqliteObjInStance();
				}
			}
			finally
			{
				// Released in finally, so the lock is freed even if the constructor throws.
				reentantLock.unlock();
			}
		}
		return sqliteObj;

	}

	/**
	 * Private, so instances come only from getInstance. It builds one data object per table group;
	 * after this, they change only through the setters.
	 */
	private SqliteObjInStance()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "SqliteObjInStance()");
		userInfoDataOpt = new UserInfoDataOpt();
		remLanDevInfoDataOpt = new RemoteLANDeviceInfoDataOpt();
		deviceUserInfoDataOpt = new DeviceUserInfoDataOpt();
		copyTaskInfoDataOpt = new CopyTaskInfoDataOpt();
		copyChildTaskInfoDataOpt = new UserTaskInfoDataOpt();
		dlnaFileInfoDataOpt = new DlnaFileInfoDataOpt();

		backupPhoneTaskInfoDataOpt = new BackupPhoneTaskInfoDataOpt();
		wifiConnectInfoDataOpt = new WifiConnectInfoDataOpt();
	}

	/*accept the device, user and register info of the last login*/
	public RegistDeviceUserInfo acceptLastDeviceRegisterUserInfo()
	{
		// Starts from the most recent registration row, then loads that row's device by devID and
		// its user by userID. The setters run only after all three lookups succeed, so on any miss
		// the caller gets an empty RegistDeviceUserInfo rather than a partly filled one.
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptLastDeviceRegisterUserInfo()");
		RegistDeviceUserInfo registDeviceUserInfo = new RegistDeviceUserInfo();

		DeviceUserInfoBean deviceUserReg = deviceUserInfoDataOpt.acceptRegisterUserInfoForLastRegister();

		if (deviceUserReg == null)
		{
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptLastDeviceRegisterUserInfo() Accept DeviceUserInfoBean Error!");
			return registDeviceUserInfo;
		}

		int devID = deviceUserReg.getDevID();
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptLastDeviceRegisterUserInfo() DeviceUserInfoBean devID =" + devID);

		// The device is looked up with the devID stored in the registration row, not by serial
		// number.
		RemoteLANDeviceInfoBean remLanDevBean = remLanDevInfoDataOpt.acceptRemoteLANDevInfofromDevId(devID);

		if (remLanDevBean == null)
		{
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptLastDeviceRegisterUserInfo() Accept RemoteLANDeviceInfoBean Error!");
			return registDeviceUserInfo;
		}

		int userId = deviceUserReg.getUserID();
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptLastDeviceRegisterUserInfo() DeviceUserInfoBean userID =" + userId);

		UserInfoBean userBean = userInfoDataOpt.acceptUserInfoFromUserID(userId);

		if (userBean == null)
		{
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptLastDeviceRegisterUserInfo() Accept UserInfoBean Error!");
			return registDeviceUserInfo;
		}

		registDeviceUserInfo.setDevUserInfoBean(deviceUserReg);
		registDeviceUserInfo.setRemLANDevInfoBean(remLanDevBean);
		registDeviceUserInfo.setUserInfoBean(userBean);

		return registDeviceUserInfo;

	}

	/**
	 * Has the same all-or-nothing result as acceptLastDeviceRegisterUserInfo but is scoped to one
	 * device. It resolves the device by serial number first, then that device's latest
	 * registration, then the user. Any failed step returns the still-empty object.
	 */
	public RegistDeviceUserInfo acceptLastDeviceRegisterUserInfoForDevice(String deviceSN)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptLastDeviceRegisterUserInfoForDevice() deviceSN = " + deviceSN);
		RegistDeviceUserInfo registDeviceUserInfo = new RegistDeviceUserInfo();
		/*先查找远程设备对象*/
		RemoteLANDeviceInfoBean remLanDevBean = remLanDevInfoDataOpt.acceptRemoteLANDevInfoFromDevSN(deviceSN);

		// The null test comes first, so the serial check never dereferences a missing bean. A
		// returned bean with an empty serial counts as no match.
		if (remLanDevBean == null || remLanDevBean.getDeviceInfoBean().getDeviceSN().equals(""))
		{
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptLastDeviceRegisterUserInfoForDevice() Accept RemoteLANDeviceInfoBean Error!");
			return registDeviceUserInfo;
		}
		// This ID comes from the inner device bean and drives the registration lookup that
		// follows.
		int devID = remLanDevBean.getDeviceInfoBean().getDevID();
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptLastDeviceRegisterUserInfoForDevice() RemoteLANDeviceInfoBean devID = " + devID);

		/*接着查找最后登陆的用户对象*/
		DeviceUserInfoBean deviceUserReg = deviceUserInfoDataOpt.acceptRegisterUserInfoForLastRegisterWithDevID(devID);

		if (deviceUserReg == null)
		{
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptLastDeviceRegisterUserInfoForDevice() Accept DeviceUserInfoBean Error!");
			return registDeviceUserInfo;
		}

		int userId = deviceUserReg.getUserID();

		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptLastDeviceRegisterUserInfoForDevice() DeviceUserInfoBean devID = " + devID);
		/*从用户表中选出用户*/
		UserInfoBean userBean = userInfoDataOpt.acceptUserInfoFromUserID(userId);

		if (userBean == null)
		{
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptLastDeviceRegisterUserInfoForDevice() Accept UserInfoBean Error!");
			return registDeviceUserInfo;
		}
		registDeviceUserInfo.setDevUserInfoBean(deviceUserReg);
		registDeviceUserInfo.setRemLANDevInfoBean(remLanDevBean);
		registDeviceUserInfo.setUserInfoBean(userBean);

		return registDeviceUserInfo;

	}

	/*accept the device, user and register info for a device serial number and user name*/
	public RegistDeviceUserInfo acceptDeviceRegisterUserInfoForDeviceAndUserName(String deviceSN, String userName)
	{
		// Looks up device, then user, then registration. Each lookup depends on IDs from the one
		// before, so the order cannot change.
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptDeviceRegisterUserInfoForDeviceAndUserName() deviceSN = " + deviceSN + " UserName = " + userName);
		RegistDeviceUserInfo registDeviceUserInfo = new RegistDeviceUserInfo();

		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptDeviceRegisterUserInfoForDeviceAndUserName() Accept Device Info For DeviceSN = " + deviceSN);
		/*获取设备对象*/
		RemoteLANDeviceInfoBean remLanDevBean = remLanDevInfoDataOpt.acceptRemoteLANDevInfoFromDevSN(deviceSN);
		if (remLanDevBean == null || remLanDevBean.getDeviceInfoBean().getDeviceSN().equals(""))
		{
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptDeviceRegisterUserInfoForDeviceAndUserName() Accept RemoteLANDeviceInfoBean Error!");
			return registDeviceUserInfo;
		}
		/*设置查询到的设备信息*/
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptDeviceRegisterUserInfoForDeviceAndUserName() Set Device Register User Info Object deviceInfo Value!");
		// Unlike the other two lookups, this sets each bean as soon as it is found. A failure at
		// the user or registration step therefore returns an object that already holds the device,
		// and possibly the user, so callers must check each part.
		registDeviceUserInfo.setRemLANDevInfoBean(remLanDevBean);

		/*查找用户*/
		int devID = remLanDevBean.getDeviceInfoBean().getDevID();
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptDeviceRegisterUserInfoForDeviceAndUserName() Accept User Info For devID = " + devID + " And userName = " + userName);

		// Users are matched by device ID together with name, not by name alone.
		UserInfoBean userInfoBean = userInfoDataOpt.acceptUserInfoFromDevIDAndUserName(devID, userName);

		if (userInfoBean == null)
		{
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptDeviceRegisterUserInfoForDeviceAndUserName() Accept UserInfoBean Error!");
			return registDeviceUserInfo;
		}
		/*设置查询到的用户信息*/
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptDeviceRegisterUserInfoForDeviceAndUserName() Set Device Register User Info Object userInfo Value!");
		registDeviceUserInfo.setUserInfoBean(userInfoBean);

		/*查找注册信息*/
		int userID = userInfoBean.getUID();
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptDeviceRegisterUserInfoForDeviceAndUserName() Accept Device User Info For devID = " + devID + " And userID = " + userID);

		// The registration is found by the device and user IDs just resolved, which is why it
		// comes last.
		DeviceUserInfoBean deviceUserInfo = deviceUserInfoDataOpt.acceptRegisterUserInfoForDevIDAndUserID(devID, userID);

		if (deviceUserInfo == null)
		{
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptDeviceRegisterUserInfoForDeviceAndUserName() Accept DeviceUserInfoBean Error!");
			return registDeviceUserInfo;
		}

		/*设置返回的注册信息*/
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptDeviceRegisterUserInfoForDeviceAndUserName() Set Device Register User Info Object devUserInfo Value!");
		registDeviceUserInfo.setDevUserInfoBean(deviceUserInfo);

		return registDeviceUserInfo;

	}

	/*save register device user info*/
	public boolean saveRegisterDeviceUserInfo(RegistDeviceUserInfo registDeviceUserInfo)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "saveRegisterDeviceUserInfo()");
		// This log dereferences all three beans, including the device bean inside the remote LAN
		// device bean, so each getter must return non-null. A null part throws here before
		// anything is saved.
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE,
				"saveRegisterDeviceUserInfo() 保存前登录信息ID deviceUserInfo_regID = "
						+ registDeviceUserInfo.getDevUserInfoBean().getRegID() + ", deviceInfo_devID = " + registDeviceUserInfo.getDeviceInfoBean().getDevID()
						+ ", userInfo_userID = " + registDeviceUserInfo.getUserInfoBean().getUID());

		/*注册设备信息*/
		if (!remLanDevInfoDataOpt.saveRemLanDeviceInfo(registDeviceUserInfo.getRemLANDevInfoBean()))
		{
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "saveRegisterDeviceUserInfo() Save RemoteLANDeviceInfoBean Fail");
			return false;
		}
		/*从设备信息中获取设备id*/
		int devID = registDeviceUserInfo.getRemLANDevInfoBean().getDeviceInfoBean().getDevID();

		registDeviceUserInfo.getDevUserInfoBean().setDevID(devID);

		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE,
				"saveRegisterDeviceUserInfo() userInfo_devID = " + registDeviceUserInfo.getUserInfoBean().getDevID() + ", deviceInfo_devID = " + devID);

		// Ties the user row to the device before the user is saved.
		registDeviceUserInfo.getUserInfoBean().setDevID(devID);
		/*保存用户信息*/
		if (!userInfoDataOpt.saveUserInfo((registDeviceUserInfo.getUserInfoBean())))
		{
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "saveRegisterDeviceUserInfo() save UserInfoBean Fail");
			return false;
		}
		// Likewise, the user ID is read after saveUserInfo and written into the registration bean.
		int uid = registDeviceUserInfo.getUserInfoBean().getUID();

		registDeviceUserInfo.getDevUserInfoBean().setUserID(uid);
		/*保存注册信息*/
		if (!deviceUserInfoDataOpt.saveDeviceUserInfo(registDeviceUserInfo.getDevUserInfoBean()))
		{
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "saveRegisterDeviceUserInfo() Save DevUserInfoBean Fail");
			return false;
		}
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE,
				"saveRegisterDeviceUserInfo() 保存后登录信息ID deviceUserInfo_regID = "
						+ registDeviceUserInfo.getDevUserInfoBean().getRegID() + " deviceInfo_devID = " + devID + " userInfo_userID = " + uid);
		return true;
	}

	/*accept all users saved for a device serial number*/
	public List<UserInfoBean> acceptDeviceAllUserInfo(String deviceSN)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptDeviceAllUserInfo() deviceSN = " + deviceSN);
		List<UserInfoBean> userInfoBeans = new ArrayList<UserInfoBean>();

		/*获取设备对象*/
		DeviceInfoBean deviceInfoBean = remLanDevInfoDataOpt.getDevInfoDataopt().acceptDeviceInfoFromDeviseSN(deviceSN);
		if (deviceInfoBean == null)
		{
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptDeviceAllUserInfo() Accept DeviceInfoBean Error!");
			return userInfoBeans;
		}

		/*查找到该设备下的所有用户*/
		int devID = deviceInfoBean.getDevID();
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptDeviceAllUserInfo() DeviceInfoBean devID = " + devID);

		// Lists every user row stored under this device ID, replacing the empty list created
		// above.
		userInfoBeans = userInfoDataOpt.acceptAllUserInfoFromDevID(devID);

		if (userInfoBeans == null)
		{
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptDeviceAllUserInfo() Accept List<UserInfoBean> Error!");
			return userInfoBeans;
		}

		return userInfoBeans;

	}

	/**
	 * Cascades from a device ID. For each user of the device, it deletes that user's copy tasks
	 * and phone-backup tasks with their child records, then the user and its registrations, and
	 * finally the device and remote-device rows. The results of the individual deletes are not
	 * checked, so it returns true whenever the loop completes.
	 */
	public boolean deleteRemoteDeviceInfo(int devId)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "deleteRemoteDeviceInfo() devId = " + devId);

		/*根据设备ID寻找用户*/
		List<UserInfoBean> userInfoBeans = userInfoDataOpt.acceptAllUserInfoFromDevID(devId);

		for (UserInfoBean userInfoBean : userInfoBeans)
		{
			/*删除用户数据*/
			int userId = userInfoBean.getUID();
			/*获取用户任务*/
			List<CopyTaskInfoBean> copyTaskInfoBeans = copyTaskInfoDataOpt
					.acceptCopyTaskArrayWithTaskInfo(userId, 0);
			// Each copy task's own record goes first, then its child records, both keyed by the
			// same task ID.
			for (CopyTaskInfoBean copyTaskInfoBean : copyTaskInfoBeans)
			{
				int taskId = copyTaskInfoBean.getTaskID();
				/*删除下载任务*/
				copyTaskInfoDataOpt.deleteCopyFileInfoWithTaskID(taskId);
				/*删除下载子任务*/
				copyChildTaskInfoDataOpt.deleteRecord(taskId);
			}

			/*获取手机备份和云盘传输*/
			List<BackupPhoneTaskInfoBean> backupPhoneTaskInfoBeans = backupPhoneTaskInfoDataOpt
					.acceptCopyTaskArrayWithTaskInfo(userId, 0);
			// Backup tasks share the child store with copy tasks, so their children are removed
			// through the same object by task ID.
			for (BackupPhoneTaskInfoBean backupPhoneTaskInfoBean : backupPhoneTaskInfoBeans)
			{
				int taskId = backupPhoneTaskInfoBean.getTaskID();

				/*删除下载任务*/
				backupPhoneTaskInfoDataOpt.deleteCopyFileInfoWithTaskID(taskId);
				/*删除下载子任务*/
				copyChildTaskInfoDataOpt.deleteRecord(taskId);
			}

			/*删除用户*/
			userInfoDataOpt.deleteUserInfoRecordFromUserId(userId);
			/*删除注册*/
			deviceUserInfoDataOpt.deleteDevUserInfoFromUserId(userId);

		}
		/*删除设备*/
		remLanDevInfoDataOpt.getDevInfoDataopt().deleteDeviceInfoRecordFromdevId(devId);

		// The remote-device row uses the same devId as the device row, so both halves of the
		// remote LAN device are removed.
		remLanDevInfoDataOpt.getRemDevInfoDataOpt().deleteRemoteDeviceInfoRecord(devId);

		return true;
	}

	/*Delete Sqlite Recode By Register ID*/
	public boolean deleteSqliteRecodeByRegID(int regID)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "deleteSqliteRecodeByRegID()");
		RegistDeviceUserInfo registDeviceUserInfo = new RegistDeviceUserInfo();

		// The registration row is the only source of the device and user IDs, so it is read first,
		// and it is itself deleted last.
		DeviceUserInfoBean deviceUserReg = deviceUserInfoDataOpt.acceptRegisterDeviceUserInfoBeanByRegID(regID);

		if (deviceUserReg == null)
		{
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "deleteSqliteRecodeByRegID() Accept DeviceUserInfoBean Fail!");
			return false;
		}

		int devID = deviceUserReg.getDevID();
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "deleteSqliteRecodeByRegID() DeviceUserInfoBean devID =" + devID);
		/*删除设备*/
		if (!remLanDevInfoDataOpt.deleteRemoteLANDevInfoByDevId(devID))
		{
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "deleteSqliteRecodeByRegID() Delete RemoteLANDeviceInfoBean Fail!");
			return false;
		}

		int userId = deviceUserReg.getUserID();
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "deleteSqliteRecodeByRegID() DeviceUserInfoBean userID =" + userId);
		/*删除用户*/
		if (!userInfoDataOpt.deleteUserInfoRecordFromUserId(userId))
		{
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "deleteSqliteRecodeByRegID() Delete UserInfoBean Fail!");
			return false;
		}
		/*删除注册信息*/
		if (!deviceUserInfoDataOpt.deleteRegisterDeviceUserInfoBeanByRegID(regID))
		{
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "deleteSqliteRecodeByRegID() Delete DeviceUserInfoBean Fail!");
			return false;
		}

		return true;
	}

	/*accept all sqlite data*/
	public void acceptAllSqlData()
	{
		// Diagnostic dump only. It calls acceptAllSqlData on the remote LAN device object, then
		// logs every user row and every registration row in the order
		// getDeviceUserInfoListForOrder returns. It changes no data.
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptAllSqlData()");
		remLanDevInfoDataOpt.acceptAllSqlData();

		List<UserInfoBean> userInfoBeans = userInfoDataOpt.acceptAllUserInfo();
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptAllSqlData() userAllDataSize = " + userInfoBeans.size());

		int user = 0;
		for (user = 0; user < userInfoBeans.size(); user++)
		{
			UserInfoBean userInfoBeans_I = userInfoBeans.get(user);
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE,
					"acceptAllSqlData() 第_" + user + "_个用户数据 Uname = " + userInfoBeans_I.getUname() + " DevID = "
							+ userInfoBeans_I.getDevID() + " UID = " + userInfoBeans_I.getUID() + " URemPw = "
							+ userInfoBeans_I.getURemPw());
		}

		int deviceUir = 0;

		// The log index starts at 0, so the first registration is logged as number 0.
		ArrayList<DeviceUserInfoBean> demoArray = deviceUserInfoDataOpt.getDeviceUserInfoListForOrder();
		LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptAllSqlData() deviceUserInfoBeanSize = " + demoArray.size());

		for (deviceUir = 0; deviceUir < demoArray.size(); deviceUir++)
		{
			DeviceUserInfoBean devUserInfoBean_0 = demoArray.get(deviceUir);
			LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE,
					"acceptAllSqlData() 第_" + deviceUir + "_个设备与用户数据 LoginTime = " + devUserInfoBean_0.getLoginTime() + " RegID = " + devUserInfoBean_0
							.getRegID() + " DevID = " +
							devUserInfoBean_0.getDevID() + " RegStatus = " + devUserInfoBean_0.getRegStatus() + " UserID = " + devUserInfoBean_0.getUserID());
		}
	}

	public UserInfoDataOpt getUserInfoDataOpt()
	{
		return userInfoDataOpt;
	}

	public void setUserInfoDataOpt(UserInfoDataOpt userInfoDataOpt)
	{
		this.userInfoDataOpt = userInfoDataOpt;
	}

	/**
	 * Device table access is delegated to the remote LAN device object, so this getter and its
	 * setter read and replace that object's member, not a field of this class.
	 */
	public DeviceInfoDataOpt getDeviceInfoDataOpt()
	{
		return remLanDevInfoDataOpt.getDevInfoDataopt();
	}

	public void setDeviceInfoDataOpt(DeviceInfoDataOpt deviceInfoDataOpt)
	{
		this.remLanDevInfoDataOpt.setDevInfoDataopt(deviceInfoDataOpt);
	}

	public DeviceUserInfoDataOpt getDeviceUserInfoDataOpt()
	{
		return deviceUserInfoDataOpt;
	}

	public void setDeviceUserInfoDataOpt(DeviceUserInfoDataOpt deviceUserInfoDataOpt)
	{
		this.deviceUserInfoDataOpt = deviceUserInfoDataOpt;
	}

	public DlnaFileInfoDataOpt getDlnaFileInfoDataOpt()
	{
		return dlnaFileInfoDataOpt;
	}

	public void setDlnaFileInfoDataOpt(DlnaFileInfoDataOpt dlnaFileInfoDataOpt)
	{
		this.dlnaFileInfoDataOpt = dlnaFileInfoDataOpt;
	}

	public CopyTaskInfoDataOpt getCopyTaskInfoDataOpt()
	{
		return copyTaskInfoDataOpt;
	}

	public void setCopyTaskInfoDataOpt(CopyTaskInfoDataOpt copyTaskInfoDataOpt)
	{
		this.copyTaskInfoDataOpt = copyTaskInfoDataOpt;
	}

	/**
	 * Same delegation as the device getter and setter, applied to the remote-device table.
	 */
	public RemoteDeviceInfoDataOpt getRemDevInfoDeatOpt()
	{
		return remLanDevInfoDataOpt.getRemDevInfoDataOpt();
	}

	public void setRemDevInfoDeatOpt(RemoteDeviceInfoDataOpt remDevInfoDeatOpt)
	{
		this.remLanDevInfoDataOpt.setRemDevInfoDataOpt(remDevInfoDeatOpt);
	}

	public RemoteLANDeviceInfoDataOpt getRemLanDevInfoDataOpt()
	{
		return remLanDevInfoDataOpt;
	}

	/**
	 * Replacing this object also changes what the device and remote-device getters and setters
	 * above operate on, and what every lookup, save and delete here uses.
	 */
	public void setRemLanDevInfoDataOpt(RemoteLANDeviceInfoDataOpt remLanDevInfoDataOpt)
	{
		this.remLanDevInfoDataOpt = remLanDevInfoDataOpt;
	}

	public BackupPhoneTaskInfoDataOpt getBackupPhoneTaskInfoDataOpt()
	{
		return backupPhoneTaskInfoDataOpt;
	}

	public void setBackupPhoneTaskInfoDataOpt(BackupPhoneTaskInfoDataOpt backupPhoneTaskInfoDataOpt)
	{
		this.backupPhoneTaskInfoDataOpt = backupPhoneTaskInfoDataOpt;
	}

	public WifiConnectInfoDataOpt getWifiConnectInfoDataOpt()
	{
		return wifiConnectInfoDataOpt;
	}

	public void setWifiConnectInfoDataOpt(WifiConnectInfoDataOpt wifiConnectInfoDataOpt)
	{
		this.wifiConnectInfoDataOpt = wifiConnectInfoDataOpt;
	}
}
