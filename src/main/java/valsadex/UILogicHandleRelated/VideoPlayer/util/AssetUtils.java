/*
 * Unpacks bundled assets into the app's private files directory. Zip archives go through copySys
 * and single files through copy. Each copy entry point first checks whether its target already
 * exists with content, so repeat calls skip the work. All paths are built from getFilesDir() plus
 * the directory constants below. The font copy runs on a background thread; every other method
 * blocks its caller.
 */
package valsadex.UILogicHandleRelated.VideoPlayer.util;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * asset copy
 * 
 */
public final class AssetUtils {
	public static final String TAG = "AssetUtils";

	/** asset zip names **/
	public static final String ADDONSZIP = "assets.zip";
	public static final String SHADERS = "shaders.zip";
	public static final String LIBS = "lib.zip";
	public static final String SETTINGS = "settings.zip";
	/** font and paths under the files dir **/
	public static final String TTF = "arial.ttf";
	/**
	 * Each path constant begins with a slash because it is appended by string concatenation, e.g.
	 * filesDir.getAbsoluteFile() + SYSTEMS gives .../files/system/.
	 */
	public static final String TTFDIR = "/media/Fonts/";
	public static final String SYSTEMS = "/system/";
	public static final String CRT_PATH = "/crt/";
	public static final String USERINFO = "/userinfo/";
	public static final String LIB = "/lib";

	public static final String SP_NAME = "assets";
	/** crt name **/
	public static final String VIDON_CH_CRT = "vidon_cn.crt";
	public static final String VIDON_CRT = "vidon.crt";
	/**
	 * Buffer size used by copy; copySys uses its own 1024-byte buffer instead.
	 */
	public static final int IO_BUFFER_SIZE = 4096;

	/**
	 * Copies an asset to the app-private files directory under the same name and returns that
	 * file. openFileOutput rejects names containing a path separator, so srcFileName must be a
	 * bare name at the asset root. MODE_PRIVATE truncates any earlier copy.
	 */
	public static File copyToFile(Context context, String srcFileName)
			throws IOException {
		InputStream inputStream = context.getAssets().open(srcFileName);
		FileOutputStream ouputStram = context.openFileOutput(srcFileName,
				Context.MODE_PRIVATE);
		copy(inputStream, ouputStram);
		inputStream.close();
		ouputStram.close();
		// getFileStreamPath resolves the same name in the same directory that openFileOutput wrote
		// to.
		return context.getFileStreamPath(srcFileName);
	}

	public static void copyShader(Context context) {
		File filesDir = context.getFilesDir();
		File file = new File(filesDir.getAbsoluteFile() + SYSTEMS + "shaders" + "/");
		// Extraction runs when the folder is absent, unlistable (listFiles null) or empty. The
		// test looks at files/system/shaders but the zip is unpacked into files/system, so later
		// calls skip only if the archive's own entries created that subfolder.
		if(!file.exists() || file.listFiles() == null || file.listFiles().length == 0) {
			copySys(context, SHADERS, SYSTEMS);
		}
	}
	
	/**
	 * Same presence test as copyShader, applied to system/lib and lib.zip.
	 */
	public static void copyLibs(Context context) {
		File filesDir = context.getFilesDir();
		File file = new File(filesDir.getAbsoluteFile() + SYSTEMS + "lib" + "/");
		if(!file.exists() || file.listFiles() == null || file.listFiles().length == 0) {
			copySys(context, LIBS, SYSTEMS);
		}
	}

	/**
	 * Same presence test, applied to system/settings and settings.zip.
	 */
	public static void copySetting(Context context) {
		File filesDir = context.getFilesDir();
		File file = new File(filesDir.getAbsoluteFile() + SYSTEMS + "settings" + "/");
		if(!file.exists() || file.listFiles() == null || file.listFiles().length == 0) {
			copySys(context, SETTINGS, SYSTEMS);
		}
	}
	
