/*
 * Packs an action and up to three values into an Intent and broadcasts it through the application
 * instance. The keys are shared across overloads: PARAM1 to PARAM3 carry ints (or a Serializable
 * in PARAM3), and STRING carries text. A receiver must read each key with the type the sending
 * overload used. When the application instance is not yet set, the broadcast is dropped without
 * error.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.content.Intent;

import java.io.Serializable;

import valsadex.BasicHandleRelated.application.WDApplication;

/**
 * Sends the app's notices as broadcasts; the receivers read the values under the keys below.
 */
public class NotifyCode {

	public static final String BROADCAST_DEFAULT_PARAM1_KEY = "BroadcastDefaultParam1Key";
	public static final String BROADCAST_DEFAULT_PARAM2_KEY = "BroadcastDefaultParam2Key";
	public static final String BROADCAST_DEFAULT_PARAM3_KEY = "BroadcastDefaultParam3Key";
	public static final String BROADCAST_DEFAULT_STRING_KEY = "BroadcastDefaultStringKey";

	public static void sendBoradcastNotify(String action) {
		sendBoradcast(new Intent(action));
	}

	/**
	 * Only PARAM1 and STRING are filled; a receiver reading PARAM2 or PARAM3 gets the default it
	 * passes.
	 */
	public static void sendBoradcastNotify(String action, int param1, String info) {
		Intent intent = new Intent(action);
		intent.putExtra(BROADCAST_DEFAULT_PARAM1_KEY, param1);
		intent.putExtra(BROADCAST_DEFAULT_STRING_KEY, info);
		sendBoradcast(intent);
	}

	public static void sendBoradcastNotify(String action, int param1, int param2, int param3) {
		Intent intent = new Intent(action);
		intent.putExtra(BROADCAST_DEFAULT_PARAM1_KEY, param1);
		intent.putExtra(BROADCAST_DEFAULT_PARAM2_KEY, param2);
		intent.putExtra(BROADCAST_DEFAULT_PARAM3_KEY, param3);
		sendBoradcast(intent);
	}

	/**
	 * These are the same keys as the int version, so PARAM3 holds either an int or a Serializable
	 * depending on the overload. Reading it with the wrong getter gives the default or null.
	 */
	public static void sendBoradcastNotify(String action, int param1, int param2, Serializable param3) {
		Intent intent = new Intent(action);
		intent.putExtra(BROADCAST_DEFAULT_PARAM1_KEY, param1);
		intent.putExtra(BROADCAST_DEFAULT_PARAM2_KEY, param2);
		intent.putExtra(BROADCAST_DEFAULT_PARAM3_KEY, param3);
		sendBoradcast(intent);
	}

	private static void sendBoradcast(Intent intent) {
		WDApplication app = WDApplication.getInstance();
		if (app != null) {
			app.sendBroadcast(intent);
		}
	}
}
