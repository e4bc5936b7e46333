/*
 * Static helpers used all over the app, grouped under the banner comments: path and name text,
 * size and time formatting, local storage, background threads, screen and keyboard, system
 * queries, network and sharing. URL coding and dateFormat come from the parent class, so text
 * coded here decodes with the parent's helpers and the other way round. The only state is the
 * shared Toast in mToast. Most helpers catch their own exceptions and give a neutral value (null,
 * "", 0, false or "0B") instead of throwing. Methods that touch windows, notifications, the
 * keyboard or system services need a live Context or Activity from the caller.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.renvenix.utils.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;

/**
 * The app's general helpers. The URL coding, date and progress helpers of the local HTTP server
 * (com.renvenix.utils.UtilTools) are inherited, so both classes give the same results.
 */
public class UtilTools extends com.renvenix.utils.UtilTools {

	/**
	 * One Toast shared by all showToast calls, so a new message replaces the one on screen instead
	 * of queueing behind it. It is kept for the life of the process.
	 */
	private static Toast mToast;

	/***************************** text and paths *****************************/

	/**
	 * The URL-coded (UTF-8 %XX) text as plain text.
	 */
	public static String getInfoUTF8toStr(String info) {
		if (info == null) {
			return null;
		}
		// null passes through. Other text is decoded by the inherited getUTF8CodeInfoFromURL, so
		// the result matches the parent class's helper.
		return getUTF8CodeInfoFromURL(info);
	}

	/**
	 * Plain text URL-coded as UTF-8, the form the device uses for paths.
	 */
	public static String getUTF8Info2(String info) {
		if (info == null) {
			return null;
		}
		// Same null rule as getInfoUTF8toStr; the encoding itself is the inherited
		// getURLCodeInfoFromUTF8.
		return getURLCodeInfoFromUTF8(info);
	}

	/**
	 * Only spaces change: "a b.txt" becomes "a%20b.txt", and every other character is left as it
	 * is.
	 */
	public static String strSpaceConversionTo20(String str) {
		if (str == null) {
			return null;
		}
		return str.replace(" ", "%20");
	}

	/**
	 * The suffix of a file name without the dot ("a.Mp3" gives "Mp3"), "" when it has none.
	 */
	public static String getFileTypeFromName(String name) {
		if (name == null) {
			return "";
		}
		// The last dot starts the suffix only when it comes after the last slash. "a.tar.gz" gives
		// "gz", "/d.x/file" gives "", and "a." gives "". A name whose only dot is its first
		// character, ".cfg", gives "cfg".
		int index = name.lastIndexOf(".");
		if (index < 0 || index < name.lastIndexOf("/")) {
			return "";
		}
		return name.substring(index + 1);
	}

	/**
	 * Same result as getFileTypeFromName: the suffix without its dot.
	 */
	public static String getFileTypeWithNoNod(String name) {
		return getFileTypeFromName(name);
	}

	/**
	 * The suffix of a path with its dot (".mp3"), null when it has none.
	 */
	public static String getFileType(String path) {
		if (path == null) {
			return null;
		}
		// Same dot-after-slash rule as getFileTypeFromName, but the dot is kept, and null rather
		// than "" means no suffix. "/d/a.mp3" gives ".mp3"; "/d.x/file" gives null.
		int index = path.lastIndexOf(".");
		if (index < 0 || index < path.lastIndexOf("/")) {
			return null;
		}
		return path.substring(index);
	}

	/**
	 * The suffix with its dot, as added back after a renamed copy's name ("a.txt" gives ".txt").
	 */
	public static String getExtensionFromSuffdix(String name) {
		// A null from getFileType becomes "", so the result can always be appended to a name.
		String type = getFileType(name);
		return type == null ? "" : type;
	}

	/**
	 * The name without its suffix ("a.txt" gives "a").
	 */
	public static String getPrefixFromName(String name) {
		if (name == null) {
			return "";
		}
		int index = name.lastIndexOf(".");
		// index > 0 keeps a name that starts with its only dot, ".cfg", whole. Only the last dot
		// counts, so "a.tar.gz" gives "a.tar". Pass a bare name, since a dot in a folder part of a
		// path would also be taken.
		return index > 0 ? name.substring(0, index) : name;
	}

