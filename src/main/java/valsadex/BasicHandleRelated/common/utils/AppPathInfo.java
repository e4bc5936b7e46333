/*
 * Builds the app's file-system paths by joining app_sdcard, the mutable app_package_name and a
 * folder constant, and keeps a few shared path and URL settings. Each folder constant starts with
 * "/" because the parts are joined with no separator. The cache getters (thumb, original, JPG
 * thumb, transfer, FW and camera) pass their folder to FileUtil.mkdirs before returning it. The
 * log, save, database, contacts, migration and backup getters only return a string. The class also
 * stores the current explorer paths and the second card path, and builds an HTTP URL head from the
 * registered device's IP.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.SelvoTro.newCamera.utils.FileUtil;
import com.SelvoTro.newphonebackup.utils.GetPhoneMac;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.backup.mediafile.tools.BackupUtils;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.File;
import java.lang.ref.WeakReference;

public class AppPathInfo {

	public static final String app_sdcard_old ="/sdcard";
	/**
	 * Read once at class load, so later storage changes are not reflected.
	 */
	public static final String app_sdcard = Environment.getExternalStorageDirectory().getPath();
	/**
	 * Empty until it is set elsewhere; while it is empty, every path lands straight under the
	 * storage root, so getLogPath gives app_sdcard + "/Log".
	 */
	public static String app_package_name="";
	public static final String app_camera_cache = "/CameraCache";
	/**
	 * getCameraPicturePath and getCameraVideoPath nest these under app_camera_cache, giving root +
	 * package + "/CameraCache" + "/camera_pic/".
	 */
	public static final String app_camera_picture_save = "/camera_pic/";
	public static final String app_camera_video_save = "/camera_vid/";
	public static final String app_opensave_save = "/opensave/";//缓存文件下载
	public static final String app_log_save = "/Log";//日志
	public static final String app_thumb_save = "/thumb/";//缓存缩略图
	public static final String app_database_save = "/Database/";//数据库缓存
	public static final String app_contactsbackup_save = "/contacts/backup/";//通讯录备份缓存
	public static final String app_contactsrestore_save = "/contacts/restore/";//通讯录还原缓存
	public static final String app_contacttemp_save = "/contacts/temp/";//修改联系人时的临时存储目录名称
	public static final String app_original_cache = "/OriginalFileCache/";
	public static final String app_thumb_cache = "/ThumbCache/";
	public static final String app_migration = "/Migration";
	public static final String app_migration_photos = "/Photos/";
	public static final String app_migration_videos = "/Videos/";
	public static final String app_migration_contacts = "/Contacts/";
	public static final String app_migration_musics = "/Musics/";
	public static final String app_migration_documents = "/Documents/";
	public static final String app_jpg_thumb_cache = "/JPGThumbCache/";
	public static final String app_transfer_cache = "/TransferCache/";
	public static final String app_phonebackup_download = "/phonebackup/";		//电话备份下载的路径
	public static final String app_FW_cache = "/FW/";
	/**
	 * Used by getNoMediaFilePath, which gives the app root + "/.nomedia".
	 */
	public static final String FILE_NAME_NO_MEDIA = "/.nomedia";
	
	public static final String THUMB_FOLDER_NAME = "/.Thumbs/";
	public static final String THUMB_VERSION_FILE_NAME = "ThumbGenerateVersion.tgv";
	public static final String THUMB_GENERATE_VERSION_NAME = "ThumbGenerateVersion-V2.0.tgv";
	public static final String THUMB_DEFULT = ".default";
	public static final String THUMB_SUFFIX = ".jpg";
	public static final String ENCYPT_SUFFIX = ".enc";
	
	public static final int CURPAGE_SHOW_COUNT = 200;
	public static final int REFRESH_ALL_PAGE = 201;
	//文件来源
	public static final int FILE_OPT_Source_Local = 0;
	public static final int FILE_OPT_Source_Device = 1;
	public static final String FILE_OPT_SOURCE_KEY = "FileOptSourceKey";
	
	public static final String EXTENDSD_PATH1 = "/storage/sdcard1";
	/**
	 * A mutable copy with a trailing slash, unlike the final EXTENDSD_PATH1.
	 */
	public static String EXTENDSD_PATH = "/storage/sdcard1/";
	private static String app_extend_sdcard="";
	
	//DLNA约定
	public static final int HTTP_HEADER_TYPE_WEDDAV = 1;
	public static final int HTTP_HEADER_TYPE_DLNA = 2;
	public static final String HTTP_HANDER = "http://";
	public static final String HTTP_REMOTE_PORT_WEBDAV = ":8099";
	/**
	 * HTTP_PORT_WEBDAV is the port that getPathHead adds for registration status 1; it can be
	 * changed at run time.
	 */
	public static String HTTP_PORT_WEBDAV = ":80";
	public static String HTTP_PORT_DLNA = ":8200";
	/**
	 * The three explorer paths are stored separately, so setting one leaves the others unchanged.
	 */
	public static String currentExplorerPath = "";
	private static String currentExplorerLocalPath = "";
	private static String currentExplorerDevicePath = "";
	
	
	//设备通信约定
	public static final String APP_MNT = "/mnt";
	public static final String FIND_DEVICE_PAHT = "/data/";
	public static final String FIND_OTG_DEVICE_PAHT = "/card0/";
	public static final String FIND_OTG_DEVICE_PAHT_CARD1 = "/card1/";
	public static final String DEVICE_PHOTOGRAPH_PATH = "/Photo";
	public static final String DEVICE_VIDEO_PATH = "/Video";
	public static final String DEVICE_CAMERA = "/Camera/";
	public static final String FIND_VOLUMN_PATH = "/Volume1/";//Volume1标识
	
	//DLNA标识
	public static final String DLNA_FILE_TYPE_KEY = "DlnaFileTypeKey";

	public static final String PACKAGE_NAME_WEIBO = "com.sina.weibo";
	public static final String PACKAGE_NAME_WEIXIN = "com.tencent.mm";
	
	
	public static String getMigrationPhotoPath()
	{
		// With app_sdcard "/storage/emulated/0" and package "/app", this gives
		// "/storage/emulated/0/app/Migration/Photos/".
		return AppPathInfo.app_sdcard+AppPathInfo.app_package_name+AppPathInfo.app_migration+AppPathInfo.app_migration_photos;
	}
	
	//用于那 存储相机的缓存图片
	public static String getCameraPicturePath(Context context){
		WeakReference<Context> mContext = new WeakReference<Context>(context);
		String path;
		// Uses external storage when it is mounted, and otherwise the context's private cache
		// directory, so the context is read only in that second case.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory()+
					AppPathInfo.app_package_name+ AppPathInfo.app_camera_cache +
					AppPathInfo.app_camera_picture_save;
		}
		else
		{
			path = mContext.get().getCacheDir().getAbsolutePath()+
					AppPathInfo.app_package_name+ AppPathInfo.app_camera_cache +
					AppPathInfo.app_camera_picture_save;
		}
		// The folder is passed to FileUtil.mkdirs before returning, unlike the plain string
		// getters.
		FileUtil.mkdirs(path);
		return path;
	}
	
	//用于那 存储相机的缓存视频
	public static String getCameraVideoPath(Context context){
		WeakReference<Context> mContext = new WeakReference<Context>(context);
		String path;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory()+
					AppPathInfo.app_package_name+ AppPathInfo.app_camera_cache +
					AppPathInfo.app_camera_video_save;
		}
		else
		{
			path = mContext.get().getCacheDir().getAbsolutePath()+
					AppPathInfo.app_package_name+ AppPathInfo.app_camera_cache +
					AppPathInfo.app_camera_video_save;
		}
		FileUtil.mkdirs(path);
		return path;
	}
	
	public static String getLocalThumbPathWithMD5(String path)
	{
		// Joins the thumb folder with the key that UtilTools.cachePathMD5ValueForKey derives from
		// the source path.
		path = getThumbPath()+File.separator+UtilTools.cachePathMD5ValueForKey(path);
		return path;
	}
	
	/**
	 * 日志目录缓存
	 * @return
	 */
	public static String getLogPath()
	{
		// Unlike the cache getters, nothing here passes the log folder to FileUtil.mkdirs.
		return AppPathInfo.app_sdcard+AppPathInfo.app_package_name+AppPathInfo.app_log_save;
	}

	/**
	 * 获取缩略图目录路径
	 * @return
	 */
	public static String getThumbPath()
	{
		String path = AppPathInfo.app_sdcard+AppPathInfo.app_package_name+AppPathInfo.app_thumb_cache;
		FileUtil.mkdirs(path);
		return path;
	}
	
	/**
	 * 获取原始图库保存的缓存目录路径
	 * @return
	 */
	public static String getOriginalPicPath()
	{
		// CacheSetHandle sizes and clears this folder, reading its path once when its singleton is
		// built.
		String path = AppPathInfo.app_sdcard+AppPathInfo.app_package_name+AppPathInfo.app_original_cache;
		FileUtil.mkdirs(path);
		return path;
	}
	
	/**
	 * 获取video生成的JPG目录缓存
	 * @return
	 */
	public static String getJPGThumbPath()
	{
		String path = AppPathInfo.app_sdcard+AppPathInfo.app_package_name+AppPathInfo.app_jpg_thumb_cache;
		FileUtil.mkdirs(path);
		return path;
	}
	
	/**
	 * 获取transfer中的视频的缓存
	 * @return
	 */
	public static String getTransferCachePath()
	{
		String path = AppPathInfo.app_sdcard+AppPathInfo.app_package_name+AppPathInfo.app_transfer_cache;
		FileUtil.mkdirs(path);
		return path;
	}
	
	/**
	 * 获取FW目录缓存
	 * @return
	 */
	public static String getFWCachePath()
	{
		String path = AppPathInfo.app_sdcard+AppPathInfo.app_package_name+AppPathInfo.app_FW_cache;
		FileUtil.mkdirs(path);
		return path;
	}
	
	/**
	 * 设备端相机照片
	 * @param path
	 * @return
	 */
	public static String getDeviceCameraPhotographPath(String path)
	{
		// Appends "/Camera/" + device model + "(" + the string from GetPhoneMac.recupAdresseMAC
		// with colons removed + ")" + "/Photo". For example, base "/v", model M1 and MAC text
		// a1:b2 give "/v/Camera/M1(a1b2)/Photo".
		path += DEVICE_CAMERA + android.os.Build.MODEL + "(" + 
				GetPhoneMac.recupAdresseMAC(WDApplication.getInstance()).replace(":", "") +")"+
				DEVICE_PHOTOGRAPH_PATH;
		return path;
	}
	
	/**
	 * 设备端相机视频
	 * @param path
	 * @return
	 */
	public static String getDeviceCameraVideoPath(String path)
	{
		// Same naming as getDeviceCameraPhotographPath, but ending in "/Video".
		path += DEVICE_CAMERA + android.os.Build.MODEL + "(" + 
				GetPhoneMac.recupAdresseMAC(WDApplication.getInstance()).replace(":", "") +")"+
				DEVICE_VIDEO_PATH;
		return path;
	}
	
	/**
	 * 获取比对缩略图路径
	 * @return
	 */
	public static String getCompareThumbPath()
	{
		// Relative: no storage root is prefixed, so the caller must supply the base.
		return AppPathInfo.app_package_name+AppPathInfo.app_thumb_save;
	}
	
	/**
	 * 打开文件时缓存路径
	 * @return
	 */
	public static String getOpenFileSavePath()
	{
		return AppPathInfo.app_sdcard+AppPathInfo.app_package_name+AppPathInfo.app_opensave_save;
	}
	
	/**
	 * 数据库缓存目录
	 * @return 存放数据库的路径
	 */
	public static String getDatabaseSavePath()
	{
		return AppPathInfo.app_sdcard+AppPathInfo.app_package_name+AppPathInfo.app_database_save;
	}
	
	/**
	 * 通讯录备份时缓存路径
	 * @return
	 */
	public static String getContactsBackupSavePath()
	{
		return AppPathInfo.app_sdcard+AppPathInfo.app_package_name+AppPathInfo.app_contactsbackup_save;
	}
	
	/**
	 * 通讯录还原时缓存路径
	 * @return
	 */
	public static String getContactsRestoreSavePath()
	{
		return AppPathInfo.app_sdcard+AppPathInfo.app_package_name+AppPathInfo.app_contactsrestore_save;
	}
	
	/**
	 * 修改联系人时的临时存储目录路径
	 * @return
	 */
	public static String getContactTempSavePath()
	{
		return AppPathInfo.app_sdcard+AppPathInfo.app_package_name+AppPathInfo.app_contacttemp_save;
	}
	
	public static String getNoMediaFilePath(){
		return AppPathInfo.app_sdcard+AppPathInfo.app_package_name+AppPathInfo.FILE_NAME_NO_MEDIA;
	}
	
	/**
	 * Returns the same string as getAppRootPath, and nothing is passed to FileUtil.mkdirs.
	 */
	public static String getCachePath()
	{
		return AppPathInfo.app_sdcard+AppPathInfo.app_package_name;
	}
	
	/**
	 * 电话备份下载的路径
	 * @return
	 */
	public static String getPhoneBackupDownload()
	{
		return AppPathInfo.app_sdcard+AppPathInfo.app_package_name+AppPathInfo.app_phonebackup_download;
	}
	
	public static String getCurrentExplorerPath() {
		return currentExplorerPath;
	}

	public static void setCurrentExplorerPath(String currentExplorerPath) {
		// A static setter, so the value is shared by every caller in the process.
		AppPathInfo.currentExplorerPath = currentExplorerPath;
	}
	
	public static String getCurrentExplorerLocalPath() {
		return currentExplorerLocalPath;
	}

	public static void setCurrentExplorerLocalPath(String currentExplorerLocalPath) {
		AppPathInfo.currentExplorerLocalPath = currentExplorerLocalPath;
	}

	public static String getCurrentExplorerDevicePath() {
		return currentExplorerDevicePath;
	}

	public static void setCurrentExplorerDevicePath(String currentExplorerDevicePath) {
		AppPathInfo.currentExplorerDevicePath = currentExplorerDevicePath;
	}
	
	
	public static String getPathHead(int mode){
		String path = "";
		path += RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
		if (mode==HTTP_HEADER_TYPE_DLNA) {
			path = AppPathInfo.HTTP_HANDER+path;
			if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus()==1) {
				path += AppPathInfo.HTTP_PORT_WEBDAV;
			}else if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus()==2) {
				path += AppPathInfo.HTTP_REMOTE_PORT_WEBDAV;
			}
		}else {
			path = AppPathInfo.HTTP_HANDER+path;
		}
		return path;
	}
	
	public static String getSystemPhotosPaht(){
		// May return null when no DCIM folder is found, as BackupUtils.getLocalMediaPath allows.
		return BackupUtils.getLocalMediaPath();
	}
	
	/**
	 * Empty until setSecondCardPath is called.
	 */
	public static String getSecondCardPath() {
		return app_extend_sdcard;
	}

	public static void setSecondCardPath(String path) {
		app_extend_sdcard = path;
	}
	
	public static String getAppRootPath(){
		return app_sdcard+app_package_name;
	}

	public static boolean isPathInSecondCadd(String path) {
		// Returns false for every path; the argument is not examined.
		return false;
	}
}
