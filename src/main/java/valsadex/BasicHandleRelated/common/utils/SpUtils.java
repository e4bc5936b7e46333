/*
 * Typed get and put over the "config" preferences file; every instance, whatever its context,
 * reads and writes the same file. Writes use apply, so they reach memory at once and disk in the
 * background, and a get right after a put sees the new value. A key must be read with the type it
 * was written with, or SharedPreferences throws a ClassCastException.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings (one preferences file).
 */
public class SpUtils {

	private static final String SP_NAME = "config";
	private final SharedPreferences sp;

	public SpUtils(Context context) {
		sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).apply();
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putInt(String key, int value) {
		sp.edit().putInt(key, value).apply();
	}

	public int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).apply();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}
}
