/*
 * Holder for one share target: package name, launcher activity class, label and icon. It has only
 * setters, so these values can be written here but not read back through this class.
 */
package valsadex.BasicHandleRelated.sharepop.adapter;

import android.graphics.drawable.Drawable;

/**
 * An app that can receive a share: package, launcher activity, label and icon.
 */
public class AppInfo {
	private String appPkgName;
	private String appLauncherClassName;
	private String appName;
	private Drawable appIcon;

	public void setAppPkgName(String appPkgName) {
		this.appPkgName = appPkgName;
	}

	public void setAppLauncherClassName(String appLauncherClassName) {
		this.appLauncherClassName = appLauncherClassName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}
}