	/**
	 * The last part of a path ("/d/a.txt" gives "a.txt").
	 */
	public static String getFileName(String path) {
		if (path == null) {
			return "";
		}
		// One trailing slash is dropped so a folder path gives its own name: "/d/e/" gives "e".
		// Text without any slash is returned whole, and "/" gives "".
		if (path.endsWith("/") && path.length() > 1) {
			path = path.substring(0, path.length() - 1);
		}
		return path.substring(path.lastIndexOf("/") + 1);
	}

	/**
	 * The folder that holds a path ("/d/a.txt" gives "/d").
	 */
	public static String getFilePath(String path) {
		if (path == null) {
			return "";
		}
		int index = path.lastIndexOf("/");
		// A slash at index 0 means the root: "/a.txt" gives "/", while "a.txt" gives "". A
		// trailing slash counts as the last one, so "/d/e/" gives "/d/e".
		return index > 0 ? path.substring(0, index) : (index == 0 ? "/" : "");
	}

	public static String deleteFileNameFromPath(String path) {
		if (path == null) {
			return "";
		}
		// Unlike getFilePath, a slash at index 0 gives "" rather than "/": "/a.txt" gives "", and
		// "/d/a.txt" gives "/d".
		int index = path.lastIndexOf("/");
		return index >= 0 ? path.substring(0, index) : "";
	}

	/**
	 * The path without a "file://" or "http://host:port" head.
	 */
	public static String subPath(String path) {
		if (path == null) {
			return "";
		}
		if (path.startsWith("file://")) {
			return path.substring("file://".length());
		}
		if (path.startsWith("http://") || path.startsWith("https://")) {
			int start = path.indexOf("/", path.indexOf("//") + 2);
			return start < 0 ? "/" : path.substring(start);
		}
		return path;
	}

	/**
	 * The phone's own card path of the media store ("/storage/emulated/0/...") as the mount path
	 * ("/mnt/sdcard/...").
	 */
	public static String changeDefSDCardToMnt(String path) {
		if (path == null) {
			return null;
		}
		// Only a plain text prefix is compared. With the storage directory "/storage/emulated/0",
		// "/storage/emulated/0/DCIM/a.jpg" gives "/mnt/sdcard/DCIM/a.jpg"; any other path comes
		// back unchanged.
		String sdcard = Environment.getExternalStorageDirectory().getPath();
		if (path.startsWith(sdcard)) {
			return "/mnt/sdcard" + path.substring(sdcard.length());
		}
		return path;
	}

