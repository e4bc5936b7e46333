/*
 * Wraps the platform WifiManager to switch Wi-Fi on and off, scan, turn scan results into
 * SmartWiFiConnectBean entries, build a WifiConfiguration and connect, and read connectivity
 * through ConnectivityManager. Shared state is a cached WifiInfo snapshot, the scan and
 * saved-network lists from the last startScan, and the bean list. The expected order is startScan,
 * then addWifiBeanList, then updateWifiBeanList to mark the bean of the current network.
 * creatWifiLock must run before the lock is acquired or released.
 */
package valsadex.BasicHandleRelated.wifimanage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.util.ArrayList;
import java.util.List;

public class WifiAdmin {

	private WifiManager mWifiManager;
	private WifiInfo mWifiInfo;
	private List<ScanResult> mWifiList;
	private List<WifiConfiguration> mWifiConfiguration;
	private List<SmartWiFiConnectBean> mWifiBeanList;
	private WifiManager.WifiLock mWifiLock;
	private Context context;
	public WifiAdmin(Context context) {
		this.context = context;
		// With a null context the constructor returns early and leaves the manager, WifiInfo and
		// bean list null. Methods that use them then throw NullPointerException.
		if(context == null)
			return;
		mWifiManager = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		accpetWifiInfo();
		mWifiBeanList = new ArrayList<SmartWiFiConnectBean>();
	}
	
	/**
	 * Takes a snapshot that is not refreshed on its own. getWifiInfoBSSID, getWifiInfo and
	 * updateWifiBeanList read this cached object until the method is called again.
	 */
	public void accpetWifiInfo(){
		mWifiInfo = mWifiManager.getConnectionInfo();
	}
	
	public String getWifiInfoSSID(){
		
		// The connection info is re-read only once, when the cached SSID is null or empty. The
		// platform returns an SSID wrapped in double quotes, which is the form updateWifiBeanList
		// compares against.
		String ssid = mWifiInfo.getSSID();
		if(ssid == null || ssid.isEmpty()){
			accpetWifiInfo();
			ssid = mWifiInfo.getSSID();
		}
		return ssid;
	}
	
	public String getWifiInfoBSSID(){
		return mWifiInfo.getBSSID();
	}
	
	public void openWifi(){
		LogWD.writeMsg(this,LogManagerWD.MODE_WIFI, "打开wifi");
		if(!mWifiManager.isWifiEnabled())
			mWifiManager.setWifiEnabled(true);
	}
	
	public void closeWifi(){
		LogWD.writeMsg(this,LogManagerWD.MODE_WIFI, "关闭wifi");
		if(mWifiManager.isWifiEnabled())
			mWifiManager.setWifiEnabled(false);
	}
	
	public int checkState(){
		return mWifiManager.getWifiState();
	}
	
	/**
	 * creatWifiLock must have run first, otherwise mWifiLock is null.
	 */
	public void acquireWifiLock(){
		mWifiLock.acquire();
		LogWD.writeMsg(this,LogManagerWD.MODE_WIFI, "acquire Wifi Lock");
	}
	
	public void releaseWifiLock(){
		
		// The isHeld check avoids releasing a lock that is not held, which the platform rejects
		// with an exception.
		if(mWifiLock.isHeld()){
			mWifiLock.release();
			LogWD.writeMsg(this,LogManagerWD.MODE_WIFI, "release Wifi Lock");
		}
	}
	
	public void creatWifiLock(){
		mWifiLock = mWifiManager.createWifiLock("Test");
	}
	
	public List<WifiConfiguration> getConfiguration(){
		
		return mWifiConfiguration;
	}
	
	/**
	 * Only the upper bound is checked, so a negative index throws. The list stays null until
	 * startScan fills it.
	 */
	public void connectConfiguration(int index){
		
		if(index >= mWifiConfiguration.size())
			return;
		mWifiManager.enableNetwork(mWifiConfiguration.get(index).networkId, true);
	}
	
