/*
 * Gets the labels for cloud settings and loading screens through Strings.getString. Each method
 * returns the text, or an empty string when the lookup gives null.
 */
package com.SelvoTro.Language;

import android.content.Context;

import com.valsadex.coodisk.R;

public class StringsCloud{
	public static  String getCloudDropbox(Context context){
		String back = "";
		back = Strings.getString(R.string.Settings_Label_Dropbox, context);
		if(back != null)
			return back;
		return "";
	}
	public static  String getCloudBaidu(Context context){
		String back = "";
		back = Strings.getString(R.string.Settings_Label_baidu, context);
		if(back != null)
			return back;
		return "";
	}
	public static  String getLoadingTitle(Context context){
		String back = "";
		back = Strings.getString(R.string.Dropbox_Web_Auth_Loading, context);
		if(back != null)
			return back;
		return "";
	}
	public static  String getBaiduLoadingTitle(Context context){
		String back = "";
		// This reads the same Explorer_Label_Loading resource as
		// StringsExplorer.getExplorerLoading, so the Baidu loading title always matches the file
		// explorer's loading label.
		back = Strings.getString(R.string.Explorer_Label_Loading, context);
		if(back != null)
			return back;
		return "";
	}
	public static  String getSync_Tv_Title(Context context){
		String back = "";
		back = Strings.getString(R.string.Settings_Label_Dropbox_Sync_Tv, context);
		if(back != null)
			return back;
		return "";
	}
}
