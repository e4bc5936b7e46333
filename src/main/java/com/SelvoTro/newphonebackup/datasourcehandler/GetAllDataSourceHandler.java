/*
 * Scans the phone for backup candidates: every image the MediaStore lists, plus video files found
 * in the camera folders of the main storage and, when a second mounted storage exists, of that one
 * too. getAllBackupData resets the running count, then runs the picture query and the folder
 * scans. Each turns entries into FileNode objects marked local and selected, with the size as
 * decimal text and the time from the file's last-modified value, and adds one to count for every
 * node kept. getCount exposes that count, which DataSourceManager reports as the number of files
 * found.
 */
package com.SelvoTro.newphonebackup.datasourcehandler;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;

import com.renvenix.logmanage.LogWD;
import com.renvenix.logmanage.LogManagerWD;

import valsadex.BasicHandleRelated.FileAdapterType;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.localfilemanage.GetFinalStorageForLocal;
import valsadex.BasicHandleRelated.filesourcemanage.localfilemanage.MountFileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取所有数据，包括图片和相机目录中的视频
 * 
 */
public class GetAllDataSourceHandler {
	private Context mContext;
	/**
	 * Number of nodes kept by the current scan; set back to 0 at the start of getAllBackupData.
	 */
	private int count = 0;
	private Handler handler;

	public GetAllDataSourceHandler(Context context) {
		mContext = context;
	}

