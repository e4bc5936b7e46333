/*
 * Tries two sources in order and returns the first address found. The first is the hardware
 * address of the interface named wlan0, formatted as lower-case hex joined by colons. The second
 * is the address WifiInfo reports, and failing both it returns the fixed default. It never returns
 * null, and an exception in either source is printed and falls through to the next step.
 */
package com.SelvoTro.newphonebackup.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * The phone's Wi-Fi MAC address, which names the phone's backup folders on the drive.
 */
public class GetPhoneMac {

	private static final String DEFAULT_MAC = "02:00:00:00:00:00";

	public static String recupAdresseMAC(Context context) {
		// newer systems hide the address from WifiInfo (they answer the default), the interface
		// list still has it
		String mac = getMacFromInterface();
		if (mac != null) {
			return mac;
		}
		try {
			WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
			// A missing WifiInfo or a null address falls through to the default.
			if (info != null && info.getMacAddress() != null) {
				return info.getMacAddress();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return DEFAULT_MAC;
	}

	private static String getMacFromInterface() {
		try {
			List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface nif : all) {
				// Only wlan0 is read; if no interface has that name, the method returns null.
				if (!nif.getName().equalsIgnoreCase("wlan0")) {
					continue;
				}
				byte[] macBytes = nif.getHardwareAddress();
				// A wlan0 without an address ends the search at once with null.
				if (macBytes == null || macBytes.length == 0) {
					return null;
				}
				StringBuilder sb = new StringBuilder();
				for (byte b : macBytes) {
					if (sb.length() > 0) {
						sb.append(':');
					}
					// %02x on a byte always gives two digits, even for negative bytes: byte -1
					// becomes ff and byte 10 becomes 0a.
					sb.append(String.format("%02x", b));
				}
				return sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
