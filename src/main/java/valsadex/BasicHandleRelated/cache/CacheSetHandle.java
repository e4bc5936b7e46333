/*
 * Keeps the original-file cache folder under a size limit read from shared preferences.
 * startWatchOnCache starts a thread that compares the summed size of the folder's direct entries
 * with FormatSize(getSetCache()), sleeping ten minutes between checks. When the folder is over the
 * limit, it deletes those entries and broadcasts ACTION_CLEAR_SUCCESS through the shared context.
 * getSetCache also stores the preferences in App.cacheRecord, which setCahcheSize needs before it
 * can save.
 */
package valsadex.BasicHandleRelated.cache;

import android.content.Context;
import android.content.Intent;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.io.File;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CacheSetHandle {

	private static Context mContext;
	private static CacheSetHandle instance;
	private static Lock reentantLock = new ReentrantLock();
	/**
	 * 1000 ms × 60 × 10 = 600,000 ms between checks.
	 */
	private final long AUTOTIME = 1000 * 60 * 10;// 自动清理缓存时间
	private String cachePath = AppPathInfo.getOriginalPicPath();
	public boolean isAUTO;// 是否为自动设置的缓存大小
	public final static String ACTION_CLEAR_SUCCESS = "clearcachesuccess";
	public String DEFAULT_AUTO = "512M";
	public final String DEFAULT_256M = "256M";
	public final String DEFAULT_512M = "512M";
	public final String DEFAULT_1G = "1G";
	public final String DEFAULT_2G = "2G";
	private final String SET_CACHE = "set_cache";
	private final String CACHE_CODE = "cache";
	public boolean isRunning = true;

	private CacheSetHandle() {

	}

	public static CacheSetHandle getInstance(Context context) {
		if (instance == null) {
			try {
				reentantLock.lock();
				if (instance == null) {
					instance = new CacheSetHandle();
				}
			} finally {
				reentantLock.unlock();
			}
		}
		// The static context is replaced on every call, so the latest caller's context is used for
		// preferences and broadcasts.
		mContext = context;
		return instance;
	}

	public void startWatchOnCache() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The do-while checks once before the first sleep, and clearing isRunning ends the
				// loop only after the current sleep. Each call to startWatchOnCache starts another
				// thread.
				do {
					if (getFilesSize(cachePath) > FormatSize(getSetCache())) {
						clearCache();
					}
					try {
						Thread.sleep(AUTOTIME);
					} catch (InterruptedException e) {
						LogWD.writeMsg(e);
					}
				} while (isRunning);
			}
		}).start();
	}

	public long getFilesSize(String path) {
		long size = 0;
		File dir = new File(path);
		if (!dir.isDirectory()) {
			return 0;
		}
		File[] files = dir.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				// Only top-level entries are added; subfolders are not descended into.
				size += files[i].length();
			}
		}
		return size;
	}

	public long FormatSize(String size) {
		long ret = 0;
		long number = 0;
		// "M" means 1024×1024 bytes and "G" means 1024³ bytes, so "512M" gives 512×2×512×1024 =
		// 536,870,912. A string with neither letter after its digits gives 0.
		if (size.indexOf("M") > 0) {
			number = Long.parseLong(size.substring(0, size.indexOf("M")));
			ret = number * 2 * 512 * 1024;
		} else if (size.indexOf("G") > 0) {
			number = Long.parseLong(size.substring(0, size.indexOf("G")));
			ret = number * 2 * 512 * 1024 * 1024;
		}
		return ret;
	}

	public void clearCache() {
		File dir = new File(cachePath);
		if (!dir.isDirectory()) {
			return;
		}
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; i++) {
			files[i].delete();
		}
		Intent intent = new Intent();
		intent.setAction(ACTION_CLEAR_SUCCESS);
		mContext.sendBroadcast(intent);
	}

	public boolean isRunning() {
		return isRunning;
	}

	public void setRunning(boolean isRunning) {
		this.isRunning = isRunning;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public String getSetCache() {
		App.cacheRecord = mContext.getSharedPreferences("set_cache", Context.MODE_PRIVATE);
		String cache = App.cacheRecord.getString("cache", "");
		isAUTO = false;
		if (cache.equals("")||cache.equals("auto")) {
			cache = DEFAULT_AUTO;
			isAUTO = true;
		}
		return cache;
	}
	
	/**
	 * Does nothing while App.cacheRecord is null, which holds until getSetCache has run once.
	 */
	public void setCahcheSize(String size) {
		if (App.cacheRecord != null) {
			App.cacheRecord.edit().putString(CACHE_CODE, size).commit();
		}
	}
}