	public List<FileNode> getAllBackupData(Handler handler) {
		this.handler = handler;
		count = 0;
		List<FileNode> allData = new ArrayList<FileNode>();
		List<FileNode> picData = getAllPicData();
		GetFinalStorageForLocal.getInstance().acceptMountDir();
		ArrayList<MountFileBean> storages = GetFinalStorageForLocal.getInstance().getStorageDirList();
		List<FileNode> videoData = getCameraVideoData(CAMERA_PATHA, CAMERA_PATHA1);
		// Entry 0 is not read here, since the main storage is scanned through the APP_SDCARD
		// paths; only entry 1 is taken as a second storage, and its DCIM/Camera and DCIM folders
		// are scanned the same way.
		if(storages.size() > 1) {
			MountFileBean mfb = storages.get(1);
			String storagePath = mfb.getMFBPath();
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "手机sd卡");
			allData.addAll(getCameraVideoData(storagePath + "/DCIM/Camera", storagePath + "/DCIM"));
		}
		// Result order is second-storage videos, then pictures, then main-storage videos.
		allData.addAll(picData);
		allData.addAll(videoData);
		return allData;
	}
	
	private List<FileNode> getAllPicData(){
		List<FileNode> datas = new ArrayList<FileNode>();
		Cursor cursor  = null;
		try {
	        // Null projection, selection and sort order return all columns of every external image
	        // row in the provider's default order.
	        cursor = mContext.getContentResolver().query(ALL_PIC_URI, null, null, null, null);    
			String fileName;
			while (cursor != null && cursor.moveToNext()) {
				FileNode mFileNode = new FileNode(); 
	            String path = null;    
	            fileName =  cursor.getString(cursor    
	                            .getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));    
	            if(fileName == null)
					continue ;
	            // A display name holding a path is cut to the part after the last slash, e.g.
	            // "a/b/IMG_1.jpg" becomes "IMG_1.jpg".
	            if(fileName.contains("/")) {
	            	fileName = fileName.substring(fileName.lastIndexOf("/")+1);
	            }
				String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				if (path == null)
					continue ;
				cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
				cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DESCRIPTION));
				String suffix = "";
				// Text after the last dot; with no dot lastIndexOf gives -1, so the whole name is
				// used, e.g. "IMG_1.jpg" gives "jpg" and "README" gives "README".
				suffix = fileName.substring(fileName.lastIndexOf(".")+1);
				int typeCode =  FileAdapterType.getFileTypeMarked(suffix);
				// Rows with a null DATA path were skipped above, so path is non-null here.
				File file = new File(path);
				// File.lastModified and File.length give 0 for a missing file, but such nodes are
				// dropped by the exists check below.
				String fileCreateTime = UtilTools.getTimeFromLong(file.lastModified());
				mFileNode.setFileID(id);
				mFileNode.setFileName(fileName);//文件名
				mFileNode.setFilePath(path);//本地路径
				mFileNode.setFileIsLocal(true);//是否在本地
				mFileNode.setFileType(suffix);//文件类型 
				mFileNode.setFileCreateTime(fileCreateTime);//创建时间
				mFileNode.setFileSize(file.length() + "");//文件大小
				mFileNode.setFileTypeMarked(typeCode);
				mFileNode.setFileIsSelected(true);
	            // Rows whose file is no longer on disk are neither kept nor counted.
	            if (file.exists()) {    
	            	datas.add(mFileNode);
					count = count + 1;
	            }  
	        }    
		} finally {
			// Runs in finally so the cursor is closed even when a column lookup throws.
			if (cursor != null)
				cursor.close();
		}
		return datas;
	}
	
	public static final Uri ALL_PIC_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	public static final Uri ALL_VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
	
	// 当前SD卡路径
	public static final String APP_SDCARD = Environment.getExternalStorageDirectory().getPath();
	public static final String SCREENSHOTS_PATH = "/Screenshots";
	public static final String QQ_SAVE_PATH = "encent/QQ_Images";
	public static final String WeChat_SAVE_PATH = "encent/MicroMsg/WeiXin";
	public static final String SINA_SAVE_PATH = APP_SDCARD + "/sina/weibo/";
	// 相机存储路径
	public static final String CAMERA_PATHA =  APP_SDCARD + "/DCIM/Camera";
	public static final String CAMERA_PATHA1 =  APP_SDCARD + "/DCIM";

	/**
	 * 从手机中读取并获取相机目录中的视频
	 * @param dirPathOrigin 需要读取目录路径--一般相机读取路径 /DCIM/Camera
	 * @param dirPathOptional 程序读取异常时（读取不到），备用的照相读取路径 ，如果收集到其他手机相机读取异常路径，需要添加读取路径
	 */
	private List<FileNode> getCameraVideoData(String dirPathOrigin, String dirPathOptional) {
		List<FileNode> data = new ArrayList<FileNode>();
		 // Only the direct entries of the main folder are checked; its subfolders are not entered.
		 File f = new File(dirPathOrigin);
		 if(f.exists()) {
			 // listFiles returns null if the directory cannot be read; that case is treated as an
			 // empty listing.
			 File files[] = f.listFiles();  
			 if (files == null) files = new File[0];
		        for (File file : files) {  
		        	addVideoFileNode(data,file);
		        }  
		 } else {
			 LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "非正常目录： " + dirPathOptional);
		        // 当收集到其他情况，在这里添加处理方法
			// 以下是判断其他非正常读取方法
			 File fOptional = new File(dirPathOptional);
			 // With the main folder missing, the fallback is searched one level down: only entries
			 // inside its subfolders are checked, not files lying directly in it, e.g. with no
			 // DCIM/Camera, DCIM/100ANDRO/clip.mp4 is examined but DCIM/clip.mp4 is not.
			 if(fOptional.exists()) {
				 File files[] = fOptional.listFiles();  
				 LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "files： " + files);
				 if (files == null) files = new File[0];
			        for (File file : files) {
			        	LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "非正常目录1： " + file.getAbsolutePath());
			            if (file.isDirectory()) {
			                File subFiles[] = file.listFiles();
			                // An unreadable subfolder is skipped instead of ending the scan.
			                if (subFiles == null) continue;
			                for (File subFile : subFiles) {
								LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "非正常目录2： " + file.getAbsolutePath());
			                	addVideoFileNode(data,subFile);
			                }
			            } 
			        }  
			 }
			 LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "非正常目录： " + dirPathOptional+ "    添加结束");
		 }
		 return data;
	}
	
	
	/**
	 * Keeps an entry only when its suffix maps to type code 6 or 7 and the file exists, then
	 * counts it; unlike picture nodes these get no file ID.
	 */
	private void addVideoFileNode(List<FileNode>  data, File subFile) {
		FileNode subNode = null;
		String name = subFile.getName();  
		String path = subFile.getPath();  //在sd卡中的路径
		String suffix = "";
		suffix = name.substring(name.lastIndexOf(".")+1);//获取文件类型，后缀
		int typeCode =  FileAdapterType.getFileTypeMarked(suffix);
		// 只保留视频类型（6、7）
		if (typeCode == 6
			|| typeCode == 7) {
			subNode = new FileNode(); 
			String fileCreateTime = UtilTools.getTimeFromLong(subFile.lastModified()); // 文件创建时间
			subNode.setFileName(name);//文件名
			subNode.setFilePath(path);//本地路径
			subNode.setFileIsLocal(true);//是否在本地
			subNode.setFileType(suffix);//文件类型 
			subNode.setFileCreateTime(fileCreateTime);//创建时间
			subNode.setFileSize(subFile.length() + "");//文件大小
			subNode.setFileTypeMarked(typeCode);//显示的类型码
			subNode.setFileIsSelected(true);
			if (subFile.exists()) {
				data.add(subNode);
				count = count + 1;
			}
		}
	}

	

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}


	public int getCount() {
		return count;
	}

}
