/*
 * Runs one file-list query on a worker thread. The work type and the optional folder path and name
 * are fixed at construction, and run() maps that type to a single FileListDataSourceHandle method.
 * The handle is held weakly, so a task that runs after the handle has been collected does nothing.
 * Search results are fetched only after a fixed wait.
 */
package valsadex.BasicHandleRelated.explorer.datasource.thread;

import valsadex.BasicHandleRelated.explorer.datasource.FileListDataSourceHandle;
import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.lang.ref.WeakReference;

/**
 * Each instance does one job, so a new runnable is made for each query.
 */
public class FileListDataSourceRunnable implements Runnable {
	public final static int THREAD_WORK_TYPE_QUEST_ROOT_LIST = 1;
	public final static int THREAD_WORK_TYPE_QUEST_ROOT_PATH = 2;
	public final static int THREAD_WORK_TYPE_QUEST_FOLDER_PATH = 3;
	public final static int THREAD_WORK_TYPE_QUEST_NEXT_PAGE = 4;
	public final static int THREAD_WORK_TYPE_UPDATE_TRANSFER_TASK = 5;
	public final static int THREAD_WORK_TYPE_BEGIN_SEARCH_FILE = 6;
	public final static int THREAD_WORK_TYPE_GET_SEARCH_FILE = 7;
	public final static int THREAD_WORK_TYPE_END_SEARCH_FILE = 8;
	public final static int THREAD_WORK_TYPE_GET_BAIDU__FILE = 9;
	
	/**
	 * Selects the branch taken in run(). A type with no matching branch, including the default 0,
	 * makes run() do nothing.
	 */
	protected int mWorkType = 0;
	/**
	 * Held weakly so a queued task does not keep the handle alive. If the handle has been
	 * collected, get() returns null and run() does nothing.
	 */
	protected WeakReference<FileListDataSourceHandle> mFileListDataSourceHandle;
	protected  String mFolderPath;
	/**
	 * Search name passed to beginSearchFileListForPath. The two-argument-path constructor copies
	 * folderPath into it.
	 */
	protected String name;
	public FileListDataSourceRunnable(FileListDataSourceHandle mCallback,
			int workType) {
		mFileListDataSourceHandle = new WeakReference<FileListDataSourceHandle>(mCallback);
		mWorkType = workType;
	}
	
	/**
	 * Sets name equal to folderPath, so a search started through this constructor uses the path as
	 * its name.
	 */
	public FileListDataSourceRunnable(FileListDataSourceHandle mCallback,
			int workType, String folderPath) {
		mFileListDataSourceHandle = new WeakReference<FileListDataSourceHandle>(mCallback);
		mWorkType = workType;
		mFolderPath = folderPath ; 
		name = folderPath;
	}
	
	public FileListDataSourceRunnable(FileListDataSourceHandle mCallback,
										int workType, String folderPath, String name) {
		mFileListDataSourceHandle = new WeakReference<FileListDataSourceHandle>(mCallback);
		mWorkType = workType;
		mFolderPath = folderPath ;
		this.name = name;
	}

	@Override
	public void run() {
		FileListDataSourceHandle handle = mFileListDataSourceHandle.get();
		if(handle == null){
			return;
		}
		if(mWorkType == THREAD_WORK_TYPE_QUEST_ROOT_LIST){
			handle.queryRootFolderList();
		}else if(mWorkType == THREAD_WORK_TYPE_QUEST_ROOT_PATH){
			handle.queryFileListForRootFolder(mFolderPath);
		}else if(mWorkType == THREAD_WORK_TYPE_QUEST_FOLDER_PATH){
			handle.queryFileListForFolderPath(mFolderPath);
		}else if(mWorkType == THREAD_WORK_TYPE_QUEST_NEXT_PAGE){
			handle.queryFileListForNextPage();
		}else if (mWorkType == THREAD_WORK_TYPE_BEGIN_SEARCH_FILE) {
			handle.beginSearchFileListForPath(mFolderPath, name);
		}
	   else if (mWorkType == THREAD_WORK_TYPE_GET_SEARCH_FILE) {
			// Waits 1500 ms before fetching the search results. If the sleep is interrupted, the
			// exception is logged and the fetch still runs at once.
			try {
				//等待一段时间后再获取搜索结果
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				LogWD.writeMsg(e);
			}
			handle.getSearchFileListForPath();		
		}
	    else if (mWorkType == THREAD_WORK_TYPE_END_SEARCH_FILE) {
			handle.endSearchFileListForPath();		
		}
	    else if (mWorkType == THREAD_WORK_TYPE_GET_BAIDU__FILE) {
			handle.sendGetBaiduPath();
		}	
		
	}

}
