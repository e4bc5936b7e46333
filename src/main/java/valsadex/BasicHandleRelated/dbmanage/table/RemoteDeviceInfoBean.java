/*
 * Holds one remote device record: local and server-side device ids, license, server UID, serial
 * number, remote IP and port, a login time and online state. It also carries int flags for
 * unbinding and failure whose allowed values are the public constants declared at the top.
 */
package valsadex.BasicHandleRelated.dbmanage.table;

public class RemoteDeviceInfoBean {
	
	//是否需要解绑
	public static final int IS_NEED_UN_BINDING = 1;
	/**
	 * Values for isUnBinding; the field is a plain int, so nothing stops other values from being
	 * stored.
	 */
	public static final int IS_NOT_NEED_UN_BINDING = 0;
	//远程设备是否失效，1 失效 0 正常
	public static final int IS_REMOTE_DEVICE_FAIL = 1;
	/**
	 * Values for isFail, following the same 1/0 scheme as the unbinding flag.
	 */
	public static final int IS_NOT_REMOTE_DEVICE_FAIL = 0;
	private int  remoteDevId;
	private int devId;
	private String serverDevId;
	private String serverLicense;
	private int isUnBinding;
	private int isFail;
	private String serverUID;
	/**
	 * Login time is a long here, unlike the string login time kept by DeviceUserInfoBean.
	 */
	private long loginTime;
	private String deviceSN;
	/**
	 * Starts false because the constructor does not assign it, so a new record reads as offline
	 * until setOnline is called.
	 */
	private boolean isOnline;
	private String remoteIp;
	private int remotePort;
	
	/**
	 * Text fields start empty and numbers at 0, except deviceSN, which is not assigned and so
	 * stays null until setDeviceSN is called.
	 */
	public RemoteDeviceInfoBean() {
		remoteDevId = 0;
		devId = 0;
		serverDevId = "";
		serverLicense = "";
		isUnBinding = 0;
		isFail = 0;
		serverUID = "";
		loginTime = 0;
		remoteIp = "";
		remotePort = 0;
	}
	
	public String getServerDevId() {
		return serverDevId;
	}
	public void setServerDevId(String serverDevId) {
		this.serverDevId = serverDevId;
	}
	public String getServerLicense() {
		return serverLicense;
	}
	public void setServerLicense(String serverLicense) {
		this.serverLicense = serverLicense;
	}
	public int getIsUnBinding() {
		return isUnBinding;
	}
	public void setIsUnBinding(int isUnBinding) {
		this.isUnBinding = isUnBinding;
	}
	public int getRemoteDevId() {
		return remoteDevId;
	}
	public void setRemoteDevId(int remoteDevId) {
		this.remoteDevId = remoteDevId;
	}
	public int getDevId() {
		return devId;
	}
	public void setDevId(int devId) {
		this.devId = devId;
	}
	public int getIsFail() {
		return isFail;
	}
	public void setIsFail(int isFail) {
		this.isFail = isFail;
	}
	public String getServerUID() {
		return serverUID;
	}
	public void setServerUID(String serverUID) {
		this.serverUID = serverUID;
	}
	public long getLoginTime() {
		return loginTime;
	}
	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}
	public String getDeviceSN() {
		return deviceSN;
	}

	public void setDeviceSN(String deviceSN) {
		this.deviceSN = deviceSN;
	}

	public boolean isOnline() {
		return isOnline;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	public String getRemoteIp() {
		return remoteIp;
	}

	public void setRemoteIp(String remoteIp) {
		this.remoteIp = remoteIp;
	}

	public int getRemotePort() {
		return remotePort;
	}

	public void setRemotePort(int remotePort) {
		this.remotePort = remotePort;
	}

}
