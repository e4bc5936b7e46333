/*
 * Plain holder for one discovered device, with a getter and setter for each field and no checks or
 * conversion. DeviceInfoList reads getmFactory to decide whether a device is accepted and getmId
 * to drop repeats. Both values must therefore be non-null when the object is added there, because
 * that code calls toUpperCase and equals on them.
 */
package com.wd.jnibean;

/**
 * 自动发现的设备
 *
 */
@SuppressWarnings("unused")
public class DeviceInfo
{

	/**
	 * Every String field starts as an empty string rather than null, so getters return "" until a
	 * setter runs; a setter given null stores null.
	 */
	private String mID = "";// 设备Id
	private String mIP = "";// 设备当前IP
	private String mName= "";// 设备名字
	private String mDType = "";// 设备型号
	private String mDTypeLine = "";// 设备品牌型号格式化方式
	private String mVersion= "";// 设备软件版本
	private String mFactory= "";// 设备厂商
	private String mSSID= "";//设备SSID
	private String mMac0= "";//以太网mac地址
	private String mMac1= "";//无线网mac地址
	private String mIMEI= "";//手机IMEI码
	private String mPin= "";//手机连接码
	private String mPid= "";//机型ID
	public String getmId()
	{
		return mID;
	}
	public void setmId(String mId)
	{
		this.mID = mId;
	}
	public String getmIp()
	{
		return mIP;
	}
	public void setmIp(String mIp)
	{
		this.mIP = mIp;
	}
	public String getmName()
	{
		return mName;
	}
	public void setmName(String mName)
	{
		this.mName = mName;
	}
	public String getmDType()
	{
		return mDType;
	}
	public void setmDType(String mDType)
	{
		this.mDType= mDType;
	}
	/**
	 * Accessors for mDTypeLine; unlike their neighbours, these method names leave out the m.
	 */
	public String getDTypeLine()
	{
		return mDTypeLine;
	}
	public void setDTypeLine(String mDTypeLine)
	{
		this.mDTypeLine = mDTypeLine;
	}
	/**
	 * The only non-String field; it has no initializer, so it reads 0 until setmCurOpt is called.
	 */
	private int mCurOpt;

	public String getVersion()
	{
		return mVersion;
	}
	public void setVersion(String mVersion)
	{
		this.mVersion = mVersion;
	}
	public String getmFactory()
	{
		return mFactory;
	}
	public void setmFactory(String mFactory)
	{
		this.mFactory = mFactory;
	}
	public int getmCurOpt()
	{
		return mCurOpt;
	}
	public void setmCurOpt(int mCurOpt)
	{
		this.mCurOpt = mCurOpt;
	}
	public void setSSID(String SSID){
		this.mSSID=SSID;
	}
	public String getSSID(){
		return this.mSSID;
	}
	public void setMac0(String Mac0){
		this.mMac0=Mac0;
	}
	public String getMac0(){
		return this.mMac0;
	}
	public void setMac1(String Mac1){
		this.mMac1=Mac1;
	}
	public String getMac1(){
		return this.mMac1;
	}
	public void setIMEI(String IMEI){
		this.mIMEI=IMEI;
	}
	public String getIMEI(){
		return this.mIMEI;
	}
	public void setPin(String Pin){
		this.mPin=Pin;
	}
	public String getPin(){
		return mPin;
	}
	public void setPid(String Pid){
		this.mPid=Pid;
	}
	public String getPid(){
		return mPid;
	}
};
