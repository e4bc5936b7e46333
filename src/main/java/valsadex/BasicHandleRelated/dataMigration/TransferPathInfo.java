/*
 * Builds backup and migration paths from shared static roots: the drive root app_OTGROOTDIR joined
 * with TransferFolder's folder names, or AppPathInfo's phone storage root and package name. The
 * per-phone folder name is computed once and cached in a static field, and it changes only when
 * updateBackupDirName is called.
 */
package valsadex.BasicHandleRelated.dataMigration;

import android.content.Context;

import com.SelvoTro.newphonebackup.utils.GetPhoneMac;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.TransferFolder;

import java.io.File;

/**
 * Paths of backup and migration: the chosen root on the drive (app_OTGROOTDIR) holds the Backup
 * and Migration folders; a phone's backups go in a folder named after the phone (model and MAC);
 * data migrated to the phone and the temporary copies stay on the phone.
 */
public class TransferPathInfo {

	/** Root directory on the drive, set from the device's directory list. */
	public static String app_OTGROOTDIR = "";

	/**
	 * Filled lazily by getBackupDirName and shared by every caller in the process.
	 */
	private static String backupDirName;

	public static String getAppBackupDir() {
		return app_OTGROOTDIR + File.separator + TransferFolder.app_transfer_backupdir;
	}

	public static String getAppMigrationDir() {
		return app_OTGROOTDIR + File.separator + TransferFolder.app_transfer_migrationdir;
	}

	public static String getMigToPhoneDir() {
		// These parts are joined without adding any separator here.
		return AppPathInfo.app_sdcard + AppPathInfo.app_package_name + AppPathInfo.app_migration;
	}

	public static String getAppTempBackupDir() {
		return AppPathInfo.app_sdcard + AppPathInfo.app_package_name + TransferFolder.app_tmp_backupdir;
	}

	/**
	 * Name of this phone's folder under the backup directory, e.g. "Pixel 7(a1b2c3d4e5f6)".
	 */
	public static String getBackupDirName(Context context) {
		// Only the first call computes the name; later calls return the cached value whatever
		// context they pass.
		if (backupDirName == null) {
			updateBackupDirName(context);
		}
		return backupDirName;
	}

	public static void updateBackupDirName(Context context) {
		// Colons are removed from the MAC, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
		backupDirName = android.os.Build.MODEL + "(" + GetPhoneMac.recupAdresseMAC(context).replace(":", "") + ")";
	}
}
