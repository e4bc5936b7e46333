/*
 * Carries one data-source job for a DLNA handle so it can run on a worker thread. The constructor
 * records a job type and, depending on the job, a folder path or an index, and run calls the
 * matching handle method. The handle is held only weakly, so a queued job does not keep it alive.
 */
package valsadex.BasicHandleRelated.dlna.thread;

import valsadex.BasicHandleRelated.dlna.datasource.DlnaDataSourceHandle;
import valsadex.BasicHandleRelated.explorer.datasource.FileListDataSourceHandle;

import java.lang.ref.WeakReference;

public class DlnaDataSourceHandleRunnable implements Runnable
{
	/**
	 * A weak reference lets the handle be garbage-collected while the job is still waiting in a
	 * queue; run then finds null and returns.
	 */
	protected WeakReference<DlnaDataSourceHandle> mDlnaDataSourceHandle;
	protected int mWorkType;
	protected String mFolderPath;
	protected String mSearchFile;
	//1为查询根目录列表；2为启动查询根目录文件列表;3为启动查询某个文件夹下的列表；
	//4为更新错误或传输完成任务;5为获取搜索的文件列表;6为添加文件到记录数据库中 ；7为删除文件从记录数据库中;8为删除文件从记录数据库中开机画面只显示前25张图片中
	public final static int THREAD_WORK_TYPE_QUEST_ROOT_LIST = 1;
	public final static int THREAD_WORK_TYPE_QUEST_ROOT_PATH = 2;
	public final static int THREAD_WORK_TYPE_QUEST_FOLDER_PATH = 3;
	public final static int THREAD_WORK_TYPE_UPDATE_TRANSFER_TASK = 4;
	public final static int THREAD_WORK_TYPE_GET_SEARCH_FILE = 5;
	public final static int THREAD_WORK_TYPE_DATABASE_ADD_FLE = 6;
	public final static int THREAD_WORK_TYPE_DATABASE_DEL_FLE = 7;
	public final static int THREAD_WORK_TYPE_Top25_DATABASE_DEL = 8;

	/**
	 * Use this constructor for type 1. Use the folder-path one for types 2 and 3, and the index
	 * one for types 6 to 8. Fields a constructor does not set stay null or 0.
	 */
	public DlnaDataSourceHandleRunnable(DlnaDataSourceHandle dlnaDataSourceHandle, int workType)
	{
		mDlnaDataSourceHandle = new WeakReference<DlnaDataSourceHandle>(dlnaDataSourceHandle);
		mWorkType = workType;
	}

	public DlnaDataSourceHandleRunnable(DlnaDataSourceHandle dlnaDataSourceHandle, int workType, String folderPath)
	{
		mDlnaDataSourceHandle = new WeakReference<DlnaDataSourceHandle>(dlnaDataSourceHandle);
		mWorkType = workType;
		mFolderPath = folderPath;
	}

	public DlnaDataSourceHandleRunnable(DlnaDataSourceHandle dlnaDataSourceHandle, int workType, String folderPath,int index)
	{
		mDlnaDataSourceHandle = new WeakReference<DlnaDataSourceHandle>(dlnaDataSourceHandle);
		mWorkType = workType;
		mFolderPath = folderPath;
		this.index = index;
	}

	/**
	 * Stays 0 unless the four-argument constructor is used, so a type 6 to 8 job built another way
	 * acts on index 0.
	 */
	private int index;
	@Override
	public void run()
	{
		// The weak reference is read once; if the handle is already gone the job does nothing.
		// Types 1 to 3 cast the handle to FileListDataSourceHandle, so the handle passed in must be
		// that subtype for them. Types 4 and 5 do nothing here.
		DlnaDataSourceHandle handle = mDlnaDataSourceHandle.get();
		if (handle == null)
		{
			return;
		}
		if (mWorkType == THREAD_WORK_TYPE_QUEST_ROOT_LIST)
		{
			((FileListDataSourceHandle) handle).queryRootFolderList();
		} else if (mWorkType == THREAD_WORK_TYPE_QUEST_ROOT_PATH)
		{
			((FileListDataSourceHandle) handle).queryFileListForRootFolder(mFolderPath);
		} else if (mWorkType == THREAD_WORK_TYPE_QUEST_FOLDER_PATH)
		{
			((FileListDataSourceHandle) handle).queryFileListForFolderPath(mFolderPath);
		} else if (mWorkType == THREAD_WORK_TYPE_DATABASE_ADD_FLE)
		{
			// Types 6 to 8 call methods declared on DlnaDataSourceHandle itself, so unlike types 1
			// to 3 they need no particular subtype.
			handle.addFileNodeToDataBase(index);
		}else if (mWorkType == THREAD_WORK_TYPE_DATABASE_DEL_FLE)
		{
			handle.deleteFileNodeFromDataBase(index);
		}
		else if (mWorkType == THREAD_WORK_TYPE_Top25_DATABASE_DEL)
		{
			handle.deleteFileNodeFromTop25DataBase(index);
		}
	}
}
