/*
 * Gets the file explorer's labels and messages through Strings.getString. Each method looks up one
 * resource id and returns its text, or an empty string when the lookup gives null. Some methods
 * share a resource, so editing one string changes every screen that reads it.
 */
package com.SelvoTro.Language;

import android.content.Context;

import com.valsadex.coodisk.R;

public class StringsExplorer{
	public static  String getExplorerSdCard(Context context){
		String back = "";
		back = Strings.getString(R.string.Explorer_Local_SDcard, context);
		if(back != null)
			return back;
		return "";
	}
	public static  String getExplorerExtendSdCard(Context context){
		String back = "";
		back = Strings.getString(R.string.Explorer_Local_ExtendSD, context);
		if(back != null)
			return back;
		return "";
	}
	
	public static  String getExplorerNoWps(Context context){
		String back = "";
		back = Strings.getString(R.string.Explorer_MSG_No_WpsApplication, context);
		if(back != null)
			return back;
		return "";
	}
	/**
	 * This reads the same resource as getExplorerNoApplicationOpenFile and
	 * StringsShare.get_NoAppOpen_Top, so all three return the same text.
	 */
	public static  String getExplorerWpsNotSupport(Context context){
		String back = "";
		back = Strings.getString(R.string.Explorer_MSG_No_Application_Open_The_File, context);
		if(back != null)
			return back;
		return "";
	}
	
	/**
	 * This reads the same key as StringsCloud.getBaiduLoadingTitle.
	 */
	public static  String getExplorerLoading(Context context){
		String back = "";
		back = Strings.getString(R.string.Explorer_Label_Loading, context);
		if(back != null)
			return back;
		return "";
	}
	/**
	 * The two SD card errors come from Error_ resources, not Explorer_ ones, so those entries must
	 * exist in the Error group.
	 */
	public static  String getExplorerNoSdCard(Context context){
		String back = "";
		back = Strings.getString(R.string.Error_MSG_No_Sdcard, context);
		if(back != null)
			return back;
		return "";
	}
	public static  String getExplorerSdcardInsMemory(Context context){
		String back = "";
		back = Strings.getString(R.string.Error_MSG_Sdcard_Ins_Memory, context);
		if(back != null)
			return back;
		return "";
	}
	public static  String getExplorerNoApplicationOpenFile(Context context){
		String back = "";
		back = Strings.getString(R.string.Explorer_MSG_No_Application_Open_The_File, context);
		if(back != null)
			return back;
		return "";
	}
	public static  String getExplorerLongClick(Context context){
		String back = "";
		back = Strings.getString(R.string.Explorer_MSG_Long_Click, context);
		if(back != null)
			return back;
		return "";
	}
	public static  String getExplorerSaving(Context context){
		String back = "";
		back = Strings.getString(R.string.Explorer_Label_Saving, context);
		if(back != null)
			return back;
		return "";
	}
	/**
	 * StringsShare.get_ShareFile_Oversize_Top reads this same resource, so the email share prompt
	 * and the oversize message are the same text.
	 */
	public static  String getExplorerShareToEmailPrompt(Context context){
		String back = "";
		back = Strings.getString(R.string.Explorer_MSG_Share_To_Email_Prompt, context);
		if(back != null)
			return back;
		return "";
	}
}
