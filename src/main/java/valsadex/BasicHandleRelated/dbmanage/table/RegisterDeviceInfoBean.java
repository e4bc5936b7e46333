/*
 * Carries the details used to register or log in to a device: status, device id, IP, user name,
 * password, SSID, a remember flag and a device name. The two initRegisterDeviceInfo overloads fill
 * most of these in one call through the setters, while the device name is set only on its own.
 */
package valsadex.BasicHandleRelated.dbmanage.table;

public class RegisterDeviceInfoBean {
	
	public static final int LOGIN_WAY_LOCAL=1;
	public static final int LOGIN_WAY_NET=2;
	
	private int mRegStatus;
	private String mDevID;
	private String mDevIP;
	private String mUserName;
	private String mUserPwd;
	private String mDevSSID;
	private boolean mRemb;
	private String mDevName;
	/**
	 * Defaults are status 1, empty strings for every text field and remember off, so getters
	 * return non-null strings until a setter stores null.
	 */
	public RegisterDeviceInfoBean()
	{
		mRegStatus=1;
		mDevID="";
		mDevIP="";
		mUserName="";
		mUserPwd="";
		mDevSSID="";	
		mRemb=false;
		mDevName="";
	}
	/**
	 * Sets everything but the SSID and device name, which keep whatever value they held before,
	 * such as the empty defaults on a fresh bean.
	 */
	public void initRegisterDeviceInfo(int regStatus,String devID,String devIP,String username,
			String userPwd,boolean remb)
	{
		setRegStatus(regStatus);
		setDevID(devID);
		setDevIP(devIP);
		setUserName(username);		
		setUserPwd(userPwd);
		setRemb(remb);
	}
	
	/**
	 * Same as the shorter overload but also stores the SSID; the device name is still left
	 * unchanged and is changed only by setmDevName.
	 */
	public void initRegisterDeviceInfo(int regStatus,String devID,String devIP,String username,
			String userPwd,String devSSID,boolean remb)
	{
		setRegStatus(regStatus);
		setDevID(devID);
		setDevIP(devIP);
		setUserName(username);		
		setUserPwd(userPwd);
		setDevSSID(devSSID);
		setRemb(remb);
	}
	public int getRegStatus() {
		return mRegStatus;
	}
	public void setRegStatus(int mRegStatus) {
		this.mRegStatus = mRegStatus;
	}
	public String getDevID() {
		return mDevID;
	}
	public void setDevID(String mDevID) {
		this.mDevID = mDevID;
	}
	public String getDevIP() {
		return mDevIP;
	}
	public void setDevIP(String mDevIP) {
		this.mDevIP = mDevIP;
	}
	public String getUserName() {
		return mUserName;
	}
	public void setUserName(String mUserName) {
		this.mUserName = mUserName;
	}
	public String getUserPwd() {
		return mUserPwd;
	}
	public void setUserPwd(String mUserPwd) {
		this.mUserPwd = mUserPwd;
	}
	public boolean isRemb() {
		return mRemb;
	}
	public void setRemb(boolean mRemb) {
		this.mRemb = mRemb;
	}
	public String getDevSSID() {
		return mDevSSID;
	}
	public void setDevSSID(String mDevSSID) {
		this.mDevSSID = mDevSSID;
	}
	public String getmDevName() {
		return mDevName;
	}
	public void setmDevName(String mDevName) {
		this.mDevName = mDevName;
	}

}
