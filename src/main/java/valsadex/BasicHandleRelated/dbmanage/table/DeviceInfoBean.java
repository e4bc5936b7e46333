/*
 * Holds one device's identity and connection details as plain fields. Most fields match the
 * columns of the deviceinfo table created by WdSQLite. The port, current operation mode, server
 * UID and the remote and online flags have no column there. Strings start as empty strings and
 * mDevID as 0, so a getter returns null only if its setter was given null. getPort reads global
 * login state and may replace the stored port, and saveAsDevicdInfo copies part of the fields into
 * a new DeviceInfo.
 */
package valsadex.BasicHandleRelated.dbmanage.table;

import com.renvenix.httpserver.HttpserverInstanse;
import com.renvenix.utils.Constants;
import com.wd.jnibean.DeviceInfo;

public class DeviceInfoBean {
	/**
	 * Starting value of mDevicePort, so a bean that never had a port set reports 80 unless getPort
	 * replaces it.
	 */
	public final static int DEVICE_LOCAL_DEFAULT_PORT = 80;
	public final static int DEVICE_LOCAL_DEFAULT_PORT_USTORAGE = 5000;
	
	/**
	 * Stays 0 until set. deviceinfo assigns autoincrement keys starting at 1, so 0 never matches a
	 * stored row id.
	 */
	private int mDevID = 0;
	private String mDeviceSN = "";
	private String mDeviceIP = "";
	private String mDeviceName = "";
	private String mDeviceVersion = "";
	private String mDeviceVendor = "";
	private String mDeviceMac0 = "";
	private String mDeviceMac1 = "";
	private String mDeviceXLSN = "";
	private String mDeviceModules = "";
	private String mDeviceTypeLine = "";
	private String mDeviceCompatibility = "";
	private String mDeviceIMEI = "";
	private String mDevicePin = "";
	/**
	 * In the deviceinfo table this value's column is named glID.
	 */
	private String mDeviceGLID = "";
	private String mDeviceSSID = "";

	/**
	 * deviceinfo has no column for this; the remotedeviceinfo table has a serverUID column.
	 */
	private String serverUID = "";
	// 支持端口号
	private int mDevicePort = DeviceInfoBean.DEVICE_LOCAL_DEFAULT_PORT;
	
	// 当前设备操作模式
	private int mCurOpt;
	private boolean isRemoteDevice; //判断是否是远程设备
	private boolean isOnline;

	/**
	 * Reading the port can change it. When the global login device type is one of the three listed
	 * types, the stored port is overwritten with the local HTTP server's, and that value remains even after the login
	 * type changes. getDevicePort returns the stored value without this check.
	 */
	public int getPort() {
		if(Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_AOADEVICE 
				|| Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_OTGDEVICE
				|| Constants.loginDeviceType == Constants.LoginDdevice.DEFAULTDEVICE){
			// Example: with a stored port of 80, loginDeviceType DEFAULTDEVICE and the local
			// server on 8080, this call and every later one return 8080.
			mDevicePort = HttpserverInstanse.getInstance().getPort();
		}
		return mDevicePort;
	}

	/**
	 * Sets the same field as setDevicePort. A later getPort call can still overwrite it with the local server's port.
	 */
	public void setPort(int port) {
		this.mDevicePort = port;
	}

	public int getDevID() {
		return mDevID;
	}

	public void setDevID(int id) {
		mDevID = id;
	}

	public String getDeviceSN() {
		return mDeviceSN;
	}

	public void setDeviceSN(String deviceSN) {
		this.mDeviceSN = deviceSN;
	}

	public String getDeviceIP() {
		return mDeviceIP;
	}

	public void setDeviceIP(String deviceIP) {
		this.mDeviceIP = deviceIP;
	}

	public String getDeviceName() {
		return mDeviceName;
	}

	public void setDeviceName(String deviceName) {
		this.mDeviceName = deviceName;
	}

