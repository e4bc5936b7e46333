/*
 * Mutable record for one Wi-Fi network: SSID, BSSID, password, key-management code, a 0-4 signal
 * level and two connection flags. The String overloads derive the key-management code and the
 * encryption flag from a scan capabilities string. setLevel turns a raw signal value into a level
 * bucket. setWifiBeanConnecting and setWifiBeanConnected change both connection flags together.
 */
package valsadex.BasicHandleRelated.wifimanage;

public class SmartWiFiConnectBean {
	private String mSSID;
	private String mBSSID;
	private String mPassWord;
	/**
	 * Holds one of the KEY_MANAGER_* codes (1-5). It is 0 until a setter runs, and the String
	 * setter leaves it unchanged when no prefix matches.
	 */
	private int mCapabilities;

	private int mLevel;
	private boolean isEncrypt;
	private boolean isConnect;
	private boolean isConnecting;

	public static final int KEY_MANAGER_NO = 1;// 无需密码
	public static final int KEY_MANAGER_WEP = 2;// WEP连接
	public static final int KEY_MANAGER_WPA = 3;// WPA连接
	public static final int KEY_MANAGER_WPA2 = 4;// WPA2连接
	public static final int KEY_MANAGER_WPA_WPA2 = 5;// WPA_WPA2连接

	// 状态定义
	public static final int WIFI_STATE_IDLE = 0x00000000;
	public static final int WIFI_STATE_SCANNING = 0x00000001;
	public static final int WIFI_STATE_CONNECTING = 0x00000002;
	public static final int WIFI_STATE_AUTHENTICATING = 0x00000003;
	public static final int WIFI_STATE_OBTAINING_IPADDR = 0x00000004;
	public static final int WIFI_STATE_CONNECTED = 0x00000005;
	public static final int WIFI_STATE_SUSPENDED = 0x00000006;
	public static final int WIFI_STATE_DISCONNECTING = 0x00000007;
	public static final int WIFI_STATE_DISCONNECTED = 0x00000008;
	public static final int WIFI_STATE_FAILED = 0x00000009;
	public static final int WIFI_STATE_BLOCKED = 0x0000000A;

	public String getSSID() {
		return mSSID;
	}

	public void setSSID(String SSID) {
		this.mSSID = SSID;
	}

	public String getBSSID() {
		return mBSSID;
	}

	public void setBSSID(String BSSID) {
		this.mBSSID = BSSID;
	}

	public String getPassWord() {
		return mPassWord;
	}

	public void setPassWord(String passWord) {
		this.mPassWord = passWord;
	}

	public int getCapabilities() {
		return mCapabilities;
	}

	public void setCapabilities(int encryptionKeyManager) {
		this.mCapabilities = encryptionKeyManager;
	}

	/**
	 * "[WPA2" must be tested before "[WPA", because "[WPA2..." also starts with "[WPA". For
	 * example, "[WPA2-PSK-CCMP][ESS]" gives 4, while "[WPA-PSK-TKIP][WPA2-PSK-CCMP][ESS]" starts
	 * with "[WPA", contains WPA2 and gives 5. An empty string gives 1, and a null string throws
	 * NullPointerException.
	 */
	public void setCapabilities(String appearCode) {
		if (appearCode.startsWith("[ESS") || appearCode.equals("")) {
			this.mCapabilities = KEY_MANAGER_NO;
		} else if (appearCode.startsWith("[WEP")) {
			this.mCapabilities = KEY_MANAGER_WEP;
		} else if (appearCode.startsWith("[WPA2")) {
			this.mCapabilities = KEY_MANAGER_WPA2;
		} else if (appearCode.startsWith("[WPA")) {
			if (appearCode.contains("WPA2")) {
				this.mCapabilities = KEY_MANAGER_WPA_WPA2;
			} else {
				this.mCapabilities = KEY_MANAGER_WPA;
			}
		}
	}

	public boolean getIsEncrypt() {
		return isEncrypt;
	}

	/**
	 * 
	 * @param isEncrypt
	 *            true 加密，false 不加密
	 */
	public void setIsEncrypt(boolean isEncrypt) {
		this.isEncrypt = isEncrypt;
	}

	/**
	 * Only the exact strings "" and "[ESS]" count as unencrypted. Any other text, for example
	 * "[ESS][WPS]", is marked encrypted.
	 */
	public void setIsEncrypt(String appearCode) {
		if (appearCode.equals("") || appearCode.equals("[ESS]")) {
			this.isEncrypt = false;
		} else {
			this.isEncrypt = true;
		}
	}

	/**
	 * 获取当前信号等级
	 * 
	 * @return int 0-4
	 */
	public int getLevel() {
		return mLevel;
	}

	/**
	 * 设置信号等级
	 * 
	 * @param signalLevel
	 *            WiFi模块获取的信号强度值
	 */
	public void setLevel(int signalLevel) {
		if (signalLevel <= -89) {
			this.mLevel = 0;
		} else if (signalLevel >= -88 && signalLevel <= -78) {
			this.mLevel = 1;
		} else if (signalLevel >= -77 && signalLevel <= -67) {
			this.mLevel = 2;
		} else if (signalLevel >= -66 && signalLevel <= -56) {
			this.mLevel = 3;
		} else if (signalLevel >= -55) {
			this.mLevel = 4;
		}
	}

	public boolean isConnect() {
		return isConnect;
	}

	public void setConnect(boolean isConnect) {
		this.isConnect = isConnect;
	}

	public boolean isConnecting() {
		return isConnecting;
	}

	public void setConnecting(boolean isConnecting) {
		this.isConnecting = isConnecting;
	}

	/**
	 * 设置Bean的连接状态为正在连接或正在验证
	 */
	public void setWifiBeanConnecting() {
		isConnect = false;
		isConnecting = true;

	}

	/**
	 * 设置Bean的连接状态为已经连接
	 */
	public void setWifiBeanConnected() {

		isConnect = true;
		isConnecting = false;

	}

}
