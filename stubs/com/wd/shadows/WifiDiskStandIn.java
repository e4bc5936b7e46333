// The stand-in Wi-Fi disk behind the shadows of the project's com.wd.jni classes (the
// CommunicateDevice and SearchDevice native libraries talk to a real device over the network).
// It is a small in-memory device: device info, users, their passwords and locks, host name, Wi-Fi
// (with its security mode), LAN and DHCP and Internet (Wi-Fi mode, WAN, its PPPoE account) settings, the firmware version
// (an upgrade, 196, runs the version the firmware file ends with), and one disk whose files are a folder of this machine. The disk is on only when
// the system property coodisk.wifidisk.root names that folder; its device paths are
// /UsbDisk1/... or /data/UsbDisk1/... ; it is at a loopback address, where its web server serves the
// files (its folder listings give each as a URL there, http://127.0.0.2:80/data/UsbDisk1/...) and the speed test's stream (/data/test);
// DLNA renderers that a test names (setRenderers) play, pause, seek and stop what the program
// pushes; files are encrypted and decrypted with AES keyed by the given password. Each command gets the receive struct its caller reads; a command it keeps no
// state for gets an empty struct of that type.
// The SD card in the device is the folder the system property coodisk.wifidisk.sdcard names
// (no card when unset or missing); the disk's mount watch (620) names it. SD backup (632 start,
// 633 stop, 634 status) copies the card's files into SDBackup/ on the disk, one file each
// SD_COPY_MS, and reports status 2 while copying (the last time with the final counts), 3 stopped,
// 4 done, 8 card gone.
// Its DLNA server (518 answers, 519 sets: on or off, name, folders) lists the media of one kind in
// its folders by file extension (2302: 1 music, 2 video, 3 pictures, 4 documents), sorted and paged as asked.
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
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserLock;
import com.wd.jnibean.sendstruct.sendsecuritystruct.SetUserLock;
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
import com.wd.jniwlanconst.CommandSendID;
import valsadex.BasicHandleRelated.dlnaorcastcontrol.DlnaPushLogicLayer;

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

/**
 * A single shared instance, reached through get(), plays the device. A successful register records
 * the user and starts the loopback web server. answer then switches on the command's type,
 * changing the in-memory fields or the disk folder and building the receive structs in order. Any
 * exception replaces the answers built so far with one ERR_IO answer. The methods that touch its
 * state are synchronized on the instance, and the SD backup thread takes the same lock for each
 * file, so the copier's counters never change in the middle of an answer. Until register succeeds,
 * every command except 60 gets ERR_NOT_FOUND, and while the root property is unset all of them do.
 */
public class WifiDiskStandIn {
	public static final String ROOT_PROPERTY = "coodisk.wifidisk.root";
	public static final String VOLUME = "UsbDisk1";

	/** Error codes of the answers. */
	public static final long ERR_USER_PWD = 20104030;   // the code's "user name and password do not match"
	public static final long ERR_NOT_FOUND = 404;
	public static final long ERR_IO = 500;
	/** The file encryption's errors, as the code reads them: cannot open, wrong password, damaged. */
	public static final long ERR_ENC_OPEN = 20106700, ERR_ENC_PASSWORD = 20106701, ERR_ENC_DAMAGED = 20106702;

