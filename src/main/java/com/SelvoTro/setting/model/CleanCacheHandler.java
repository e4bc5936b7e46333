/*
 * Measures and clears the app cache folder on a private background thread, reporting results
 * through an ICleanViewRecall. The public request methods only post a message, and the handler
 * bound to that thread does the work. The GET_FILE_SIZE branch stores its formatted result in
 * filesSizeStr, which the CLEAN_CACHE branch later reads to decide whether to delete anything.
 * Because results are posted back from the worker thread, the callback implementation must handle
 * any thread switching it needs.
 */
package com.SelvoTro.setting.model;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.DeleteFile;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CleanCacheHandler {

	private Context mContext;
	
	private final int GET_FILE_SIZE = 0x00001;
	private final int CLEAN_CACHE = 0x00002;

	public final static int	GET_FILESIZE_FAIL_HANDLER = 3;
	public final static int	DELETE_SUCCESS_HANDLER = 4;
	public final static int	UPDATE_CACHE_CONTENT = 5;

	//缓存文件的大小
	private String filesSizeStr = "0.0B";
	
	private HandlerThread mHandlerThread;
	private CleanCacheThreadHandler mHandler;

	private ICleanViewRecall viewRecall;

	/**
	 * Starts a dedicated HandlerThread and binds the handler to its looper, so slow folder scans
	 * and deletes never run on the caller's thread.
	 */
	public CleanCacheHandler(Context context,ICleanViewRecall viewRecall) {
		
		this.mContext = context;
		this.viewRecall = viewRecall;

		if (mHandlerThread == null){
			mHandlerThread = new HandlerThread("CleanCacheThread");
			mHandlerThread.start();
			mHandler = new CleanCacheThreadHandler(mHandlerThread.getLooper());	
		}
		
	}
	
	//获取缓存文件的大小(文件太多,比较耗时)
	public void getCacheFileSize(){
		LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "getCacheFileSize()");
		// Only queues the request; the size arrives later through viewRecall.getFileSizeSuccess,
		// called on the worker thread.
		mHandler.sendEmptyMessage(GET_FILE_SIZE);
	}
	
	public void cleanCache(){
		LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "cleanCache()");
		mHandler.sendEmptyMessage(CLEAN_CACHE);

	}
	
	private class CleanCacheThreadHandler extends Handler{

		public CleanCacheThreadHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "CleanCacheThreadHandler handleMessage() msgWhat = " + msg.what);
			int msgWhat = msg.what;
			switch (msgWhat) {
			case GET_FILE_SIZE:
				// Stored as well as reported so that a later CLEAN_CACHE message can check it.
				filesSizeStr = getFileOrFilesSize(AppPathInfo.getCachePath());
				viewRecall.getFileSizeSuccess(filesSizeStr);
				break;
			case CLEAN_CACHE:
				// Returns without calling any callback while filesSizeStr still holds its initial
				// text, for example when no size request has finished yet.
				if(filesSizeStr.equals("0.0B")){
					return;
				}
				DeleteFile deleteCache = new DeleteFile();
				deleteCache.fileAllDel(AppPathInfo.getCachePath(), mContext);
				//重新创建缓存和缩略图目录
				UtilTools.createFolderInSdcard(AppPathInfo.getCachePath());
				UtilTools.createFolderInSdcard(AppPathInfo.getThumbPath());
				viewRecall.deleteFileSizeSuccess();
				break;

			default:
				break;
			}

		}
		
	}

	//单个文件或者文件夹的大小
	public String getFileOrFilesSize(String filePath){
		LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "getFileOrFilesSize() filePath  = " + filePath);
		File file = new File(filePath);
		long allFileSize = 0;
		try {
			// A directory is summed recursively; anything else uses File.length, which gives 0 for
			// a missing path, so that path formats as "0B".
			if(file.isDirectory()){
				allFileSize = getFileSizes(file);
			}else{
				allFileSize = file.length();
			}

		} catch (Exception e) {
			// Any exception is reported as GET_FILESIZE_FAIL_HANDLER, and the size falls back to
			// 0. This includes the NullPointerException raised when the top folder cannot be
			// listed.
			viewRecall.handlerStatus(GET_FILESIZE_FAIL_HANDLER);
			LogWD.writeMsg(e);
			allFileSize = 0;
		}
		return FormetFileSize(allFileSize);
	}
	

	private long getFileSizes(File f) {
		long size = 0;
		File flist[] = f.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				// Subfolders that cannot be listed are skipped, so the recursion never reads the
				// length of a null array below the top level.
				if (flist[i].listFiles() == null)
					continue;// 跳过
				size = size + getFileSizes(flist[i]);
			} else {
				size = size + flist[i].length();
			}
		}

		return size;
	} 
	
    private String FormetFileSize(long fileS) {
    		try {
    			LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "FormetFileSize() fileS = " + fileS);
    			// Locale.US keeps a dot as the decimal separator, so Double.valueOf can parse the
    			// formatted text.
    			DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));
    			String fileSizeString = "";
    			// Takes 4096 bytes off any total of at least 4096 before choosing a unit; for
    			// example 5120 becomes 1024 and formats as "1.0KB".
    			if(fileS >= 4096){
    				fileS = fileS - 4096;
    			}
    			if (fileS < 1024) {
    				if (fileS == 0) {
    					fileSizeString = "0B";
    				} else {
    					// The value is formatted with "#.0", parsed back to a Double and
    					// concatenated. For example, 500 becomes "500.0" and then "500.0B".
    					fileSizeString = Double.valueOf(df.format((double) fileS)) + "B";
    				}
    			} else if (fileS >= 1024 && fileS < 1048576) {
    				// Example: 1536 / 1024 = 1.5, giving "1.5KB".
    				fileSizeString = Double.valueOf(df.format((double) fileS / 1024)) + "KB";
    			} else if (fileS >= 1048576 && fileS < 1073741824) {
    				// Megabytes use the suffix "M", not "MB".
    				fileSizeString = Double.valueOf(df.format((double) fileS / 1048576)) + "M";
    			} else if (fileS >= 1073741824) {
    				fileSizeString = Double.valueOf(df.format((double) fileS / 1073741824)) + "GB";
    			} else {
    				fileSizeString = "0.0B";
    			}
    			return String.valueOf(fileSizeString);
    		} catch (NumberFormatException e) {
    			e.printStackTrace();
    		}
    		return "0";
    }	
	
    /**
     * Last measured size text, or "0.0B" before any measurement has completed.
     */
    public String getFilesSizeStr() {
		return filesSizeStr;
	}
	
}
