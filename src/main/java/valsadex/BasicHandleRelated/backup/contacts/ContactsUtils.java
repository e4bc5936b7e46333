/*
 * Keeps the contacts-backup bookkeeping in two preference files. "contactsBackup" holds the time
 * of the last backup: getFileName writes it whenever a new backup name is made, and
 * getLastTimeFromData reads it back for display. "isExceptionOut" holds the flag a restore leaves
 * set when it does not finish. The shown last time is the moment a name was made, since that call
 * is what records it.
 */
package valsadex.BasicHandleRelated.backup.contacts;

import android.content.Context;
import android.content.SharedPreferences;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Names of the contacts backup files, the time of the last backup, and the check for a restore
 * that was cut off.
 */
public class ContactsUtils {

	private static final String PREFS_BACKUP = "contactsBackup";
	private static final String KEY_LAST_TIME = "lastBackupTime";

	/**
	 * Name of a new backup file on the device, URL-encoded for the WebDAV commands:
	 * yyyyMMddHHmmss_MODEL.vcf. The time is also kept as the last backup time.
	 */
	public static String getFileName() {
		Date now = new Date();
		// Locale.US keeps the stamp in ASCII digits whatever the phone language, so the first 14
		// characters of the name always read back as yyyyMMddHHmmss.
		String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(now);
		// The same Date feeds both the stamp and the saved time, so they agree to the second;
		// commit writes synchronously before the name is returned.
		WDApplication.getInstance().getSharedPreferences(PREFS_BACKUP, Context.MODE_PRIVATE)
				.edit().putLong(KEY_LAST_TIME, now.getTime()).commit();
		// Encoding is done after the pieces are joined, so spaces or non-ASCII characters in the
		// model name come out as %XX in the file name.
		return UtilTools.getURLCodeInfoFromUTF8(time + "_" + android.os.Build.MODEL + ".vcf");
	}

	/**
	 * @return the last backup time as "yyyy-MM-dd HH:mm", or "" when there was none
	 */
	public static String getLastTimeFromData() {
		long time = WDApplication.getInstance().getSharedPreferences(PREFS_BACKUP, Context.MODE_PRIVATE)
				.getLong(KEY_LAST_TIME, 0);
		// 0 is the getLong default, meaning getFileName has never run in this install.
		if (time == 0) {
			return "";
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
	}

	/**
	 * Smallest value in the list: [30, 10, 20] gives 10. An empty list gives 0 rather than the
	 * Long.MAX_VALUE start value. A null element would fail on unboxing.
	 */
	public static long getMinTime(List<Long> timeList) {
		long min = Long.MAX_VALUE;
		for (Long time : timeList) {
			if (time < min) {
				min = time;
			}
		}
		return timeList.isEmpty() ? 0 : min;
	}

	/**
	 * A restore sets "isException" before it imports and clears it when done; when the flag is
	 * still set the last restore was cut off, and the view is told so it can offer to restore again.
	 */
	public static boolean isAbnormalExit() {
		SharedPreferences sysn = WDApplication.getInstance().getSharedPreferences("isExceptionOut", Context.MODE_PRIVATE);
		boolean isException = sysn.getBoolean("isException", false);
		// The handler is told only when the flag is set. The flag is not cleared here, so each
		// call repeats the notice until a restore clears it.
		if (isException) {
			ContactsParserHandler.getInstance().isRestoreExceptionExit();
		}
		return isException;
	}
}
