/*
 * A mutable static string that stays empty until something assigns it.
 */
package com.wd.vendor;

/**
 * The vendor name this client presents to devices; the application sets it at start.
 */
public class DeviceVendor {
	public static String DEVICEVENDOR = "";
}