	public String getDeviceVersion() {
		return mDeviceVersion;
	}

	public void setDeviceVersion(String deviceVersion) {
		this.mDeviceVersion = deviceVersion;
	}

	public String getDeviceVendor() {
		return mDeviceVendor;
	}

	public void setDeviceVendor(String deviceVendor) {
		this.mDeviceVendor = deviceVendor;
	}

	public String getDeviceMac0() {
		return mDeviceMac0;
	}

	public void setDeviceMac0(String deviceMac0) {
		this.mDeviceMac0 = deviceMac0;
	}

	public String getDeviceMac1() {
		return mDeviceMac1;
	}

	public void setDeviceMac1(String deviceMac1) {
		this.mDeviceMac1 = deviceMac1;
	}

	public String getDeviceXLSN() {
		return mDeviceXLSN;
	}

	public void setDeviceXLSN(String deviceXLSN) {
		this.mDeviceXLSN = deviceXLSN;
	}

	public String getDeviceModules() {
		return mDeviceModules;
	}

	public void setDeviceModules(String deviceModules) {
		this.mDeviceModules = deviceModules;
	}

	public String getDeviceTypeLine() {
		return mDeviceTypeLine;
	}

	public void setDeviceTypeLine(String deviceTypeLine) {
		this.mDeviceTypeLine = deviceTypeLine;
	}

	public String getDeviceCompatibility() {
		return mDeviceCompatibility;
	}

	public void setDeviceCompatibility(String deviceCompatibility) {
		this.mDeviceCompatibility = deviceCompatibility;
	}

	public int getDevicePort() {
		return mDevicePort;
	}

	public void setDevicePort(int devicePort) {
		this.mDevicePort = devicePort;
	}

	public String getServerUID() {
		return serverUID;
	}

	public void setServerUID(String serverUID) {
		this.serverUID = serverUID;
	}

	public String getDeviceIMEI() {
		return mDeviceIMEI;
	}

	public void setDeviceIMEI(String deviceIMEI) {
		this.mDeviceIMEI = deviceIMEI;
	}

	public String getDevicePin() {
		return mDevicePin;
	}

	public void setDevicePin(String devicePin) {
		this.mDevicePin = devicePin;
	}
	
	public String getDeviceGLID() {
		return mDeviceGLID;
	}

	public void setDeviceGLID(String deviceGLID) {
		this.mDeviceGLID = deviceGLID;
	}

	public String getDeviceSSID() {
		return mDeviceSSID;
	}

	public void setDeviceSSID(String deviceSSID) {
		this.mDeviceSSID = deviceSSID;
	}

	public int getCurOpt() {
		return mCurOpt;
	}

	public void setCurOpt(int curOpt) {
		this.mCurOpt = curOpt;
	}

	public boolean isRemoteDevice() {
		return isRemoteDevice;
	}

	public void setRemoteDevice(boolean isRemoteDevice) {
		this.isRemoteDevice = isRemoteDevice;
	}

	public boolean isOnline() {
		return isOnline;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}
	
	/**
	 * Builds a new DeviceInfo on each call, so later edits to it do not reach this bean. Only
	 * seven fields are copied: SN goes to mId, vendor to mFactory and modules to mDType. Port,
	 * MACs, XLSN, compatibility, IMEI, PIN, GLID, SSID, devID, serverUID and both flags are not
	 * carried over.
	 */
	public DeviceInfo saveAsDevicdInfo(){
		DeviceInfo device = new DeviceInfo();
		device.setmId(getDeviceSN());
		device.setmIp(getDeviceIP());
		device.setmName(getDeviceName());
		device.setVersion(getDeviceVersion());
		device.setmFactory(getDeviceVendor());
		device.setDTypeLine(getDeviceTypeLine());
		// Always 0 whatever mCurOpt holds, so the bean's operation mode is not passed on.
		device.setmCurOpt(0);
		device.setmDType(getDeviceModules());	
		return device;
	}
}