	private static final Map<Integer, Class<?>> DEFAULT_DATA = new HashMap<Integer, Class<?>>();
	static {
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_SYSTEM_GET_HOST_NAME, com.wd.jnibean.receivestruct.receivesystemstruct.HostName.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_SYSTEM_SET_HOST_NAME, com.wd.jnibean.receivestruct.receivesystemstruct.HostName.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_SYSTEM_GET_DEV_INFO, com.wd.jnibean.receivestruct.receivesystemstruct.DevInfo.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_SYSTEM_GET_AUTO_UPDATE, com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_SYSTEM_SET_AUTO_UPDATE, com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_SYSTEM_GET_BATTERY_STATUS, com.wd.jnibean.receivestruct.receivesystemstruct.BatteryInfo.class);
		DEFAULT_DATA.put(193, com.wd.jnibean.receivestruct.receivesystemstruct.LicenseInfo.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_SYSTEM_P2P_SN_GET, com.wd.jnibean.receivestruct.receivesystemstruct.SnInfo.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_SYSTEM_SET_CKCRC_UPFIRM, com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE, com.wd.jnibean.recallhandle.RecallProgressInfo.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_GET, com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveUploadFileRangeGet.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_FILE, com.wd.jnibean.recallhandle.RecallProgressInfo.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WEBDAV_COPY_FILE_SPEED, com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveCopyFileSpeed.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WEBDAV_GET_SEARCH_FILE, com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveSearchFileList.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WIFINET_WIFI_MODE_GET, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiMode.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WIFINET_WIFI_MODE_SET, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiMode.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WIFINET_WIFI_INFO_GET, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WIFINET_WIFI_INFO_SET, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WIFINET_LAN_IP_GET, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiLanIP.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WIFINET_LAN_IP_SET, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiLanIP.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WIFINET_CHANNEL_LIST_GET, com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionList.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WIFINET_CHANNEL_REGION_GET, com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionInfo.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WIFINET_CHANNEL_REGION_SET, com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionInfo.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WIFINET_DHCP_INFO_GET, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiDhcpInfo.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WIFINET_DHCP_INFO_SET, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiDhcpInfo.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WIFINET_AP_LIST_GET, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiApList.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WIFINET_AP_CUR_SET, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiApList.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_GET, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_SET, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WIFINET_LED_STATUS_GET, com.wd.jnibean.receivestruct.receivewifinetstruct.LedStatus.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_3G_GET, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWan3G.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_3G_SET, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWan3G.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WIFINET_LINK_SSID_STATUS_GET, com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDStatus.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WIFINET_STA_INFO_GET, com.wd.jnibean.receivestruct.receivewifinetstruct.StaInfo.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WIFINET_5GAP_LIST_GET, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiApList.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WIFINET_INTERNET_STATUS_SET, com.wd.jnibean.receivestruct.receivewifinetstruct.InternetStatus.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WIFINET_INTERNET_STATUS_GET, com.wd.jnibean.receivestruct.receivewifinetstruct.InternetStatus.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WIFINET_5G_WIFI_INFO_SET, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WIFINET_5G_WIFI_INFO_GET, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_WIFINET_WIFI_STATUS_GET, com.wd.jnibean.receivestruct.receivewifinetstruct.WifiStatus.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_BAIDUPCS_SYNC_SET, com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduAccountInfo.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_BAIDUPCS_PATH_GET, com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduPathInfo.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_CLOUD_PATH_INFO_GET, com.wd.jnibean.receivestruct.receiveCloudstruct.CloudPathInfo.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST, com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_SECURITY_GET_USER_LOCK, com.wd.jnibean.receivestruct.receivesecuritystruct.UserLock.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_SECURITY_SET_USER_LOCK, com.wd.jnibean.receivestruct.receivesecuritystruct.UserLock.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_SERVICE_GET_SMB_INFO, com.wd.jnibean.receivestruct.receiveservicestruct.SambaInfo.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_STORAGE_PART_OPT_ACCEPT, com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfoList.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_STORAGE_DISK_INFO_GET, com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET, com.wd.jnibean.receivestruct.receivestoragestruct.FileExists.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_STORAGE_DISK_LISTEN_GET, com.wd.jnibean.receivestruct.receivestoragestruct.ListenDiskInfoList.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_STORAGE_DIRFREESIZE_GET, com.wd.jnibean.receivestruct.receivestoragestruct.DirFreeSize.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_STORAGE_SET_SDBACKUP_ENABLE, com.wd.jnibean.receivestruct.receivestoragestruct.SDBackupSchduleInfo.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_STORAGE_GET_SDBACKUP_SCHDULE, com.wd.jnibean.receivestruct.receivestoragestruct.SDBackupSchduleInfo.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_STORAGE_SET_SDBACKUP_PROCESS, com.wd.jnibean.receivestruct.receivestoragestruct.SDBackupInfo.class);
		DEFAULT_DATA.put(CommandSendID.COMMAND_SEND_STORAGE_BACKUP_WIFI_STATUS_SET, com.wd.jnibean.receivestruct.receivestoragestruct.SDBackupWifiStatus.class);
	}

	private static final WifiDiskStandIn INSTANCE = new WifiDiskStandIn();

	public static WifiDiskStandIn get() {
		return INSTANCE;
	}

	// device
	private final String mSN = "201806120001";   // numeric, as the firmware check reads it (Long.valueOf)
	private final String mIP = "127.0.0.2";   // on this machine's loopback, where its web server runs
	private String mHostName = "WiFiDisk";
	private final Map<String, String> mUsers = new LinkedHashMap<String, String>();
	private final Map<String, Boolean> mLocked = new HashMap<String, Boolean>();   // users locked out (441)
	private String mVersion = "2.000.010";   // the firmware it runs
	// settings
	private String mSSID = "WiFiDisk-A1B2";
	private String mWifiPwd = "11111111";
	private int mChannel = 6;
	private int mSecurity;   // WifiInfo's security mode (0 none)
	private String mLanMask = "255.255.255.0";
	private final WifiDhcpInfo mDhcp = new WifiDhcpInfo();
	// the Internet side: the Wi-Fi mode (1 router: by wire) and the WAN (mode 0 static, 1 DHCP) with its addresses
	private int mWifiMode = 1;
	private int mWanMode = 0;
	private String[] mWan = { "192.168.1.50", "255.255.255.0", "192.168.1.1", "192.168.1.1", "" };
	private String[] mPppoe = { "", "", "", "", "" };   // the PPPoE account (mode 2): name, password, server, DNS1, DNS2
	// the network it is linked to as a client (a hidden one is missing from its scan): none until a test sets it
	private com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo mLinkSsid = new com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo();
	private String mRegisteredUser;
	// the DLNA server: on (1) or off, its name and the folders it serves
	private int mDlnaEnable = 1;
	private String mDlnaName = "WiFiDisk";
	private List<String> mDlnaPaths = new ArrayList<String>(Arrays.asList("/" + VOLUME));
	private static final String[] DLNA_KINDS = { "", "mp3 wav flac aac m4a ogg wma ape", "mp4 mkv avi mov wmv flv rmvb 3gp ts m4v mpg",
			"jpg jpeg png gif bmp webp", "txt pdf doc docx xls xlsx ppt pptx" };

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

	private byte[] mFirmware;

	/** The firmware the device last upgraded from (command 196), or null. */
	public synchronized byte[] firmware() {
		return mFirmware;
	}

	public String getSN() {
		return mSN;
	}

	private com.sun.net.httpserver.HttpServer mWeb;   // its web server: the disk's files at /data/UsbDisk1/..., the speed test's stream at /data/test
	/** Its web server's port: the one the program's login gives (DeviceRegisterHandler, RegisterInfo: 80). */
	private static final int WEB_PORT = 80;
	/** The speed test's stream: 64 KB each 50 ms (1.25 MB/s), 16 MB, so it outlasts the program's 10 s test. */
	private static final int TEST_CHUNK = 65536, TEST_CHUNKS = 256, TEST_PACE_MS = 50;

	/** The address of its web server, which starts at the first login or use. */
	private synchronized String web() throws IOException {
		if (mWeb == null) {
			mWeb = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress(mIP, WEB_PORT), 0);
			mWeb.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {   // the stream does not hold up the files
				Thread t = new Thread(r, "WifiDiskStandIn web");
				t.setDaemon(true);
				return t;
			}));
			mWeb.createContext("/data/test", exchange -> {
				exchange.sendResponseHeaders(200, (long) TEST_CHUNK * TEST_CHUNKS);
				try (java.io.OutputStream out = exchange.getResponseBody()) {
					byte[] chunk = new byte[TEST_CHUNK];
					for (int i = 0; i < TEST_CHUNKS; i++) {
						out.write(chunk);
						out.flush();
						Thread.sleep(TEST_PACE_MS);
					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			});
			mWeb.createContext("/data/", exchange -> {
				File f = file(exchange.getRequestURI().getRawPath());
				exchange.sendResponseHeaders(f.isFile() ? 200 : 404, f.isFile() ? f.length() : -1);
				if (f.isFile()) {
					Files.copy(f.toPath(), exchange.getResponseBody());
				}
				exchange.close();
			});
			mWeb.start();
		}
		return "http://" + mIP + ":" + mWeb.getAddress().getPort();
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
		info.setVersion(mVersion);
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
			taskReceive.setRecallType(CommandSendID.FUNC_RECALL_TYPE_SUCCESS);
		} else if (ok) {
			mRegisteredUser = registerInfo.getUserName();
			try {
				web();   // up once logged in to, as the speed test reads it
			} catch (IOException e) {
				throw new java.io.UncheckedIOException(e);
			}
			taskReceive.setRecallType(CommandSendID.FUNC_RECALL_TYPE_SUCCESS);
		} else {
			taskReceive.setRecallType(CommandSendID.FUNC_RECALL_TYPE_ERRORCODE);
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

	// the DLNA renderers the disk's UPnP control point sees, and what the one told last plays
	private final List<com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpDeviceInfo> mRenderers = new ArrayList<com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpDeviceInfo>();
	private String mRendererUdn, mRendererUri, mRendererState, mRendererTime, mRendererVolume;
	/** The length of the file a renderer plays, as the platform's MediaMetadataRetriever reads it ("00:00:00" unknown). */
	private String rendererDuration() {
		android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
		try {
			retriever.setDataSource(file(mRendererUri).getPath());
			long s = Long.parseLong(retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
			return String.format(Locale.ROOT, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
		} catch (Exception e) {
			return "00:00:00";
		}
	}

	/** For tests: the renderers on the disk's network, by name (none when empty); nothing plays yet. */
	public synchronized void setRenderers(String... names) {
		mRenderers.clear();
		for (String name : names) {
			com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpDeviceInfo info = new com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpDeviceInfo();
			info.setStrFriendlyName(name);
			info.setStrUdn("uuid:" + name);
			mRenderers.add(info);
		}
		mRendererUdn = mRendererUri = null;
		mRendererState = "NO_MEDIA_PRESENT";
		mRendererTime = "00:00:00";
		mRendererVolume = "30";
	}

	/** What the renderers were told last: "UDN URI STATE POSITION VOLUME". */
	public synchronized String rendererState() {
		return mRendererUdn + " " + mRendererUri + " " + mRendererState + " " + mRendererTime + " " + mRendererVolume;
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
			case CommandSendID.COMMAND_SEND_SYSTEM_GET_TIME_INFO: {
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
			case CommandSendID.COMMAND_SEND_SYSTEM_SET_HOST_NAME:
				mHostName = ((SetHostName) para).getName();
				// fall through: the answer is the host name
			case CommandSendID.COMMAND_SEND_SYSTEM_GET_HOST_NAME: {
				HostName hostName = new HostName();
				hostName.setName(mHostName);
				answers.add(success(hostName));
				break;
			}
			case CommandSendID.COMMAND_SEND_SYSTEM_GET_DEV_INFO: {
				DevInfo devInfo = new DevInfo();
				devInfo.setName(mHostName);
				devInfo.setSN(mSN);
				devInfo.setVersion(mVersion);
				devInfo.setVendor("POWER7");
				devInfo.setTypeLine("WIFIDISK");
				devInfo.setModules("");
				devInfo.setCompatibility("");
				answers.add(success(devInfo));
				break;
			}
			case CommandSendID.COMMAND_SEND_SYSTEM_GET_AUTO_UPDATE: { // the firmware it runs, and the newest it knows of: the same
				com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate update = new com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate();
				update.setLocalFirmwareVersion(mVersion);
				update.setNewFirmwareVersion(mVersion);
				answers.add(success(update));
				break;
			}
			case CommandSendID.COMMAND_SEND_SYSTEM_SET_CKCRC_UPFIRM: { // check the uploaded firmware file and upgrade from it: keeps its bytes
				mFirmware = Files.readAllBytes(file(((com.wd.jnibean.sendstruct.sendsystemstruct.SetCkcrcUpfirm) para).getFirmFileName()).toPath());
				String[] words = new String(mFirmware, "UTF-8").trim().split("\\s+");
				mVersion = words[words.length - 1];   // a firmware file ends with its version
				com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate update = new com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate();
				update.setLocalFirmwareVersion(mVersion);
				update.setNewFirmwareVersion(mVersion);
				answers.add(success(update));
				break;
			}
			case CommandSendID.COMMAND_SEND_SYSTEM_P2P_LICENSE_GET: // the P2P licence: this device has none
				answers.add(error(ERR_NOT_FOUND, "no licence"));
				break;
			case CommandSendID.COMMAND_SEND_SYSTEM_P2P_SN_GET: {
				SnInfo snInfo = new SnInfo();
				snInfo.setSn(mSN);
				answers.add(success(snInfo));
				break;
			}
			case CommandSendID.COMMAND_SEND_SECURITY_ALTER_PWD: {
				mUsers.put(((AlterPwd) para).getSendUserStandardParam().getName(), ((AlterPwd) para).getSendUserStandardParam().getPwd1());
				answers.add(success(null));
				break;
			}
			case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST: {
				AclDirList dirs = new AclDirList();
				AclPathInfo volume = new AclPathInfo();
				volume.setName(VOLUME);
				volume.setPath("/" + VOLUME);
				volume.setLimit("rw");
				volume.setDevName(VOLUME);
				volume.setSDFlag("0");
				volume.setFileSystem("exfat");
				dirs.addListAclInfo(volume);
				dirs.addListWriteAclInfo(volume);   // the user may write it ("rw")
				answers.add(success(dirs));
				break;
			}
			case CommandSendID.COMMAND_SEND_SECURITY_SET_USER_LOCK:
				mLocked.put(((SetUserLock) para).getUserName(), ((SetUserLock) para).isUserLock());
				// fall through: the answer is the user's lock
			case CommandSendID.COMMAND_SEND_SECURITY_GET_USER_LOCK: {
				UserLock lock = new UserLock();
				lock.setUserLock(Boolean.TRUE.equals(mLocked.get(para instanceof SetUserLock
						? ((SetUserLock) para).getUserName() : ((GetUserLock) para).getUserName())));
				answers.add(success(lock));
				break;
			}
			case CommandSendID.COMMAND_SEND_SERVICE_GET_SMB_INFO: {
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
			case CommandSendID.COMMAND_SEND_SERVICE_SET_DLNA_INFO: {
				com.wd.jnibean.sendstruct.sendservicestruct.SetDlnaInfo set = (com.wd.jnibean.sendstruct.sendservicestruct.SetDlnaInfo) para;
				mDlnaEnable = set.getSendServiceStandardParam().isAction() ? 1 : 0;
				mDlnaName = set.getDlnaName();
				mDlnaPaths = set.getDlnaPathList() == null ? new ArrayList<String>() : new ArrayList<String>(set.getDlnaPathList());
			}
				// fall through: the answer is the DLNA info
			case CommandSendID.COMMAND_SEND_SERVICE_GET_DLNA_INFO: {
				com.wd.jnibean.receivestruct.receiveservicestruct.DlnaInfo dlna = new com.wd.jnibean.receivestruct.receiveservicestruct.DlnaInfo();
				dlna.setEnable(mDlnaEnable);
				dlna.setDlnaName(mDlnaName);
				dlna.setDlnaPath(mDlnaPaths.isEmpty() ? "" : mDlnaPaths.get(0));
				dlna.setDlnaPathList(new ArrayList<String>(mDlnaPaths));
				answers.add(success(dlna));
				break;
			}
			case CommandSendID.COMMAND_SEND_DLAN_GET_FILE_LIST:
				answers.add(success(dlnaFiles((com.wd.jnibean.sendstruct.senddlnastruct.DlnaGetFileList) para)));
				break;
			case CommandSendID.COMMAND_SEND_STORAGE_DISK_INFO_GET: {
				DiskInfoList disks = new DiskInfoList();
				DiskInfo disk = new DiskInfo();
				disk.setDiskID(VOLUME);
				disk.setDiskName(VOLUME);
				disk.setNicky(VOLUME);
				disk.setNickySecond("USBDISK2");   // the kind of disk, as the device names it (USB or SDCARD)
				disk.setVendor("POWER7");
				disk.setStatus(1);
				disk.setMount(1);
				long total = root().getTotalSpace();
				disk.setUsed(total == 0 ? 0 : (int) (100 * (total - root().getUsableSpace()) / total));
				disks.addListDiskInfo(disk);
				answers.add(success(disks));
				break;
			}
			case CommandSendID.COMMAND_SEND_STORAGE_PART_OPT_ACCEPT: { // the disk's one partition, sizes in MB
				com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfoList parts = new com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfoList();
				com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfo part = new com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfo();
				part.setPath("/" + VOLUME);
				part.setPartFS("exfat");
				part.setUsed(true);
				part.setTotal(root().getTotalSpace() >> 20);
				part.setFree(root().getUsableSpace() >> 20);
				part.setUnFree(part.getTotal() - part.getFree());
				parts.setDevName(VOLUME);
				parts.addListPartInfo(part);
				answers.add(success(parts));
				break;
			}
			case CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET: {
				GetFileExists exists = (GetFileExists) para;
				FileExists fileExists = new FileExists();
				fileExists.setFileFlag(file(exists.getFilePath()).exists() ? 1 : 0);
				answers.add(success(fileExists));
				break;
			}
			case CommandSendID.COMMAND_SEND_STORAGE_RECURSIVE_MKDIR: // recursive mkdir
				answers.add(file(((com.wd.jnibean.sendstruct.sendstoragestruct.RecursiveMkdir) para).getDirPath()).mkdirs()
						? success(null) : error(ERR_IO, "mkdir failed"));
				break;
			case CommandSendID.COMMAND_SEND_STORAGE_SET_ENCRYPT_FILE: { // encrypt (1) or decrypt (0) a file, or check its password (2)
				com.wd.jnibean.sendstruct.sendstoragestruct.SetEncryptFileParam enc = (com.wd.jnibean.sendstruct.sendstoragestruct.SetEncryptFileParam) para;
				File from = file(enc.getFile());
				answers.add(from.isFile() ? encrypt(from, enc.getPasswd(), enc.getEnc()) : error(ERR_ENC_OPEN, "cannot open"));
				break;
			}
			case CommandSendID.COMMAND_SEND_STORAGE_DIRFREESIZE_GET: {
				DirFreeSize free = new DirFreeSize();
				free.setSize(String.valueOf(file(((GetDirFreeSize) para).getPath()).getUsableSpace()));
				answers.add(success(free));
				break;
			}
			case CommandSendID.COMMAND_SEND_STORAGE_DISK_LISTEN_GET: { // the disks the device watches: the SD card, and whether its backup runs (1) or not (2)
				com.wd.jnibean.receivestruct.receivestoragestruct.ListenDiskInfoList watch = new com.wd.jnibean.receivestruct.receivestoragestruct.ListenDiskInfoList();
				if (card() != null) {
					com.wd.jnibean.receivestruct.receivestoragestruct.ListenDiskInfo sd = new com.wd.jnibean.receivestruct.receivestoragestruct.ListenDiskInfo();
					sd.setName(SD_VOLUME);
					sd.setPath("/" + SD_VOLUME);
					watch.addListenDiskInfo(sd);
					watch.sdbackup = mSd.status == 2 ? 1 : 2;
				}
				answers.add(success(watch));
				break;
			}
			case CommandSendID.COMMAND_SEND_STORAGE_SET_SDBACKUP_BEGIN:
				answers.add(card() == null ? error(ERR_NOT_FOUND, "no SD card") : sdBackupStart());
				break;
			case CommandSendID.COMMAND_SEND_STORAGE_SET_SDBACKUP_STOP:
				if (mSd.status == 2) {
					mSd.status = 3;
				}
				answers.add(success(null));
				break;
			case CommandSendID.COMMAND_SEND_STORAGE_SET_SDBACKUP_PROCESS:
				answers.add(success(sdBackupInfo()));
				if (mSdCopied && mSd.status == 2) {
					mSd.status = 4;
				}
				break;
			case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
			case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_PAGE_LIST:
				answers.add(success(propfind(para)));
				break;
			case CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE: {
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
			case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE: {
				UploadFile upload = (UploadFile) para;
				String request = upload.getSendWebDavParam().getOpt();
				File dir = file(query(request, "uploadpath"));
				dir.mkdirs();   // saved under the save name: "file=" carries the app's fixed token
				Files.copy(new File(upload.getFilePath()).toPath(), new File(dir, upload.getSaveName()).toPath(),
						StandardCopyOption.REPLACE_EXISTING);
				answers.add(progress(100));
				answers.add(success(null));
				break;
			}
			case CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE: {
				File target = file(((DeleteFile) para).getSendWebDavParam().getOpt());
				answers.add(delete(target) ? success(null) : error(ERR_NOT_FOUND, "delete failed"));
				break;
			}
			case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER: {
				File target = file(((MkcolFoloder) para).getSendWebDavParam().getOpt());
				answers.add(target.mkdirs() ? success(null) : error(ERR_IO, "mkcol failed"));
				break;
			}
			case CommandSendID.COMMAND_SEND_WEBDAV_MOVE_FILE: {
				MoveFile move = (MoveFile) para;
				File from = file(move.getSendWebDavParam().getOpt());
				File to = file(move.getSavePath());
				answers.add(from.renameTo(to) ? success(null) : error(ERR_IO, "move failed"));
				break;
			}
			case CommandSendID.COMMAND_SEND_WEBDAV_COPY_FILE: {
				CopyFile copy = (CopyFile) para;
				copy(file(copy.getSendWebDavParam().getOpt()), file(copy.getSavePath()));
				answers.add(success(null));
				break;
			}
			case CommandSendID.COMMAND_SEND_WIFINET_WIFI_INFO_SET:
				SetWifiInfo setWifi = (SetWifiInfo) para;
				mSSID = setWifi.getWifiInfo().getSSID();
				mWifiPwd = setWifi.getWifiInfo().getPasswd();
				mChannel = setWifi.getWifiInfo().getChannel();
				mSecurity = setWifi.getWifiInfo().getSecurity();
				// fall through: the answer is the Wi-Fi info
			case CommandSendID.COMMAND_SEND_WIFINET_WIFI_INFO_GET: {
				WifiInfo wifi = new WifiInfo();
				wifi.setValue(mSSID, mWifiPwd);
				wifi.setChannel(mChannel);
				wifi.setRealChannel(mChannel);
				wifi.setSecurity(mSecurity);
				answers.add(success(wifi));
				break;
			}
			case CommandSendID.COMMAND_SEND_WIFINET_LAN_IP_SET:
				mLanMask = ((SetLanIP) para).getWifiLanIP().getMask();
				// fall through
			case CommandSendID.COMMAND_SEND_WIFINET_LAN_IP_GET: {
				WifiLanIP lan = new WifiLanIP();
				lan.setValue(mIP, mLanMask, "00:11:22:33:44:56");
				answers.add(success(lan));
				break;
			}
			case CommandSendID.COMMAND_SEND_WIFINET_DHCP_INFO_SET: {
				WifiDhcpInfo set = ((SetDhcpInfo) para).getWifiDhcpInfo();
				mDhcp.setValue(set.getStatus(), set.getStart(), set.getEnd(), set.getGateWay(), set.getDNS1(),
						set.getDNS2());
			}
				// fall through
			case CommandSendID.COMMAND_SEND_WIFINET_DHCP_INFO_GET:
				answers.add(success(mDhcp));
				break;
			case CommandSendID.COMMAND_SEND_WIFINET_WIFI_MODE_SET:
				mWifiMode = ((com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiMode) para).getMode();
				// fall through
			case CommandSendID.COMMAND_SEND_WIFINET_WIFI_MODE_GET: {
				com.wd.jnibean.receivestruct.receivewifinetstruct.WifiMode mode = new com.wd.jnibean.receivestruct.receivewifinetstruct.WifiMode();
				mode.setMode(mWifiMode);
				answers.add(success(mode));
				break;
			}
			case CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_SET: {
				com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo set = ((com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiWan) para).getWifiWanInfo();
				mWanMode = set.getMode();
				com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanIP ip = set.getWanIP();
				if (ip != null) {
					mWan = new String[] { ip.getIP(), ip.getMask(), ip.getGateWay(), ip.getDNS1(), ip.getDNS2() };
				}
				com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanPPPOE pppoe = set.getWanPPPOE();
				if (pppoe != null) {
					mPppoe = new String[] { pppoe.getName(), pppoe.getPwd(), pppoe.getServerName(), pppoe.getDNS1(), pppoe.getDNS2() };
				}
			}
				// fall through
			case CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_GET: {
				com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo wan = new com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo();
				com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanIP ip = new com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanIP();
				ip.setValue(mWan[0], mWan[1], mWan[2], mWan[3], mWan[4]);
				wan.setMode(mWanMode);
				wan.setWanIP(ip);
				answers.add(success(wan));
				break;
			}
			case CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_PPPOE_GET: {
				com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo wan = new com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo();
				com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanPPPOE pppoe = new com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanPPPOE();
				pppoe.setValue(mPppoe[0], mPppoe[1], mPppoe[2], mPppoe[3], mPppoe[4]);
				wan.setMode(mWanMode);
				wan.setWanPPPOE(pppoe);
				answers.add(success(wan));
				break;
			}
			case CommandSendID.COMMAND_SEND_WIFINET_LINK_SSID_GET:
				answers.add(success(mLinkSsid));
				break;
			case CommandSendID.COMMAND_SEND_WIFINET_INTERNET_STATUS_GET: {
				InternetStatus internet = new InternetStatus();
				internet.setStatus(0);
				answers.add(success(internet));
				break;
			}
			case DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_GET_LIST_GET: { // the renderers
				com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpDeviceInfoList list = new com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpDeviceInfoList();
				list.getDeviceInfoList().addAll(mRenderers);
				answers.add(success(list));
				break;
			}
			case DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_SETPLAYURI_SET: // play this file
				mRendererUdn = ((com.wd.jnibean.sendstruct.sendupnpstruct.SetProPlayUri) para).getStrUdn();
				mRendererUri = ((com.wd.jnibean.sendstruct.sendupnpstruct.SetProPlayUri) para).getStrCurrentUri();
				mRendererTime = "00:00:00";
				// fall through
			case DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_PLAY_SET:
			case DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_STOP_SET:
			case DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_PAUSE_SET:
				mRendererState = type == 2405 ? "STOPPED" : type == 2406 ? "PAUSED_PLAYBACK" : "PLAYING";
				answers.add(success(null));
				break;
			case DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_GETINFO_GET:
				answers.add(success(new com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpGetInfo(rendererDuration(), mRendererUri, mRendererTime, "0")));
				break;
			case DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_SEEK_SET:
				mRendererTime = ((com.wd.jnibean.sendstruct.sendupnpstruct.SetProSeek) para).getStrTarget();
				answers.add(success(null));
				break;
			case DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_GETVOLUME_GET:
				answers.add(success(new com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpVolumeInfo(mRendererVolume)));
				break;
			case DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_SETVOLUME_SET:
				mRendererVolume = ((com.wd.jnibean.sendstruct.sendupnpstruct.SetProVolume) para).getStrDesiredVolume();
				answers.add(success(null));
				break;
			case DlnaPushLogicLayer.COMMAND_SEND_UPNP_PRO_TRANSPORTINFO_GET:
				answers.add(success(new com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpTransportInfo(mRendererState, "OK", "1")));
				break;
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

	/** The SD card's folder and its backup: the state that 634 reports. */
	public static final String SD_PROPERTY = "coodisk.wifidisk.sdcard", SD_VOLUME = "SDCard1";
	/** The time the device takes to copy each of the card's files. */
	public static final long SD_COPY_MS = 1000;
	private final com.wd.jnibean.receivestruct.receivestoragestruct.SDBackupInfo mSd = new com.wd.jnibean.receivestruct.receivestoragestruct.SDBackupInfo();
	private long mSdBytes, mSdCopiedBytes;
	private boolean mSdCopied;   // all copied: 634 reports the final counts once, then done (4)

	private static File card() {
		String path = System.getProperty(SD_PROPERTY);
		return path != null && new File(path).isDirectory() ? new File(path) : null;
	}

	private TaskReceive sdBackupStart() throws IOException {
		if (mSd.status == 2) {
			return success(null);
		}
		final File card = card();
		final List<File> files = new ArrayList<File>();
		try (java.util.stream.Stream<java.nio.file.Path> walk = Files.walk(card.toPath())) {
			walk.filter(Files::isRegularFile).sorted().forEach(path -> files.add(path.toFile()));
		}
		mSdBytes = mSdCopiedBytes = 0;
		mSdCopied = false;
		for (File f : files) {
			mSdBytes += f.length();
		}
		mSd.setType(1);
		mSd.setStatus(2);
		mSd.setSrc("/data/" + SD_VOLUME);
		mSd.setDst("/data/" + VOLUME + "/SDBackup");
		mSd.setBacking("");
		mSd.setProgress(0);
		mSd.setTotal_count(files.size());
		mSd.setCopied_count(0);
		mSd.setTotal_size((int) (mSdBytes >> 10));
		mSd.setCopied_size(0);
		Thread copier = new Thread(() -> sdBackupCopy(card, files), "WifiDiskStandIn-sdbackup");
		copier.setDaemon(true);
		copier.start();
		return success(null);
	}

	/** The device's copying: a file each SD_COPY_MS, into SDBackup/ with the card's folders. */
	private void sdBackupCopy(File card, List<File> files) {
		for (File from : files) {
			try {
				Thread.sleep(SD_COPY_MS);
			} catch (InterruptedException e) {
				return;
			}
			synchronized (this) {
				if (mSd.status != 2) {
					return;
				}
				if (!from.isFile()) {
					mSd.status = 8;   // the card or its file went away
					return;
				}
				String relative = card.toPath().relativize(from.toPath()).toString().replace(File.separatorChar, '/');
				try {
					mSd.backing = java.net.URLEncoder.encode(mSd.src + "/" + relative, "UTF-8").replace("+", "%20").replace("%2F", "/");
					File to = new File(root(), "SDBackup/" + relative);
					to.getParentFile().mkdirs();
					Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
				} catch (IOException e) {
					mSd.status = 10;
					return;
				}
				mSdCopiedBytes += from.length();
				mSd.copied_count++;
				mSd.copied_size = (int) (mSdCopiedBytes >> 10);
				mSd.progress = (int) (mSdBytes == 0 ? 100L * mSd.copied_count / files.size() : 100 * mSdCopiedBytes / mSdBytes);
			}
		}
		synchronized (this) {
			mSdCopied = mSd.status == 2;
		}
	}

	private com.wd.jnibean.receivestruct.receivestoragestruct.SDBackupInfo sdBackupInfo() {
		com.wd.jnibean.receivestruct.receivestoragestruct.SDBackupInfo info = new com.wd.jnibean.receivestruct.receivestoragestruct.SDBackupInfo();
		info.setType(mSd.type);
		info.setStatus(mSd.status);
		info.setSrc(mSd.src);
		info.setDst(mSd.dst);
		info.setBacking(mSd.backing);
		info.setProgress(mSd.progress);
		info.setTotal_count(mSd.total_count);
		info.setCopied_count(mSd.copied_count);
		info.setTotal_size(mSd.total_size);
		info.setCopied_size(mSd.copied_size);
		return info;
	}

	/** The DLNA server's media of the kind asked for, in its folders, sorted ("+dc:title", "-dc:date", ...) and paged. */
	private com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileList dlnaFiles(com.wd.jnibean.sendstruct.senddlnastruct.DlnaGetFileList get) throws IOException {
		List<String> kinds = Arrays.asList(DLNA_KINDS[get.getObjectID() < DLNA_KINDS.length ? get.getObjectID() : 0].split(" "));
		List<File> files = new ArrayList<File>();
		for (String dir : mDlnaEnable == 1 ? mDlnaPaths : new ArrayList<String>()) {
			try (java.util.stream.Stream<java.nio.file.Path> walk = Files.walk(file(dir).toPath())) {
				walk.map(java.nio.file.Path::toFile).filter(f -> f.isFile() && !f.isHidden() && kinds.contains(extension(f))).forEach(files::add);
			}
		}
		String sort = get.getSendDlnaStandardParam().getSortCriteria();
		java.util.Comparator<File> order = sort.endsWith("date") ? java.util.Comparator.comparingLong(File::lastModified)
				: sort.endsWith("suffix") ? java.util.Comparator.comparing(WifiDiskStandIn::extension) : java.util.Comparator.comparing(File::getName, String.CASE_INSENSITIVE_ORDER);
		files.sort(sort.startsWith("-") ? order.reversed() : order);
		long start = get.getSendDlnaStandardParam().getStartingIndex(), count = get.getSendDlnaStandardParam().getRequestedCount();
		com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileList list = new com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileList();
		SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
		for (int i = (int) start; i < files.size() && (count < 0 || i < start + count); i++) {
			File f = files.get(i);
			String path = "/" + VOLUME + "/" + root().toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
			com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileInfo info = new com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileInfo();
			info.setFileInfoValue(path, f.getName(), path, String.valueOf(f.length()), extension(f), date.format(new Date(f.lastModified())));
			list.addListAppInfo(info);
		}
		list.setReadCount(list.getListAppInfo().size());
		list.setAllCount(files.size());
		return list;
	}

	private static String extension(File f) {
		return f.getName().substring(f.getName().lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH);
	}

	private ReceiveWebdavProfindFileList propfind(Object para) throws IOException {
		String path;
		int start = 0;
		int count = -1;
		if (para instanceof PropFindPageFile) {
			PropFindPageFile page = (PropFindPageFile) para;
			path = page.getSendWebDavParam().getOpt();
			path = path.contains("?") ? path.substring(0, path.indexOf('?')) : path;   // the page and sort query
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
			info.setFilePath(web() + "/data/" + VOLUME + "/" + root().toPath().relativize(child.toPath()).toString().replace(File.separatorChar, '/'));   // a URL, as a device's hrefs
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

	/** The file of this machine behind a device path (/UsbDisk1/a/b or /data/UsbDisk1/a/b, URL-encoded or not, or a URL of it). */
	private File file(String devicePath) throws IOException {
		String path = (devicePath.contains("%") ? URLDecoder.decode(devicePath, "UTF-8") : devicePath).replaceFirst("^http://[^/]*", "");
		while (path.startsWith("/")) {
			path = path.substring(1);
		}
		if (path.startsWith("data/")) {   // the device's own path, as its hrefs give it
			path = path.substring(5);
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

	/**
	 * The disk's file encryption: name.enc holds a check of the password, a random IV, then the
	 * file's bytes under AES-CTR with a key made from the password; the other file goes away.
	 */
	private static TaskReceive encrypt(File from, String password, int mode) throws Exception {
		java.security.MessageDigest sha = java.security.MessageDigest.getInstance("SHA-256");
		byte[] key = Arrays.copyOf(sha.digest(password.getBytes("UTF-8")), 16);
		byte[] check = Arrays.copyOf(sha.digest(key), 16);
		byte[] data = Files.readAllBytes(from.toPath());
		javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/CTR/NoPadding");
		javax.crypto.spec.SecretKeySpec aesKey = new javax.crypto.spec.SecretKeySpec(key, "AES");
		if (mode == 1) {
			byte[] iv = new byte[16];
			new java.security.SecureRandom().nextBytes(iv);
			aes.init(javax.crypto.Cipher.ENCRYPT_MODE, aesKey, new javax.crypto.spec.IvParameterSpec(iv));
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			out.write(check);
			out.write(iv);
			out.write(aes.doFinal(data));
			Files.write(new File(from.getPath() + ".enc").toPath(), out.toByteArray());
		} else if (!from.getName().endsWith(".enc") || data.length < 32) {
			return error(ERR_ENC_DAMAGED, "not an encrypted file");
		} else if (!Arrays.equals(check, Arrays.copyOf(data, 16))) {
			return error(ERR_ENC_PASSWORD, "wrong password");
		} else if (mode == 2) {
			return success(null);
		} else {
			aes.init(javax.crypto.Cipher.DECRYPT_MODE, aesKey, new javax.crypto.spec.IvParameterSpec(Arrays.copyOfRange(data, 16, 32)));
			String name = from.getPath();
			Files.write(new File(name.substring(0, name.length() - 4)).toPath(), aes.doFinal(data, 32, data.length - 32));
		}
		from.delete();
		return success(null);
	}

	private static TaskReceive success(Object data) {
		TaskReceive receive = new TaskReceive();
		receive.setRecallType(CommandSendID.FUNC_RECALL_TYPE_SUCCESS);
		receive.setReceiveData(data);
		return receive;
	}

	private static TaskReceive progress(int percent) {
		RecallProgressInfo info = new RecallProgressInfo();
		info.setPorgress(percent);
		TaskReceive receive = new TaskReceive();
		receive.setRecallType(CommandSendID.FUNC_RECALL_TYPE_PROCESS);
		receive.setReceiveData(info);
		return receive;
	}

	private static TaskReceive error(long code, String text) {
		TaskReceive receive = new TaskReceive();
		receive.setRecallType(CommandSendID.FUNC_RECALL_TYPE_ERRORCODE);
		receive.getErrorinfo().setErrCode(code);
		receive.getErrorinfo().setErrString(text);
		return receive;
	}
}