	public void startScan(){
		LogWD.writeMsg(this,LogManagerWD.MODE_WIFI, "scan wifi");
		// startScan only requests a scan. getScanResults returns whatever results are available
		// now, which may come from an earlier scan.
		mWifiManager.startScan();
		mWifiList = mWifiManager.getScanResults();
		mWifiConfiguration = mWifiManager.getConfiguredNetworks();
	}
	
	public List<ScanResult> getWifiList(){
		return mWifiList;
	}
	
	public List<SmartWiFiConnectBean> getWifiBeanList(){
		return mWifiBeanList;
	}
	
	public void clearWifiBeanList(){
		LogWD.writeMsg(this,LogManagerWD.MODE_WIFI, "清空扫描列表和WifiBean的列表");
			// Creates a list if it is missing, so both lists are empty and non-null afterwards.
			if(mWifiList == null)
				mWifiList = new ArrayList<ScanResult>();
			mWifiList.clear();
			if(mWifiBeanList == null)
				mWifiBeanList = new ArrayList<SmartWiFiConnectBean>();
			mWifiBeanList.clear();
			
	}
	
	/**
	 * Rebuilds the bean list from the last scan and skips SSIDs that are "" or a single space.
	 * With no scan yet, the bean list is left as it is.
	 */
	public void addWifiBeanList(){
		
		if(mWifiList == null){
			return;
		}
		
		mWifiBeanList.clear();
		for(ScanResult mScanResult:mWifiList){
			if(mScanResult.SSID.equals("") || mScanResult.SSID.equals(" ")){
				continue;
			}
			
			SmartWiFiConnectBean wifiBean = ScanResultToBean(mScanResult);
			mWifiBeanList.add(wifiBean);
		}
		
	}
	
	/**
	 * The password starts as "" and the connected flag as false. The key-management code and the
	 * encryption flag both come from the same capabilities string.
	 */
	private SmartWiFiConnectBean ScanResultToBean(ScanResult mScanResult){
		SmartWiFiConnectBean wifiBean = new SmartWiFiConnectBean();
		wifiBean.setSSID(mScanResult.SSID);
		wifiBean.setBSSID(mScanResult.BSSID);
		wifiBean.setLevel(mScanResult.level);
		wifiBean.setPassWord("");
		wifiBean.setCapabilities(mScanResult.capabilities);
		wifiBean.setIsEncrypt(mScanResult.capabilities);
		wifiBean.setConnect(false);
		
		return wifiBean;
	}
	
	public WifiInfo getWifiInfo(){
		return mWifiInfo;
	}
	
	/**
	 * An empty bean list is first filled from the last scan. Then the first bean whose SSID, once
	 * wrapped in quotes, matches the cached connection is marked connected. For example, bean Home
	 * becomes "\"Home\"" and matches. Other beans keep their flags.
	 */
	public void updateWifiBeanList(){
		
		if(mWifiInfo == null)
			return;
		
		if(mWifiBeanList.size() == 0)
			addWifiBeanList();
		
		String currSSID;
		for(int i=0;i < mWifiBeanList.size();i++){
			
			currSSID = "\"" + mWifiBeanList.get(i).getSSID() + "\"";
			if(currSSID.equals(mWifiInfo.getSSID())){
				mWifiBeanList.get(i).setWifiBeanConnected();
				break;
			}
		}
	}
	
	/**
	 * 添加指定WiFiConfiguration、并进行连接
	 * @param mWifiConfig
	 * @return boolean 是否连接操作成功
	 */
	public boolean addNetworkConnect(WifiConfiguration mWifiConfig){
		
		boolean isSuccess = false;
		int mNetId = mWifiManager.addNetwork(mWifiConfig);
		// addNetwork returns -1 on failure, and in that case enableNetwork is skipped and false is
		// returned. Passing true to enableNetwork disables the other saved networks.
		if(mNetId != -1){
			isSuccess = mWifiManager.enableNetwork(mNetId, true);
		}
		
		LogWD.writeMsg(this,LogManagerWD.MODE_WIFI, "addNetworkConnect "+isSuccess);
		return isSuccess;
	}
	
