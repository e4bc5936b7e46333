/*
 * Gets the share menu's titles and the results of sharing through Strings.getString, with one
 * method per message. Each method returns the text, or an empty string when the lookup gives null.
 * Several methods read resources from the DLNA or explorer message groups, not a share group, so
 * those strings are shared with other screens.
 */
package com.SelvoTro.Language;

import android.content.Context;

import com.valsadex.coodisk.R;

public class StringsShare{
	public static  String get_Facebook_Title(Context context){
		String back = "";
		back = Strings.getString(R.string.Explorer_Label_Share_Facebook, context);
		if(back != null)
			return back;
		return "";
	}
	public static  String get_Photo_Title(Context context){
		String back = "";
		back = Strings.getString(R.string.Explorer_Label_Share_Photo, context);
		if(back != null)
			return back;
		return "";
	}
	public static  String get_Email_Title(Context context){
		String back = "";
		back = Strings.getString(R.string.Explorer_Label_Share_Email, context);
		if(back != null)
			return back;
		return "";
	}
	public static  String get_Favorite_Title(Context context){
		String back = "";
		back = Strings.getString(R.string.Explorer_Label_Share_Favorite, context);
		if(back != null)
			return back;
		return "";
	}
	
	/**
	 * Facebook gets its own error message, while other share targets use the general failure text
	 * in get_ShareFail_Top.
	 */
	public static  String get_Facebook_ShareFail_Top(Context context){
		String back = "";
		back = Strings.getString(R.string.Explorer_MSG_Share_To_Facebook_Error, context);
		if(back != null)
			return back;
		return "";
	}
	public static  String get_ShareFail_Top(Context context){
		String back = "";
		back = Strings.getString(R.string.Explorer_MSG_Share_Fail, context);
		if(back != null)
			return back;
		return "";
	}
	/**
	 * This and the next two methods read DLNA_MSG_Add_File resources, so the already-exists, added
	 * and add-failed messages match the DLNA add-file results word for word.
	 */
	public static  String get_ShareFile_Exist_Top(Context context){
		String back = "";
		back = Strings.getString(R.string.DLNA_MSG_Add_File_is_Exist, context);
		if(back != null)
			return back;
		return "";
	}
	public static  String get_ShareSuccess_Top(Context context){
		String back = "";
		back = Strings.getString(R.string.DLNA_MSG_Add_File_Success, context);
		if(back != null)
			return back;
		return "";
	}
	public static  String get_ShareFile_AddFail_Top(Context context){
		String back = "";
		back = Strings.getString(R.string.DLNA_MSG_Add_File_Failed, context);
		if(back != null)
			return back;
		return "";
	}
	
	/**
	 * This success text comes from an Explorer resource, while get_ShareSuccess_Top reads a DLNA
	 * one, so the two may show different words.
	 */
	public static  String get_ShareFile_Success_Top(Context context){
		String back = "";
		back = Strings.getString(R.string.Explorer_MSG_Share_Success, context);
		if(back != null)
			return back;
		return "";
	}
	/**
	 * This reads the same resource as StringsExplorer.getExplorerNoApplicationOpenFile and
	 * getExplorerWpsNotSupport.
	 */
	public static  String get_NoAppOpen_Top(Context context){
		String back = "";
		back = Strings.getString(R.string.Explorer_MSG_No_Application_Open_The_File, context);
		if(back != null){
			return back;
		}
		return "";
	}
	/**
	 * The oversize message reads the email share prompt resource, so it returns the same text as
	 * StringsExplorer.getExplorerShareToEmailPrompt, not a separate size warning.
	 */
	public static  String get_ShareFile_Oversize_Top(Context context){
		String back = "";
		back = Strings.getString(R.string.Explorer_MSG_Share_To_Email_Prompt, context);
		if(back != null){
			return back;
		}
		return "";
	}
}
