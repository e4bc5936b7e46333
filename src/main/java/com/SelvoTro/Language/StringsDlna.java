/*
 * Gets the DLNA library labels by resource id through Strings.getString, returning an empty string
 * in place of null.
 */
package com.SelvoTro.Language;

import android.content.Context;

import com.valsadex.coodisk.R;

public class StringsDlna{
	public static  String getDlnaAllFiles(Context context){
		String back = "";
		back = Strings.getString(R.string.DLNA_Label_All_Files, context);
		if(back != null)
			return back;
		return "";
	}
	public static  String getDlnaMyFavorite(Context context){
		String back = "";
		back = Strings.getString(R.string.DLNA_Label_My_Favorite, context);
		if(back != null)
			return back;
		return "";
	}
	public static  String getDlnaTop25(Context context){
		String back = "";
		back = Strings.getString(R.string.DLNA_Label_Top_25, context);
		if(back != null)
			return back;
		return "";
	}

}
