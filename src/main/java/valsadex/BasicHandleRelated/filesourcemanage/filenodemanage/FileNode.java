/*
 * Holds one file or folder entry as string and flag fields filled through setters, and derives
 * paths from them. The device thumbnail lives in a .Thumbs folder beside the file, and its local
 * cache path is a fixed folder plus a key that UtilTools.cachePathMD5ValueForKey makes from that
 * device-side path. Thumbnail loading checks the cache first and falls back to an icon that
 * AdapterType picks from the type mark. Nodes sort by parsed creation time, and deepCloneObj
 * copies a node through Java serialization, so every field must stay serializable.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage;

import android.graphics.Bitmap;

import com.renvenix.utils.Constants;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.backup.mediafile.tools.BackupUtils;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.LoadingLargeBitmap;
import valsadex.BasicHandleRelated.common.utils.UtilTools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Locale;

public class FileNode implements Serializable, Comparable<FileNode> {

	public static final String FOLDER_TYPE = "DIR";

	/**
	 * Type marks stored in mFileTypeMarked are used as switch cases in AdapterType.getPicID, so
	 * each value must stay distinct. 0 is also what AdapterType.getFileTypeMarked returns for a
	 * null format.
	 */
	public static final int FILE_TYPE_MARKED_NONE = 0;
	public static final int FILE_TYPE_MARKED_FOLDER = 1;
	public static final int FILE_TYPE_MARKED_PIC = 2;
	public static final int FILE_TYPE_MARKED_PIC_NOSUPPORT = 3;
	public static final int FILE_TYPE_MARKED_MUSIC = 4;
	public static final int FILE_TYPE_MARKED_MUSIC_NOSUPPORT = 5;
	public static final int FILE_TYPE_MARKED_MOVIE = 6;
	public static final int FILE_TYPE_MARKED_MOVIE_NOSUPPORT = 7;
	public static final int FILE_TYPE_MARKED_DOCUMENT = 8;
	public static final int FILE_TYPE_MARKED_DOCUMENT_NOSUPPORT = 9;
	public static final int FILE_TYPE_MARKED_TXT = 10;
	public static final int FILE_TYPE_MARKED_XLS = 11;
	public static final int FILE_TYPE_MARKED_PPT = 12;
	public static final int FILE_TYPE_MARKED_PDF = 13;
	public static final int FILE_TYPE_MARKED_HTML = 14;
	public static final int FILE_TYPE_MARKED_APK_NOSUPPORT = 15;
	public static final int FILE_TYPE_MARKED_CHM_NOSUPPORT = 16;
	public static final int FILE_TYPE_MARKED_SWF_NOSUPPORT = 17;
	public static final int FILE_TYPE_MARKED_ZIP = 18;
	public static final int FILE_TYPE_MARKED_VCF_NOSUPPORT = 19;
	public static final int FILE_TYPE_MARKED_RAR = 20;
	public static final int FILE_TYPE_MARKED_TAR = 21;
	public static final int FILE_TYPE_MARKED_ENCYPT = 22; // file is encypted

	/**
	 * Default of mFileStatus. No setter is shown, so the status changes only through
	 * setFileNodeValue or deserialization.
	 */
	public static final int FILE_STATUS_NONE = 1;

	public static final int FILE_OPT_MARKED_NONE = 0;

	/**
	 * Origin codes for mfileOriginType, which stays FILE_ORIGIN_TYPE_FROM_NONE until
	 * setfileOriginType is called.
	 */
	public static final int FILE_ORIGIN_TYPE_FROM_NONE = 0;
	public static final int FILE_ORIGIN_TYPE_FROM_DATABASE_TOP25 = 1;
	public static final int FILE_ORIGIN_TYPE_FROM_DATABASE_FAVORITE = 2;
	public static final int FILE_ORIGIN_TYPE_FROM_LOCAL_EXPLORER_ROOT = 3;
	public static final int FILE_ORIGIN_TYPE_FROM_LOCAL_EXPLORER_PATH = 4;
	public static final int FILE_ORIGIN_TYPE_FROM_LOCAL_DLNA_ROOT = 5;
	public static final int FILE_ORIGIN_TYPE_FROM_LOCAL_DLNA_PATH = 6;
	public static final int FILE_ORIGIN_TYPE_FROM_DEVICE_EXPLORER_ROOT = 7;
	public static final int FILE_ORIGIN_TYPE_FROM_DEVICE_EXPLORER_PATH = 8;
	public static final int FILE_ORIGIN_TYPE_FROM_DEVICE_DLNA_ROOT = 9;
	public static final int FILE_ORIGIN_TYPE_FROM_DEVICE_DLNA_PATH = 10;

	/**
	 * Sync states for cloudSyncStatus start at 1, while the upload states below start at 0, so a
	 * number from one set means a different state in the other.
	 */
	public static final int CLOUD_SYNC_FILE_UPLOADING = 1; // 文件上传中
	public static final int CLOUD_SYNC_FILE_UPLOAD_WAITING = 2; // 文件等待上传中
	public static final int CLOUD_SYNC_FILE_DOWNLOADING = 3; // 文件下载中
	public static final int CLOUD_SYNC_FILE_DOWNLOAD_WAITING = 4; // 文件等待下载中
	public static final int CLOUD_SYNC_FILE_COMPLETED = 5; // 文件同步完成
	public static final int CLOUD_SYNC_OUTSIDE_FOLDER_FILE = 6; // 该路径不是云同步路径文件

	public static final int BAIDU_UPLOAD_FILE_UPLOADING = 0; // 文件上传中
	public static final int BAIDU_UPLOAD_FILE_WAITTING = 1; // 文件等待上传中
	public static final int BAIDU_UPLOAD_FILE_COMPLETED = 2; // 文件同步完成
	public static final int BAIDU_OUTSIDE_FOLDER_FILE = 3; // 该路径不是上传百度路径文件

	private static final long serialVersionUID = 1L;

	/**
	 * Starts true, unlike the other boolean flags, which start false.
	 */
	private boolean isSelectModle = true;

	private boolean mFileIsVirtualCloud = false;

	private boolean isExternalSDCard = false;

	/**
	 * String fields start as "" rather than null, so a fresh node can go through
	 * isFileNeedMakeThumb, which calls toUpperCase on mFileType. A setter given null removes that
	 * guarantee.
	 */
	private String mFileID = "";

	private String mFilePath = "";

	private String mFileName = "";

	private String mFileDevPath = "";

	private String mFileType = "";

	private String mFileSize = "";

	private String mFileCreateTime = "";

	private String mLimit = "";

	/**
	 * 0 here is FILE_TYPE_MARKED_NONE, which getPicID maps to the unknown icon.
	 */
	private int mFileTypeMarked = 0;// Find FILE_TYPE_MARKED_XXX define

	private int mFileOptMarked = 0;// Find FILE_OPT_MARKED_XXX define

	private boolean mFileIsSelected = false;

	private boolean mFileIsLocal = false;
	private boolean mIsClicked = false;

	private int errorCode;

	/**
	 * Unlike the string fields above, md5Key stays null until setMd5Key is called.
	 */
	private String md5Key;

	// record file comes from
	private int mfileOriginType = FILE_ORIGIN_TYPE_FROM_NONE;

	private boolean mFileIsFavorite = false;

	private int mFileStatus = FILE_STATUS_NONE;

	private int cloudSyncStatus = CLOUD_SYNC_OUTSIDE_FOLDER_FILE; // 默认为不需要同步文件的路径

	private int baiduUploadStatus = BAIDU_OUTSIDE_FOLDER_FILE;// 默认为不需要上传文件的路径

	public boolean isFileVirtualCloud() {
		return mFileIsVirtualCloud;
	}

	public void setFileVirtualCloud(boolean mFileIsVirtualCloud) {
		this.mFileIsVirtualCloud = mFileIsVirtualCloud;
	}

	public boolean isSelectModle() {
		return isSelectModle;
	}

	public void setSelectModle(boolean isSelectModle) {
		this.isSelectModle = isSelectModle;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getFileID() {
		return mFileID;
	}

	public void setFileID(String fileID) {
		this.mFileID = fileID;
	}

	public String getFilePath() {
		return mFilePath;
	}

	public void setFilePath(String filePath) {
		this.mFilePath = filePath;
	}

	public String getFileName() {
		return mFileName;
	}

	public void setFileName(String fileName) {
		this.mFileName = fileName;
	}

	public String getFileDevPath() {
		return mFileDevPath;
	}

	public void setFileDevPath(String fileDevPath) {
		this.mFileDevPath = fileDevPath;
	}

	public String getFileType() {
		return mFileType;
	}

	public void setFileType(String fileType) {
		this.mFileType = fileType;
	}

	public String getFileSize() {
		return mFileSize;
	}

	public void setFileSize(String fileSize) {
		this.mFileSize = fileSize;
	}

	public String getFileCreateTime() {
		return mFileCreateTime;
	}

	public void setFileCreateTime(String fileCreateTime) {
		this.mFileCreateTime = fileCreateTime;
	}

	public String getLimit() {
		return mLimit;
	}

	public void setLimit(String limit) {
		this.mLimit = limit;
	}

	public int getFileTypeMarked() {
		return mFileTypeMarked;
	}

	public void setFileTypeMarked(int fileTypeMarked) {
		this.mFileTypeMarked = fileTypeMarked;
	}

	public int getFileOptMarked() {
		return mFileOptMarked;
	}

	public void setFileOptMarked(int fileOptMarked) {
		this.mFileOptMarked = fileOptMarked;
	}

	public boolean isFileIsSelected() {
		return mFileIsSelected;
	}

	public void setFileIsSelected(boolean fileIsSelected) {
		this.mFileIsSelected = fileIsSelected;
	}

	public boolean isFileIsLocal() {
		return mFileIsLocal;
	}

	public void setFileIsLocal(boolean fileIsLocal) {
		this.mFileIsLocal = fileIsLocal;
	}

	public boolean isClicked() {
		return mIsClicked;
	}

	public void setClicked(boolean isClicked) {
		this.mIsClicked = isClicked;
	}

	public int getfileOriginType() {
		return mfileOriginType;
	}

	public void setfileOriginType(int fileOriginType) {
		this.mfileOriginType = fileOriginType;
	}

	/**
	 * Copies the id, path, name, type, size, time, limit, marks, selection, click, origin and
	 * status fields of file into this node. isSelectModle, mFileIsVirtualCloud, isExternalSDCard,
	 * errorCode, md5Key and mFileIsFavorite keep this node's own values. A null file throws
	 * NullPointerException at the first getter.
	 */
	public void setFileNodeValue(FileNode file) {

		this.mFileID = file.getFileID();
		this.mFilePath = file.getFilePath();
		this.mFileName = file.getFileName();
		this.mFileDevPath = file.getFileDevPath();
		this.mFileType = file.getFileType();
		this.mFileSize = file.getFileSize();
		this.mFileCreateTime = file.getFileCreateTime();
		this.mLimit = file.getLimit();
		this.mFileTypeMarked = file.getFileTypeMarked();
		this.mFileOptMarked = file.getFileOptMarked();
		this.mFileIsSelected = file.isFileIsSelected();
		this.mFileIsLocal = file.isFileIsLocal();
		this.mIsClicked = file.isClicked();
		this.mfileOriginType = file.getfileOriginType();

		this.mFileStatus = file.getFileStatus();

		this.cloudSyncStatus = file.getCloudSyncStatus();

		this.baiduUploadStatus = file.getBaiduUploadStatus();

	}

	/**
	 * Uses only its arguments and the global Constants.loginDeviceType, not this node's fields.
	 * For the three listed device types it cuts the path at the first "/card0/", or at "/card1/"
	 * if card0 is absent; for other types it cuts at "/data/". For example, "/mnt/x/card0/a.jpg"
	 * becomes "/card0/a.jpg". A path with no match is returned whole, and a null path throws
	 * unless isConverted is true.
	 */
	public String converToDevicePath(String filePath, boolean isConverted) {
		if (isConverted) {
			return filePath;
		}
		String relativePath = "";
		int pathIndex = 0;

		if (Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_AOADEVICE
				|| Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_OTGDEVICE
				|| Constants.loginDeviceType == Constants.LoginDdevice.DEFAULTDEVICE) {
			pathIndex = filePath.indexOf("/card0/");
			if (pathIndex < 0) {
				pathIndex = filePath.indexOf("/card1/");
			}
		} else {
			pathIndex = filePath.indexOf("/data/");
		}

		if (pathIndex > -1) {
			relativePath = filePath.substring(pathIndex);
		}else{
			relativePath = filePath;
		}
		
		return relativePath;
	}

	/**
	 * Local files resolve to their own device path, passed through
	 * UtilTools.getUTF8CodeInfoFromURL. Remote files resolve to the original-picture cache folder
	 * plus a key made from the device path, so two remote nodes with the same device path share
	 * one cache file.
	 */
	public String acceptFileLocalSavePath() {
		String sFileDevPath = "";
		sFileDevPath = mFileDevPath;

		if (mFileIsLocal) {
			return UtilTools.getUTF8CodeInfoFromURL(sFileDevPath);
		} else {
			return AppPathInfo.getOriginalPicPath()
					+ UtilTools.cachePathMD5ValueForKey(sFileDevPath);
		}
	}

	// 缩略图本地存储路径
	public String acceptFileThumbLocalSavePath() {
		// The cache key is made from the device-side thumbnail path, not the file path, so the
		// local thumbnail name changes whenever mFileDevPath or mFileName changes.
		return AppPathInfo.getThumbPath()
				+ UtilTools.cachePathMD5ValueForKey(acceptFileThumbDeviceSavePath());
	}
	
	//缩略图默认图片存储路径
	public String acceptFileDefaultThumbLocalSavePath() {
		return AppPathInfo.getThumbPath()
				+ UtilTools.cachePathMD5ValueForKey(acceptFileDefaultThumbDeviceSavePath());
	}

	// 缩略图存储设备名称
	public String acceptFileThumbDeviceSaveName() {
		// The original extension is kept: "a.mp4" gives "a.mp4.jpg".
		return mFileName + ".jpg";
	}
	
	// 缩略图存储默认图片设备路径存储
	public String acceptFileDefaultThumbDeviceSavePath(){
		// For the name "a.mp4" this gives the directory returned by
		// UtilTools.deleteFileNameFromPath, followed by "/.Thumbs/a.mp4.default.jpg".
		String sThumbDeviceSavePathWithServ = UtilTools.deleteFileNameFromPath(mFileDevPath)
				+ "/" + ".Thumbs" + "/" + mFileName + ".default.jpg";
		return sThumbDeviceSavePathWithServ;
	}

	// 缩略图URL存放地址
	public String acceptFileThumbDeviceSavePathWithIP(String ip, int port) {
		String sFileDevPath = "";
		String sThumbDeviceSavePathWithServ = "";

		if (!mFileIsLocal) {
			sFileDevPath = mFileDevPath;
		}

		if (!mFileIsLocal) {
			sThumbDeviceSavePathWithServ = "http://" + ip + ":" + port
					+ UtilTools.deleteFileNameFromPath(sFileDevPath) + "/"
					+ ".Thumbs" + "/" + mFileName + ".jpg";
		}

		return sThumbDeviceSavePathWithServ;
	}
	
	//获取缩略图默认图片名称
	public String acceptFileDefaultThumbDeviceSaveName(){
		return mFileName + ".default.jpg";
	}

	// 缩略图存放设备上存放路径
	public String acceptFileThumbDeviceSavePath() {

		// The name comes from mFileName and the directory from mFileDevPath, so both must describe
		// the same file for the path to be right.
		String sThumbDeviceSavePathWithServ = UtilTools.deleteFileNameFromPath(mFileDevPath)
				+ "/" + ".Thumbs" + "/" + mFileName + ".jpg";

		return sThumbDeviceSavePathWithServ;
	}

	// 缩略图存放设备上路径
	public String acceptFileThumbFolderDeviceSavePath() {

		// Ends with a slash so callers can append a thumbnail name directly.
		String sThumbFolderDeviceSavePathWithServ = UtilTools
				.deleteFileNameFromPath(mFileDevPath) + "/" + ".Thumbs" + "/";

		return sThumbFolderDeviceSavePathWithServ;
	}

	public String acceptFileThumbGenerateVersionDeviceSavePath() {

		// A fixed marker file inside the same .Thumbs folder; its name is the same for every file
		// in a directory.
		String sThumbFolderDeviceSavePathWithServ = UtilTools
				.deleteFileNameFromPath(mFileDevPath)
				+ "/"
				+ ".Thumbs"
				+ "/"
				+ "ThumbGenerateVersion-V2.0" + ".tgv";

		return sThumbFolderDeviceSavePathWithServ;
	}

	public Bitmap acceptFileThumbImage() {
		Bitmap thumbImage;
		// Tries the cached thumbnail first. If that decode gives null, it falls back to the type
		// icon from AdapterType, which for music is random and which can itself be null. Decoding
		// runs on the calling thread.
		String sFileThumbLocalPath = acceptFileThumbLocalSavePath();
		thumbImage = LoadingLargeBitmap
				.decodeSampledBitmapFromFile(sFileThumbLocalPath);
		if (thumbImage == null) {
			int iPicResID = AdapterType.getPicID(getFileTypeMarked());
			thumbImage = AdapterType
					.getShowBitmap(
							WDApplication.getInstance(),
							iPicResID);
		}

		return thumbImage;
	}

	// 是否存在本地文件
	public boolean isExistFileForLocal() {
		// For local files this checks the device path itself; for remote ones it checks the cached
		// copy.
		File file = new File(acceptFileLocalSavePath());
		return file.exists();
	}

	// 是否存在本地缩略图
	public boolean isExistFileThumbForLocal() {
		// Builds the same path as acceptFileThumbLocalSavePath inline, so both must be changed
		// together.
		String sFileThumbLocalPath = AppPathInfo.getThumbPath()
				+ UtilTools
						.cachePathMD5ValueForKey(acceptFileThumbDeviceSavePath());
		File file = new File(sFileThumbLocalPath);
		return file.exists();
	}
	
	public boolean isExistFileDefaultThumbForLocal() {
		// Checks the same cache path that acceptFileDefaultThumbLocalSavePath returns.
		String sFileDefaultThumbLocalPath = AppPathInfo.getThumbPath()
				+ UtilTools.cachePathMD5ValueForKey(acceptFileDefaultThumbDeviceSavePath());
		File file = new File(sFileDefaultThumbLocalPath);
		return file.exists();
	}

	// 该文件是否需要生成缩略图
	public boolean isFileNeedMakeThumb() {
		// Decides by the extension string in mFileType alone, compared case-insensitively: "jpg"
		// and "MKV" give true, while "txt" and "" give false. It ignores mFileTypeMarked, so it
		// can disagree with AdapterType.isNeedLoadThumb. A null mFileType throws
		// NullPointerException.
		if (mFileType
				.toUpperCase(Locale.getDefault()).equals("PNG")
				|| mFileType
						.toUpperCase(Locale.getDefault()).equals(
								"TIFF")
				|| mFileType
						.toUpperCase(Locale.getDefault()).equals(
								"TIF")
				|| mFileType.toUpperCase(Locale.getDefault()).equals(
						"JPG")
				|| mFileType.toUpperCase(Locale.getDefault()).equals(
						"JPEG")
				|| mFileType
						.toUpperCase(Locale.getDefault()).equals(
								"HEIC")
				|| mFileType.toUpperCase(Locale.getDefault()).equals(
						"GIF")
				|| mFileType.toUpperCase(Locale.getDefault()).equals(
						"BMP")
				|| mFileType.toUpperCase(Locale.getDefault()).equals(
						"MP3")
				|| mFileType.toUpperCase(Locale.getDefault()).equals(
						"WAV")
				|| mFileType.toUpperCase(Locale.getDefault()).equals(
						"M4A")
				|| mFileType.toUpperCase(Locale.getDefault()).equals(
						"AAC")
				|| mFileType
						.toUpperCase(Locale.getDefault()).equals(
								"AIFF")
				|| mFileType
						.toUpperCase(Locale.getDefault()).equals(
								"AIFC")
				|| mFileType.toUpperCase(Locale.getDefault()).equals(
						"CAF")
				|| mFileType.toUpperCase(Locale.getDefault()).equals(
						"AIF")
				|| mFileType
						.toUpperCase(Locale.getDefault()).equals(
								"ADTS")
				|| mFileType.toUpperCase(Locale.getDefault()).equals(
						"SND")
				|| mFileType.toUpperCase(Locale.getDefault()).equals(
						"AU")
				|| mFileType.toUpperCase(Locale.getDefault()).equals(
						"SD2")
				|| mFileType.toUpperCase(Locale.getDefault()).equals(
						"AC3")
				|| mFileType.toUpperCase(Locale.getDefault()).equals(
						"MP4")
				|| mFileType.toUpperCase(Locale.getDefault()).equals(
						"3GP")
				|| mFileType.toUpperCase(Locale.getDefault()).equals(
						"MOV")
				|| mFileType.toUpperCase(Locale.getDefault()).equals(
						"WMV")
				|| mFileType.toUpperCase(Locale.getDefault()).equals(
						"3G2")
				|| mFileType.toUpperCase(Locale.getDefault()).equals(
						"ASF")
				|| mFileType
						.toUpperCase(Locale.getDefault()).equals(
								"DIVX")
				|| mFileType.toUpperCase(Locale.getDefault()).equals(
						"FLV")
				|| mFileType.toUpperCase(Locale.getDefault()).equals(
						"M4V")
				|| mFileType.toUpperCase(Locale.getDefault()).equals(
						"MKV")
				|| mFileType.toUpperCase(Locale.getDefault()).equals(
						"MPG")
				|| mFileType
						.toUpperCase(Locale.getDefault()).equals(
								"RM")
				|| mFileType.toUpperCase(Locale.getDefault()).equals(
						"RMVB")
				|| mFileType.toUpperCase(Locale.getDefault()).equals(
						"SWF")
				|| mFileType
						.toUpperCase(Locale.getDefault()).equals(
								"TS")
				|| mFileType
						.toUpperCase(Locale.getDefault()).equals(
								"TP")
				|| mFileType.toUpperCase(Locale.getDefault()).equals(
						"VOB")
				|| mFileType.toUpperCase(Locale.getDefault())
						.equals("WEBM")
				|| mFileType
						.toUpperCase(Locale.getDefault()).equals(
								"TP")
				|| mFileType
						.toUpperCase(Locale.getDefault()).equals(
								"AVI")) {
			return true;
		}

		return false;
	}

	public int getFileTypeMarkedFormType(String fileType) {
		// Only returns the mark and does not store it, so callers must pass the result to
		// setFileTypeMarked themselves.
		return AdapterType.getFileTypeMarked(fileType);
	}

	@Override
	public String toString() {
		// Lists only some fields; isSelectModle, md5Key, errorCode and the sync and upload states
		// are left out.
		String fileNode = "FileNode [mFileID=" + mFileID + ", mFilePath="
				+ mFilePath + ", mFileName=" + mFileName + ", mFileDevPath="
				+ mFileDevPath + ", mFileType=" + mFileType + ", mFileSize="
				+ mFileSize + ", mFileCreateTime=" + mFileCreateTime
				+ ", mLimit=" + mLimit + ", mFileTypeMarked=" + mFileTypeMarked
				+ ", mFileOptMarked=" + mFileOptMarked + ", mFileIsSelected="
				+ mFileIsSelected + ", mFileIsLocal=" + mFileIsLocal
				+ ", mfileOriginType=" + mfileOriginType
				+ ", mFileIsFavorite=" + mFileIsFavorite + ",mFileIsFavorite="
				+ mFileIsFavorite + "]";
		return fileNode;
	}

	// 该文件时候为文件夹
	public boolean isFileFolder() {
		// Depends only on the mark, not on mFileType matching FOLDER_TYPE, so a node whose mark
		// was never set is not a folder.
		if (getFileTypeMarked() == FILE_TYPE_MARKED_FOLDER) {
			return true;
		}

		return false;
	}

	// 判断文件是否为外置存储卡文件
	public boolean isExternalSDCard() {
		return isExternalSDCard;
	}

	public void setExternalSDCard(boolean isExternalSDCard) {
		this.isExternalSDCard = isExternalSDCard;
	}

	// 判断自己是否有照片
	public boolean isExistPhotos(String filename) {
		// Checks the filename argument under BackupUtils.getLocalMediaPath(), not this node's own
		// name or path.
		File file1 = new File(BackupUtils.getLocalMediaPath() + "/" + filename);
		if (file1.exists()) {
			return true;
		}
		return false;
	}

	public String getMd5Key() {
		return md5Key;
	}

	public void setMd5Key(String md5Key) {
		this.md5Key = md5Key;
	}

	public FileNode deepCloneObj() {
		FileNode copy = null;
		try {
			// 从内存里把这个对象序列化到流里
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(this);
			// 从流里面将对象反序列化出来，即是深克隆
			ByteArrayInputStream bais = new ByteArrayInputStream(
					baos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bais);
			copy = (FileNode) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return copy;
	}

	@Override
	public int compareTo(FileNode another) {
		// Orders by the numbers UtilTools.getPaserTime gives for the two creation-time strings,
		// smaller first, and returns 0 when they match. Each comparison parses both strings again,
		// up to twice.
		if (UtilTools.getPaserTime(getFileCreateTime()) < UtilTools
				.getPaserTime(another.getFileCreateTime()))
			return -1;
		else if (UtilTools.getPaserTime(getFileCreateTime()) > UtilTools
				.getPaserTime(another.getFileCreateTime()))
			return 1;
		else
			return 0;
	}

	public boolean isFileIsFavorite() {
		return mFileIsFavorite;
	}

	public void setFileIsFavorite(boolean fileIsFavorite) {
		this.mFileIsFavorite = fileIsFavorite;
	}

	public int getFileStatus() {
		return mFileStatus;
	}

	public int getCloudSyncStatus() {
		return cloudSyncStatus;
	}

	/**
	 * Takes one of the CLOUD_SYNC_* codes; no range check is made, so any int is stored as given.
	 */
	public void setCloudSyncStatus(int cloudSyncStatus) {
		this.cloudSyncStatus = cloudSyncStatus;
	}

	public int getBaiduUploadStatus() {
		return baiduUploadStatus;
	}

	public void setBaiduUploadStatus(int baiduUploadStatus) {
		this.baiduUploadStatus = baiduUploadStatus;
	}

}
