/*
 * Keeps one user's copy and transfer queue: it loads the waiting, error and finished task lists
 * from the database, turns clipboard entries or path lists into task beans, and runs the tasks one
 * at a time on short-lived worker threads. beginCopyTaskFileHandleProcess starts a worker. The
 * worker picks the next task under the object lock, builds a transfer handle for the task's type
 * and hands itself over as the delegate. Each finishCopyTaskCommandHandle callback moves the task
 * to the right list, persists its status and spawns a new worker, so the chain runs until no task
 * with status 3 or 1 is left. UI updates go out as broadcasts through NotifyCode.
 */
package valsadex.BasicHandleRelated.transfer.handlemode;

import android.net.Uri;
import android.provider.MediaStore;

import com.SelvoTro.transfer.TransferActivity;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.CopyTaskInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.DeviceCopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.DownloadTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.LocalCopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.UploadTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.foldertransferhandle.DownLoadFolderTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.foldertransferhandle.UploadFolderTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.iface.ICopyTaskTransferDelegate;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TransferFileParserHandle implements ICopyTaskTransferDelegate
{
	public static final String TRANSFER_REFRESH_NOTIFY = "TransferRefreshNotify";
	
	//拷贝任务 ui消息数组
	public static ArrayList<Integer> mUIMsg = new ArrayList<Integer>();
	public static final int JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT = 40; //目标文件没有操作权限
	public static final int JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST = 50; //目标目录文件不存在
	public static final int JUDGE_TYPE_DEST_COPY_FILE_GET_PERMIT_ERROR = 41; //求问是否有文件操作权限错误
	public static final int JUDGE_TYPE_DEST_COPY_FILE_GET_EXIST_ERROR = 51; //获取文件是否存在错误
	public static final int JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH = 60; //目标目录空间不足
	public static final int JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR = 61; //获取空间大小错误


	//拷贝任务 完成大项任务 列表ID
	public static final int BC_HANDLE_LIST_ID_COPPING = 1;
	public static final int BC_HANDLE_LIST_ID_ERROR = 2;
	public static final int BC_HANDLE_LIST_ID_FINISH = 3;
	
	//拷贝任务 完成大项任务 单次命令ID
	public static final int BC_HANDLE_COMMAND_ID_DELETE = 1;
	public static final int BC_HANDLE_COMMAND_ID_PAUSE = 2;
	public static final int BC_HANDLE_COMMAND_ID_START = 3;
	public static final int BC_HANDLE_COMMAND_ID_DEL_ALL = 4;

	//拷贝任务 完成任务后 状态ID
	public static final int TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS = 0;
	public static final int TRANS_FILE_FINISH_STATUS_TRANS_FAUIL = 1;
	public static final int TRANS_FILE_FINISH_STATUS_DELETE_FAUIL = 2;
	public static final int TRANS_FILE_FINISH_STATUS_TRANS_PAUSE = 3;
	public static final int TRANS_FILE_FINISH_STATUS_TRANS_CANCEL = 4;
	
	
	//拷贝任务 状态广播 状态ID
	public static final int BC_HANDLE_STATUS_TASK_BEGIN = 1;
	public static final int BC_HANDLE_STATUS_TASK_SPEED = 2;
	public static final int BC_HANDLE_STATUS_FINISH_SUCCESS = 3;
	public static final int BC_HANDLE_STATUS_FINISH_FAUIL = 4;
	
	
	/**
	 * Shared across instances. addCopyTaskFileArray sets it back to true for each new batch, and
	 * transferTaskErrorStatusHandle sets it to false when a task whose batch equals lastbatchValue
	 * lands in the error list.
	 */
	public static boolean TRANS_FILE_FINISH_STATUS_ISJUMPSUCCESS=true;
	/**
	 * Batch timestamp of the most recent addCopyTaskFileArray call. It is compared against a
	 * failed task's batch to decide whether the latest batch had an error.
	 */
	private long lastbatchValue;
	// /////////////////////////////////////////////////////////////////
	// 数据定义区
	// /////////////////////////////////////////////////////////////////
	
	private BatchTransferTaskObject mBatchObject = null;   // 批处理拷贝对象，这是拷贝任务的剪切板，是一组拷贝任务的集合
	private ArrayList<CopyTaskInfoBean> m_CoppingTaskArray = null; //存储 待处理以及正在处理的拷贝任务
	private ArrayList<CopyTaskInfoBean> m_ErrorTaskArray = null; // 存储 任务执行中异常的任务
	private ArrayList<CopyTaskInfoBean> m_FinishTaskArray = null; //存储 已经完成的拷贝任务
	/**
	 * Set only by acceptNextCopyTaskFileCommand and read by every finish and judge handler, so
	 * those handlers act on whichever task the worker chain last picked.
	 */
	private CopyTaskInfoBean mCurCoppingTaskFile = null; //存储 当前正在执行的任务
	
	/**
	 * True while a worker chain started from beginCopyTaskFileHandleProcess is live.
	 * beginCopyTaskHandle clears it when the queue runs dry, which lets the next begin call start
	 * a new chain.
	 */
	private boolean mIsBeginWorkThread = false; // 判断是否启动拷贝逻辑工作线程
	private int mUserID = 0; //拷贝任务所属用户
	
	/**
	 * Replaced each time a task starts. The pause and delete commands reach the running transfer
	 * only through this reference.
	 */
	private CopyTaskTransferHandle mCurTransferHandle = null; // 当前处理拷贝任务的逻辑实例对象
	/**
	 * Static and set by the worker. It is true after a pick finds no task and false whenever one
	 * is found.
	 */
	public static boolean isFinishAble = false;//没有找到下一个任务时为 true
	/**
	 * Set by the delete-all path before cancelling the running task. copyTaskCancelTaskHandle
	 * reads it to choose between a DEL_ALL and a single DELETE broadcast, then resets it.
	 */
	private boolean mIsCoppingDeleteAll = false; //是否删除所有正在拷贝的文件
	
	// /////////////////////////////////////////////////////////////////
	// 代码编辑区
	// /////////////////////////////////////////////////////////////////
	public TransferFileParserHandle(int userID)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "TransferFileParserHandle() userID = " + userID);
		
		// Each list load below is filtered by this ID, so it has to be set before
		// initCopyTaskRecordInfo runs.
		mUserID = userID;
		mBatchObject = new BatchTransferTaskObject();
		// Starting with false lets the first beginCopyTaskFileHandleProcess call spawn a worker.
		mIsBeginWorkThread = false;
		mCurCoppingTaskFile = null;
		
		initCopyTaskRecordInfo();
	}
	
	
	/**
	 * 初始化 拷贝任务 记录信息，涉及 待拷贝 拷贝失败 拷贝完成
	 */
	public void initCopyTaskRecordInfo()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "initCopyTaskRecordInfo()");
		
		synchronized (this)
		{
			CopyTaskInfoDataOpt copyTaskInfoDataOpt = SqliteObjInStance
					.getInstance().getCopyTaskInfoDataOpt();

			// The casts require the data layer to return ArrayList instances; any other List
			// implementation would throw ClassCastException here. The three queries differ only in
			// the status code passed.
			m_CoppingTaskArray = (ArrayList<CopyTaskInfoBean>) copyTaskInfoDataOpt
					.acceptCopyTaskArrayWithTaskInfo(mUserID, 7);
			m_ErrorTaskArray = (ArrayList<CopyTaskInfoBean>) copyTaskInfoDataOpt
					.acceptCopyTaskArrayWithTaskInfo(mUserID, 4);
			m_FinishTaskArray = (ArrayList<CopyTaskInfoBean>) copyTaskInfoDataOpt
					.acceptCopyTaskArrayWithTaskInfo(mUserID, 5);
			// The success list lives only in memory. Each init starts it empty, and it grows on
			// each successful task.
			m_SuccessTaskArray = new ArrayList<CopyTaskInfoBean>();
		}
	}

	/**
	 * Filled only by transferTaskSuccessStatusHandle and never persisted.
	 */
	private ArrayList<CopyTaskInfoBean> m_SuccessTaskArray = null; // 存储 拷贝成功的任务
	/**
	 * 根据 批处理拷贝对象 生成拷贝任务，并添加至 待拷贝列表
	 */
	public void addCopyTaskFileArrayFromBatch()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "addCopyTaskFileArrayFromBatch()");
		
		ArrayList<CopyTaskInfoBean> mTempCopyTaskArray = new ArrayList<CopyTaskInfoBean>();
		
		synchronized (this)
		{
			// All beans built here share the batch's single task type. The per-node loop does not
			// look at the node's own kind beyond the folder flag.
			int taskType = 0;
			
			taskType = mBatchObject.getCopyTaskType();
			for (FileNode fileNodeObject : mBatchObject.getClipBoardArray())
			{
				CopyTaskInfoBean copyTaskInfoBean = new CopyTaskInfoBean();
				
				copyTaskInfoBean.setUserID(mUserID);
				copyTaskInfoBean.setTaskType(taskType);
				copyTaskInfoBean.setOperateType(1);
				copyTaskInfoBean.setFileFolder(UtilTools
						.getFilePath(fileNodeObject.getFileDevPath()));
				copyTaskInfoBean.setFileName(fileNodeObject.getFileName());
				copyTaskInfoBean.setSaveFolder(mBatchObject.getDestiPath());
				copyTaskInfoBean.setSaveName(fileNodeObject.getFileName());
				copyTaskInfoBean
						.setCreateTime(fileNodeObject.getFileCreateTime());
				copyTaskInfoBean.setFileSize(fileNodeObject.getFileSize());
				// Status 1 puts the new task into the second pass of
				// acceptNextCopyTaskFileCommand.
				copyTaskInfoBean
						.setStatus(1);
				// The folder flag decides later whether beginCopyTaskCommmandHandle builds a
				// folder handle or a file handle.
				copyTaskInfoBean.setFolder(fileNodeObject.getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_FOLDER ? true
						: false);
				
				mTempCopyTaskArray.add(copyTaskInfoBean);
			}
		}
		
		// Called outside the lock because addCopyTaskFileArray takes it itself.
		addCopyTaskFileArray(mTempCopyTaskArray);
		// Clearing the temporary list does not affect the queue. The beans were added to
		// m_CoppingTaskArray one by one, not by handing over this list.
		mTempCopyTaskArray.clear();
	}
	
	/**
	 * 从指定 列表路径 提供 拷贝任务
	 * 
	 * @param taskPathArray 文件路径列表
	 * @param destiPath 目的路径
	 */
	public void addCopyTaskFileArrayFromListPath(List<String> taskPathArray,
			String destiPath)
	{
		ArrayList<CopyTaskInfoBean> mTempCopyTaskArray = new ArrayList<CopyTaskInfoBean>();
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "addCopyTaskFileArrayFromListPath() pathsSize = "+taskPathArray.size()+" destiPath = "+destiPath);
		
		synchronized (this)
		{
			
			for (int i = 0; i < taskPathArray.size(); i++)
			{
				CopyTaskInfoBean copyTaskInfoBean = new CopyTaskInfoBean();
				
				copyTaskInfoBean.setUserID(mUserID);
				// Path-list tasks are always task type 1, which beginCopyTaskCommmandHandle maps
				// to the upload handles. They are always files.
				copyTaskInfoBean.setTaskType(1);
				copyTaskInfoBean.setSaveFolder(destiPath);
				copyTaskInfoBean.setOperateType(1);
				copyTaskInfoBean.setStatus(1);
				
				String taskPath = taskPathArray.get(i);
				String taskFileFolder = "";
				String taskFileName = "";
				String fileSize = "";
				
				// Everything before the last slash becomes the source folder. For example,
				// "/sdcard/music/a.mp3" gives "/sdcard/music". A path without a slash keeps the
				// empty folder.
				if(taskPath!=null && !taskPath.isEmpty() && taskPath.contains("/"))
					taskFileFolder = taskPathArray.get(i).substring(0,
					taskPathArray.get(i).lastIndexOf("/"));
				
				taskFileName = getFileNameFromPath(taskPathArray.get(i));
				fileSize = getFileSizeFromPath(taskPathArray.get(i));
			
				copyTaskInfoBean.setFileFolder(taskFileFolder);
				copyTaskInfoBean.setFileName(taskFileName);
				copyTaskInfoBean.setSaveName(taskFileName);
				copyTaskInfoBean.setFileSize(fileSize);
				copyTaskInfoBean.setFolder(false);
				
				mTempCopyTaskArray.add(copyTaskInfoBean);
			}
		}
		
		addCopyTaskFileArray(mTempCopyTaskArray);
		mTempCopyTaskArray.clear();
	}
	
	private String getFileNameFromPath(String filePath)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "getFileNameFromPath() path = "+filePath);
		
		String fileName = "";
		// Removes the prefix up to and including the last slash. "/a/b/c.txt" has the prefix
		// "/a/b/" and gives "c.txt". With no slash the prefix is empty, and replacing "" with ""
		// leaves the string unchanged.
		fileName = filePath.replace(filePath.subSequence(0, filePath.lastIndexOf("/")+1), "");
		fileName = UtilTools.getUTF8CodeInfoFromURL(fileName);
		
		return fileName;
	}
	
	// 本地文件存在时返回其大小，否则返回空串
	private String getFileSizeFromPath(String filePath)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "getFileSizeFromPath() path = "+ filePath);
		
		String fileSize = "";
		// The path is passed through the same UtilTools conversion as the name before the file
		// system is checked, so the raw path string is not what gets tested.
		filePath = UtilTools.getUTF8CodeInfoFromURL(filePath);
		
		File localFile = new File(filePath);
		
		if (localFile.exists())
		{
			Long mFileSize = localFile.length();
			// The size is stored as a decimal string of bytes, for example 2048 becomes "2048".
			fileSize = Long.toString(mFileSize);
		}
		
		return fileSize;
	}

	/**
	 * 添加拷贝任务 将 拷贝任务的 数组 标记批处理时间后 添加至 待拷贝列表
	 * 
	 * @param visitURLRecordInfoArray
	 *            拷贝任务 数组
	 */
	public void addCopyTaskFileArray(
			ArrayList<CopyTaskInfoBean> visitURLRecordInfoArray)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "addCopyTaskFileArray() fileArraySize = "+visitURLRecordInfoArray.size());
		
		synchronized (this)
		{
			// A single timestamp is taken per call, so every bean in this array shares one batch
			// value and the call becomes the latest batch.
			long batchTime = System.currentTimeMillis(); // 将当前拷贝任务列表生成
															// 的 时间数
			LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "Batch time = "+batchTime+" __addCopyTaskFileArray__");
			SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt();
			LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "__addCopyTaskFileArray__");
			for (int i = 0; i < visitURLRecordInfoArray.size(); i++)
			{
				CopyTaskInfoBean copyTaskInfoBean = visitURLRecordInfoArray
						.get(i);

				copyTaskInfoBean.setBatch(batchTime);
				lastbatchValue = batchTime;
				if(TransferFileParserHandle.TRANS_FILE_FINISH_STATUS_ISJUMPSUCCESS!=true)
				{
					TransferFileParserHandle.TRANS_FILE_FINISH_STATUS_ISJUMPSUCCESS=true;
				}
				// IDs are positions in the passed array. A three-task call assigns 0, 1 and 2, and
				// the notifications and deletes that follow identify tasks by this value.
				copyTaskInfoBean.setTaskID(i); // 将 存储次序 赋值于 存储下标
				
				// Beans are only appended in memory here. Their database rows are written later,
				// when a status change calls updateCopyTaskInfoRecord.
				m_CoppingTaskArray.add(copyTaskInfoBean);
			}
		}
	}

	/**
	 * 开始 拷贝任务逻辑循环 判断更新 拷贝任务逻辑线程开启 标识
	 */
	public void beginCopyTaskFileHandleProcess()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "beginCopyTaskFileHandleProcess()");
		
		synchronized (this)
		{
			LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "beginCopyTaskFileHandleProcess() Judge isHaveWorkThread result = "+mIsBeginWorkThread);
			
			// This check-and-set runs under the lock, so concurrent callers cannot both spawn a
			// worker from here.
			if (mIsBeginWorkThread == false)
			{
				mIsBeginWorkThread = true;
				beginThreadToHandleCopyTaskCommand();
			}
		}
	}

	/**
	 * 暂停正在执行的拷贝任务
	 */
	public void pauseDowningCopyTaskCommand()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "pauseDowningCopyTaskCommand()");
		
		synchronized (this)
		{
			if (mCurTransferHandle != null)
			{
				// Sent before the pause request. The task's own move to status 2 happens later, in
				// copyTaskPauseTaskHandle, when finishCopyTaskCommandHandle receives the pause
				// status.
				NotifyCode.sendBoradcastNotify("uichangebroadcast", 1, -1, -1);
				
				mCurTransferHandle.pauseCurrentTask();
			}
		}
	}

	/**
	 * 删除指定拷贝命令
	 */
	public void deleteDowningCopyTaskCommand()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "deleteDowningCopyTaskCommand()");
		
		synchronized (this)
		{
			// Only asks the running handle to stop. List and status updates arrive later through
			// finishCopyTaskCommandHandle.
			if (mCurTransferHandle != null)
				mCurTransferHandle.deleteCurrentTask();
		}
	}

	/**
	 * 暂停指定拷贝任务 拷贝等待中的任务 更新拷贝任务 数据库 并发送 UI消息
	 * 
	 * @param pauseTransferCopyTaskObject
	 */
	public void pauseWaitingCopyTaskCommand(
			CopyTaskInfoBean pauseTransferCopyTaskObject)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "pauseWaitingCopyTaskCommand()");
		
		synchronized (this)
		{
			if (pauseTransferCopyTaskObject == null)
				return;

			// The task keeps its place in m_CoppingTaskArray with status 2. Both passes of
			// acceptNextCopyTaskFileCommand skip it until it is set back to 1.
			transferTaskPauseStatusHandle(pauseTransferCopyTaskObject);
			
			NotifyCode.sendBoradcastNotify("CopyTaskCommandFinishNotification",
					pauseTransferCopyTaskObject.getTaskID(), BC_HANDLE_LIST_ID_COPPING,  BC_HANDLE_COMMAND_ID_PAUSE);
		}
	}

	/**
	 * 开始暂停拷贝任务 将指定任务 状态更改为 等待状态 更新数据库 并启动拷贝任务逻辑循环
	 * 
	 * @param startTransferCopyTaskObject
	 */
	public void startPauseCopyTaskCommand(
			CopyTaskInfoBean startTransferCopyTaskObject)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "startPauseCopyTaskCommand()");
		
		synchronized (this)
		{
			if (startTransferCopyTaskObject == null)
				return;
			
			NotifyCode.sendBoradcastNotify("uichangebroadcast", 1, -1, -1);
			
			// The status is set to 1 before the worker is requested. The worker blocks on this
			// same lock until this method returns, so it always sees the new status.
			transferTaskWaitingStatusHandle(startTransferCopyTaskObject);
			beginCopyTaskFileHandleProcess();
			
			NotifyCode.sendBoradcastNotify("CopyTaskCommandFinishNotification",
					startTransferCopyTaskObject.getTaskID(), BC_HANDLE_LIST_ID_COPPING,  BC_HANDLE_COMMAND_ID_START);
		}
	}

	/**
	 * 删除指定暂停拷贝任务 拷贝任务等待列表 将指定任务状态改成 错误类型 并移入 错误列表
	 * 
	 * @param deleteTransferCopyTaskObject
	 */
	public void deletePausingOrWaitingTask(
			CopyTaskInfoBean deleteTransferCopyTaskObject)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "deletePausingOrWaitingTask()");
		
		synchronized (this)
		{
			if (deleteTransferCopyTaskObject == null)
				return;
			
			TransferErrorInfo transferErrorInfo = new TransferErrorInfo();
			
			// Code -1 marks a task removed by the user rather than one that failed.
			transferErrorInfo.setErrrorCode(-1);
			transferErrorInfo.setFileName(deleteTransferCopyTaskObject
					.getFileName());
			deleteTransferCopyTaskObject.setErrorInfo(transferErrorInfo);
			// Moves the task into the error list with status 4 instead of deleting its record.
			transferTaskErrorStatusHandle(deleteTransferCopyTaskObject);
			
			NotifyCode.sendBoradcastNotify("CopyTaskCommandFinishNotification",
					deleteTransferCopyTaskObject.getTaskID(), 1,  BC_HANDLE_COMMAND_ID_DELETE);
		}
	}

	/**
	 * 删除指定已完成任务 拷贝任务 完成列表 数据库 以及 拷贝任务 完成列表
	 * 
	 * @param deleteTransferCopyTaskObject
	 */
	public void deleteCompleteTransferTask(
			CopyTaskInfoBean deleteTransferCopyTaskObject)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "deleteCompleteTransferTask()");
		
		synchronized (this)
		{
			if (deleteTransferCopyTaskObject == null)
				return;

			transferTaskDeleteTaskFromFinish(deleteTransferCopyTaskObject);
			
			NotifyCode.sendBoradcastNotify("CopyTaskCommandFinishNotification", 
					deleteTransferCopyTaskObject.getTaskID(), 3,  BC_HANDLE_COMMAND_ID_DELETE);
		}
	}

	/**
	 * 删除指定错误类型任务 拷贝任务 错误列表 数据库 以及 拷贝任务 错误列表
	 * 
	 * @param deleteTransferCopyTaskObject
	 */
	public void deleteErrorTransferTask(
			CopyTaskInfoBean deleteTransferCopyTaskObject)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "deleteErrorTransferTask()");
		
		synchronized (this)
		{
			if (deleteTransferCopyTaskObject == null)
				return;

			transferTaskDeleteTaskFromError(deleteTransferCopyTaskObject);
			
			NotifyCode.sendBoradcastNotify("CopyTaskCommandFinishNotification", 
					deleteTransferCopyTaskObject.getTaskID(), 2,  BC_HANDLE_COMMAND_ID_DELETE);
		}
	}

	/**
	 * 删除指定列表所有任务 根据列表ID 分别删除 完成列表、错误列表 或 正在拷贝列表 中的所有任务
	 * 
	 * @param curShowViewID
	 */
	public void deleteAllTransferTask(int curShowViewID)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "deleteAllTransferTask() listID = "+curShowViewID);
		
		synchronized (this)
		{
			// An ID other than the three list IDs does nothing and sends no broadcast.
			if (curShowViewID == BC_HANDLE_LIST_ID_FINISH)
			{
				deleteFinishAllTransferTask();
			}
			else if (curShowViewID == BC_HANDLE_LIST_ID_ERROR)
			{
				deleteErrorAllTransferTask();
			}
			else if (curShowViewID == BC_HANDLE_LIST_ID_COPPING)
			{
				deleteCoppingAllTransferTask();
			}
		}
	}

	/**
	 * 开始拷贝处理逻辑线程
	 */
	public void beginThreadToHandleCopyTaskCommand()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "beginThreadToHandleCopyTaskCommand()");
		
		// Each call spawns a new thread that runs one pick-and-start step. The chain goes on only
		// because finishCopyTaskCommandHandle calls this again after each task.
		new Thread(new Runnable()
		{
			public void run()
			{
				LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "beginThreadToHandleCopyTaskCommand() Thread run()");

				beginCopyTaskHandle();
			}
		}).start();
	}

	/**
	 * 拷贝处理逻辑方法 判断是否有 拷贝任务。 如果存在 拷贝任务，发送开始通知并调用真正的处理逻辑。
	 * 否则，清除工作线程标识。
	 */
	public void beginCopyTaskHandle()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "beginCopyTaskHandle()");
		
		// The whole pick-and-start step holds the object lock, including creating the handle and
		// starting its transfer, so queue commands from other threads wait until it is done.
		synchronized (this)
		{
			boolean hasNextCopyTask = acceptNextCopyTaskFileCommand();
			
			LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "beginCopyTaskHandle() Judge isHaveNextTask result = "+hasNextCopyTask);
			
			if (hasNextCopyTask == true)
			{ 
				int taskID = mCurCoppingTaskFile.getTaskID();
				LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "beginCopyTaskHandle() Send begin download/upload notify; what = CopyTaskHandleStatusNotification, parame1 = "+taskID+", parame2 = 1, parame3 = -1");
				
				// The second parameter, 1, matches BC_HANDLE_STATUS_TASK_BEGIN.
				NotifyCode.sendBoradcastNotify("CopyTaskHandleStatusNotification",  
						taskID, 1,  -1);
				
				beginCopyTaskCommmandHandle();
			}
			else
			{
				// Clearing the flag lets the next beginCopyTaskFileHandleProcess call start a new
				// chain.
				mIsBeginWorkThread = false;
				isFinishAble = true;
			}
		}
	}

	/**
	 * 提供拷贝任务实例对象 系统第一优先级，正在拷贝的任务 系统第二优先级，等待 拷贝的任务 如果 提供 下一个拷贝任务，返回
	 * Ture 否则，返回 false
	 * 
	 * @return
	 */
	public boolean acceptNextCopyTaskFileCommand()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "acceptNextCopyTaskFileCommand()");
		
		boolean hasNextCopyTask = true;
		
		// Clearing first means the field ends up null whenever no task qualifies.
		mCurCoppingTaskFile = null;
		// 一，查找目前 有 没有 任务 正在进行。如果 有，那么 就 提供此任务。
		for (int i = 0; i < m_CoppingTaskArray.size(); i++)
		{
			CopyTaskInfoBean copyTaskInfoObject = m_CoppingTaskArray.get(i);
			
			if (copyTaskInfoObject.getStatus() == 3)
			{
				mCurCoppingTaskFile = copyTaskInfoObject;
				isFinishAble = false;
				return hasNextCopyTask;
			}
		}
		
		// 二，查找 待拷贝列表 中第一个 等待状态 的任务。
		for (int i = 0; i < m_CoppingTaskArray.size(); i++)
		{
			CopyTaskInfoBean copyTaskInfoObject = m_CoppingTaskArray.get(i);
			
			if (copyTaskInfoObject.getStatus() == 1)
			{
				mCurCoppingTaskFile = copyTaskInfoObject;
				isFinishAble = false;
				return hasNextCopyTask;
			}
		}
		
		hasNextCopyTask = false;
		mCurCoppingTaskFile = null;
		
		return hasNextCopyTask;
	}

	/**
	 * 开始拷贝任务执行命令 判断开始 本地向本地拷贝任务、 设备向设备拷贝等，传输命令任务。 根据此功能不同，分别生成相应的不同 拷贝实例。
	 * 由此 拷贝实例 提供 最终的拷贝服务。
	 */
	public void beginCopyTaskCommmandHandle()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "beginCopyTaskCommmandHandle() Judge transfer task copytype");
		
		boolean isFolderType = mCurCoppingTaskFile.isFolder();
		// Folder and file tasks share the same type pairs: 7/8 local copy, 5/6 device copy, 3/4
		// download-side handles and 1/2 upload-side handles. Only types 3/4 and 1/2 get
		// folder-specific handles.
		int copyTaskType = mCurCoppingTaskFile.getTaskType();
		boolean isContinueTrans = false;
		boolean isDevToDev = false;
		
		if (isFolderType == true)
		{
			
			if (copyTaskType == 7
					|| copyTaskType == 8)
			{
				LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "beginCopyTaskCommmandHandle() Is folder local to local copytype");
				mCurTransferHandle = new LocalCopyTaskTransferHandle();
			}
			else if (copyTaskType == 5
					|| copyTaskType == 6)
			{
				LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "beginCopyTaskCommmandHandle() Is folder device to device copytype");
				mCurTransferHandle = new DeviceCopyTaskTransferHandle();
			}
			else if (copyTaskType == 3
					|| copyTaskType == 4)
			{
				LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "beginCopyTaskCommmandHandle() Is folder device to local copytype");
				mCurTransferHandle = new DownLoadFolderTaskTransferHandle();
			}
			else if (copyTaskType == 1
					|| copyTaskType == 2)
			{
				LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "beginCopyTaskCommmandHandle() Is folder local to device copytype");
				mCurTransferHandle = new UploadFolderTaskTransferHandle();
			}
		}
		else
		{
			if (copyTaskType == 7
					|| copyTaskType == 8)
			{
				LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "beginCopyTaskCommmandHandle() Is file local to local copytype");
				mCurTransferHandle = new LocalCopyTaskTransferHandle();
			}
			else if (copyTaskType == 5
					|| copyTaskType == 6)
			{
				LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "beginCopyTaskCommmandHandle() Is file device to device copytype");
				mCurTransferHandle = new DeviceCopyTaskTransferHandle();
			}
			else if (copyTaskType == 3
					|| copyTaskType == 4)
			{
				LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "beginCopyTaskCommmandHandle() Is file device to local copytype");
				mCurTransferHandle = new DownloadTaskTransferHandle();
			}
			else if (copyTaskType == 1
					|| copyTaskType == 2)
			{
				LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "Is file local to device copytype");
				mCurTransferHandle = new UploadTaskTransferHandle();
			}
		}
		
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "beginCopyTaskCommmandHandle() 开始传输_传输类型确认_是否进入获取任务进度判断");
		
		// Read before the status is overwritten below, so it tells whether this task was already
		// marked as running when it was picked.
		isContinueTrans = mCurCoppingTaskFile.getStatus()==3;
		isDevToDev = mCurTransferHandle instanceof DeviceCopyTaskTransferHandle;
		
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "beginCopyTaskCommmandHandle() 是否是没传输完成的任务： "+isContinueTrans+"  是否是设备传输到设备： "+isDevToDev);
		
		// A running task resumed on a device-to-device handle asks the handle for its progress
		// instead of starting a new transfer.
		if(isContinueTrans && isDevToDev)
		{
			mCurTransferHandle.sendGetProgressCommand(mCurCoppingTaskFile, this);
		}
		else
		{
			//先更新状态
			mCurCoppingTaskFile.setStatus(3);
			SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt().updateCopyTaskInfoRecord(mCurCoppingTaskFile);
			mCurTransferHandle.beginThreadToTransferFile(mCurCoppingTaskFile, this);
		}
	}

	/**
	 * 处理拷贝任务异常命令 这是ICopyTaskTransferDelegate接口实现的功能，当 某个任务中有 某判断 出问题
	 * 时执行的。因此分步提供的UI的更新消息。
	 * 
	 * @param judgeType
	 *            异常命令类型
	 * @param status
	 *            判断结果
	 */
	@Override
	public void checkCopyTaskCommandHandle(JudgeType judgeType, int status)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "checkCopyTaskCommandHandle() resultStatus = "+status);
		
		// Clearing before dispatch keeps only this check's code in the shared list.
		mUIMsg.clear();
		// Status 11 routes to the handlers for codes 40, 50 and 60, and status 12 to those for
		// codes 41, 51 and 61. Any other status, or another judge type, only clears mUIMsg.
		if (status == 11)
		{
			if (JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit == judgeType)
			{
				copyTaskJudgeNoPermit();
			}
			else if (JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST == judgeType)
			{
				copyTaskJudgeFileExist();
			}
			else if (JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough == judgeType)
			{
				copyTaskJudgeCapacityNotEnough();
			}
		}
		else if (status == 12)
		{
			if (JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit == judgeType)
			{
				copyTaskJudgeGetPermitError();
			}
			else if (JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST == judgeType)
			{
				copyTaskJudgeGetFileExistError();
			}
			else if (JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough == judgeType)
			{
				copyTaskJudgeCapacityGetEnoughError();
			}
		}
	}

	/**
	 * 传输文件异常类型 目标文件目录操作权限不足
	 * 
	 */
	private void copyTaskJudgeNoPermit()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "copyTaskJudgeNoPermit()");
		
		synchronized (this)
		{
			mUIMsg.add(JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT);
			if (mCurCoppingTaskFile != null)
				mCurCoppingTaskFile
						.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT);
			
			try
			{
				// The 500 ms pause happens while holding the object lock and before the broadcast,
				// so other queue commands wait through it.
				Thread.sleep(500);
			}
			catch (InterruptedException e)
			{
				LogWD.writeMsg(e);
			}
			
			// This broadcast carries task ID 0, not the current task's ID.
			NotifyCode.sendBoradcastNotify("CopyTaskCheckTaskNotification", 0, 
					JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT, -1);
		}
	}
	
	/**
	 * 判断目的文件是否存在
	 */
	private void copyTaskJudgeFileExist()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "copyTaskJudgeFileExist()");
		
		synchronized (this)
		{
			mUIMsg.add(JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST);
			
			
			// Unlike the permit and capacity handlers, nothing is broadcast when no task is
			// current, and the broadcast carries the real task ID.
			if(mCurCoppingTaskFile != null)
			{
				mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST);
				
				try
				{
					Thread.sleep(500);
				}
				catch (InterruptedException e)
				{
					LogWD.writeMsg(e);
				}
				
				NotifyCode.sendBoradcastNotify("CopyTaskCheckTaskNotification", 
						mCurCoppingTaskFile.getTaskID(), JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST,  -1);
			}
			
		}
	}
	
	private void copyTaskJudgeCapacityNotEnough()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "copyTaskJudgeCapacityNotEnough() 出错处理__没有足够内存");
		
		synchronized (this)
		{
			mUIMsg.add(JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH);
			
			if(mCurCoppingTaskFile != null)
			{
				mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH);
			}
			
			try
			{
				Thread.sleep(500);
			}
			catch (InterruptedException e)
			{
				LogWD.writeMsg(e);
			}
			
			// As in the permit case, the broadcast uses task ID 0.
			NotifyCode.sendBoradcastNotify("CopyTaskCheckTaskNotification", 0, 
										JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH, -1);

		}
	}

	private void copyTaskJudgeGetPermitError()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "copyTaskJudgeGetPermitError()");
		
		synchronized (this)
		{
		}
	}

	private void copyTaskJudgeGetFileExistError()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "copyTaskJudgeGetFileExistError()");
		
		synchronized (this)
		{
			// The replace dialog receives the current task, which may be null if no task is
			// running.
			MainFrameHandleInstance.getInstance().showReplaceFileDialog(mCurCoppingTaskFile);
		}
	}

	private void copyTaskJudgeCapacityGetEnoughError()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "copyTaskJudgeCapacityGetEnoughError()");
		
		synchronized (this)
		{
			// Records the code on the task and in mUIMsg without sending any broadcast.
			mUIMsg.add(JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR);
			mCurCoppingTaskFile
					.setErrorCode(JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR);
		}
	}

	/**
	 * 处理拷贝任务结束 处理拷贝任务结束，目前有成功结束、失败结束 中断结束
	 * 
	 * @param status
	 *            处理拷贝结束 状态
	 */
	@Override
	public void finishCopyTaskCommandHandle(int status)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "finishCopyTaskCommandHandle() result = "+status);
		
		// Status values 0 to 4 match the TRANS_FILE_FINISH_STATUS constants. Any other value moves
		// no task but still restarts the worker below.
		if (status == TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS)
		{
			copyTaskSuccessHandle();
		}
		else if (status == TRANS_FILE_FINISH_STATUS_TRANS_FAUIL)
		{
			copyTaskErrorHandle();
		}
		else if (status == TRANS_FILE_FINISH_STATUS_DELETE_FAUIL)
		{
			copyTaskDeleteOrignErrorHandle();
		}
		else if (status == TRANS_FILE_FINISH_STATUS_TRANS_PAUSE)
		{
			copyTaskPauseTaskHandle();
		}
		else if (status == TRANS_FILE_FINISH_STATUS_TRANS_CANCEL)
		{
			copyTaskCancelTaskHandle();
		}

		// Starting the next worker after the list update means the finished task has already left
		// status 3 or 1. The next pick therefore moves on, except for a pause on a task already at
		// 2.
		beginThreadToHandleCopyTaskCommand();
	}

	/**
	 * 文件替换选择结果回调，这里只记录日志
	 */
	@Override
	public void finishChooiceReplaceResult(int result)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "finishChooiceReplaceResult() result = "+result);
	}

	/**
	 * 拷贝任务成功完成处理
	 */
	public void copyTaskSuccessHandle()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "copyTaskSuccessHandle()");
		
		synchronized (this)
		{
			if (mCurCoppingTaskFile == null)
				return;

			transferTaskSuccessStatusHandle(mCurCoppingTaskFile);

			// The success broadcast, with status 3, is sent only while the current context is
			// TransferActivity. In other screens the task still moves to the finish list silently.
			if (MainFrameHandleInstance.getInstance().getCurrentContext() instanceof TransferActivity)
			{
				NotifyCode.sendBoradcastNotify("CopyTaskHandleStatusNotification", mCurCoppingTaskFile.getTaskID(), 3, -1);
			}
		}
	}

	/**
	 * 处理 拷贝任务错误 将当前任务转入错误列表并发送 UI消息
	 */
	public void copyTaskErrorHandle()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "copyTaskErrorHandle()");
	
		synchronized (this)
		{

			// A null current task makes transferTaskErrorStatusHandle return early. The getTaskID
			// call then throws, and the catch prints the exception instead of letting it reach the
			// caller.
			try {
				transferTaskErrorStatusHandle(mCurCoppingTaskFile);

            NotifyCode.sendBoradcastNotify(
							"CopyTaskHandleStatusNotification",
							mCurCoppingTaskFile.getTaskID(), 4, -1);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 处理 删除源文件失败 的拷贝任务，将当前任务转入错误列表并发送 UI消息
	 */
	public void copyTaskDeleteOrignErrorHandle()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "copyTaskDeleteOrignErrorHandle()");
		
		synchronized (this)
		{
			// The task goes to the same error list as a failed transfer, with status 4.
			transferTaskErrorStatusHandle(mCurCoppingTaskFile);

			if (mCurCoppingTaskFile != null)
			{
				NotifyCode.sendBoradcastNotify("CopyTaskHandleStatusNotification", 
						mCurCoppingTaskFile.getTaskID(), 4, -1);
			}
			
		}
	}

	/**
	 * 暂停拷贝项目任务 将正在工作的拷贝任务，切换至 暂停状态。
	 */
	public void copyTaskPauseTaskHandle()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "copyTaskPauseTaskHandle()");
		
		synchronized (this)
		{
			if (mCurCoppingTaskFile != null)
			{
				// Pausing leaves the task in m_CoppingTaskArray. With status 2 it is skipped by
				// the next pick, so the worker moves on to the next waiting task.
				transferTaskPauseStatusHandle(mCurCoppingTaskFile);
				
				NotifyCode.sendBoradcastNotify("CopyTaskCommandFinishNotification", 
						mCurCoppingTaskFile.getTaskID(), 1,  BC_HANDLE_COMMAND_ID_PAUSE);
			}
		}
	}

	/**
	 * 取消拷贝项目任务 将正在工作的项目任务，切换至 错误列表。
	 */
	public void copyTaskCancelTaskHandle()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "copyTaskCancelTaskHandle()");

		synchronized (this) {
			
			if(mCurCoppingTaskFile == null)
			{
				return;
			}
			
			TransferErrorInfo transferErrorInfo = new TransferErrorInfo();

			transferErrorInfo.setErrrorCode(-1);
			transferErrorInfo.setFileName(mCurCoppingTaskFile.getFileName());
			mCurCoppingTaskFile.setErrorInfo(transferErrorInfo);
			transferTaskErrorStatusHandle(mCurCoppingTaskFile);

			// Reached as part of delete-all. Task ID -1 and DEL_ALL tell the UI the whole copying
			// list was cleared, not just this task.
			if (mIsCoppingDeleteAll) {
				NotifyCode.sendBoradcastNotify(
						"CopyTaskCommandFinishNotification", -1, 1,
						BC_HANDLE_COMMAND_ID_DEL_ALL);
			} else {
				NotifyCode.sendBoradcastNotify(
						"CopyTaskCommandFinishNotification", mCurCoppingTaskFile.getTaskID(), 1 ,
						BC_HANDLE_COMMAND_ID_DELETE);
			}
			
			// Reset here so that a later single cancel reports a plain DELETE.
			mIsCoppingDeleteAll = false;
		}
	}

	/**
	 * 转换成功状态
	 * 
	 * @param copyTaskInfoObject
	 */
	public void transferTaskSuccessStatusHandle(
			CopyTaskInfoBean copyTaskInfoObject)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "transferTaskSuccessStatusHandle()");
		
		// Status 5 is the value whose rows initCopyTaskRecordInfo loads into the finish list and
		// transferTaskDeleteAllTaskFromFinish deletes.
		copyTaskInfoObject
				.setStatus(5);
		CopyTaskInfoDataOpt copyTaskInfoDataOpt = SqliteObjInStance
				.getInstance().getCopyTaskInfoDataOpt();

		copyTaskInfoDataOpt.updateCopyTaskInfoRecord(copyTaskInfoObject);
		// Each list is locked on its own object. The task is briefly in both the finish and
		// copying lists before the remove below.
		synchronized (m_FinishTaskArray)
		{
			m_FinishTaskArray.add(copyTaskInfoObject);
		}
		synchronized (m_SuccessTaskArray)
		{
			m_SuccessTaskArray.add(copyTaskInfoObject);
		}
		
		synchronized (m_CoppingTaskArray)
		{
			m_CoppingTaskArray.remove(copyTaskInfoObject);
		}
	}

	/**
	 * 转换错误状态
	 * 
	 * @param copyTaskInfoObject
	 */
	public void  transferTaskErrorStatusHandle(
			CopyTaskInfoBean copyTaskInfoObject)
	{
		LogWD.writeMsg(this ,LogManagerWD.MODE_TRANSFER, "transferTaskErrorStatusHandle()");
		
		if(copyTaskInfoObject == null)
		{
			return;
		}
		
		// Status 4 is set and written to the database, as on the success and pause paths.
		copyTaskInfoObject
				.setStatus(4);
		SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt()
				.updateCopyTaskInfoRecord(copyTaskInfoObject);
		
		synchronized (m_ErrorTaskArray)
		{
			// The contains check keeps a task from appearing twice if it fails again, for example
			// a cancel following an error.
			if (!m_ErrorTaskArray.contains(copyTaskInfoObject))
			{
				m_ErrorTaskArray.add(copyTaskInfoObject);
			}
			if(copyTaskInfoObject.getBatch()==lastbatchValue)
			  TransferFileParserHandle.TRANS_FILE_FINISH_STATUS_ISJUMPSUCCESS=false;
			
		}

		synchronized (m_CoppingTaskArray)
		{
			m_CoppingTaskArray.remove(copyTaskInfoObject);
		}
	}

	/**
	 * 转换暂停状态
	 * 
	 * @param copyTaskInfoObject
	 */
	public void transferTaskPauseStatusHandle(
			CopyTaskInfoBean copyTaskInfoObject)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "transferTaskPauseStatusHandle() copyTask = "+copyTaskInfoObject);
		
		if (copyTaskInfoObject != null)
		{
			copyTaskInfoObject
					.setStatus(2);
			// Operate type changes from 1, set when the task was created, to 2. The task stays in
			// m_CoppingTaskArray.
			copyTaskInfoObject
					.setOperateType(2);
			CopyTaskInfoDataOpt copyTaskInfoDataOpt = SqliteObjInStance
					.getInstance().getCopyTaskInfoDataOpt();

			copyTaskInfoDataOpt.updateCopyTaskInfoRecord(copyTaskInfoObject);
		}
	}

	/**
	 * 转换成等待状态
	 * 
	 * @param copyTaskInfoObject
	 */
	public void transferTaskWaitingStatusHandle(
			CopyTaskInfoBean copyTaskInfoObject)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "transferTaskWaitingStatusHandle()");
		
		// No null check here; callers test for null first. Status 1 makes the task eligible in the
		// second pass of acceptNextCopyTaskFileCommand.
		copyTaskInfoObject
				.setStatus(1);
		CopyTaskInfoDataOpt copyTaskInfoDataOpt = SqliteObjInStance
				.getInstance().getCopyTaskInfoDataOpt();

		copyTaskInfoDataOpt.updateCopyTaskInfoRecord(copyTaskInfoObject);
	}

	/**
	 * 从拷贝任务 完成列表 中移除 指定 拷贝任务对象
	 * 
	 * @param deleteTaskObject
	 */
	public void transferTaskDeleteTaskFromFinish(
			CopyTaskInfoBean deleteTaskObject)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "transferTaskDeleteTaskFromFinish()");
		
		// The in-memory entry is removed by object equality and the database row by task ID.
		m_FinishTaskArray.remove(deleteTaskObject);

		CopyTaskInfoDataOpt copyTaskInfoDataOpt = SqliteObjInStance
				.getInstance().getCopyTaskInfoDataOpt();
		copyTaskInfoDataOpt.deleteCopyFileInfoWithTaskID(deleteTaskObject
				.getTaskID());
	}

	/**
	 * 从拷贝任务 错误列表 中移除 指定 拷贝任务对象
	 * 
	 * @param deleteTaskObject
	 */
	public void transferTaskDeleteTaskFromError(
			CopyTaskInfoBean deleteTaskObject)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "transferTaskDeleteTaskFromError()");
		
		m_ErrorTaskArray.remove(deleteTaskObject);

		CopyTaskInfoDataOpt copyTaskInfoDataOpt = SqliteObjInStance
				.getInstance().getCopyTaskInfoDataOpt();
		copyTaskInfoDataOpt.deleteCopyFileInfoWithTaskID(deleteTaskObject
				.getTaskID());
	}

	/**
	 * 删除拷贝任务 错误列表中的所有任务
	 */
	public void transferTaskDeleteAllTaskFromError()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "transferTaskDeleteAllTaskFromError()");
		
		// The database side removes every status-4 row of this user, not only rows loaded into the
		// list.
		m_ErrorTaskArray.clear();
		CopyTaskInfoDataOpt copyTaskInfoDataOpt = SqliteObjInStance
				.getInstance().getCopyTaskInfoDataOpt();
		copyTaskInfoDataOpt
				.deleteCopyTaskArrayWithTaskStatus(
						mUserID,
						4);

	}

	/**
	 * 删除拷贝任务 完成列表 所有任务
	 */
	public void transferTaskDeleteAllTaskFromFinish()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "transferTaskDeleteAllTaskFromFinish()");
		
		// Same as the error case, but for status-5 rows of this user.
		m_FinishTaskArray.clear();
		CopyTaskInfoDataOpt copyTaskInfoDataOpt = SqliteObjInStance
				.getInstance().getCopyTaskInfoDataOpt();
		copyTaskInfoDataOpt
				.deleteCopyTaskArrayWithTaskStatus(
						mUserID,
						5);
	}

	/**
	 * 删除拷贝任务 等待列表中和暂停 列表中的所有任务
	 */
	public void transferTaskDeleteAllTaskFromPauseAndWait()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "transferTaskDeleteAllTaskFromPauseAndWait()");

		// 转入错误列表的任务会从 m_CoppingTaskArray 中移除，因此此时不递增下标
		for (int i = 0; i < m_CoppingTaskArray.size();)
		{
			CopyTaskInfoBean copyTaskInfoObject = m_CoppingTaskArray.get(i);
			
			// Only the task at status 3 is kept; the running transfer is stopped separately by the
			// caller. For statuses [1, 3, 2]: index 0 is removed, leaving [3, 2]; index 0 is now
			// 3, so i becomes 1; then the 2 is removed, leaving [3].
			if (copyTaskInfoObject.getStatus() != 3)
			{
				TransferErrorInfo transferErrorInfo = new TransferErrorInfo();

				transferErrorInfo.setErrrorCode(-1);
				transferErrorInfo.setFileName(copyTaskInfoObject.getFileName());
				copyTaskInfoObject.setErrorInfo(transferErrorInfo);
				transferTaskErrorStatusHandle(copyTaskInfoObject);
			}
			else
			{
				i++;
			}
		}
	}

	/**
	 * 删除指定列表所有的结束列表 删除拷贝 完成列表。
	 */
	public void deleteFinishAllTransferTask()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "deleteFinishAllTransferTask()");
		
		transferTaskDeleteAllTaskFromFinish();
		
		NotifyCode.sendBoradcastNotify("CopyTaskCommandFinishNotification", 
									-1, BC_HANDLE_LIST_ID_FINISH, BC_HANDLE_COMMAND_ID_DEL_ALL);
	}

	/**
	 * 删除指定列表所有的错误列表 删除拷贝 错误列表。
	 */
	public void deleteErrorAllTransferTask()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "deleteErrorAllTransferTask()");
		
		transferTaskDeleteAllTaskFromError();
		
		NotifyCode.sendBoradcastNotify("CopyTaskCommandFinishNotification", 
										-1, BC_HANDLE_LIST_ID_ERROR, BC_HANDLE_COMMAND_ID_DEL_ALL);
	}

	/**
	 * 删除指定列表所有的复制 等待和暂停 任务列表
	 */
	public void deleteCoppingAllTransferTask()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "deleteCoppingAllTransferTask()");
		
		transferTaskDeleteAllTaskFromPauseAndWait();
		// When a transfer is running, the DEL_ALL broadcast is left to copyTaskCancelTaskHandle,
		// which sees mIsCoppingDeleteAll. Otherwise it is sent here at once.
		if (isExistCoppyingTask() == true && mCurTransferHandle != null)
		{
			mIsCoppingDeleteAll = true;
			mCurTransferHandle.deleteCurrentTask();
		}
		else
		{
			NotifyCode.sendBoradcastNotify("CopyTaskCommandFinishNotification", 
										-1, BC_HANDLE_LIST_ID_COPPING, BC_HANDLE_COMMAND_ID_DEL_ALL);
		}
	}

	/**
	 * Same as deleteCoppingAllTransferTask but without the immediate broadcast when nothing is
	 * running.
	 */
	public void deleteCoppingAllTask()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "deleteCoppingAllTask()");
		
		transferTaskDeleteAllTaskFromPauseAndWait();
		if (isExistCoppyingTask() == true && mCurTransferHandle != null)
		{
			mIsCoppingDeleteAll = true;
			mCurTransferHandle.deleteCurrentTask();
		}
	}

	/**
	 * Uses the same status-3 test as the first pass of acceptNextCopyTaskFileCommand.
	 */
	public boolean isExistCoppyingTask()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "isExistCoppyingTask()");
		
		boolean result = false;
		
		for (int i = 0; i < m_CoppingTaskArray.size(); i++)
		{
			CopyTaskInfoBean copyTaskInfoBean = m_CoppingTaskArray.get(i);
			
			if (copyTaskInfoBean.getStatus() == 3)
			{
				result = true;
				break;
			}
		}
		
		return result;
	}

	/*
	 * 更新媒体库，删除图片，音频以及视频媒体库中该路径的记录
	 */
	@SuppressWarnings("unused")
	private void updateDeleteLocalMediaLib(String deletepath)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "updateDeleteLocalMediaLib() deletepath = "+deletepath);
		
		String extension = UtilTools.getFileTypeFromName(deletepath);
		String filepath = UtilTools.getUTF8CodeInfoFromURL(deletepath);
		int fileExtMarked = AdapterType.getFileTypeMarked(extension);
		
		String whereClause = "";
		String[] selectionArgs = {};
		Uri deletedMediaProviderUri = null;
		
		// Marker values 2 or 3 select the Images table, 4 or 5 select Audio, and 6 selects Video.
		// Any other marker leaves the URI null and deletes nothing.
		if (fileExtMarked == 2
				|| fileExtMarked == 3)
		{
			// Rows are matched on the DATA column against the converted path, not the raw
			// argument.
			whereClause = MediaStore.Images.Media.DATA + "=?";
			selectionArgs = new String[] { filepath };

			deletedMediaProviderUri=
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			
		}
		else if (fileExtMarked == 4
				|| fileExtMarked == 5)
		{
			whereClause = MediaStore.Audio.Media.DATA + "=?";
			selectionArgs = new String[] { filepath };

			deletedMediaProviderUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			
		}
		else if (fileExtMarked == 6)
		{
			whereClause = MediaStore.Video.Media.DATA + "=?";
			selectionArgs = new String[] { filepath };

			deletedMediaProviderUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			
		}
		
		if(deletedMediaProviderUri != null)
			WDApplication.getInstance().getContentResolver()
				.delete(deletedMediaProviderUri, whereClause, selectionArgs);
	}

	/*
	 * 更新数据库，删除指定路径 类型 1 和 2 的文件记录
	 */
	public void updateDeleteFavAndTop(String deletepath)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "updateDeleteFavAndTop() deletepath = "+deletepath);
		
		// The user ID comes from the registered device info, not from mUserID.
		int userID = RegistDeviceUserInfoInStance.getInstance()
								.getRegestDeviceUserInfo().getUserInfoBean().getUID();
		
		// Each record type, 1 and 2, is deleted only after an existence check for that user and
		// path.
		if(SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(userID, deletepath, 1))
		{
			SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().deleteDlnaFileInfoWithFileInfo(userID, deletepath, 
					1);
		}
		
		if(SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(userID, deletepath, 2))
		{
			SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().deleteDlnaFileInfoWithFileInfo(userID, deletepath, 
					2);
		}
	}

	// ///////////////////////////////////////////////////////////////////
	// 数据访问区
	// ///////////////////////////////////////////////////////////////////

	public BatchTransferTaskObject getBatchObject()
	{
		return mBatchObject;
	}

	/**
	 * @return the m_CoppingTaskArray
	 */
	public ArrayList<CopyTaskInfoBean> getM_CoppingTaskArray() {
		// Returns the live list and not a copy. The lock is released on return, so callers iterate
		// it without holding any lock.
		synchronized (m_CoppingTaskArray) {
			return m_CoppingTaskArray;
		}
	}

	/**
	 * @param m_CoppingTaskArray the m_CoppingTaskArray to set
	 */
	public void setM_CoppingTaskArray(
			ArrayList<CopyTaskInfoBean> m_CoppingTaskArray) {
		// Replaces the list reference. The synchronized blocks that lock on this list then use the
		// new object as their monitor.
		this.m_CoppingTaskArray = m_CoppingTaskArray;
	}

	/**
	 * @return the m_ErrorTaskArray
	 */
	public ArrayList<CopyTaskInfoBean> getM_ErrorTaskArray() {
		synchronized (m_ErrorTaskArray) {
			return m_ErrorTaskArray;
		}
	}

	/**
	 * @param m_ErrorTaskArray the m_ErrorTaskArray to set
	 */
	public void setM_ErrorTaskArray(
			ArrayList<CopyTaskInfoBean> m_ErrorTaskArray) {
		this.m_ErrorTaskArray = m_ErrorTaskArray;
	}

	/**
	 * @return the m_FinishTaskArray
	 */
	public ArrayList<CopyTaskInfoBean> getM_FinishTaskArray() {
		synchronized (m_FinishTaskArray) {
			return m_FinishTaskArray;
		}
	}

	/**
	 * @param m_FinishTaskArray the m_FinishTaskArray to set
	 */
	public void setM_FinishTaskArray(
			ArrayList<CopyTaskInfoBean> m_FinishTaskArray) {
		this.m_FinishTaskArray = m_FinishTaskArray;
	}

	/**
	 * @return the mCurTransferHandle
	 */
	public CopyTaskTransferHandle getCurTransferHandle() {
		// Locks on this object, so null is returned before any task has started.
		synchronized (this) {
			return mCurTransferHandle;
		}
	}


	public CopyTaskInfoBean getmCurCoppingTaskFile() {
		// The task chosen by the latest pick, or null when the last pick found nothing.
		return mCurCoppingTaskFile;
	}

	public void setmCurCoppingTaskFile(CopyTaskInfoBean mCurCoppingTaskFile) {
		// Overwrites the task that the finish and judge handlers will act on next.
		this.mCurCoppingTaskFile = mCurCoppingTaskFile;
	}
}
