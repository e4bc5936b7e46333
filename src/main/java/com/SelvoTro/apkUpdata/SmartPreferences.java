/*
 * Wraps SharedPreferences for update prompts, firmware version, Wi-Fi details and login values.
 * Instance methods use one private file named by the name field and fall back to the application
 * context when given null. Static methods ignore that file and open separate named files through
 * the application singleton. Every setter writes with commit, which blocks until the write
 * finishes and stores its one or two keys together.
 */
package com.SelvoTro.apkUpdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import valsadex.BasicHandleRelated.application.WDApplication;

public class SmartPreferences {
	private Context mContext;
	private SharedPreferences mPreferences;  
	/**
	 * Fixed for every instance, so the separate instances held by the updater and the dialog read
	 * and write the same file.
	 */
	private String name="";
	public SmartPreferences(Context c) {  
			 this.mContext = c;  
			 if(c==null){
					mContext =WDApplication.getInstance().getApplicationContext();
			}
	        this.mPreferences = this.mContext.getSharedPreferences(name, mContext.MODE_PRIVATE); 
	}  
	/**
	 * 获取是否首次进入应用欢迎页（当前版本与记录的版本不同）
	 * @return
	 */
	public  boolean getWelcomePromotion() {
		// True when the stored promotionVersion differs from the installed versionName; for
		// example, stored "2.0" against installed "2.1" gives true.
		String tempStr_Firmware = mPreferences.getString("promotionVersion", "");
		String ver = "";
        try {
        	ver = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
		}
		return !ver.equals(tempStr_Firmware);
    }
	/**
	 * 设置是否是第一次进入欢迎页
	 */
	public  void setWelcomePromotion() {
		// Saves the installed version name, so getWelcomePromotion returns false until the
		// installed version changes.
		SharedPreferences.Editor e = mPreferences.edit();
		String serverVerStr = "";
		try {
			serverVerStr = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e1) {
		}
		e.putString("promotionVersion", serverVerStr);
	    e.commit();
    }
	
	
	/*
	 * 保存系统固件的当前版本号信息
	 * @param firmware srting 固件版本号
	 */
	public  void setFirmwareVersion(String firmware) {
		SharedPreferences.Editor e = mPreferences.edit();
		e.putString("Firmware", firmware);
        e.commit();
	}
	/*
	 * 获取保存的固件当前版本号
	 * @return  返回固件版本号 
	 */
	public String getFirmwareVersion() {
		return mPreferences.getString("Firmware", "");
	}
	
	
	/**
	 * Keeps prompting unless prompting was switched off for this exact version. With pormit false
	 * and stored version "3", newversion "3" gives false and "4" gives true. newversion must not
	 * be null.
	 */
	public   boolean getFirmwarePormit(String newversion){
		boolean pormit=true; //true 以后每次都要提醒，false以后这次的版本不要提醒
		pormit=mPreferences.getBoolean("pormit", true);
		String oldverson = mPreferences.getString("version", "");
		return pormit||!newversion.equals(oldverson);
	}
	
	/**
	 * 保存提示属性
	 * @param pormit
	 * @param version
	 */
	public  void setFirmwarePormit(boolean pormit,String version){
		// The flag and the version are written in one commit, so they always change together.
		SharedPreferences.Editor e = mPreferences.edit();
		e.putBoolean("pormit", pormit);
		e.putString("version", version);
		e.commit();
	} 
	 
	/**
	 * 获取不在更新软件版本
	 * @return
	 */
	public  boolean getClientPormit(String newversion){
		// Only one ignored version is kept; ignoring a newer one replaces it.
		String oldversionNOTPormit = mPreferences.getString("ignoreversion", "");
		return !oldversionNOTPormit.equals(newversion);
	}
	
	/**
	 * 设置是否有新的软件版本
	 * @param ishas 是否有新的
	 */
	public  void setHasNewClient(boolean ishas){
		// The updater rewrites this flag on every version check.
		SharedPreferences.Editor e = mPreferences.edit();
		e.putBoolean("hasclient", ishas);
		e.commit();
	} 
	
	/**
	 * 保存不再提醒的版本
	 * @param version
	 */
	public  void setIgnoreClientPormit(String version){
		SharedPreferences.Editor e = mPreferences.edit();
		e.putString("ignoreversion", version);
		e.commit();
	} 
	
	/*
	 * 保存当前连接wifi的mac地址
	 * @param 无类型 
	 */
	
	public   void setMacAddress(String address){
		SharedPreferences.Editor e = mPreferences.edit();
		e.putString("macaddress", address);
		e.commit();
	}
		
	/*
	 * 获取保存的mac地址
	 * @return String 返回mac地址
	 */
	public   String getMacAddress(){
		return mPreferences.getString("macaddress", "");
	}
	
	/*
	 * 保存wifi密码
	 * @param 无类型 
	 */
		
	public    void setWifiPwd(String ssid,String pwd){
		SharedPreferences.Editor e = mPreferences.edit();
		// Each network's password is kept under its own key, made by prefixing the SSID.
		e.putString("pwd"+ssid, pwd);
		e.commit();
	}
	
