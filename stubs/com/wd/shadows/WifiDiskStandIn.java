// The stand-in Wi-Fi disk behind the shadows of the project's com.wd.jni classes (the
// CommunicateDevice and SearchDevice native libraries talk to a real device over the network).
// It is a small in-memory device: device info, users and passwords, host name, Wi-Fi, LAN and
// DHCP settings, and one disk whose files are a folder of this machine. The disk is on only when
// the system property coodisk.wifidisk.root names that folder; its device paths are
// /UsbDisk1/... . Each command gets the receive struct its caller reads; a command it keeps no
// state for gets an empty struct of that type.
package com.wd.shadows;

import com.wd.jnibean.DeviceInfo;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivesecuritystruct.UserLock;
import com.wd.jnibean.receivestruct.receiveservicestruct.SambaInfo;
import com.wd.jnibean.receivestruct.receiveservicestruct.SambaItemInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DirFreeSize;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.receivestruct.receivestoragestruct.FileExists;
import com.wd.jnibean.receivestruct.receivesystemstruct.DevInfo;
import com.wd.jnibean.receivestruct.receivesystemstruct.HostName;
import com.wd.jnibean.receivestruct.receivesystemstruct.SnInfo;
import com.wd.jnibean.receivestruct.receivesystemstruct.TimeInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.receivestruct.receivewifinetstruct.InternetStatus;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiDhcpInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiLanIP;
import com.wd.jnibean.sendstruct.sendsecuritystruct.AlterPwd;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDirFreeSize;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.sendstruct.sendsystemstruct.SetHostName;
import com.wd.jnibean.sendstruct.sendwebdavstruct.CopyFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DeleteFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MkcolFoloder;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MoveFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindPageFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.UploadFile;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetDhcpInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetLanIP;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class WifiDiskStandIn {
	public static final String ROOT_PROPERTY = "coodisk.wifidisk.root";
	public static final String VOLUME = "UsbDisk1";

	/** Error codes of the answers. */
	public static final long ERR_USER_PWD = 401;
	public static final long ERR_NOT_FOUND = 404;
	public static final long ERR_IO = 500;

	private static final Map<Integer, Class<?>> DEFAULT_DATA = new HashMap<Integer, Class<?>>();
	static {
		DEFAULT_DATA.put(141, com.wd.jnibean.receivestruct.receivesystemstruct.HostName.class);
		DEFAULT_DATA.put(142, com.wd.jnibean.receivestruct.receivesystemstruct.HostName.class);
		DEFAULT_DATA.put(144, com.wd.jnibean.receivestruct.receivesystemstruct.DevInfo.class);
		DEFAULT_DATA.put(146, com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate.class);
		DEFAULT_DATA.put(147, com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate.class);
		DEFAULT_DATA.put(192, com.wd.jnibean.receivestruct.receivesystemstruct.BatteryInfo.class);
		DEFAULT_DATA.put(193, com.wd.jnibean.receivestruct.receivesystemstruct.LicenseInfo.class);
		DEFAULT_DATA.put(194, com.wd.jnibean.receivestruct.receivesystemstruct.SnInfo.class);
		DEFAULT_DATA.put(196, com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate.class);
		DEFAULT_DATA.put(2111, com.wd.jnibean.recallhandle.RecallProgressInfo.class);
		DEFAULT_DATA.put(2119, com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveUploadFileRangeGet.class);
		DEFAULT_DATA.put(2120, com.wd.jnibean.recallhandle.RecallProgressInfo.class);
		DEFAULT_DATA.put(2121, com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveCopyFileSpeed.class);
		DEFAULT_DATA.put(2127, com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveSearchFileList.class);
		DEFAULT_DATA.put(2201, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiMode.class);
		DEFAULT_DATA.put(2202, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiMode.class);
		DEFAULT_DATA.put(2203, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo.class);
		DEFAULT_DATA.put(2204, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo.class);
		DEFAULT_DATA.put(2205, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiLanIP.class);
		DEFAULT_DATA.put(2206, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiLanIP.class);
		DEFAULT_DATA.put(2207, com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionList.class);
		DEFAULT_DATA.put(2208, com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionInfo.class);
		DEFAULT_DATA.put(2209, com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionInfo.class);
		DEFAULT_DATA.put(2211, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiDhcpInfo.class);
		DEFAULT_DATA.put(2212, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiDhcpInfo.class);
		DEFAULT_DATA.put(2213, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiApList.class);
		DEFAULT_DATA.put(2214, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiApList.class);
		DEFAULT_DATA.put(2221, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo.class);
		DEFAULT_DATA.put(2222, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo.class);
		DEFAULT_DATA.put(2223, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo.class);
		DEFAULT_DATA.put(2232, com.wd.jnibean.receivestruct.receivewifinetstruct.LedStatus.class);
		DEFAULT_DATA.put(2233, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWan3G.class);
		DEFAULT_DATA.put(2234, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWan3G.class);
		DEFAULT_DATA.put(2235, com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo.class);
		DEFAULT_DATA.put(2237, com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDStatus.class);
		DEFAULT_DATA.put(2238, com.wd.jnibean.receivestruct.receivewifinetstruct.StaInfo.class);
		DEFAULT_DATA.put(2240, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiApList.class);
		DEFAULT_DATA.put(2242, com.wd.jnibean.receivestruct.receivewifinetstruct.InternetStatus.class);
		DEFAULT_DATA.put(2243, com.wd.jnibean.receivestruct.receivewifinetstruct.InternetStatus.class);
		DEFAULT_DATA.put(2244, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo.class);
		DEFAULT_DATA.put(2245, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo.class);
		DEFAULT_DATA.put(2248, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiStatus.class);
		DEFAULT_DATA.put(2302, com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileList.class);
		DEFAULT_DATA.put(2606, com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduAccountInfo.class);
		DEFAULT_DATA.put(2607, com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduPathInfo.class);
		DEFAULT_DATA.put(2808, com.wd.jnibean.receivestruct.receiveCloudstruct.CloudPathInfo.class);
		DEFAULT_DATA.put(410, com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList.class);
		DEFAULT_DATA.put(440, com.wd.jnibean.receivestruct.receivesecuritystruct.UserLock.class);
		DEFAULT_DATA.put(441, com.wd.jnibean.receivestruct.receivesecuritystruct.UserLock.class);
		DEFAULT_DATA.put(505, com.wd.jnibean.receivestruct.receiveservicestruct.SambaInfo.class);
		DEFAULT_DATA.put(518, com.wd.jnibean.receivestruct.receiveservicestruct.DlnaInfo.class);
		DEFAULT_DATA.put(605, com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfoList.class);
		DEFAULT_DATA.put(606, com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList.class);
		DEFAULT_DATA.put(619, com.wd.jnibean.receivestruct.receivestoragestruct.FileExists.class);
		DEFAULT_DATA.put(620, com.wd.jnibean.receivestruct.receivestoragestruct.ListenDiskInfoList.class);
		DEFAULT_DATA.put(624, com.wd.jnibean.receivestruct.receivestoragestruct.DirFreeSize.class);
		DEFAULT_DATA.put(628, com.wd.jnibean.receivestruct.receivestoragestruct.SDBackupSchduleInfo.class);
		DEFAULT_DATA.put(629, com.wd.jnibean.receivestruct.receivestoragestruct.SDBackupSchduleInfo.class);
		DEFAULT_DATA.put(634, com.wd.jnibean.receivestruct.receivestoragestruct.SDBackupInfo.class);
		DEFAULT_DATA.put(637, com.wd.jnibean.receivestruct.receivestoragestruct.SDBackupWifiStatus.class);
	}

	private static final WifiDiskStandIn INSTANCE = new WifiDiskStandIn();

	public static WifiDiskStandIn get() {
		return INSTANCE;
	}

	// device
	private final String mSN = "WD00A1B2C3D4";
	private final String mIP = "10.10.10.254";
	private String mHostName = "WiFiDisk";
	private final Map<String, String> mUsers = new LinkedHashMap<String, String>();
	// settings
	private String mSSID = "WiFiDisk-A1B2";
	private String mWifiPwd = "11111111";
	private int mChannel = 6;
	private String mLanMask = "255.255.255.0";
	private final WifiDhcpInfo mDhcp = new WifiDhcpInfo();
	private String mRegisteredUser;

	private WifiDiskStandIn() {
		mUsers.put("admin", "");
		mDhcp.setValue(WifiDhcpInfo.WIFINET_DHCP_INFO_STATUS_DYNAMIC, "10.10.10.100", "10.10.10.200",
				mIP, mIP, "");
	}

	public boolean isOn() {
		return System.getProperty(ROOT_PROPERTY) != null;
	}

	private File root() {
		return new File(System.getProperty(ROOT_PROPERTY));
	}

	public String getSN() {
		return mSN;
	}

	public String getIP() {
		return mIP;
	}

	/** For tests: adds a user or sets a user's password. */
	public synchronized void setUser(String name, String password) {
		mUsers.put(name, password);
	}

	public synchronized DeviceInfo deviceInfo() {
		DeviceInfo info = new DeviceInfo();
		info.setmId(mSN);
		info.setmIp(mIP);
		info.setmName(mHostName);
		info.setmDType("WIFIDISK");
		info.setDTypeLine("WIFIDISK");
		info.setVersion("2.000.010");
		info.setmFactory("POWER7");
		info.setSSID(mSSID);
		info.setMac0("00:11:22:33:44:55");
		info.setMac1("00:11:22:33:44:56");
		return info;
	}

	/** The login: success when the disk is on, the id is its SN and the password matches. */
	public synchronized void register(RegisterInfo registerInfo, TaskReceive taskReceive) {
		String pwd = mUsers.get(registerInfo.getUserName());
		boolean ok = isOn() && mSN.equals(registerInfo.getID()) && pwd != null
				&& pwd.equals(registerInfo.getUserPwd() == null ? "" : registerInfo.getUserPwd());
		// the USB drive in the phone: the program logs in to it at the loopback address with fixed values
		boolean local = "127.0.0.1".equals(registerInfo.getIP()) && "11111111".equals(registerInfo.getID())
				&& "admin".equals(registerInfo.getUserName()) && "admin".equals(registerInfo.getUserPwd());
		if (local) {
			taskReceive.setRecallType(1);
		} else if (ok) {
			mRegisteredUser = registerInfo.getUserName();
			taskReceive.setRecallType(1);
		} else {
			taskReceive.setRecallType(3);
			taskReceive.getErrorinfo().setErrCode(ERR_USER_PWD);
			taskReceive.getErrorinfo().setErrString("user or password wrong");
		}
	}

	public synchronized void unregister() {
		mRegisteredUser = null;
	}

	public synchronized boolean isRegistered() {
		return mRegisteredUser != null;
	}

	/**
	 * The answers to one command, in order (progress answers, then the final one).
	 */
	public synchronized List<TaskReceive> answer(TaskSend taskSend) {
		int type = taskSend.getTaskSendInfo().getTaskTypeID();
		Object para = taskSend.getTaskSendInfo().getTaskPara();
		List<TaskReceive> answers = new ArrayList<TaskReceive>();
		if (!isOn() || mRegisteredUser == null && type != 60) {
			answers.add(error(ERR_NOT_FOUND, "device not reachable"));
			return answers;
		}
		try {
			switch (type) {
			case 60: // cancel a task
				answers.add(success(null));
				break;
			case 131: {
				Calendar now = Calendar.getInstance();
				TimeInfo time = new TimeInfo();
				time.setYear(now.get(Calendar.YEAR));
				time.setMon(now.get(Calendar.MONTH) + 1);
				time.setDay(now.get(Calendar.DAY_OF_MONTH));
				time.setHour(now.get(Calendar.HOUR_OF_DAY));
				time.setMin(now.get(Calendar.MINUTE));
				time.setZone(TimeZone.getDefault().getID());
				answers.add(success(time));
				break;
			}
			case 142:
				mHostName = ((SetHostName) para).getName();
				// fall through: the answer is the host name
			case 141: {
				HostName hostName = new HostName();
				hostName.setName(mHostName);
				answers.add(success(hostName));
				break;
			}
			case 144: {
				DevInfo devInfo = new DevInfo();
				devInfo.setName(mHostName);
				devInfo.setSN(mSN);
				devInfo.setVersion("2.000.010");
				devInfo.setVendor("POWER7");
				devInfo.setTypeLine("WIFIDISK");
				devInfo.setModules("");
				devInfo.setCompatibility("");
				answers.add(success(devInfo));
				break;
			}
			case 193: // the P2P licence: this device has none
				answers.add(error(ERR_NOT_FOUND, "no licence"));
				break;
			case 194: {
				SnInfo snInfo = new SnInfo();
				snInfo.setSn(mSN);
				answers.add(success(snInfo));
				break;
			}
			case 404: {
				mUsers.put(mRegisteredUser, ((AlterPwd) para).getPwd());
				answers.add(success(null));
				break;
			}
			case 410: {
				AclDirList dirs = new AclDirList();
				AclPathInfo volume = new AclPathInfo();
				volume.setName(VOLUME);
				volume.setPath("/" + VOLUME);
				volume.setLimit("rw");
				volume.setDevName(VOLUME);
				volume.setSDFlag("0");
				volume.setFileSystem("exfat");
				dirs.addListAclInfo(volume);
				answers.add(success(dirs));
				break;
			}
			case 440:
			case 441: {
				UserLock lock = new UserLock();
				lock.setUserLock(false);
				answers.add(success(lock));
				break;
			}
			case 505: {
				SambaInfo samba = new SambaInfo();
				samba.setEnable(1);
				samba.setHostName(mHostName);
				samba.setDomainName("WORKGROUP");
				samba.setAnon(true);
				SambaItemInfo share = new SambaItemInfo();
				share.setName(VOLUME);
				share.setPath("/" + VOLUME);
				samba.addItemInfo(share);
				answers.add(success(samba));
				break;
			}
			case 606: {
				DiskInfoList disks = new DiskInfoList();
				DiskInfo disk = new DiskInfo();
				disk.setDiskID(VOLUME);
				disk.setDiskName(VOLUME);
				disk.setVendor("POWER7");
				disk.setStatus(1);
				disk.setMount(1);
				long total = root().getTotalSpace();
				disk.setUsed(total == 0 ? 0 : (int) (100 * (total - root().getUsableSpace()) / total));
				disks.addListDiskInfo(disk);
				answers.add(success(disks));
				break;
			}
			case 619: {
				GetFileExists exists = (GetFileExists) para;
				FileExists fileExists = new FileExists();
				fileExists.setFileFlag(file(exists.getFilePath()).exists() ? 1 : 0);
				answers.add(success(fileExists));
				break;
			}
			case 622: // recursive mkdir
				answers.add(file(((com.wd.jnibean.sendstruct.sendstoragestruct.RecursiveMkdir) para).getDirPath()).mkdirs()
						? success(null) : error(ERR_IO, "mkdir failed"));
				break;
			case 624: {
				DirFreeSize free = new DirFreeSize();
				free.setSize(String.valueOf(file(((GetDirFreeSize) para).getPath()).getUsableSpace()));
				answers.add(success(free));
				break;
			}
			case 2101:
			case 2102:
				answers.add(success(propfind(para)));
				break;
			case 2111: {
				DownloadFile download = (DownloadFile) para;
				File from = file(download.getSendWebDavParam().getOpt());
				File to = new File(download.getSavePath());
				if (to.getParentFile() != null) {
					to.getParentFile().mkdirs();
				}
				Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
				answers.add(progress(100));
				answers.add(success(null));
				break;
			}
			case 2112: {
				UploadFile upload = (UploadFile) para;
				String request = upload.getSendWebDavParam().getOpt();
				File dir = file(query(request, "uploadpath"));
				dir.mkdirs();
				Files.copy(new File(upload.getFilePath()).toPath(), new File(dir, query(request, "file")).toPath(),
						StandardCopyOption.REPLACE_EXISTING);
				answers.add(progress(100));
				answers.add(success(null));
				break;
			}
			case 2114: {
				File target = file(((DeleteFile) para).getSendWebDavParam().getOpt());
				answers.add(delete(target) ? success(null) : error(ERR_NOT_FOUND, "delete failed"));
				break;
			}
			case 2115: {
				File target = file(((MkcolFoloder) para).getSendWebDavParam().getOpt());
				answers.add(target.mkdirs() ? success(null) : error(ERR_IO, "mkcol failed"));
				break;
			}
			case 2116: {
				MoveFile move = (MoveFile) para;
				File from = file(move.getSendWebDavParam().getOpt());
				File to = file(move.getSavePath());
				answers.add(from.renameTo(to) ? success(null) : error(ERR_IO, "move failed"));
				break;
			}
			case 2117: {
				CopyFile copy = (CopyFile) para;
				copy(file(copy.getSendWebDavParam().getOpt()), file(copy.getSavePath()));
				answers.add(success(null));
				break;
			}
			case 2204:
				SetWifiInfo setWifi = (SetWifiInfo) para;
				mSSID = setWifi.getWifiInfo().getSSID();
				mWifiPwd = setWifi.getWifiInfo().getPasswd();
				mChannel = setWifi.getWifiInfo().getChannel();
				// fall through: the answer is the Wi-Fi info
			case 2203: {
				WifiInfo wifi = new WifiInfo();
				wifi.setValue(mSSID, mWifiPwd);
				wifi.setChannel(mChannel);
				wifi.setRealChannel(mChannel);
				answers.add(success(wifi));
				break;
			}
			case 2206:
				mLanMask = ((SetLanIP) para).getWifiLanIP().getMask();
				// fall through
			case 2205: {
				WifiLanIP lan = new WifiLanIP();
				lan.setValue(mIP, mLanMask, "00:11:22:33:44:56");
				answers.add(success(lan));
				break;
			}
			case 2212: {
				WifiDhcpInfo set = ((SetDhcpInfo) para).getWifiDhcpInfo();
				mDhcp.setValue(set.getStatus(), set.getStart(), set.getEnd(), set.getGateWay(), set.getDNS1(),
						set.getDNS2());
			}
				// fall through
			case 2211:
				answers.add(success(mDhcp));
				break;
			case 2243: {
				InternetStatus internet = new InternetStatus();
				internet.setStatus(0);
				answers.add(success(internet));
				break;
			}
			default: {
				Class<?> dataClass = DEFAULT_DATA.get(type);
				answers.add(success(dataClass == null ? null : dataClass.getDeclaredConstructor().newInstance()));
				break;
			}
			}
		} catch (Exception e) {
			answers.clear();
			answers.add(error(ERR_IO, e.toString()));
		}
		return answers;
	}

	private ReceiveWebdavProfindFileList propfind(Object para) throws IOException {
		String path;
		int start = 0;
		int count = -1;
		if (para instanceof PropFindPageFile) {
			PropFindPageFile page = (PropFindPageFile) para;
			path = page.getSendWebDavParam().getOpt();
			start = page.getPageIndex();
			count = page.getPageSize() > 0 ? page.getPageSize() : -1;
		} else {
			path = ((PropFindFile) para).getSendWebDavParam().getOpt();
		}
		File dir = file(path);
		if (!dir.isDirectory()) {
			throw new IOException("not a folder: " + path);
		}
		File[] children = dir.listFiles();
		Arrays.sort(children);
		String devicePath = path.endsWith("/") ? path : path + "/";
		ReceiveWebdavProfindFileList list = new ReceiveWebdavProfindFileList();
		list.setmFilePath(path);
		list.setmTotalCount(children.length);
		list.setmStartpos(start);
		list.setmRequestCount(count);
		int end = count < 0 ? children.length : Math.min(children.length, start + count);
		SimpleDateFormat gmt = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
		gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
		for (int i = start; i < end; i++) {
			File child = children[i];
			ReceiveWebdavProfindFileInfo info = new ReceiveWebdavProfindFileInfo();
			info.setFileName(child.getName());
			info.setFilePath(devicePath + child.getName());
			info.setFileSize(String.valueOf(child.isDirectory() ? 0 : child.length()));
			info.setFileType(child.isDirectory() ? "dir" : "file");
			info.setFileUserPerm("rw");
			info.setFileGroupPerm("rw");
			info.setFileTime(gmt.format(new Date(child.lastModified())));
			if (child.isHidden()) {
				list.addListHideFileInfo(info);
			} else if (child.isDirectory()) {
				list.addListFolderInfo(info);
			} else {
				list.addListAppInfo(info);
			}
		}
		list.setNoMoreData(end >= children.length);
		return list;
	}

	/** The file of this machine behind a device path (/UsbDisk1/a/b, URL-encoded or not). */
	private File file(String devicePath) throws IOException {
		String path = devicePath.contains("%") ? URLDecoder.decode(devicePath, "UTF-8") : devicePath;
		while (path.startsWith("/")) {
			path = path.substring(1);
		}
		if (path.equals(VOLUME)) {
			path = "";
		} else if (path.startsWith(VOLUME + "/")) {
			path = path.substring(VOLUME.length() + 1);
		}
		return path.isEmpty() ? root() : new File(root(), path);
	}

	private static String query(String request, String name) throws IOException {
		for (String part : request.substring(request.indexOf('?') + 1).split("&")) {
			if (part.startsWith(name + "=")) {
				return URLDecoder.decode(part.substring(name.length() + 1), "UTF-8");
			}
		}
		return "";
	}

	private static boolean delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		return file.delete();
	}

	private static void copy(File from, File to) throws IOException {
		if (from.isDirectory()) {
			to.mkdirs();
			for (File child : from.listFiles()) {
				copy(child, new File(to, child.getName()));
			}
		} else {
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	private static TaskReceive success(Object data) {
		TaskReceive receive = new TaskReceive();
		receive.setRecallType(1);
		receive.setReceiveData(data);
		return receive;
	}

	private static TaskReceive progress(int percent) {
		RecallProgressInfo info = new RecallProgressInfo();
		info.setPorgress(percent);
		TaskReceive receive = new TaskReceive();
		receive.setRecallType(2);
		receive.setReceiveData(info);
		return receive;
	}

	private static TaskReceive error(long code, String text) {
		TaskReceive receive = new TaskReceive();
		receive.setRecallType(3);
		receive.getErrorinfo().setErrCode(code);
		receive.getErrorinfo().setErrString(text);
		return receive;
	}
}
