/*
 * Helps the media backup code decide what a backup task holds and what a folder contains. The task
 * type comes from finding BackupDataLayer path constants in the decoded save folder. The two
 * folder checks build a path from the task's file folder and file name and scan only that folder's
 * direct entries. checkIsTypeFile is the shared extension test, and calcPictureAndViedoCount uses
 * it recursively to grow the static counter.
 */
package valsadex.BasicHandleRelated.backup.mediafile.tools;

import android.os.Build;

import valsadex.BasicHandleRelated.backup.mediafile.handlerlayer.BackupDataLayer;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.BackupPhoneTaskInfoBean;

import java.io.File;

public class BackupUtils {
	public static int BACKUP_FILE_TYPE_IMAGE = 0;
	public static int BACKUP_FILE_TYPE_VIDEO = 1;
	/**
	 * Running total grown by calcPictureAndViedoCount; nothing here resets it, so callers must set
	 * it to 0 before starting a new count.
	 */
	public static int mPictureAndViedoCount = 0;

	
	public static String getPhoneModel()
	{
		return android.os.Build.MODEL;
	}
	
	/**
	 * Returns the external storage path plus "/DCIM". When UtilTools gives null, it falls back to
	 * a root "/DCIM" only if that folder exists, and otherwise returns null.
	 */
	public static String getLocalMediaPath()
	{
		String path= UtilTools.getExternalStoragePath();
		if (path==null)
		{
			path="/DCIM";
			File f = new File(path);
        	if (!(f.isDirectory()&&f.exists())) {
        		path=null;
			}
		}
		else
		{
			path+="/DCIM";
		}
		return path;
	}
	
	/**
	 * Returns BACKUP_FILE_TYPE_IMAGE or BACKUP_FILE_TYPE_VIDEO by finding the photo or video path
	 * constant in the decoded save folder, and -1 when neither is found. The test is indexOf > 0,
	 * so a match at index 0 does not count, and the photo check wins when both appear.
	 */
	public static int checkCurrentTaskType(BackupPhoneTaskInfoBean backupTaskBean)
	{
		int result = -1;
		String tagetFolder = UtilTools.getUTF8CodeInfoFromURL(backupTaskBean.getSaveFolder());
		if(tagetFolder.indexOf(BackupDataLayer.PHONE_BACKUP_PHOTO_PATH)>0)
		{			
			result = BACKUP_FILE_TYPE_IMAGE;
		}
		else if(tagetFolder.indexOf(BackupDataLayer.PHONE_BACKUP_VIDEO_PATH)>0)
		{
			result = BACKUP_FILE_TYPE_VIDEO;
		}
		return result;
	}
	
	/**
	 * Same rule as checkCurrentTaskType, matched against the _ASUS path constants instead.
	 */
	public static int asusCheckCurrentTaskType(BackupPhoneTaskInfoBean backupTaskBean)
	{
		int result = -1;
		String tagetFolder = UtilTools.getUTF8CodeInfoFromURL(backupTaskBean.getSaveFolder());
		if(tagetFolder.indexOf(BackupDataLayer.PHONE_BACKUP_PHOTO_PATH_ASUS)>0)
		{			
			result = BACKUP_FILE_TYPE_IMAGE;
		}
		else if(tagetFolder.indexOf(BackupDataLayer.PHONE_BACKUP_VIDEO_PATH_ASUS)>0)
		{
			result = BACKUP_FILE_TYPE_VIDEO;
		}
		return result;
	}
	
	/**
	 * 检查文件是否含有子目录
	 * @param backupTaskBean
	 * @return
	 */
	public static boolean checkCurrentFolderHasChildFoler(BackupPhoneTaskInfoBean backupTaskBean)
	{
		boolean isHasChildFolder = false;
		String foldpath = UtilTools.getUTF8CodeInfoFromURL(backupTaskBean.getFileFolder())+"/"+UtilTools.getUTF8CodeInfoFromURL(backupTaskBean.getFileName());
		File file = new File(foldpath);
		if (file.isDirectory())
        {
			File []subFileList = file.listFiles();
			if (subFileList == null)
			{
				return false;
			}
			for (int i = 0; i < subFileList.length; i++) {
				File subFile = subFileList[i];
				// Hidden subfolders are ignored, and the loop stops at the first visible one.
				if (subFile.isDirectory()&&(!subFile.isHidden()))
				{
					isHasChildFolder = true;
					break;
				}
			}
        }
		return isHasChildFolder;
	}
	