	public void disconnectWifi(int netId){
		
		mWifiManager.disableNetwork(netId);
		mWifiManager.disconnect();
	}
	
	/**
	 * Any saved network with the same SSID is removed before the new configuration is returned.
	 * Type uses the KEY_MANAGER_* codes, and any other value leaves only the quoted SSID set.
	 */
	public WifiConfiguration CreateWifiInfo(String SSID,String Password,int Type){
		
		WifiConfiguration mWificonfiguration = new WifiConfiguration();
		mWificonfiguration.allowedAuthAlgorithms.clear();
		mWificonfiguration.allowedGroupCiphers.clear();
		mWificonfiguration.allowedKeyManagement.clear();
		mWificonfiguration.allowedPairwiseCiphers.clear();
		mWificonfiguration.allowedProtocols.clear();
		
		mWificonfiguration.SSID = "\"" + SSID + "\"";
		
		WifiConfiguration tempConfig = IsExsits(SSID);
		if (tempConfig != null) {
			mWifiManager.removeNetwork(tempConfig.networkId);
		}
		
		switch (Type) {
			case 1:// 没有密码
				// Bit 0 of allowedKeyManagement is KeyMgmt.NONE. Both protocols (WPA, RSN), TKIP
				// and CCMP pairwise, and all four group ciphers are allowed. The password is
				// ignored here.
				mWificonfiguration.allowedKeyManagement.set(0);
				mWificonfiguration.allowedProtocols.set(1);
				mWificonfiguration.allowedProtocols.set(0);
				mWificonfiguration.allowedAuthAlgorithms.clear();
				mWificonfiguration.allowedPairwiseCiphers.set(2);
				mWificonfiguration.allowedPairwiseCiphers.set(1);
				mWificonfiguration.allowedGroupCiphers.set(0);
				mWificonfiguration.allowedGroupCiphers.set(1);
				mWificonfiguration.allowedGroupCiphers.set(3);
				mWificonfiguration.allowedGroupCiphers.set(2);
				break;
				
			case 2:// wep
				// The WEP key is quoted so it is read as ASCII text. Bit 1 of
				// allowedAuthAlgorithms is SHARED, and key slot 0 is used for sending.
				mWificonfiguration.hiddenSSID = true;
				String wepKey = Password;
				mWificonfiguration.wepKeys[0] = "\"" + wepKey + "\"";
				mWificonfiguration.allowedAuthAlgorithms.set(1);
				mWificonfiguration.allowedGroupCiphers.set(3);
				mWificonfiguration.allowedGroupCiphers.set(2);
				mWificonfiguration.allowedGroupCiphers.set(0);
				mWificonfiguration.allowedGroupCiphers.set(1);
				mWificonfiguration.allowedKeyManagement.set(0);
				mWificonfiguration.wepTxKeyIndex = 0;
				break;
				
			case 3:// wpa
			case 4:// wpa2
			case 5:// wpa_wpa2
				// Codes 3-5 share one configuration: a quoted pre-shared key, KeyMgmt bit 1
				// (WPA_PSK), OPEN authentication, and TKIP plus CCMP ciphers.
				mWificonfiguration.preSharedKey = "\"" + Password + "\"";
				mWificonfiguration.hiddenSSID = true;
				mWificonfiguration.allowedAuthAlgorithms.set(0);
				mWificonfiguration.allowedGroupCiphers.set(2);
				mWificonfiguration.allowedGroupCiphers.set(3);
				mWificonfiguration.allowedKeyManagement.set(1);
				mWificonfiguration.allowedPairwiseCiphers.set(1);
				mWificonfiguration.allowedPairwiseCiphers.set(2);
				mWificonfiguration.status = WifiConfiguration.Status.ENABLED;
				break;

			default:
				break;
		}
		
		return mWificonfiguration;
	}
	
