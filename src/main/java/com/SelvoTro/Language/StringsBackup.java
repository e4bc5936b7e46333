/*
 * Gets the backup screen's messages by resource id through Strings.getString, with one method per
 * message. Each method returns the text it finds, or an empty string when the lookup gives null,
 * so callers never receive null and need no check of their own.
 */
package com.SelvoTro.Language;

import android.content.Context;

import com.valsadex.coodisk.R;

public class StringsBackup{
	public static  String getBackupFiles(Context context){
		String back = "";
		back = Strings.getString(R.string.Backup_MSG_Backup_Files, context);
		if(back != null)
			return back;
		return "";
	}
	public static  String getBackupSuccess(Context context){
		String back = "";
		back = Strings.getString(R.string.Backup_MSG_Backup_Success, context);
		if(back != null)
			return back;
		return "";
	}
	public static  String getBackupFail(Context context){
		String back = "";
		back = Strings.getString(R.string.Backup_MSG_Backup_Faild, context);
		if(back != null)
			return back;
		return "";
	}
}
