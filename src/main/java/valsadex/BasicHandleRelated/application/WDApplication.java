/*
 * Android application object that configures global libraries and native device modules when the
 * process starts, restores saved settings, and then holds process-wide shared state and small
 * flags backed by preferences. onCreate drives the sequence: networking and crash handling first,
 * then initApplicationInformation (vendor switches, language, cache folders, native device and P2P
 * libraries, backup singletons), then image loading, optional remote tunnelling on a background
 * thread, receiver registration and the saved show and sort styles. Later callers reach the
 * instance through getInstance or the static cast manager. They read or write flags kept in
 * private preference files named "updata", "openRemote", "resumeRemote", "kukevideo" and
 * "showAndSortStyle". The static preference fields are filled lazily by whichever getter or setter
 * runs first, so every caller shares the same handles.
 */
package valsadex.BasicHandleRelated.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.newphonebackup.database.PhoneBackupSqlManager;
import com.bumptech.glide.request.target.ViewTarget;
import com.renvenix.utils.Constants;
import com.renvenix.utils.Constants.LoginDdevice;
import com.valsadex.coodisk.R;
import com.jni.UStorageDeviceModule;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.wd.vendor.DeviceVendor;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.URLConnectionNetworkExecutor;
import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dataMigration.backup.BackupHandlerInstance;
import valsadex.BasicHandleRelated.dataMigration.backup.BackupName;
import valsadex.BasicHandleRelated.dataMigration.backup.BackupSelectStatus;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.helper.WdSQLite;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.explorer.cloudstatus.CloudFilesStatusParserHandle;
import valsadex.BasicHandleRelated.languagerelated.util.LanguageInfo;
import valsadex.BasicHandleRelated.logmanage.AppException;
import valsadex.BasicHandleRelated.logmanage.CrashHandler;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;
import valsadex.BasicHandleRelated.transfer.handlemode.CopyTaskTransferHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;
import valsadex.BasicHandleRelated.userregister.remote.TUTKP2PTunnelHandler;
import valsadex.BasicHandleRelated.wifimanage.wificonnect.WiFiHandler;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.p2pmodule.P2PJniLibInstance;
import valsadex.LibRelated.searchmodule.DeviceSearchJniLibInstance;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.VideoCastManager;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WDApplication extends MultiDexApplication {
	
	private SharedPreferences languageRecord;
	private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
	private DisplayImageOptions options;
	/**
	 * Set at the top of onCreate; getInstance reads it, and the showToast methods use it as the
	 * context for toasts.
	 */
	private static WDApplication wdApplication;
	/**
	 * Created once by getCastManager and kept for the life of the process; later calls only update
	 * its context and stop policy.
	 */
	private static VideoCastManager mCastMgr;
	/**
	 * Receiver application ID assigned in onCreate and passed to VideoCastManager.initialize on
	 * the first getCastManager call, so onCreate must run before that first call for this ID to be
	 * used.
	 */
	private static String APPLICATION_ID;
	/**
	 * Lazily opened handle to the "updata" preference file, shared by getPormit and setPormit.
	 */
	private SharedPreferences updataPormit;
	
	/**
	 * Guards the slow path of getInstance; being static, it serializes every caller in the
	 * process.
	 */
	private static Lock reentantLock = new ReentrantLock();
	public static SharedPreferences showStyleRecord;
	public static SharedPreferences shareFilesSortRecord;
	private List<String> sharePaths = new ArrayList<String>();
	private String savePath = "";
	/**
	 * The defaults 101 and 204 match the fallbacks in initShowAndSortStyle, so a fresh install has
	 * the same values whether or not the preference file has been read yet.
	 */
	private int showStyle = 101;
	private int sortStyle = 204;

	private WdSQLite wdSQLite = null;
	private String curFilePath = "";
	/**
	 * Starts at -1 and is not changed anywhere in this class.
	 */
	public static int isHaveSDCard = -1;
	/**
	 * Registered by rigistaReplace for the "CopyTaskCheckTaskNotification" action; its onReceive
	 * body is empty, so a delivered broadcast does no work here.
	 */
	private BroadcastReceiver replaceFileBroad = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
		}
	};
	/**
	 * The same 0.05 step that onCreate writes to the "volume-increment" preference used by the
	 * cast utilities.
	 */
	public static final double VOLUME_INCREMENT = .05;
	// Signature permission declared in the manifest and held only by this app. Below API 33 the
	// not-exported flag of registerReceiver is ignored, so receivers of the app's own actions
	// require this permission from the sender instead.
	public static final String DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION = "com.valsadex.coodisk.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
	/**
	 * Assigned only through setOpenHandler, so it stays null until some caller supplies a handler.
	 */
	private Handler openHandler;
	
	/**
	 * These three handles are opened lazily by their getters and setters on first use, each bound
	 * to its own file: "openRemote", "resumeRemote" and "kukevideo".
	 */
	public static SharedPreferences isTipOpenRemoteRecord;
	public static SharedPreferences isTipResumeRemoteRecord;
	public static SharedPreferences isShowKuKeVideoRecord;


	/**
	 * Replaces the DisplayImageOptions built in initShowImageMemory; from then on getOptions
	 * returns the new object.
	 */
	public void setOptions(DisplayImageOptions option){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "setOptions()");
		this.options = option;
	}

	public DisplayImageOptions getOptions(){
		return this.options;
	}
	
	public void onCreate() {
		super.onCreate();
		// Stored before any other step, so that if getInstance is reached during the rest of
		// startup it returns this object instead of constructing another one under the lock.
		wdApplication = this;
		// 全局NoHttp
		NoHttp.initialize(this, new NoHttp.Config()
				.setCacheStore( new DBCacheStore(this).setEnable(false) ) // 关闭数据库缓存数据
				.setCookieStore( new DBCookieStore(this).setEnable(false) ) // 关闭数据库存储Cookie
				.setNetworkExecutor(new URLConnectionNetworkExecutor()) // 使用HttpURLConnection模式进行请求
				.setConnectTimeout(3000) // 全局连接服务器超时时间，单位毫秒
		);

		if (Build.VERSION.SDK_INT >= 24) {
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
		}

		AppException.getInstance(this);
//CrashHandler组件初始化
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());

		// The database helper is named after the app name from Strings; getWdSQLite rebuilds it
		// with the same name if this field is ever null.
		wdSQLite = new WdSQLite(this, Strings.getAppName(this));
		// Runs before initApplicationInformation starts the native device and search modules, so a
		// matching stored device record is already gone when they start.
		clearLastStorageDevInfo();
		WDApplication.APPLICATION_ID = "YOUR_CAST_APP_ID";//Cast接收端
		Utils.saveFloatToPreference(getApplicationContext(),"volume-increment",(float)0.05);
		// Order matters: initApplicationInformation creates the thumbnail folder, and
		// initShowImageMemory then uses that folder as the image loader's unlimited disk cache.
		initApplicationInformation();
		initShowImageMemory();
		// Remote tunnel setup starts only for the SMARTHDDDEVICE login type; every other type
		// skips it.
		if(Constants.loginDeviceType == LoginDdevice.SMARTHDDDEVICE){
			initRemote();
		}
		
		rigistaReplace();
		ShowSortStyle.getShowStyleRecord(this);
		initShowAndSortStyle();
		
		// Glide keeps its request under this resource id in the view's keyed tags, which leaves
		// the plain view tag free for app code.
		ViewTarget.setTagId(R.id.glide_tag);
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "application init");
		// These native storage settings are applied at the very end of startup, after
		// initAppVendorValue has already made its own vsCheckLicSetParam call.
		UStorageDeviceModule.getInstance().gStorageCommandHandle.suportalldisk(1);
		UStorageDeviceModule.getInstance().gStorageCommandHandle.vsCheckLicSetParam(2, 33, 12);
		
	}

	
	
	
	/**
	 * On the first call, lazily creates the cast manager with APPLICATION_ID and feature mask 7.
	 * On every call, it rebinds the manager to the caller's context and reloads the
	 * stop-on-disconnect choice. The policy is compared as a string, so only the exact value "1"
	 * turns stopping on; a missing preference (null) or "0" leaves it off.
	 */
	public static VideoCastManager getCastManager(Context ctx){
		if(null == mCastMgr){
			mCastMgr = VideoCastManager.initialize(ctx,WDApplication.APPLICATION_ID, null, null);

			// 功能标志位组合
			mCastMgr.enableFeatures(7);
		}


		mCastMgr.setContext(ctx);
		String policy = Utils.getStringFromPreference(ctx, "termination_policy");
		mCastMgr.setStopOnDisconnect("1".equals(policy));

		return mCastMgr;
	}

	public void onTerminate(){
		super.onTerminate();
	}
	
	
	
	/**
	 * @Description: 初始化应用程序相关参数
	 */
	private void initApplicationInformation(){
		// The steps run in dependency order. initAppVendorValue sets the FunctionSwitch flags
		// before pp_function_switch is checked, and createTempCacheDir creates the database and
		// transfer folders before setDefaultParameters and TsInit receive their paths.
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initApplicationInformation()");

		//初始化应用版本相关信息
		initAppVendorValue();

		//初始化多国语言
		initMulitLanguage();

		//创建临时文件文件夹
		createTempCacheDir();

		
		UStorageDeviceModule.getInstance().setDefaultParameters(
				AppPathInfo.getDatabaseSavePath(), 
				Constants.DLNA_PHOTO_SORTTYPE,
				Constants.DLNA_MUSIC_SORTTYPE,
				Constants.DLNA_VIDEO_SORTTYPE,
				Constants.DLNA_EXPLOR_SORTTYPE);
		
		//初始化设备相关jni库
		initDeviceJniLibValue();
		
		//初始化调用P2P方法
		if(FunctionSwitch.pp_function_switch){
			// Depends on FunctionSwitch.setValue having already run inside initAppVendorValue at
			// the start of this method.
			initP2P();
		}
		
		
		//初始化UI单例类
		initFrameHandlerValue();

		CloudFilesStatusParserHandle.getInstance();

		PhoneBackupSqlManager.getInstance().initDao(this);
		// The Wi-Fi handler is initialised only for the three login types listed; any other type
		// leaves it untouched.
		if(Constants.loginDeviceType == LoginDdevice.SMARTHDDDEVICE || Constants.loginDeviceType == LoginDdevice.WIFIDISKDEVICE 
				|| Constants.loginDeviceType == LoginDdevice.PRINCETONDEVICE){
			WiFiHandler.getInstance().init(this);
		}
		// Backup singletons are set up last, after the phone-backup DAO has received the
		// application context.
		initBackupInfo();
	}

	/**
	 * @Description: 备份信息初始化
	 */
	private void initBackupInfo(){
		BackupSelectStatus.getInstance().initBackupSP(this);
		BackupName.getInstance().initBackupName(this);
		SqliteObjInStance.getInstance().initSqliteInfo(this);
		BackupHandlerInstance.getInstance().initBackupHandlerInstance(this);
	}

	/**
	 * @Description: 初始化应用版本相关信息
	 */
	private void initAppVendorValue(){
		// The app package folder becomes "/" followed by the app name from Strings; for example,
		// an app name of Demo yields "/Demo".
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initAppVendorValue()");
		FunctionSwitch.setValue();
		
		AppPathInfo.app_package_name = "/" + Strings.getAppName(this);
		DeviceVendor.DEVICEVENDOR = "POWER7";
		UStorageDeviceModule.getInstance().gStorageCommandHandle.vsCheckLicSetParam(5, 5, 34);
	}
	
	/**
	 * @Description: 初始化多国语言
	 */
	private void initMulitLanguage(){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initMulitLanguage()");
		
		// Runs first so that Strings.getLanguage has a current value to compare with the stored
		// choice.
		Strings.initLanguage(this);
		String savedLanguage = LanguageInfo.getInstance().getSetLanguage(getApplicationContext());
		// When the stored language already matches the current one, the method sets the copy
		// label and returns here.
		if(savedLanguage.equals(Strings.getLanguage())){
			LanguageInfo.isAUTO = false;
			CopyTaskTransferHandle.COPY = Strings.getString(R.string.Transfer_File_Operation_Copy_Field,getApplicationContext());
			return;
		}else{
			// Example: a stored "fr" against a current "en" applies "fr" before the copy label
			// below is read. An empty or "auto" choice keeps the current language and falls
			// through to the same label lookup. isAUTO ends up false on both paths.
			if(!savedLanguage.equals("") && !savedLanguage.equals("auto")){
				Strings.setLanguage(getApplicationContext(), savedLanguage);
			}
			LanguageInfo.isAUTO = false;
		}
		CopyTaskTransferHandle.COPY = Strings.getString(R.string.Transfer_File_Operation_Copy_Field,getApplicationContext());
		
	}
	
	/**
	 * @Description: 创建临时文件相关文件夹
	 */
	private void createTempCacheDir(){
		// Each folder exists before later startup steps hand its path to the image loader, the
		// native transfer module and the storage module.
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "createTempCacheDir()");
		
		//创建log日志存放文件夹
		UtilTools.createFolderInSdcard(AppPathInfo.getLogPath());

		//创建缩图文件夹
		UtilTools.createFolderInSdcard(AppPathInfo.getThumbPath());

		//创建临时缓存文件夹
		UtilTools.createFolderInSdcard(AppPathInfo.getTransferCachePath());

		//创建数据库配置文件夹
		UtilTools.createFolderInSdcard(AppPathInfo.getDatabaseSavePath());

		//创建nomedia文件
		UtilTools.createFileInfSdcard(AppPathInfo.getNoMediaFilePath());

	}

	
	/**
	 * @Description: 与设备交互接口初始化
	 */
	private void initDeviceJniLibValue(){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initDeviceJniLibValue()");
		DeviceCommunicateJniLibInstance.getInstance().initDeviceCommunicateInter();
		// TsInit receives the transfer cache folder with File.separator appended, so "/x/cache"
		// becomes "/x/cache/", together with the device model from Build.MODEL.
		DeviceCommunicateJniLibInstance.getInstance().getDevCommInter().TsInit(AppPathInfo.getTransferCachePath() + File.separator, Build.MODEL);
		// The search library is initialised before its first search command is sent with the
		// application context.
		DeviceSearchJniLibInstance.getInstance().initSearchDevice();
		DeviceSearchJniLibInstance.getInstance().sendSearchDeviceCommand(getApplicationContext());
	}


	/**
	 * @Description: UI主框架初始化接口
	 */
	private void initFrameHandlerValue(){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initFrameHandlerValue()");

		
		MainFrameHandleInstance.getInstance().initMainFrameHandle();
	}


	
	/**
	 * @Description: 远程中心服务器相关的接口
	 */
	public void initP2P(){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initP2P()");
		// Creates the P2P native instance first, then calls its device-version and Android-version
		// setters in that order.
		P2PJniLibInstance.getInstance().initJniLibInstance();
		P2PJniLibInstance.getInstance().initSetDevVer();
		P2PJniLibInstance.getInstance().initSetAndroidVer();
	}
	
	/**
	 * @Description: 初始化缓存内存图片参数
	 */
	private void initShowImageMemory(){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initShowImageMemory()");
		initImageLoader(getApplicationContext());
		// These become the defaults returned by getOptions until setOptions replaces them. RGB_565
		// uses 2 bytes per pixel, so a 300 by 300 image decodes to 180,000 bytes instead of
		// 360,000 with ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(false)
				.delayBeforeLoading(10)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
	}
	
	
	/**
	 * @Description: universal-image-loader 库初始化
	 */
	
	public static void initImageLoader(Context context) {
		// The disk cache lives in the thumbnail folder with no size limit, and each cached file is
		// named from the hash code of its image key.
		File cacheDir = new File(AppPathInfo.getThumbPath());
		
		// LIFO order loads the most recently requested images first. The memory cache size works
		// out to 2 x 1024 x 1024 = 2,097,152 bytes, and decoded images kept in memory are limited
		// to 300 by 300. denyCacheImageMultipleSizesInMemory keeps a single decoded size per
		// image.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
														.threadPriority(4)
														.denyCacheImageMultipleSizesInMemory()
														.threadPoolSize(4)
														.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
														.tasksProcessingOrder(QueueProcessingType.LIFO)
														.writeDebugLogs() // Remove for release app
														.memoryCacheExtraOptions(300, 300)
														.memoryCacheSize(2 * 1024 * 1024)
														.diskCache(new UnlimitedDiscCache(cacheDir))
														.memoryCache(new WeakMemoryCache())
														.build();
		
		// ImageLoader is a process-wide singleton, so this configuration applies to every later
		// image request in the app.
		ImageLoader.getInstance().init(config);
	}
	
	/**
	 * @Description: 显示Toast提示界面
	 */
	public void showToast(int strId, int duration){
		// The text is resolved with Strings.getString against the stored application instance. The
		// duration argument appears only in this log line, since UtilTools.showToast receives just
		// the context and the text.
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showToast() strId = " + strId + " duration = " + duration);
		Strings.getString(strId,this);
		UtilTools.showToast(WDApplication.wdApplication,Strings.getString(strId,WDApplication.wdApplication));
	}

	/**
	 * @Description: 显示Toast提示界面
	 */
	public void showToast(String str, int duration){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showToast() str = " + str + " duration = " + duration);
		// Same display path as the id-based overload, without the string lookup.
		UtilTools.showToast(WDApplication.wdApplication,str);
	}
	
	/**
	 * @Description: 显示Toast信息
	 */
	public void showToastMsg(String string, int duration){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showToastMsg() string = " + string + " duration = " + duration);
		UtilTools.showToast(WDApplication.wdApplication,string);
	}

	/**
	 * @Description: 获取当前应用的实例
	 */
	public static WDApplication getInstance() {
		// Double-checked creation: the unlocked test keeps the common path free of locking, and
		// the second test under the lock stops two threads that both saw null from each building
		// an instance. Once onCreate has run, the field is set and the locked branch is skipped.
		if (wdApplication == null) {
			try{
				reentantLock.lock();
				if (wdApplication == null) {
					wdApplication = new WDApplication();
				}
			}finally{
				reentantLock.unlock();
			}
		}
		return wdApplication;
	}
	
	public WdSQLite getWdSQLite(){
		if(null == wdSQLite){
			wdSQLite = new WdSQLite(this, Strings.getAppName(this));
		}
		return wdSQLite;
	}
	
	public void initRemote(){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initRemote()");
		// Each call starts a new HandlerThread named "p2pInitThread", so the tunnel setup runs off
		// the calling thread.
		HandlerThread handlerThread = new HandlerThread("p2pInitThread");
		handlerThread.start();
		Handler p2pHandler = new Handler(handlerThread.getLooper());
		p2pHandler.post(new Runnable() {
			
			@Override
			public void run() {
				int result = TUTKP2PTunnelHandler.getInstance().initP2P(WDApplication.this.getApplicationContext());
				// Only a non-negative result from initP2P leads to connectRemoteDevice; a negative
				// result is only logged.
				if(result >= 0){
					TUTKP2PTunnelHandler.getInstance().connectRemoteDevice();
				}
				LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initRemote() 远程初始化结果为: " + result);
			}
		});

	}
	
	public boolean getPormit(String verName){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getPormit() version = " + verName);
		// Returns true unless a permit of false was saved for exactly this version. For example,
		// after setPormit(false, "2.0"), getPormit("2.0") returns false but getPormit("2.1")
		// returns true. With nothing saved, the defaults true and "" also give true.
		if(null == updataPormit){
			updataPormit = getSharedPreferences("updata", MODE_PRIVATE);
		}
		boolean pormit = updataPormit.getBoolean("pormit", true);
		String oldversion = updataPormit.getString("version", "");
		LogWD.writeMsg(this, LogManagerWD.MODE_UPDATE, "getPormit() isPormit = " + pormit + " oldversion = " + oldversion);
		return pormit || oldversion.equals("") || !verName.equals(oldversion);
	}
	
	public boolean getIsTipOpenRemote(){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getIsTipOpenRemote()");
		if(null == isTipOpenRemoteRecord){
			isTipOpenRemoteRecord = getSharedPreferences("openRemote", MODE_PRIVATE);
		}
		// Defaults to true when the key was never written, so the tip keeps showing until
		// setIsTipOpenRemoteRecord(false) is stored.
		boolean open = isTipOpenRemoteRecord.getBoolean("isOpen", true);
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getIsTipOpenRemote() isOpen = " + open);
		return open;
	}
	
	public void setIsTipOpenRemoteRecord(boolean value){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "setIsTipOpenRemoteRecord() isOpen = " + value);
		if(null == isTipOpenRemoteRecord){
			isTipOpenRemoteRecord = getSharedPreferences("openRemote", MODE_PRIVATE);
		}
		
		SharedPreferences.Editor editor = isTipOpenRemoteRecord.edit();
		editor.putBoolean("isOpen", value);
		// apply writes to disk asynchronously, but the in-memory value changes at once, so a
		// following getter call sees the new flag.
		editor.apply();
	}
	
	public boolean getIsTipResumeRemote(){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getIsTipResumeRemote()");
		if(null == isTipResumeRemoteRecord){
			isTipResumeRemoteRecord = getSharedPreferences("resumeRemote", MODE_PRIVATE);
		}
		// Same default of true and the same lazy opening as the open-remote flag, using the
		// "resumeRemote" file and the "isResume" key.
		boolean open = isTipResumeRemoteRecord.getBoolean("isResume", true);
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getIsTipResumeRemote() isResume = " + open);
		return open;
	}
	
	public void setIsTipResumeRemoteRecord(boolean value){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "setIsTipResumeRemoteRecord() isResume = " + value);
		if(null == isTipResumeRemoteRecord){
			isTipResumeRemoteRecord = getSharedPreferences("resumeRemote", MODE_PRIVATE);
		}
		
		SharedPreferences.Editor editor = isTipResumeRemoteRecord.edit();
		editor.putBoolean("isResume", value);
		editor.apply();
	}

	/**
	 * 0--不显示，另外反之
	 */
	public int getIsShowKuKeVideo(){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getIsShowKuKeVideo()");
		if(null == isShowKuKeVideoRecord){
			isShowKuKeVideoRecord = getSharedPreferences("kukevideo", MODE_PRIVATE);
		}
		// Defaults to 1 when the key was never set, which counts as shown under the rule above.
		int isShowStatus = isShowKuKeVideoRecord.getInt("isShowStatus", 1);
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getIsShowKuKeVideo() isShowStatus = " + isShowStatus);
		return isShowStatus;
	}

	/**
	 * 0--不显示，另外反之
	 */
	public void setIsShowKuKeVideo(int value){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "setIsShowKuKeVideo() isShowStatus = " + value);
		if(null == isShowKuKeVideoRecord){
			isShowKuKeVideoRecord = getSharedPreferences("kukevideo", MODE_PRIVATE);
		}

		SharedPreferences.Editor editor = isShowKuKeVideoRecord.edit();
		editor.putInt("isShowStatus", value);
		editor.apply();
	}
	
	public void setPormit(boolean pormit, String version){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "setPormit() value = " + pormit + " version = " + version);
		if(null == updataPormit){
			updataPormit = getSharedPreferences("updata", MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = updataPormit.edit();
		editor.putBoolean("pormit", pormit);
		editor.putString("version", version);
		// Both keys are written in one apply, so getPormit reads the flag and the version as a
		// pair.
		editor.apply();
	}

	public SharedPreferences getLanguageRecord() {
		// Not filled in by this class; it stays null until setLanguageRecord is called.
		return languageRecord;
	}

	public void setLanguageRecord(SharedPreferences languageRecord) {
		this.languageRecord = languageRecord;
	}
	
	private void rigistaReplace(){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "rigistaReplace()");
		IntentFilter filter = new IntentFilter();
		filter.addAction("CopyTaskCheckTaskNotification");
		// From API 33 on, the receiver is registered with the not-exported flag, and below that it
		// takes this app's own signature permission, so broadcasts with this action from other
		// apps do not reach it.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
			registerReceiver(replaceFileBroad, filter, RECEIVER_NOT_EXPORTED);
		}else{
			registerReceiver(replaceFileBroad, filter, DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
		}

	}
	
	
	
	public List<String> getSharePaths() {
		// Returns the live list rather than a copy, so callers that modify it change the
		// application's shared state directly.
		return sharePaths;
	}





	public void setSharePaths(List<String> sharePaths) {
		// Keeps the caller's list reference as is, so later changes the caller makes to that list
		// show up here.
		this.sharePaths = sharePaths;
	}





	public String getSavePath() {
		return savePath;
	}





	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}





	public int getShowStyle() {
		return showStyle;
	}
	
	
	
	
	
	
	
	
	
	
	public String getCurFilePath() {
		return curFilePath;
	}





	public void setCurFilePath(String curFilePath) {
		this.curFilePath = curFilePath;
	}





	public void setShowStyle(int showStyle) {
		this.showStyle = showStyle;
		// Saves with commit, which writes synchronously, to the "show" key that
		// initShowAndSortStyle reads on the next start.
		SharedPreferences.Editor edit = getSharedPreferences("showAndSortStyle", MODE_PRIVATE).edit();
		edit.putInt("show", showStyle);
		edit.commit();
	}
	
	private void initShowAndSortStyle(){
		// Called near the end of onCreate; a missing key falls back to 101 or 204, the same values
		// the fields start with.
		SharedPreferences sharedPreferences = getSharedPreferences("showAndSortStyle", MODE_PRIVATE);
		showStyle = sharedPreferences.getInt("show", 101);
		sortStyle = sharedPreferences.getInt("sort", 204);
	}
	
	
	
	
	
	
	
	
	

	public int getSortStyle() {
		return sortStyle;
	}





	public void setSortStyle(int sortStyle) {
		this.sortStyle = sortStyle;
		// Mirrors setShowStyle for the "sort" key in the same file.
		SharedPreferences.Editor edit = getSharedPreferences("showAndSortStyle", MODE_PRIVATE).edit();
		edit.putInt("sort", sortStyle);
		edit.commit();
	}





	private void clearLastStorageDevInfo(){
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "clearLastStorageDevInfo()");
		// Looks up the last registered storage device and, when its serial equals one of three
		// fixed eight-digit strings, deletes the record with that registration ID. Any exception,
		// including a null user info object, is caught and logged so onCreate carries on.
		try{
			RegistDeviceUserInfo userInfo = valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance.getInstance().acceptLastDeviceRegisterUserInfo();
			DeviceInfoBean bean = userInfo.getDeviceInfoBean();
			// A null device bean ends the method with a log message and no deletion.
			if(null == bean){
				LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "clearLastStorageDevInfo() 数据库获取到最后一次登录的Storage设备信息异常");
				return;
			}
			String deviceSN = bean.getDeviceSN();
			int regID = userInfo.getDevUserInfoBean().getRegID();
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "clearLastStorageDevInfo() deviceSN = " + deviceSN + " regID = " + regID);
			boolean checkResult = false;
			// A null serial leaves checkResult false, so nothing is deleted.
			if(null != deviceSN){
				if(deviceSN.equals("11111111") || deviceSN.equals("22222222") || deviceSN.equals("33333333")){
					checkResult = true;
				}
			}
			if(checkResult){
				LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "clearLastStorageDevInfo() 删除Storage设备结果为: "
						+ valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance.getInstance().deleteSqliteRecodeByRegID(regID));
			}
		}catch (Exception e){
			LogWD.writeMsg(e);
		}
	}
	
	public String getIdString(int id) {
		// Reads the string directly from the platform resources rather than through
		// Strings.getString, which the showToast overloads use.
		return this.getResources().getString(id);
	}





	public Handler getOpenHandler() {
		return openHandler;
	}


	public void setOpenHandler(Handler openHandler) {
		this.openHandler = openHandler;
	}
	
	

}
