/*
 * Stores and reads the chosen language as one string under the key "language" in a private
 * preferences file. The file is opened once and then cached on WDApplication, so every caller
 * shares the same SharedPreferences. getInstance creates the object lazily and is not
 * synchronized.
 */
package valsadex.BasicHandleRelated.languagerelated.util;

import android.content.Context;
import android.content.SharedPreferences;

import valsadex.BasicHandleRelated.application.WDApplication;

/**
 * The language the user chose in the settings ("" when none was chosen, "auto" for the phone's
 * language), kept in the application's language record.
 */
public class LanguageInfo {

	public static boolean isAUTO = false;
	private static LanguageInfo languageInfo;

	public static LanguageInfo getInstance() {
		if (languageInfo == null) {
			languageInfo = new LanguageInfo();
		}
		return languageInfo;
	}

	/**
	 * Opens the file only on first use, through the application when no context is given; later
	 * calls return the cached file whatever context is passed.
	 */
	private SharedPreferences getRecord(Context context) {
		WDApplication app = WDApplication.getInstance();
		if (app.getLanguageRecord() == null) {
			app.setLanguageRecord((context != null ? context : app).getSharedPreferences("language", Context.MODE_PRIVATE));
		}
		return app.getLanguageRecord();
	}

	public String getSetLanguage(Context context) {
		return getRecord(context).getString("language", "");
	}

	public void setLanguage(String language) {
		// commit writes synchronously, and its result is ignored.
		getRecord(null).edit().putString("language", language).commit();
	}
}
