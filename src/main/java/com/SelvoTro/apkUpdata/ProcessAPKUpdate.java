/*
 * Checks a server version file for a newer build, offers it in a dialog, downloads the package on
 * a background thread and hands it to the system installer. checkVersionIsNeedUpdate fetches and
 * parses the version XML on the calling thread, keeps the result in updataInfo and posts a message
 * to the handler. The handler's switch drives the UI steps: showing the dialog, moving the
 * progress bar, showing error toasts and installing. The download thread writes to a fixed cache
 * file and reports through the same handler, sharing progress, fileSavePath and cancelUpdate with
 * it. Installation goes ahead only when the downloaded archive has this app's package name and the
 * same signatures.
 */
package com.SelvoTro.apkUpdata;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valsadex.coodisk.R;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ProcessAPKUpdate {
	private Context context;

	/**
	 * Handler message codes; the private ones are posted only by the download thread, and every
	 * code must stay distinct because the handler dispatches on them in one switch.
	 */
	private final int MSG_DOWN = 91;

	public static final int MSG_IS_NEED_UPDATE = 92;
	/**
	 * 不需要更新
	 */
	public static final int MSG_NOT_NEED_UPDATE = 93;
	/**
	 * Last computed percentage, written by the download thread and read when MSG_DOWN is handled,
	 * so the bar may show a value newer than the message that triggered it.
	 */
	private int progress;
	public static final int MSG_UPDATE_NETWORK_FAILED = 94;
	public static final int MSG_FILE_NOT_FOUND = 95;
	public static final int MSG_URL_ADDRESS_MALFORMED = 96;
	public static final int MSG_IS_IGNOR_UPDATE = 97;
	private final int MSG_DOWN_FINISH = 90;
	/**
	 * Assigned by the download thread before it writes; installAPK reads it, so installing relies
	 * on a download having started first.
	 */
	private String fileSavePath;

	/**
	 * Set by the dialog's cancel callback and checked by the download loop after each chunk; this
	 * class never resets it, so once set, a later download on the same instance writes at most one
	 * chunk.
	 */
	private boolean cancelUpdate = false;

	/**
	 * SAX content handler that holds the parsed version; getParseContent returns what this object
	 * holds, so a failed parse yields whatever it already had.
	 */
	private ClientVersionXmlPrase mxmlPrase = null;

	private String packageName = "";

	/**
	 * Version info from the last check, null before parserServerApkVersion runs or when nothing
	 * was parsed; hasPromit, both dialogs and the download thread dereference it.
	 */
	private ClientVersionUpdataInfo updataInfo = null;

	private UpdataClientDialog dialog;

	private SmartPreferences preferences;

	boolean isPromt = false;
	/**
	 * The package name is captured once so version lookups and the signature check compare against
	 * this app.
	 */
	public ProcessAPKUpdate(Context context) {
		this.context = context;
		mxmlPrase = new ClientVersionXmlPrase();
		packageName = context.getPackageName();
		this.isPromt = isPromt;
		preferences = new SmartPreferences(context);
	}

	/**
	 * Performs a blocking fetch on the calling thread, and results reach the UI only as handler
	 * messages.
	 */
	public void checkVersionIsNeedUpdate() {
		if (parserServerApkVersion()) {
			handler.sendEmptyMessage(MSG_IS_NEED_UPDATE);
		} else {
			try {
				// A missing version at any level counts as a failed fetch, which the handler takes
				// no action on; a version that is present but not newer posts nothing.
				if (mxmlPrase == null || mxmlPrase.getServeUpdateVersion() == null ||  
	                     mxmlPrase.getServeUpdateVersion().getVersion() == null )  
	                 {
						handler.sendEmptyMessage(MSG_UPDATE_NETWORK_FAILED);
	                 }
			} catch (Exception e) {
				
				handler.sendEmptyMessage(MSG_UPDATE_NETWORK_FAILED);
			}
			
		} 
	}
	
	/**
	 * True unless the user chose to ignore exactly this version name; it needs a completed check,
	 * because updataInfo is dereferenced.
	 */
	public boolean hasPromit() {
		return preferences.getClientPormit(updataInfo.getVersionName());
	}

	/**
	 * The dialog's ok button calls init(true), which calls startDowning below, and that is what
	 * starts the download on this path.
	 */
	public void showUpdateVersionDialog() {
		dialog = new UpdataClientDialog(context, updataInfo, new UpdataClientListener() {
			@Override
			public void ignorClient() {
				handler.sendEmptyMessage(MSG_IS_IGNOR_UPDATE);
			}
			
			@Override
			public void cancelDowning() {
				// Stops the download loop after its current chunk, and the message closes the
				// dialog.
				cancelUpdate = true;
				handler.sendEmptyMessage(MSG_IS_IGNOR_UPDATE);
			}
			
			@Override
			public void startDowning() {
				downloadApk();
			}
		});
		dialog.show();
	}
	
	/**
	 * Opens the dialog straight in the downloading layout. show runs onCreate first, so init(true)
	 * finds the views. Because init(true) calls startDowning, that callback is left empty here and
	 * the download is started once, explicitly, at the end.
	 */
	public void startDownloading() {
		dialog = new UpdataClientDialog(context, updataInfo, new UpdataClientListener() {
			@Override
			public void ignorClient() {
				if(handler!=null)
				handler.sendEmptyMessage(MSG_IS_IGNOR_UPDATE);
			}
			
			@Override
			public void cancelDowning() {
				cancelUpdate = true;
			}
			
			@Override
			public void startDowning() {
				
			}
		});
		dialog.show();
		dialog.init(true);
		downloadApk();
	}

	// 内部定义了一个函数downloadApk(),这个函数负责下载application 并且更新progress bar。
	// 如果application下载成功，则会调用installApk()。
	private void downloadApk() {
		Log.v("downLoad", "start");
		// Each call starts a new thread, which reports back only through handler.
		downloadApkThread downloadThread = new downloadApkThread();
		downloadThread.start();
	}

	/***
	 * 解析服务器的版本号
	 * 
	 * @return
	 */
	private boolean parserServerApkVersion() {
		// Compares the server version string, parsed as a float, with the installed integer
		// versionCode. For example, server "12" gives 12.0 against versionCode 11, so an update is
		// flagged. A missing or unparseable server version becomes 0 and never triggers one. The
		// outcome is also saved as the hasclient flag.
		int currentVersionCode = getCurrentClientVersion();
		float serverVersionCode = 0;
		int currentVersionName = 0;
		// The server base comes from the coodisk.server system property, with a built-in default,
		// and the version file path is appended to it.
		updataInfo = getParseContent(mxmlPrase, System.getProperty("coodisk.server", "http://update.example") + "/c/UStorage/android/version.xml");
		if (updataInfo != null) {
			serverVersionCode = convertStringToFloat(updataInfo.getVersion());
			String requstVersion = updataInfo.getRequestVersion();
			float minversion = convertStringToInt(requstVersion);
		}
		String versionName = getCurrentClientVersionName();
		currentVersionName = convertStringToInt(versionName);
		if (serverVersionCode > currentVersionCode) {
			preferences.setHasNewClient(true);
			return true;
		}
		preferences.setHasNewClient(false);
		return false;
	}
	
	/**
	 * Fetches the XML synchronously with NoHttp and feeds it to the given SAX handler; any failure
	 * is logged and swallowed. It returns the result from the mxmlPrase field, not from the
	 * argument, which agrees only because the only caller passes that field.
	 */
	private ClientVersionUpdataInfo getParseContent(ClientVersionXmlPrase rgSaxXmlParser,
                                              String url) {
        try {
        	Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        	Response<String> response = NoHttp.startRequestSync(request);
            String result = response.get();
            if (result != null && !result.isEmpty())
            {

                SAXParserFactory saxParserFactory = SAXParserFactory
                        .newInstance();
                SAXParser saxParser;
                try {
                    saxParser = saxParserFactory.newSAXParser();
                    XMLReader xmlReader = saxParser.getXMLReader();
                    // 不解析外部实体
                    try {
                        // Turns off external entity resolution; if the parser rejects these
                        // features, the exception is ignored and parsing goes ahead.
                        xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    } catch (Exception e) {
                    }
                    xmlReader.setContentHandler(rgSaxXmlParser);
                    xmlReader.parse(new InputSource(new StringReader(result)));

                } catch (Exception e) {
                    LogWD.writeMsg(e);
                }

            }
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
        return mxmlPrase.getServeUpdateVersion();
    }

	/**
	 * Null or unparseable input gives 0; for example "2.5" gives 2.5f and "abc" gives 0.
	 */
	private float convertStringToFloat(String value) {
		if (value != null)
			try {
				return Float.parseFloat(value);
			} catch (NumberFormatException e) {
			}
	
		return 0;
	}
	
	/**
	 * Removes every dot before parsing, so "1.2.3" gives 123 and "1.10" gives 110; null or
	 * non-numeric input gives 0.
	 */
	private int convertStringToInt(String value) {
		if (value != null)
			try {
				return Integer.parseInt(value.replace(".",""));
			} catch (NumberFormatException e) {
			}

		return 0;
	}

	/***
	 * 获得当前apk 的版本号
	 * 
	 * @return
	 */
	private int getCurrentClientVersion() {
		// Returns 0 when the package is not found, so any positive server version then looks
		// newer.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
			return versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return 0;
	}
	
	private String getCurrentClientVersionName() {
		// The "1.0.0" fallback applies only when the package lookup throws.
		String versionName = "1.0.0";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}
	
	
	// 下载更新文件完成后，将该文件交给用户进行安装。
	private void installAPK() {
		// Runs on the handler's thread after MSG_DOWN_FINISH. A missing file, or a package that
		// fails the identity check, ends the install silently, and a rejected file is deleted.
		// Otherwise the main frame is torn down, the installer activity is started with a file
		// URI, and only after that is the process killed.
		File apkFile = new File(fileSavePath);
		if (!apkFile.exists()) {
			return;
		}
		if (!isSignedLikeCurrentApp(apkFile)) {
			apkFile.delete();
			return;
		}

		MainFrameHandleInstance.getInstance().destoryMainFrameActivity();
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
		MainFrameHandleInstance.getInstance().killProcess();
	}

	// 下载的安装包必须与当前应用的包名和签名一致
	private boolean isSignedLikeCurrentApp(File apkFile) {
		// Accepts only an archive whose package name equals this app's and whose signature array
		// equals the installed one element by element, in order. An unreadable archive, empty
		// signatures or a lookup failure rejects it.
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(),
					PackageManager.GET_SIGNATURES);
			if (archiveInfo == null || archiveInfo.signatures == null
					|| archiveInfo.signatures.length == 0
					|| !packageName.equals(archiveInfo.packageName)) {
				return false;
			}
			PackageInfo installedInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			Signature[] installed = installedInfo.signatures;
			return installed != null && Arrays.equals(installed, archiveInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Streams updataInfo's link into a fixed cache file in 8192-byte chunks and posts a progress
	 * message after every read.
	 */
	public class downloadApkThread extends Thread {
		public void run() {
			super.run();

			try {
				
				InputStream inputStream;
				int contentLength, totalRead;
				// When external storage is not mounted, nothing is downloaded and no message is
				// sent, so the dialog stays open.
				boolean isMada = Environment.getExternalStorageState().equals(
						android.os.Environment.MEDIA_MOUNTED);
				if (isMada) {
					String link = updataInfo.getLink();
					URL url = new URL(link);
					HttpURLConnection httpURLConnection = (HttpURLConnection) url
							.openConnection();
					httpURLConnection.setReadTimeout(60000);
					httpURLConnection.setRequestMethod("GET");
					String headerValue = "GBK,utf-8;q=0.7,*;q=0.3";
					httpURLConnection.setRequestProperty("Charser", headerValue);
					headerValue = "identity";
					httpURLConnection.setRequestProperty("Accept-Encoding",
							headerValue);
					// getContentLength returns -1 when the length is unknown; the percentages then
					// come out at or below zero, and setProgress ignores them because they never
					// exceed the current value.
					contentLength = httpURLConnection.getContentLength();
					inputStream = httpURLConnection.getInputStream();

					String sePath = AppPathInfo.getTransferCachePath();
					fileSavePath = sePath + File.separator + "SmartHDD.apk";
					
					File apkFile = new File(fileSavePath);
					
					// An earlier download is deleted so the file holds only this stream's bytes.
					if (apkFile.exists()) {
						apkFile.delete();
					}
					apkFile.createNewFile();
					FileOutputStream outputStream = new FileOutputStream(
							apkFile);
					byte[] buffer = new byte[8192];
					totalRead = 0;
					int readCount = 0;
					// Progress example: 4096 of 8192 bytes read gives 50. The final read returns
					// -1, which also adds to totalRead before the finish is signalled, so finishing is
					// driven by readCount <= 0, not by reaching 100.
					do {
						readCount = inputStream.read(buffer);
						totalRead += readCount;
						// 更新progress dialog
						float fraction = (float) totalRead / contentLength;
						progress = (int) (fraction * 100);
						Message progressMessage = new Message();
						progressMessage.what = MSG_DOWN;
						// 发送一个message给handle
						handler.sendMessage(progressMessage);
						// A non-positive read ends the stream; the dialog is dismissed here on the
						// worker thread, and the finish message triggers installation.
						if (readCount<=0) {
							dialog.dismiss();
							Message finishMessage = new Message();
							finishMessage.what = MSG_DOWN_FINISH;
							handler.sendMessage(finishMessage);
							break;
						}
						outputStream.write(buffer, 0, readCount);
						outputStream.flush();
					} while (!cancelUpdate);
					// A cancel ends the loop without the finish message, so the partial file stays
					// on disk and is not installed.
					outputStream.close();
					inputStream.close();
				}
			} catch (FileNotFoundException e) {
				// HttpURLConnection raises FileNotFoundException for a missing resource such as a
				// 404, which leads to a missing-file toast here.
				handler.sendEmptyMessage(MSG_FILE_NOT_FOUND);
			} catch (MalformedURLException e) {
				handler.sendEmptyMessage(MSG_URL_ADDRESS_MALFORMED);
				
			} catch (IOException e) {
				LogWD.writeMsg(e);
				// Any other I/O error is logged and closes the dialog.
				handler.sendEmptyMessage(MSG_IS_IGNOR_UPDATE);
			}

		}
	}
	
	public ClientVersionUpdataInfo getUpdataInfo() {
		return updataInfo;
	}

	/**
	 * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
	 * constructs this object; each UI step below depends on that being the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_IS_NEED_UPDATE:
					showUpdateVersionDialog();
				break;

			case MSG_DOWN: {
				// 更新progress.
				dialog.setProgress(progress);
			}
				break;
			case MSG_DOWN_FINISH:
				WDApplication.getInstance().showToast(R.string.More_Label_File_Download_Installing,0);
				installAPK();
				break;
			case MSG_UPDATE_NETWORK_FAILED:
				break;
			case MSG_URL_ADDRESS_MALFORMED:
				WDApplication.getInstance().showToast(R.string.More_Label_Server_Url_No_Exception,0);
				break;
			case MSG_FILE_NOT_FOUND:
				WDApplication.getInstance().showToast(R.string.More_Label_Server_Update_File_Not_Exist,0);
				break;
			case MSG_IS_IGNOR_UPDATE:
				dialog.dismiss();
				break;
			}                       

		}
	};
}
