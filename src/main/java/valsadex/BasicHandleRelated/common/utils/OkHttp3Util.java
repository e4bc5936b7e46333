/*
 * Holds one OkHttpClient for the whole app, built lazily under a lock. All requests share its
 * connection pool and its timeouts: 10 s to connect, 30 s to read.
 */
package valsadex.BasicHandleRelated.common.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's one OkHttp client.
 */
public class OkHttp3Util {

	private static OkHttp3Util instance;
	private final OkHttpClient mClient;

	private OkHttp3Util() {
		mClient = new OkHttpClient.Builder()
				.connectTimeout(10, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS)
				.build();
	}

	public static synchronized OkHttp3Util getInstance() {
		if (instance == null) {
			instance = new OkHttp3Util();
		}
		return instance;
	}

	/**
	 * Sends the request in the background; the answer goes to the callback.
	 */
	public void enqueue(Request request, Callback callback) {
		// Returns at once. OkHttp calls the callback on its own worker thread, so a callback that
		// touches views must post to the main thread.
		mClient.newCall(request).enqueue(callback);
	}
}