	/**
	 * 检查当前目录下是否含有需要的文件
	 * @param backupTaskBean
	 * @param fileType
	 * @return
	 */
	public static boolean checkCurrentFolderHasNeedFile(BackupPhoneTaskInfoBean backupTaskBean,int fileType)
	{
		boolean isHasNeedFile = false;
		String foldpath = UtilTools.getUTF8CodeInfoFromURL(backupTaskBean.getFileFolder())+"/"+UtilTools.getUTF8CodeInfoFromURL(backupTaskBean.getFileName());
		File file = new File(foldpath);
		if (file.isDirectory())
        {
			File []subFileList = file.listFiles();
			if (subFileList == null)
			{
				return false;
			}
			for (int i = 0; i < subFileList.length; i++) {
				File subFile = subFileList[i];
				// Every entry is checked without stopping early; only direct children count, so
				// media inside subfolders is not seen.
				if (checkIsTypeFile(subFile.getName(), fileType))
				{
					isHasNeedFile = true;
				}
			}
        }
		return isHasNeedFile;
	}
	
	/**
	 * 检查文件是否为指定的媒体类型（图片或视频）
	 * @param _filename
	 * @param mediaType
	 * @return
	 */
	public static boolean  checkIsTypeFile(String _filename,int mediaType) 
	{
		boolean isMediaType = false;
		// The suffix is the text after the last dot, lower-cased, so "Clip.MOV" gives "mov", which
		// is a video. With no dot, lastIndexOf is -1, so the whole name becomes the suffix and a
		// file named "mp4" also matches.
		String suffix = _filename.substring(_filename.lastIndexOf(".") + 1,_filename.length()).toLowerCase();
		if (mediaType == BACKUP_FILE_TYPE_VIDEO)
		{
			if (suffix.equals("avi") || 
					suffix.equals("mp4") || 
					suffix.equals("avchd")|| 
					suffix.equals("m4v") || 
					suffix.equals("mov") || 
					suffix.equals("3gp") || 
					suffix.equals("rmvb")|| 
					suffix.equals("mts") || 
					suffix.equals("m2ts")
					)
			{
				isMediaType = true;
			}
		}
		else if (mediaType == BACKUP_FILE_TYPE_IMAGE)
		{
			
			if (suffix.equals("jpg") || 
					suffix.equals("gif") || 
					suffix.equals("png") || 
					suffix.equals("jpeg")|| 
					suffix.equals("bmp") || 
					suffix.equals("tif") || 
					suffix.equals("raw")
					)
			{
				isMediaType = true;
			}
		}
		// Any mediaType other than the two BACKUP_FILE_TYPE constants falls through to false.
		return isMediaType;
	}
	
	/**
	 * 递归计算文件夹下照片和视频个数
	 * @param folderPath
	 */
	public static void calcPictureAndViedoCount(String folderPath)
	{
		if (folderPath == null)
		{
			return;
		}
		File dirFile = new File(folderPath);
		if (!(dirFile.exists()))
		{
			return;
		}
		File[] files = dirFile.listFiles();
		if (files == null)
		{
			return;
		}
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.isDirectory()) {
				// Hidden folders are skipped, but hidden files are still counted.
				if (!file.isHidden())
				{
					calcPictureAndViedoCount(file.getPath());
				}
			} else {
				// The full path is passed and only the text after its last dot is tested, so a
				// file is counted once if it matches either list.
				if (checkIsTypeFile(file.getPath(),BACKUP_FILE_TYPE_IMAGE)||checkIsTypeFile(file.getPath(),BACKUP_FILE_TYPE_VIDEO))
				{
					mPictureAndViedoCount++;
				}
			}
		}
	}

}