	/**
	 * The MD5 of a path as hex text, the cache file name of that path.
	 */
	public static String cachePathMD5ValueForKey(String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(key.getBytes("UTF-8"));
			// The 16 digest bytes become 32 hex characters, so every key maps to a name of the
			// same length.
			return bytes2hex02(digest.digest());
		} catch (Exception e) {
			// Reached only if MD5 or UTF-8 is unavailable or the key is null. The fallback is a
			// decimal hash rather than hex, and a null key fails here as well.
			return String.valueOf(key.hashCode());
		}
	}

	public static String bytes2hex02(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// & 0xFF stops sign extension, so byte -1 gives "ff", not "ffffffff". One-digit values
			// get a leading 0, so 0x0A gives "0a" and every byte takes two characters.
			String hex = Integer.toHexString(b & 0xFF);
			if (hex.length() == 1) {
				sb.append('0');
			}
			sb.append(hex);
		}
		return sb.toString();
	}

	/**
	 * AES/CBC of data with the key and iv given as text, as hex text.
	 */
	public static String encrypt(String key, String data, String iv) {
		try {
			byte[] keyBytes = new byte[16];
			byte[] src = key.getBytes("UTF-8");
			// The key's UTF-8 bytes fill keyBytes from the start; a key longer than 16 bytes is
			// cut to its first 16.
			System.arraycopy(src, 0, keyBytes, 0, Math.min(src.length, keyBytes.length));
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// Exactly 16 bytes of the iv text are taken from offset 0. An iv shorter than 16 bytes
			// throws, and the catch turns that into null.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"),
					new IvParameterSpec(iv.getBytes("UTF-8"), 0, 16));
			// PKCS5 padding always adds 1 to 16 bytes, so 16 bytes of data give 32 bytes of
			// output, which is 64 hex characters.
			return bytes2hex02(cipher.doFinal(data.getBytes("UTF-8")));
		} catch (Exception e) {
			LogWD.writeMsg(e);
			return null;
		}
	}

	/**
	 * The password shown as stars, one for each character.
	 */
	public static String changeSecurityPwd(String pwd) {
		if (pwd == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		// Counts UTF-16 units, so a character outside the basic plane shows as two stars.
		for (int i = 0; i < pwd.length(); i++) {
			sb.append('*');
		}
		return sb.toString();
	}

	public static boolean isMatch(String regex, String value) {
		if (value == null) {
			return false;
		}
		// Pattern.matches needs the whole value to match, not just a part, and it compiles the
		// regex on every call.
		return Pattern.matches(regex, value);
	}

	/**
	 * A host name: letters, digits and '-', 1 to 63 characters, not starting with '-'.
	 */
	public static boolean isMatchValidator2(String value) {
		// "nas-01" passes, "-nas" fails on its first character, and a 64-character name fails on
		// length.
		return isMatch("[A-Za-z0-9][A-Za-z0-9-]{0,62}", value);
	}

	/**
	 * A password: printable ASCII characters only.
	 */
	public static boolean isMatchValidator3(String value) {
		// The * lets an empty value pass; a space is below the range and fails.
		return isMatch("[\\x21-\\x7E]*", value);
	}

	/**
	 * A file encryption password: letters and digits, 6 to 16 characters.
	 */
	public static boolean isMatchEncypt(String value) {
		// "abc123" passes; "abc12" fails on length and "abc_123" on the underscore.
		return isMatch("[A-Za-z0-9]{6,16}", value);
	}

	/**
	 * USB storage logs in under a fixed SN: 11111111 over OTG, 22222222 over AOA, 33333333 otherwise.
	 */
	public static boolean isStorageDevSN(String sn) {
		// Comparing from the constants makes a null sn give false.
		return "11111111".equals(sn) || "22222222".equals(sn) || "33333333".equals(sn);
	}

	/**
	 * The devices that offer the remote-access tip (the Z1 series).
	 */
	public static boolean isShowRemoteTipDev(String deviceName) {
		// The prefix test is case-sensitive, so "z1" does not match; null gives false.
		return deviceName != null && deviceName.startsWith("Z1");
	}

	/**
	 * Wi-Fi devices close their screens when the device goes away; the USB drive does not.
	 */
	public static boolean isNeedFinishDev() {
		Constants.LoginDdevice type = Constants.loginDeviceType;
		// Any other value, including null, gives true.
		return type != Constants.LoginDdevice.NEW_FLASH && type != Constants.LoginDdevice.DEFAULTDEVICE
				&& type != Constants.LoginDdevice.USTORAGE_OTGDEVICE && type != Constants.LoginDdevice.USTORAGE_AOADEVICE;
	}

	/***************************** sizes and times *****************************/

	/**
	 * A byte count (given as text) as "1.50MB" and the like.
	 */
	public static String FormetFileSize(String size) {
		try {
			// Whitespace around the number is trimmed; null or non-numeric text gives "0B".
			return FormetFileSize(Long.parseLong(size.trim()));
		} catch (Exception e) {
			return "0B";
		}
	}

	public static String FormetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("#0.00");
		// Each step divides by its power of 1024 and keeps two decimals, so 1572864 gives
		// "1.50MB". Values below 1024, negative ones included, show as whole bytes, such as
		// "1023B".
		if (size < 1024) {
			return size + "B";
		} else if (size < 1048576L) {
			return df.format((double) size / 1024) + "KB";
		} else if (size < 1073741824L) {
			return df.format((double) size / 1048576) + "MB";
		} else if (size < 1099511627776L) {
			return df.format((double) size / 1073741824) + "GB";
		}
		// Everything from 1024 GB up is shown in TB, however large.
		return df.format((double) size / 1099511627776L) + "TB";
	}

	public static String getFileSize(long size) {
		return FormetFileSize(size);
	}

	public static String getFileSize(String size) {
		return FormetFileSize(size);
	}

	/**
	 * A size in KB (given as text) as "1.50GB" and the like.
	 */
	public static String FormetkbTo(String kb) {
		try {
			// The KB count is turned into bytes first: "1536" becomes 1572864 and shows as
			// "1.50MB".
			return FormetFileSize(Long.parseLong(kb.trim()) * 1024);
		} catch (Exception e) {
			return "0B";
		}
	}

	/**
	 * A SmartHDD capacity in MB (given as text) as "1.50GB" and the like.
	 */
	public static String smartHDDStorageUnitChange(String mb) {
		try {
			// The MB count may have decimals: "1.5" becomes 1572864 bytes and shows as "1.50MB".
			// The cast drops any fraction of a byte.
			return FormetFileSize((long) (Double.parseDouble(mb.trim()) * 1048576));
		} catch (Exception e) {
			return "0B";
		}
	}

	/**
	 * a / b rounded to the given number of decimals.
	 */
	public static double getRoundDecimal(long a, long b, int scale) {
		// Guards the division: a zero divisor would make the double infinite, which BigDecimal
		// cannot hold.
		if (b == 0) {
			return 0;
		}
		// Rounds half up on the double's exact value: 1 / 3 at scale 2 gives 0.33, and 1 / 8 at
		// scale 2 gives 0.13.
		return new BigDecimal((double) a / b).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static String getTimeFromLong(long time) {
		return dateFormat(new Date(time));
	}

	public static String getFileLastModifiedTime(File file) {
		// lastModified is 0 for a file that does not exist, so such a file shows the 1970 start
		// time.
		return dateFormat(new Date(file.lastModified()));
	}

	/**
	 * A device time ("Tue, 15 Nov 1994 08:12:31 GMT" or seconds since 1970) as
	 * "yyyy-MM-dd HH:mm:ss" in the phone's time zone.
	 */
	public static String formatGMTDate(String gmtDate) {
		if (gmtDate == null) {
			return "";
		}
		try {
			// Numbers are tried first and read as seconds, hence the * 1000 to milliseconds.
			return dateFormat(new Date(Long.parseLong(gmtDate.trim()) * 1000));
		} catch (NumberFormatException e) {
			// not a number: a GMT date text
		}
		try {
			// Locale.ENGLISH lets the day and month names parse whatever the phone's language;
			// text that still does not parse is returned unchanged.
			SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
			return dateFormat(format.parse(gmtDate));
		} catch (Exception e) {
			return gmtDate;
		}
	}

	/***************************** storage *****************************/

	public static void createFolderInSdcard(String path) {
		File file = new File(path);
		if (!file.exists()) {
			// mkdirs also makes any missing parent folders; an existing folder is left alone.
			file.mkdirs();
		}
	}

	public static void createFileInfSdcard(String path) {
		File file = new File(path);
		try {
			if (!file.exists()) {
				// Parents are made first because createNewFile does not create them. An existing
				// file is left untouched, and failures are only logged.
				if (file.getParentFile() != null) {
					file.getParentFile().mkdirs();
				}
				file.createNewFile();
			}
		} catch (Exception e) {
			LogWD.writeMsg(e);
		}
	}

	/**
	 * The free bytes of the storage that holds the path.
	 */
	public static long getCardMemorySize(String path) {
		try {
			File file = new File(path);
			// Walks up to the nearest folder that exists, so a path not yet created still reports
			// the free space of the storage it will land on. If nothing along the path exists,
			// file ends null and 0 is returned.
			while (file != null && !file.exists()) {
				file = file.getParentFile();
			}
			if (file == null) {
				return 0;
			}
			StatFs stat = new StatFs(file.getPath());
			return stat.getAvailableBytes();
		} catch (Exception e) {
			return 0;
		}
	}

	public static long getAvailableStore(String path) {
		return getCardMemorySize(path);
	}

	/**
	 * Both internal-memory helpers measure the data partition, not the card.
	 */
	public static long getTotalInternalMemorySize() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		return stat.getTotalBytes();
	}

	public static long getAvailableInternalMemorySize() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		return stat.getAvailableBytes();
	}

	/**
	 * The phone's card path, null when no card is mounted.
	 */
	public static String getExternalStoragePath() {
		// Only MEDIA_MOUNTED counts, so a card mounted read-only also gives null.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		return null;
	}

	/**
	 * Copies a local file into the phone's photo folder under the given name.
	 */
	public static boolean copyLocalFileToPhotos(String srcPath, String fileName) {
		File photos = new File(AppPathInfo.getSystemPhotosPaht());
		if (!photos.exists()) {
			photos.mkdirs();
		}
		if (srcPath != null && srcPath.startsWith("file://")) {
			srcPath = srcPath.substring("file://".length());
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(srcPath);
			// A file of the same name already in the photo folder is overwritten.
			out = new FileOutputStream(new File(photos, fileName));
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			// true only after the whole file is written; any exception along the way gives false,
			// and the streams are closed in finally.
			return true;
		} catch (Exception e) {
			LogWD.writeMsg(e);
			return false;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception e) {
				LogWD.writeMsg(e);
			}
		}
	}

	/**
	 * Writes the thumbnail version file into the thumbnail cache and gives its path.
	 */
	public static String saveThumbVersion2Local() {
		String path = AppPathInfo.getThumbPath() + "/" + AppPathInfo.THUMB_GENERATE_VERSION_NAME;
		createFolderInSdcard(AppPathInfo.getThumbPath());
		try {
			FileOutputStream out = new FileOutputStream(path);
			// The file's content is the version name itself. The returned path is the same whether
			// or not the write worked.
			out.write(AppPathInfo.THUMB_GENERATE_VERSION_NAME.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			LogWD.writeMsg(e);
		}
		return path;
	}

	/**
	 * An encrypted video: a video whose name ends with ".enc".
	 */
	public static boolean checkFileIsVideoEccypt(FileNode fileNode) {
		// Only the name is checked, so any node whose name ends in ".enc", in that exact case,
		// counts.
		return fileNode != null && fileNode.getFileName() != null && fileNode.getFileName().endsWith(".enc");
	}

	/**
	 * The album picture of a local music file, null when it has none.
	 */
	public static Bitmap getLocalMusicBitmap(String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			byte[] data = retriever.getEmbeddedPicture();
			if (data != null) {
				// The embedded picture is decoded at full size, with no sampling.
				return BitmapFactory.decodeByteArray(data, 0, data.length);
			}
		} catch (Exception e) {
			LogWD.writeMsg(e);
		} finally {
			try {
				// release runs in finally, so the retriever is freed whether or not a picture was
				// found.
				retriever.release();
			} catch (Exception e) {
				LogWD.writeMsg(e);
			}
		}
		return null;
	}

	/***************************** threads *****************************/

	/**
	 * Runs the task on a new single-thread pool whose thread carries the given name.
	 */
	public static void createThreadPool(final String name, Runnable runnable) {
		// A new pool is made for every call, so tasks never share a thread.
		ExecutorService pool = Executors.newSingleThreadExecutor(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				return new Thread(r, name);
			}
		});
		pool.execute(runnable);
		// shutdown right after execute lets the one task finish and then ends the thread; the pool
		// takes no further tasks.
		pool.shutdown();
	}

	/***************************** screen and keyboard *****************************/

	public static void showToast(Context context, String text) {
		if (context == null) {
			return;
		}
		// Only the first call's context builds the Toast; later calls only change its text. A null
		// context skips the toast entirely.
		if (mToast == null) {
			mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
		}
		mToast.show();
	}

	public static void hideSoftKeyboard(Context context, IBinder windowToken) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(windowToken, 0);
		}
	}

	public static void showKeyboard(final EditText editText) {
		// Focus is taken at once. The keyboard is asked for 200 ms later, after the view has had
		// time to take focus in its window.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		editText.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) editText.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
				}
			}
		}, 200);
	}

	public static int dp2px(Context context, float dp) {
		// applyDimension gives a float, and the cast drops the fraction. At density 2.75, 10dp
		// gives 27 here, while AppSrceenInfo.dip2px rounds to 28.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	public static int generateViewId() {
		return View.generateViewId();
	}

	public static void setStatusBarColor(Activity activity, int colorId) {
		Window window = activity.getWindow();
		// colorId is a resource id, looked up here. The flag lets the window paint the status bar
		// in that colour.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(activity.getResources().getColor(colorId));
	}

	/**
	 * The status bar in the given colour with dark icons on it.
	 */
	public static void setStatusBarColor2(Activity activity, int colorId) {
		setStatusBarColor(activity, colorId);
		if (Build.VERSION.SDK_INT >= 23) {
			View decor = activity.getWindow().getDecorView();
			// The light-bar flag is ORed into the current flags so the other flags stay set; below
			// API 23 only the colour changes.
			decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	public static void setNavigationBarColor(Activity activity, int colorId) {
		activity.getWindow().setNavigationBarColor(activity.getResources().getColor(colorId));
	}

	/**
	 * Dark status bar icons on Flyme; false when the phone is not a Flyme phone.
	 */
	public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
		if (window == null) {
			return false;
		}
		try {
			WindowManager.LayoutParams lp = window.getAttributes();
			// Both fields are hidden vendor fields read by reflection. Where either is missing,
			// the exception gives false, so the caller can try another way.
			Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
			Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
			darkFlag.setAccessible(true);
			meizuFlags.setAccessible(true);
			int bit = darkFlag.getInt(null);
			int value = meizuFlags.getInt(lp);
			// The bit is set for dark icons and cleared otherwise; all other bits of the field
			// stay as they were.
			value = dark ? (value | bit) : (value & ~bit);
			meizuFlags.setInt(lp, value);
			window.setAttributes(lp);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Dark status bar icons on MIUI; false when the phone is not a MIUI phone.
	 */
	public static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
		if (window == null) {
			return false;
		}
		try {
			Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			int darkModeFlag = field.getInt(layoutParams);
			Method extraFlagField = window.getClass().getMethod("setExtraFlags", int.class, int.class);
			// setExtraFlags takes a value and a mask, so passing 0 with the mask clears the
			// dark-mode bit.
			extraFlagField.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isMIUI() {
		try {
			Class<?> properties = Class.forName("android.os.SystemProperties");
			Method get = properties.getMethod("get", String.class, String.class);
			// The default "" means an empty or missing property gives false.
			String version = (String) get.invoke(null, "ro.miui.ui.version.name", "");
			return version != null && version.length() > 0;
		} catch (Exception e) {
			return false;
		}
	}

	public static int getStatusBarHeight(Context context) {
		Resources resources = context.getResources();
		int id = resources.getIdentifier("status_bar_height", "dimen", "android");
		// This is the platform's own dimen; 0 when the resource does not exist.
		return id > 0 ? resources.getDimensionPixelSize(id) : 0;
	}

	public static int getNavigationBarHeight(Context context) {
		Resources resources = context.getResources();
		int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		return id > 0 ? resources.getDimensionPixelSize(id) : 0;
	}

	public static boolean checkDeviceHasNavigationBar(Context context) {
		Resources resources = context.getResources();
		int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
		// false when the platform has no such resource.
		return id > 0 && resources.getBoolean(id);
	}

	public static boolean isScreenOFF() {
		PowerManager pm = (PowerManager) WDApplication.getInstance().getSystemService(Context.POWER_SERVICE);
		KeyguardManager km = (KeyguardManager) WDApplication.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
		// A screen that is on but locked also counts as off.
		return !pm.isInteractive() || (km != null && km.inKeyguardRestrictedInputMode());
	}

	/**
	 * A notification with the title and text; a tap opens the given activity (none when null).
	 */
	public static void sendNotification(Context context, Class<?> activityClass, String title, String text) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			// The title doubles as the channel's name; every notice shares the "app_notice"
			// channel.
			manager.createNotificationChannel(new NotificationChannel("app_notice", title, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, "app_notice");
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setContentTitle(title).setContentText(text).setAutoCancel(true)
				.setSmallIcon(context.getApplicationInfo().icon);
		if (activityClass != null) {
			Intent intent = new Intent(context, activityClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Request code 0 for every notice. NEW_TASK lets the activity start from a context
			// outside an activity.
			builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
		}
		// The id comes from the title, so a notice with the same title replaces the last one, and
		// notices with different titles stack.
		manager.notify(title.hashCode(), builder.build());
	}

	/***************************** apps and system *****************************/

	public static boolean isAppOnForeground(Context context, Class<?> activityClass) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first task in the returned list is compared, by class name.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return false;
		}
		return tasks.get(0).topActivity.getClassName().equals(activityClass.getName());
	}

	public static boolean isZFBInstall(Context context) {
		try {
			// getPackageInfo throws NameNotFoundException when the named package is absent, and
			// that exception is the test.
			context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isAirplaneModeOn(Context context) {
		return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
	}

	/**
	 * The phone's device id, null when the phone does not give it.
	 */
	public static String getDevicesID(Context context) {
		try {
			android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Any failure, including a refused permission, gives null.
			return tm == null ? null : tm.getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getAndroidID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static Camera getDefaultCameraInstance() {
		try {
			// Camera.open gives the first back camera. A camera in use or any other failure is
			// logged and gives null.
			return Camera.open();
		} catch (Exception e) {
			LogWD.writeMsg(e);
			return null;
		}
	}

	/***************************** network *****************************/

	/**
	 * 0 mobile data, 1 Wi-Fi, -1 no network.
	 */
	public static int getNetworkConnectType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Other kinds of network, such as Ethernet, count the same as no network and give -1.
		if (info == null || !info.isConnected()) {
			return -1;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			return 0;
		}
		return -1;
	}

	/**
	 * Sends the app's traffic through the Wi-Fi network (the device's network has no internet,
	 * so the phone would otherwise keep to mobile data).
	 */
	public static void bindWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return;
		}
		for (Network network : cm.getAllNetworks()) {
			NetworkCapabilities caps = cm.getNetworkCapabilities(network);
			if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
				// Binding applies to the whole process and stays until it is changed. The first
				// Wi-Fi network found is used; without one the binding is left as it was.
				cm.bindProcessToNetwork(network);
				return;
			}
		}
	}

	/**
	 * The number of Wi-Fi hot spots around with a stronger signal than the one connected.
	 */
	public static int getUpCurrentWiFiHotSpotStrengthCount() {
		WifiManager wm = (WifiManager) WDApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wm == null || wm.getConnectionInfo() == null) {
			return 0;
		}
		int current = wm.getConnectionInfo().getRssi();
		int count = 0;
		List<ScanResult> results = wm.getScanResults();
		if (results != null) {
			for (ScanResult result : results) {
				// RSSI values are negative dBm, and higher is stronger. With the connected one at
				// -60 and scan levels -50, -60, -70 and -55, the count is 2.
				if (result.level > current) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Reports a remote-access result code of a device to the remote record server (its address
	 * is the system property "remote.record.url"; nothing is sent without it).
	 */
	public static void uploadRemoteRecoder(final String devSN, final String code) {
		final String server = System.getProperty("remote.record.url");
		if (server == null || server.length() == 0) {
			return;
		}
		createThreadPool("remoteRecord-pool-1", new Runnable() {
			@Override
			public void run() {
				try {
					// The request is server?sn=...&code=..., with both values URL-encoded. A null
					// devSN is sent as empty, while a null code makes the encoding throw, leaving
					// only a log entry.
					URL url = new URL(server + "?sn=" + URLEncoder.encode(devSN == null ? "" : devSN, "UTF-8")
							+ "&code=" + URLEncoder.encode(code, "UTF-8"));
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(3000);
					// Reading the response code is what sends the request, and the code itself is
					// not used. Only the connect step has a timeout.
					conn.getResponseCode();
					conn.disconnect();
				} catch (Exception e) {
					LogWD.writeMsg(e);
				}
			}
		});
	}

	/***************************** share *****************************/

	public static void shareMultipleFile(List<FileNode> fileNodes, Context context) {
		ArrayList<String> paths = new ArrayList<String>();
		for (FileNode node : fileNodes) {
			// Each node's path is decoded from its URL form before it becomes a file path.
			paths.add(getUTF8CodeInfoFromURL(node.getFilePath()));
		}
		shareMultipleFile2Path(paths, context);
	}

	public static void shareMultipleFile2Path(List<String> paths, Context context) {
		ArrayList<Uri> uris = new ArrayList<Uri>();
		for (String path : paths) {
			if (path.startsWith("file://")) {
				path = path.substring("file://".length());
			}
			uris.add(Uri.fromFile(new File(path)));
		}
		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		intent.setType("*/*");
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// NEW_TASK lets a non-activity context start the chooser, which has no title.
		context.startActivity(Intent.createChooser(intent, null));
	}
}
