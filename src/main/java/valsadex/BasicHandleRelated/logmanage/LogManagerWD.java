/*
 * Writes log lines to logcat under the tag "WiFiDisk" and appends them to a text file on external
 * storage, filtered by a bit mask. Each MODE_ constant is a single bit and LOG_SWITCH holds the
 * enabled bits; checkPermit lets a call through when any bit overlaps. The singleton owns one
 * background HandlerThread, and writeMsg posts WriteRunnable objects to it, so file appends run in
 * posting order off the caller's thread. Files go under getLogPath() in one folder per day and are
 * named after the time the instance was created.
 */
package valsadex.BasicHandleRelated.logmanage;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.format.DateFormat;
import android.util.Log;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LogManagerWD {
	private HandlerThread handlerThread;
	private Handler handler;
	static LogManagerWD logManager;
	/**
	 * Set once by the constructor to an HH_mm_ss string and shared by the normal log file and the
	 * error file.
	 */
	private static String logname = "";
	public static String APP_SDCARD = Environment.getExternalStorageDirectory()
			.getPath();
	/**
	 * Zero disables every filtered call, because any mode ANDed with zero is zero.
	 */
	public final static int MODE_CLOSE = 0;
	public final static int MODE_COMMUNICATION_LIB = 1;
	public final static int MODE_LOGIN = 2;
	public final static int MODE_TRANSFER = 4;
	public final static int MODE_THUMB = 8;
	public final static int MODE_SQLITE = 16;
	public final static int MODE_WIFI = 32;
	public final static int MODE_COMMUNIT = 64;
	public final static int MODE_SEARCH = 128;
	public final static int MODE_P2P = 512;
	public final static int MODE_NFC = 1024;
	/**
	 * 256 sits between MODE_SEARCH and MODE_P2P numerically even though it is declared after them.
	 */
	public final static int MODE_SHOWTHUMB = 256;
	public final static int MODE_QRCODE = 2048;
	public final static int MODE_GET_DATA = 4096;// 获取基本信息
	public final static int MODE_FRAMEWORK = 8192;
	public final static int MODE_UPDATE = 16384;
	public final static int MODE_BACKUP = 32768;
	public final static int MODE_MUSIC = 1 << 17;
	public final static int MODE_CLOUD = 1 << 19;
	public final static int MODE_DATABASE = 1 << 16;
	public final static int MODE_VIDEO = 1 << 18;
	public final static int MODE_MIGRATION = 1 << 20;
	public final static int MODE_FW = 1 << 21;
	/**
	 * 16777215 is 2^24 - 1, so its low 24 bits are set, which covers every constant above, the
	 * highest being 1 << 21.
	 */
	public final static int MODE_ALL = 16777215;
	/**
	 * Defaults to MODE_CLOSE, so the filtered Log overloads write nothing until a caller sets bits
	 * here.
	 */
	public static int LOG_SWITCH = MODE_CLOSE;
	private static Lock reentantLock = new ReentrantLock();

	/**
	 * The handler is bound to the new thread's looper, so every posted WriteRunnable runs on that
	 * one thread, one at a time.
	 */
	public LogManagerWD() {
		handlerThread = new HandlerThread("writelog");
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
		Date now = Calendar.getInstance().getTime();
		logname = new SimpleDateFormat("HH_mm_ss").format(now);
	}

	/**
	 * Opens the file on each run, seeks to its end so the text is appended, writes it as UTF-8
	 * followed by a blank line, and closes it. When makeRandomFile returns null, the message is
	 * dropped.
	 */
	class WriteRunnable implements Runnable {
		private String msg;

		public WriteRunnable(String msg) {
			this.msg = msg;
		}

		@Override
		public void run() {
			RandomAccessFile raf = makeRandomFile();
			if (raf != null) {
				try {
					raf.seek(raf.length());
					raf.write((msg + "\n\n").getBytes("UTF-8"));
					raf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} 
		}

	}

	/**
	 * Double-checked creation under the lock. The try/finally releases the lock even if the
	 * constructor throws.
	 */
	public static LogManagerWD getInstance() {
		if (logManager == null) {
			try {
				reentantLock.lock();
				if (logManager == null) {
					logManager = new LogManagerWD();
				}
			} finally {
				reentantLock.unlock();
			}
		}
		return logManager;
	}

	/**
	 * Looks for the first stack frame whose class equals the runtime class of who; if none
	 * matches, className stays empty and line stays 0. Example: with LOG_SWITCH = MODE_WIFI |
	 * MODE_P2P (544), a MODE_WIFI (32) call passes since 32 & 544 = 32, while a MODE_LOGIN (2)
	 * call returns early.
	 */
	public void Log(Object who, int LOG_TYPE, String msg) {
		if (checkPermit(LOG_TYPE) == false)
			return;
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		String className = "";
		int line = 0;
		for (StackTraceElement stackTraceElement : stack) {
			if (stackTraceElement.getClassName().equals(
					who.getClass().getName())) {
				className = stackTraceElement.getClassName();
				line = stackTraceElement.getLineNumber();
				break;
			}
		}
		Date now = Calendar.getInstance().getTime();
		String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS")
				.format(now);
		Log.d("WiFiDisk", "[" + timestamp + "]*[ " + className + " + line "
				+ line + "]\n*[" + msg + "]");
		writeMsg("[" + timestamp + "]*[ " + className + " + line " + line
				+ "]\n*[" + msg + "]");
	}

	/**
	 * Filters with MODE_ALL, so it writes whenever LOG_SWITCH has any of the low 24 bits set.
	 */
	public void Log(Object who, String msg) {
		if (checkPermit(MODE_ALL) == false)
			return;
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		String className = "";
		int line = 0;
		for (StackTraceElement stackTraceElement : stack) {
			if (stackTraceElement.getClassName().equals(
					who.getClass().getName())) {
				className = stackTraceElement.getClassName();
				line = stackTraceElement.getLineNumber();
				break;
			}
		}
		Date now = Calendar.getInstance().getTime();
		String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS")
				.format(now);
		Log.d("WiFiDisk", "[" + timestamp + "]*[ " + className + " + line "
				+ line + "]\n*[" + msg + "]");
		writeMsg("[" + timestamp + "]*[ " + className + " + line " + line
				+ "]\n*[" + msg + "]");
	}

	/**
	 * No mode check, so this overload logs even when LOG_SWITCH is MODE_CLOSE. LogWD sends
	 * exception traces through it.
	 */
	public void Log(String msg) {
		Log.d("WiFiDisk", msg);
		writeMsg(msg);
	}

	private boolean checkPermit(int LOG_TYPE) {
		return (LOG_TYPE & LOG_SWITCH) != 0;
	}

	/**
	 * Returns as soon as the runnable is queued; the file append happens later on the "writelog"
	 * thread.
	 */
	private void writeMsg(String msg) {
		handler.post(new WriteRunnable(msg));
	}

	/**
	 * Runs on the caller's thread rather than the handler thread, and encodes with the GBK charset
	 * instead of UTF-8.
	 */
	private void writeError(String msg) {
		RandomAccessFile raf = makeErrorFile();
		if (raf != null) {
			try {
				raf.seek(raf.length());
				raf.write((msg + "\n\n").getBytes("gbk"));
				raf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null when external storage is not mounted or the file cannot be opened. mkdir
	 * creates only the last path level, so the parent of each folder must already exist.
	 */
	private RandomAccessFile makeRandomFile() {
		String mname;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {// only when external storage is mounted
			File folder = new File(getLogPath());
			if (!folder.exists()) {
				folder.mkdir();
			}
			Date now = Calendar.getInstance().getTime();
			DateFormat formatter = new DateFormat();
			String timestamp = formatter.format("yyyy-MM-dd", now).toString();
			String subFolder = folder.getPath() + File.separator + timestamp;
			File file = new File(subFolder);
			if (!file.exists()) {
				// one sub folder per day
				file.mkdir();
			}
			// The path takes the form logPath/yyyy-MM-dd/HH_mm_ss.txt. The day folder is worked
			// out on every write, so after midnight the same file name is created again inside the
			// next day's folder.
			mname = file.getPath() + File.separator + logname + ".txt";
			File f = new File(mname);
			try {
				return new RandomAccessFile(f, "rw");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Same steps as makeRandomFile, but with an "Error.txt" suffix on the shared logname.
	 */
	private RandomAccessFile makeErrorFile() {
		String mname;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {// only when external storage is mounted
			File folder = new File(getLogPath());
			if (!folder.exists()) {
				folder.mkdir();
			}
			Date now = Calendar.getInstance().getTime();
			String timestamp = DateFormat.format("yyyy-MM-dd", now).toString();
			String subFolder = folder.getPath() + File.separator + timestamp;
			File file = new File(subFolder);
			if (!file.exists()) {
				// one sub folder per day
				file.mkdir();
			}
			mname = file.getPath() + File.separator + logname + "Error.txt";
			File f = new File(mname);
			try {
				return new RandomAccessFile(f, "rw");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static String getLogPath() {
		return AppPathInfo.getLogPath();
	}

}
