/*
 * Installs itself as the default uncaught exception handler and keeps whatever handler was set
 * before. On a crash it builds a report of the app version name, device model, SDK level and stack
 * trace, and writes it as UTF-8 to a timestamped file in the log folder. It then passes the
 * exception on. init must run first, because the report reads the package info through the stored
 * context.
 */
package valsadex.BasicHandleRelated.logmanage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;

/**
 * Writes each uncaught exception, with the app and phone versions, to a crash file in the log
 * folder, then hands it on to the handler that was set before (AppException).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		mContext = context;
		// Captures the current handler before replacing it, so init must be called after the
		// handler it should forward to has been installed.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveCrashInfo(ex);
		// With no earlier handler, nothing else is done with the crashing thread.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashInfo(Throwable ex) {
		try {
			StringBuilder sb = new StringBuilder();
			PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			sb.append("versionName=").append(pi.versionName).append('\n');
			sb.append("model=").append(Build.MODEL).append('\n');
			sb.append("sdk=").append(Build.VERSION.SDK_INT).append('\n');
			StringWriter writer = new StringWriter();
			ex.printStackTrace(new PrintWriter(writer, true));
			sb.append(writer.toString());
			File dir = new File(AppPathInfo.getLogPath());
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The name has one-second resolution, so two crashes within the same second write the
			// same file and the second replaces the first.
			String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date());
			FileOutputStream out = new FileOutputStream(new File(dir, "crash-" + time + ".log"));
			out.write(sb.toString().getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
