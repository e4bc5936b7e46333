/*
 * Runs one WebDAV file command on a worker thread. The work type and its argument, either a
 * boolean flag or a path string, are fixed by the constructor used, and run() logs the type and
 * then calls the matching FileListWebDavCommandHandle method. The handle is held through a
 * WeakReference and is looked up again in each branch.
 */
package valsadex.BasicHandleRelated.explorer.datasource.thread;

import valsadex.BasicHandleRelated.explorer.datasource.webdavcmd.FileListWebDavCommandHandle;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.lang.ref.WeakReference;

public class FileListWebDavCommandRunnable implements Runnable {
	public final static int THREAD_WORK_TYPE_SELECT_ALL_DATA = 1;
	public final static int THREAD_WORK_TYPE_CREATE_FOLDER = 2;
	public final static int THREAD_WORK_TYPE_COPY_DATA = 3;
	public final static int THREAD_WORK_TYPE_CUT_DATA = 4;
	public final static int THREAD_WORK_TYPE_PASTE_DATA = 5;
	public final static int THREAD_WORK_TYPE_RENAME_DATA = 6;
	public final static int THREAD_WORK_TYPE_DELETE_DATA = 7;
	public final static int THREAD_WORK_TYPE_TRANSFER_DATA = 8;
	
	/**
	 * Chooses the single handle method that run() calls. A value with no branch only logs.
	 */
	protected int mWorkType = 0;
	protected WeakReference<FileListWebDavCommandHandle> mFileListWebDavCommandHandle;
	protected  String mFolderPath;
	/**
	 * Shared flag: selectAllData and pasteData both receive it.
	 */
	protected boolean isFlag;
	protected String mSearchFile;
	public FileListWebDavCommandRunnable(FileListWebDavCommandHandle mCallback,
			int workType) {
		mFileListWebDavCommandHandle = new WeakReference<FileListWebDavCommandHandle>(mCallback);
		mWorkType = workType;
	}
	
	/**
	 * Use this constructor for the select-all and paste types, which read isFlag.
	 */
	public FileListWebDavCommandRunnable(FileListWebDavCommandHandle mCallback,
										 int workType, boolean isSelAll) {
		mFileListWebDavCommandHandle = new WeakReference<FileListWebDavCommandHandle>(mCallback);
		mWorkType = workType;
		isFlag = isSelAll;
	}
	
	/**
	 * Use this constructor for create-folder and rename, which pass mFolderPath to createFolder
	 * and renameData.
	 */
	public FileListWebDavCommandRunnable(FileListWebDavCommandHandle mCallback,
			int workType, String folderPath) {
		mFileListWebDavCommandHandle = new WeakReference<FileListWebDavCommandHandle>(mCallback);
		mWorkType = workType;
		mFolderPath = folderPath ; 
	}

	@Override
	public void run() {
		// Logs the work type before dispatch, so every run leaves a trace even when no branch
		// matches.
		LogWD.writeMsg(this, LogManagerWD.MODE_DATABASE, "run() mWorkType = " + mWorkType);
		if(mWorkType == THREAD_WORK_TYPE_SELECT_ALL_DATA){
			mFileListWebDavCommandHandle.get().selectAllData(isFlag);
		}else if(mWorkType == THREAD_WORK_TYPE_CREATE_FOLDER){
			mFileListWebDavCommandHandle.get().createFolder(mFolderPath);
		}else if(mWorkType == THREAD_WORK_TYPE_COPY_DATA){
			mFileListWebDavCommandHandle.get().copyData();
		}else if(mWorkType == THREAD_WORK_TYPE_CUT_DATA){
			mFileListWebDavCommandHandle.get().cutData();
		}else if(mWorkType == THREAD_WORK_TYPE_PASTE_DATA){
			mFileListWebDavCommandHandle.get().pasteData(isFlag);
		}else if(mWorkType == THREAD_WORK_TYPE_RENAME_DATA){
			mFileListWebDavCommandHandle.get().renameData(mFolderPath);
		}else if(mWorkType == THREAD_WORK_TYPE_DELETE_DATA){
			mFileListWebDavCommandHandle.get().deleteData();
		}else if(mWorkType == THREAD_WORK_TYPE_TRANSFER_DATA){
			mFileListWebDavCommandHandle.get().transferData();
		}
		
	}

}
