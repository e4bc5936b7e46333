/*
 * Gets the Chromecast screen's text through Strings.getString, returning an empty string instead
 * of null.
 */
package com.SelvoTro.Language;

import android.content.Context;

import com.valsadex.coodisk.R;

public class StringsChromeCast{
	public static  String getErrorDialogTitle(Context context){
		String back = "";
		back = Strings.getString(R.string.Chromecast_Label_Error, context);
		if(back != null)
			return back;
		return "";
	}
	public static  String getOkBtnTitle(Context context){
		String back = "";
		// This uses the app-wide OK button resource, not one kept for Chromecast, so a change to
		// that resource also changes the button on other screens.
		back = Strings.getString(R.string.App_Button_OK, context);
		if(back != null)
			return back;
		return "";
	}
	public static  String getVolumeSelectKey(Context context){
		String back = "";
		back = Strings.getString(R.string.Chromecast_Label_Prefs_Volume_Default, context);
		if(back != null)
			return back;
		return "";
	}
}