	/*
	 * 获取保存的wifi密码
	 * @return String 
	 */
	public  String getWifiPwd(String ssid){
		// Returns a fixed fallback when nothing is stored for that SSID.
		return mPreferences.getString("pwd"+ssid, "11111111");
	}
	
	/*
	 * 保存当前连接wifi
	 *@param String 当前wifi的名称
	 */
     public void setCurrentWifi(String currentWifi) {
    	 // Removes every double quote, so a quoted SSID and its bare form are stored alike; null
    	 // input throws.
    	 currentWifi = currentWifi.replace("\"", "");
    	 SharedPreferences.Editor e = mPreferences.edit();
 		 e.putString("currentssid", currentWifi);
 		 e.commit();
     }
     
     /**
 	 * 获取保存的以前连接的无限网
 	 * @return
 	 */
     public String getBeforWifi(){
     	return mPreferences.getString("currentssid", "");
     }
     
     
     /**
      * The device serial and the login flag share this separate file, not the instance file.
      */
     private static final String WEB_DIVICESN_INFO = "divice_sn_info";
     private static final String WEB_DIVICESN_INFO_KEY = "divice_sn_info_key";
     
     /**
      * 保存设备信息
      * @param mac
      */
     public static void saveWebDiviceSn(String mac) {
 		SharedPreferences spf =WDApplication.getInstance().getSharedPreferences(WEB_DIVICESN_INFO, Context.MODE_PRIVATE);
 		SharedPreferences.Editor e=spf.edit();
 		e.putString(WEB_DIVICESN_INFO_KEY, mac);
 		e.commit();
 	}
 	
 	/**
 	 * 保存百度登录信息
 	 * @param isBanding
 	 */
 	public static void saveBaiduLoginInfo(boolean isBanding) {
 		SharedPreferences spf =WDApplication.getInstance().getSharedPreferences(WEB_DIVICESN_INFO, Context.MODE_PRIVATE);
 		SharedPreferences.Editor e=spf.edit();
 		e.putBoolean("IS_BANDING", isBanding);
 		e.commit();
 	}
 	
 	/**
 	 * 获取百度登录信息
 	 * @return
 	 */
 	public static boolean getBaiduLoginInfo() {
 		boolean isBanding = false;
 		
 		SharedPreferences spf =WDApplication.getInstance().getSharedPreferences(WEB_DIVICESN_INFO, Context.MODE_PRIVATE);
 		isBanding = spf.getBoolean("IS_BANDING", false);
 		return isBanding;
 	}
 	
    /**
     * These values each get their own file, and the file name also serves as the key.
     */
    private static final String GL_USER_PHONE = "gl_user_phone";   
    /**
     * 保存gl User Phone
     * @param phone
     */
    public static void saveGlUserPhone(String phone) {
		SharedPreferences spf =WDApplication.getInstance().getSharedPreferences(GL_USER_PHONE, Context.MODE_PRIVATE);
		SharedPreferences.Editor e=spf.edit();
		e.putString(GL_USER_PHONE, phone);
		e.commit();
	}
	
    /**
     * 获得 Gl User Phone
     * @return
     */
	public static String getGlUserPhone() {
		String phone = "";
		
		SharedPreferences spf =WDApplication.getInstance().getSharedPreferences(GL_USER_PHONE, Context.MODE_PRIVATE);
		phone = spf.getString(GL_USER_PHONE, "");
		return phone;
	}
	
   private static final String GL_USER_PWD = "gl_user_pwd";   
   /**
    * 保存gl User Pwd
    * @param pwd
    */
   public static void saveGlUserPwd(String pwd) {
		SharedPreferences spf =WDApplication.getInstance().getSharedPreferences(GL_USER_PWD, Context.MODE_PRIVATE);
		SharedPreferences.Editor e=spf.edit();
		e.putString(GL_USER_PWD, pwd);
		e.commit();
	}
	
   /**
    * 获得 Gl User Pwd
    * @return
    */
	public static String getGlUserPwd() {
		String pwd = "";
		
		SharedPreferences spf =WDApplication.getInstance().getSharedPreferences(GL_USER_PWD, Context.MODE_PRIVATE);
		pwd = spf.getString(GL_USER_PWD, "");
		return pwd;
	}
	
	
   private static final String GL_USER_IS_LOGIN = "gl_user_is_login";   
   /**
    * 保存gl User 登录状态
    * @param isLogin
    */
    public static void saveGlUserIsLogin(boolean isLogin) {
		SharedPreferences spf =WDApplication.getInstance().getSharedPreferences(GL_USER_IS_LOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor e=spf.edit();
		e.putBoolean(GL_USER_IS_LOGIN, isLogin);
		e.commit();
	}
	
   /**
    * 获得 Gl User 登录状态
    * @return
    */
	public static boolean getGlUserIsLogin() {
		boolean isLogin = false;
		
		SharedPreferences spf =WDApplication.getInstance().getSharedPreferences(GL_USER_IS_LOGIN, Context.MODE_PRIVATE);
		isLogin = spf.getBoolean(GL_USER_IS_LOGIN, false);
		return isLogin;
	}

}