	/**
	 * Deletes only regular files directly inside system/shaders, then the folder. File.delete on a
	 * directory succeeds only when it is empty, so any subfolder keeps it in place.
	 */
	public static void deleteShader(Activity activity) {
		File filesDir = activity.getFilesDir();
		File file = new File(filesDir.getAbsoluteFile() + SYSTEMS + "shaders" + "/");
		
		if(!file.exists()) {
			return;
		}
		File[] listFiles = file.listFiles();
		for (int i = 0; i < listFiles.length; i++) {
			File f = listFiles[i];
			if(f!=null&&f.isFile()) {
				f.delete();
			}
		}
		file.delete();
		
	}
	/**
	 * Extracts every entry of the named asset zip beneath filesDir + sysPath, overwriting
	 * same-named files. An IOException ends the whole extraction and leaves whatever was already
	 * written; with Constant.DEBUG false, nothing is printed.
	 */
	public static void copySys(final Context context, String zip, String sysPath) {
		try {
			File dir = context.getFilesDir();
			File shaderFile = new File(dir.getAbsoluteFile() + sysPath);
			if(!shaderFile.exists()) {
				shaderFile.mkdirs();
			}
			String fullPath = shaderFile.getAbsolutePath();

			InputStream is = context.getAssets().open(zip);
			ZipInputStream zis = new ZipInputStream(is);
			ZipEntry ze = null;

			while ((ze = zis.getNextEntry()) != null) {
				String name = ze.getName();
				if (ze.isDirectory()) {
					// Zip directory entries end with '/', so "shaders/" becomes "shaders" before
					// mkdirs.
					name = name.substring(0, name.length() - 1);
					File dirPic = new File(fullPath + File.separator + name);
					dirPic.mkdirs();
				} else {
					// The parent folder must already exist, from an earlier directory entry;
					// otherwise FileOutputStream throws and extraction stops.
					File destFile = new File(fullPath + File.separator + name);
					destFile.createNewFile();
					FileOutputStream outputStream = new FileOutputStream(destFile);
					byte[] buf = new byte[1024];
					int len;
					// read returns -1 at the end of the current entry, not of the archive, so this
					// loop copies exactly one entry.
					while ((len = zis.read(buf)) != -1) {
						outputStream.write(buf, 0, len);
						outputStream.flush();
					}
					outputStream.close();
				}
			}
			// Closing the ZipInputStream also closes the wrapped asset stream.
			zis.close();

		} catch (IOException e) {
			if(Constant.DEBUG) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Returns at once if the font exists and is non-empty. Otherwise it starts the copy on a new
	 * thread and returns before the copy finishes, so an immediate reader may find the file absent
	 * or partial.
	 */
	public static void copyTTf(final Context context) {
		File filesDir = context.getFilesDir();
		File file = new File(filesDir.getAbsoluteFile() + TTFDIR, TTF);
		if (file.exists() && file.length() != 0) {
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Passing "/media/Fonts/" as a child still resolves under filesDir, the same
					// place checked above.
					File ttf = new File(filesDir, TTFDIR);
					ttf.mkdirs();
					InputStream in = context.getAssets().open(TTF);
					FileOutputStream out = new FileOutputStream(new File(
							ttf.getAbsoluteFile(), TTF));
					copy(in, out);
					in.close();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	/**
	 * Each certificate is checked and copied on its own, only when missing or empty. A failure on
	 * one prints a trace and does not stop the other.
	 */
	public static void copyCrt(Activity activity) {
		File filesDir = activity.getFilesDir();
		File file = new File(filesDir.getAbsoluteFile() + CRT_PATH, VIDON_CH_CRT);
		if (!file.exists() || file.length() == 0) {
			copyData(activity, filesDir, VIDON_CH_CRT);
		}
		File file2 = new File(filesDir.getAbsoluteFile() + CRT_PATH, VIDON_CRT);
		if (!file2.exists() || file2.length() == 0) {
			copyData(activity, filesDir, VIDON_CRT);
		}
	}

	/**
	 * Returns the path with a trailing slash but does not create the folder; copyCrt creates it.
	 */
	public static String getCrtPath(Activity activity) {
		return activity.getFilesDir().getAbsolutePath() + CRT_PATH;
	}
	
	/**
	 * Unlike getCrtPath, creates the folder when absent and returns the path without a trailing
	 * slash.
	 */
	public static String getUserInfoPath(Activity activity) {
		File filesDir = activity.getFilesDir();
		File dir = new File(filesDir.getAbsoluteFile() + USERINFO);
		if(!dir.exists()) {
			dir.mkdirs();	
		}
		return dir.getAbsolutePath();
	}
	
	private static void copyData(Activity activity, File filesDir, String assetName) {
		try {
			File crt = new File(filesDir, CRT_PATH);
			crt.mkdirs();
			InputStream in = activity.getAssets().open(assetName);
			FileOutputStream out = new FileOutputStream(new File(
					crt.getAbsoluteFile(), assetName));
			copy(in, out);
			in.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads until -1 and writes each chunk as read. It neither flushes nor closes, so callers own
	 * both streams.
	 */
	public static void copy(InputStream in, OutputStream out)
			throws IOException {
		byte[] buffer = new byte[IO_BUFFER_SIZE];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
}