	/**
	 * Saved configurations store the SSID in quotes, so the name is quoted before comparing. The
	 * first match is returned, or null when none matches or the list is null.
	 */
	private WifiConfiguration IsExsits(String SSID) {
		
		List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks(); 
		if (existingConfigs != null) {
			for (WifiConfiguration existingConfig : existingConfigs) {
				if (existingConfig.SSID.equals("\""+SSID +"\"")) {
					return existingConfig;
				}
			}
		}
		return null;
	}
	
	/**
	 * Always uses the password "11111111", which only matters for the WEP and WPA types.
	 */
	public boolean ConnectWifi(String SSID,int Type){
		
		int Connect = checkState();
		if(Connect == WifiManager.WIFI_STATE_DISABLED || Connect == WifiManager.WIFI_STATE_DISABLING){
			openWifi();
		}
		return addNetworkConnect (CreateWifiInfo(SSID,"11111111",Type));
	}
	
	public boolean ConnectWifi(String SSID,String Password,int Type){
		
		int Connect = checkState();
		if(Connect == WifiManager.WIFI_STATE_DISABLED || Connect == WifiManager.WIFI_STATE_DISABLING){
			openWifi();
		}
		return addNetworkConnect (CreateWifiInfo(SSID,Password,Type));		
	}
	public boolean ConnectWifi(SmartWiFiConnectBean mSmartWiFiConnectBean){
		
		int Connect = checkState();
		if(Connect == WifiManager.WIFI_STATE_DISABLED || Connect == WifiManager.WIFI_STATE_DISABLING){
			openWifi();
		}
		// An empty password is replaced inside the caller's bean itself, so the bean keeps
		// "11111111" after this call.
		if(mSmartWiFiConnectBean.getPassWord().equals("")){
			mSmartWiFiConnectBean.setPassWord("11111111");
		}
		return addNetworkConnect (CreateWifiInfo(mSmartWiFiConnectBean.getSSID(),
												               mSmartWiFiConnectBean.getPassWord(),
												               mSmartWiFiConnectBean.getCapabilities()));
		
	}
	
	public boolean isWifiConnect(){
		
		ConnectivityManager connectivityManager =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
	    
	    // Reports only an active Wi-Fi network that is connected or connecting; mobile data alone
	    // is not Wi-Fi.
	    if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI && activeNetInfo.isConnectedOrConnecting()){
	    	return true;
		}		
		return false;
	}
	
	public String getWifiState(){
		
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWiFiNetworkInfo = cm.getActiveNetworkInfo();
		
		// With no active network, getActiveNetworkInfo returns null, which is reported as disconnected.
		if(mWiFiNetworkInfo == null)
			return NetworkInfo.DetailedState.DISCONNECTED.toString();
		return mWiFiNetworkInfo.getDetailedState().toString();
	}
	
	public SmartWiFiConnectBean getWifiBeanFromSSID(String SSID){
		
		// Removes every double quote, so a quoted SSID from WifiInfo matches the unquoted name
		// stored in the bean. Returns the first match, or null.
		SSID = SSID.replaceAll("\"", "");
		int i=0;
		for(i=0;i<mWifiBeanList.size();i++)
			if (mWifiBeanList.get(i).getSSID().equals(SSID))
				break;
		if(i >= mWifiBeanList.size()){
			return null;
		}
		return mWifiBeanList.get(i);
	}
	
	/**
	 * Looks for an exact BSSID match with no quote stripping, and returns the first match or null.
	 */
	public SmartWiFiConnectBean getWifiBeanFromBSSID(String BSSID){
		
		int i=0;
		for(i=0;i < mWifiBeanList.size();i++)
			if(mWifiBeanList.get(i).getBSSID().equals(BSSID))
				break;
		
		if(i >= 0 && i < mWifiBeanList.size()){
			return mWifiBeanList.get(i);
		}else{
			return null;
		}
	}
	
}
