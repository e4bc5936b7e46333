/*
 * Queues file and folder transfer tasks for one user, stores them through the copy-task table, and
 * runs them one at a time on background threads. Tasks enter through addCopyTaskFileArrayFromBatch
 * or addCopyTaskFileArrayFromListPath, are saved, and are appended to the copying list.
 * beginCopyTaskFileHandleProcess starts a worker that picks the next task, builds a transfer
 * handle from the task type and folder flag, and passes this object as the callback delegate. The
 * handle reports back through finishCopyTaskCommandHandle, which moves the task into the error,
 * finish or success list, updates the database, broadcasts the change and spawns a new thread for
 * the next task until none remain. The static fields mUIMsg, isFinishAble and
 * TRANS_FILE_FINISH_STATUS_ISJUMPSUCCESS are shared by every instance.
 */
package valsadex.BasicHandleRelated.dataMigration.transfer.handlemode;

import android.net.Uri;
import android.provider.MediaStore;

import com.SelvoTro.dataMigration.util.PathTransTool;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dataMigration.JudgeType;
import valsadex.BasicHandleRelated.dataMigration.autobackup.AutoBackupInstance;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.dbhdobject.CopyTaskInfoDataOpt;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.filetransferhandle.DeviceCopyTaskTransferHandle;
import valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.filetransferhandle.DownloadTaskTransferHandle;
import valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.filetransferhandle.LocalCopyTaskTransferHandle;
import valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.filetransferhandle.UploadTaskTransferHandle;
import valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.foldertransferhandle.DownLoadFolderTaskTransferHandle;
import valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.foldertransferhandle.UploadFolderTaskTransferHandle;
import valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.judge.CopyTaskJudgeHandle;
import valsadex.BasicHandleRelated.dataMigration.transfer.iface.ICopyTaskTransferDelegate;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ICopyTaskTransferDelegate so each transfer handle can report check results and finish
 * codes back to this queue. The four task lists mirror the status values written to the database,
 * and every status change here updates both the list and the record.
 */
public class TransferFileParserHandle implements ICopyTaskTransferDelegate {
	private int mUserID;
	/**
	 * Holds waiting, paused and running tasks. It is loaded with the status query value 7, and
	 * acceptNextCopyTaskFileCommand scans it for status 3 first and then status 1.
	 */
	private ArrayList<CopyTaskInfoBean> m_CoppingTaskArray;
	private ArrayList<CopyTaskInfoBean> m_ErrorTaskArray;
	private ArrayList<CopyTaskInfoBean> m_FinishTaskArray;
	/**
	 * Kept only in memory and empty after each initCopyTaskRecordInfo. Successful tasks are added
	 * here and later drained by acceptNeedDeleteTaskArray and acceptNeedAddTaskArray.
	 */
	private ArrayList<CopyTaskInfoBean> m_SuccessTaskArray;
	/**
	 * Reset to 0 when a batch add starts, then set to the size of the copying list after each
	 * addCopyTaskFileArray call.
	 */
	private int mTransferTotalCount = 0;

	/**
	 * The task chosen by acceptNextCopyTaskFileCommand, or null when none was found. Most finish
	 * and judge handlers read it without a null check, so they must run only after a task has been
	 * selected.
	 */
	private CopyTaskInfoBean mCurCoppingTaskFile;

	private BatchTransferTaskObject mBatchObject;
	/**
	 * mIsBeginWorkThread stops a second worker from starting and is cleared when no task remains.
	 * mIsCoppingDeleteAll makes the cancel handler broadcast a delete-all instead of a single
	 * delete.
	 */
	private boolean mIsBeginWorkThread, mIsCoppingDeleteAll;
	/**
	 * Set by deleteAllTransferTask before it takes the lock, so an addCopyTaskFileArray loop that
	 * already holds the lock can stop early. It is cleared when the worker finds no task left.
	 */
	private boolean mIsCancelTransfer;
	/**
	 * Codes that a transfer handle passes to finishCopyTaskCommandHandle to choose which handler
	 * runs.
	 */
	public static final int TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS = 0; // ´«ÊäÈÎÎñÒÑ³É¹¦Íê³É
	public static final int TRANS_FILE_FINISH_STATUS_TRANS_FAUIL = 1; // ´«ÊäÈÎÎñÖÐÎ´¹Ì¶¨ÔµÄÔ­Òò
	public static final int TRANS_FILE_FINISH_STATUS_DELETE_FAUIL = 2; // ´«ÊäÈÎÎñÍê³ÉºóÔ­Ä¿¼ÎÏÂÎÄ¼þÉ¾³ÊÊ§°Ü
	public static final int TRANS_FILE_FINISH_STATUS_TRANS_PAUSE = 3; // ´«ÊäÈÎÎñÔÝÍ£
	public static final int TRANS_FILE_FINISH_STATUS_TRANS_CANCEL = 4; // ´«ÊäÈÎÎñÈ¡Ïû
	/**
	 * Set to true for every task added in addCopyTaskFileArray. It is not read in this class.
	 */
	public static boolean TRANS_FILE_FINISH_STATUS_ISJUMPSUCCESS = true;
	/**
	 * Judge codes for the UI. The list is cleared at the start of every checkCopyTaskCommandHandle
	 * call and then filled by the judge handler that runs.
	 */
	public static ArrayList<Integer> mUIMsg = new ArrayList<Integer>();
	/**
	 * False while a task has been selected, true after a task ends in success or error.
	 */
	public static boolean isFinishAble = false;
	public static final String TRANSFER_REFRESH_NOTIFY = "TransferRefreshNotify";
	/**
	 * Command ids are sent as the fourth argument of CopyTaskCommandFinishNotification, and list
	 * ids as the third.
	 */
	public static final int BC_HANDLE_COMMAND_ID_DELETE = 1;
	public static final int BC_HANDLE_COMMAND_ID_PAUSE = 2;
	public static final int BC_HANDLE_COMMAND_ID_START = 3;
	public static final int BC_HANDLE_COMMAND_ID_DEL_ALL = 4;

	public static final int BC_HANDLE_LIST_ID_COPPING = 1;
	public static final int BC_HANDLE_LIST_ID_ERROR = 2;
	public static final int BC_HANDLE_LIST_ID_FINISH = 3;

	/**
	 * Sent as the third argument of CopyTaskHandleStatusNotification.
	 */
	public static final int BC_HANDLE_STATUS_TASK_BEGIN = 1;
	public static final int BC_HANDLE_STATUS_TASK_SPEED = 2;
	public static final int BC_HANDLE_STATUS_FINISH_SUCCESS = 3;
	public static final int BC_HANDLE_STATUS_FINISH_FAUIL = 4;
	public static final int BC_HANDLE_STATUS_TASK_END = 5;
	public static final int BC_HANDLE_STATUS_TASK_GETDATA = 6;

	/**
	 * Error codes stored on the task and in mUIMsg: 40 for permit, 50 for exist, 60 for capacity.
	 * The error variants below add 1 to each.
	 */
	public static final int JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT = 40;
	public static final int JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST = 50;
	public static final int JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH = 60;

	public static final int JUDGE_TYPE_DEST_COPY_FILE_GET_PERMIT_ERROR = 41;
	public static final int JUDGE_TYPE_DEST_COPY_FILE_GET_EXIST_ERROR = 51;
	public static final int JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR = 61;
	private CopyTaskTransferHandle mCurTransferHandle;
	/**
	 * Batch timestamp given to the last task added. It is not read in this class.
	 */
	private long lastbatchValue;

	/**
	 * Loads the persisted lists right away, so the database singleton must be ready before
	 * construction.
	 */
	public TransferFileParserHandle(int pUserID) {
		mUserID = pUserID;
		mBatchObject = new BatchTransferTaskObject();
		mIsBeginWorkThread = false;
		mCurCoppingTaskFile = null;
		this.initCopyTaskRecordInfo();
	}

	/**
	 * Replaces all four lists with fresh database results, so any references handed out earlier go
	 * stale. The cast throws ClassCastException if the data layer returns another List type.
	 */
	public void initCopyTaskRecordInfo() {
		synchronized (this) {
			CopyTaskInfoDataOpt dataOpt = SqliteObjInStance.getInstance()
					.getCopyTaskInfoDataOpt();
			m_CoppingTaskArray = (ArrayList<CopyTaskInfoBean>) dataOpt
					.acceptCopyTaskArrayWithTaskInfo(mUserID, 7);
			m_ErrorTaskArray = (ArrayList<CopyTaskInfoBean>) dataOpt
					.acceptCopyTaskArrayWithTaskInfo(mUserID, 4);
			m_FinishTaskArray = (ArrayList<CopyTaskInfoBean>) dataOpt
					.acceptCopyTaskArrayWithTaskInfo(mUserID, 5);
			m_SuccessTaskArray = new ArrayList<CopyTaskInfoBean>();
		}
	}

	/**
	 * Broadcasts GETDATA, then turns each clipboard node of the batch object into a waiting task
	 * (status 1, operate type 1) for the batch's copy type. Each task gets the node's parent path
	 * as its source folder and the node's name as both source and save name. A node whose type
	 * mark is 1 becomes a folder task. Long.parseLong throws NumberFormatException on a
	 * non-numeric create time, and because saving happens only after the loop, nothing from the
	 * batch is queued in that case.
	 */
	public void addCopyTaskFileArrayFromBatch() {
		mTransferTotalCount = 0;
		NotifyCode.sendBoradcastNotify(
				"CopyTaskHandleStatusNotification", -1,
				BC_HANDLE_STATUS_TASK_GETDATA, -1);
		List<FileNode> clipBoardArray = null;
		int copyTaskType = 0;
		ArrayList<CopyTaskInfoBean> taskArray = new ArrayList<CopyTaskInfoBean>();
		synchronized (this) {
			copyTaskType = mBatchObject.getCopyTaskType();
			clipBoardArray = mBatchObject.getClipBoardArray();
			for (FileNode copiedNode : clipBoardArray) {
				CopyTaskInfoBean taskInfo = new CopyTaskInfoBean();
				taskInfo.setUserID(mUserID);
				taskInfo.setTaskType(copyTaskType);
				taskInfo.setOperateType(1);
				taskInfo.setFileFolder(UtilTools.getFilePath(copiedNode
						.getFileDevPath()));
				taskInfo.setFileName(copiedNode.getFileName());
				taskInfo.setSaveFolder(mBatchObject.getDestiPath());
				taskInfo.setSaveName(copiedNode.getFileName());
				taskInfo.setFileSize(copiedNode.getFileSize());
				taskInfo.setStatus(1);
				taskInfo.setFolder(false);
				if (copiedNode.getFileTypeMarked() == 1)
					taskInfo.setFolder(true);
				taskInfo.setCreateTime(Long.parseLong(copiedNode
						.getFileCreateTime()));
				taskArray.add(taskInfo);
			}
		}
		// Called outside this method's lock, but it takes the lock again itself. When reached from
		// beginCopyTaskFileHandleProcess, the same thread already holds the lock, and Java
		// monitors are reentrant.
		addCopyTaskFileArray(taskArray);
		// Clearing only empties the local list; the tasks already appended to the copying list are
		// unaffected.
		taskArray.clear();
	}

	/**
	 * Builds waiting tasks of fixed type 1 from plain paths. For example, "/sdcard/a/b.txt" gives
	 * folder "/sdcard/a" and name "b.txt". A path with no "/" makes substring(0, -1) throw
	 * StringIndexOutOfBoundsException. No create time is set on these tasks.
	 */
	public void addCopyTaskFileArrayFromListPath(List<String> listPaths,
			String destPath) {
		ArrayList<CopyTaskInfoBean> taskArray = new ArrayList<CopyTaskInfoBean>();
		synchronized (this) {
			for (int index = 0; index < listPaths.size(); index++) {
				CopyTaskInfoBean taskInfo = new CopyTaskInfoBean();
				taskInfo.setUserID(mUserID);
				taskInfo.setTaskType(1);
				taskInfo.setSaveFolder(destPath);
				taskInfo.setOperateType(1);
				taskInfo.setStatus(1);

				String filePath = listPaths.get(index).substring(0,
						listPaths.get(index).lastIndexOf("/"));
				String fileName = getFileNameFromPath(listPaths.get(index));
				String fileSize = getFileSizeFromPath(listPaths.get(index));
				taskInfo.setFileFolder(filePath);
				taskInfo.setFileName(fileName);
				taskInfo.setSaveName(fileName);
				taskInfo.setFileSize(fileSize);
				taskInfo.setFolder(false);

				taskArray.add(taskInfo);
			}
		}
		addCopyTaskFileArray(taskArray);
		taskArray.clear();
	}

	/**
	 * Removes everything up to and including the last "/". That prefix cannot appear again after
	 * the last slash, so replace removes only the leading part. With no slash the prefix is empty
	 * and the path is kept whole. The result is then passed through
	 * PathTransTool.getUTF8CodeInfoFromURL.
	 */
	private String getFileNameFromPath(String path) {
		CharSequence pathSequence = path.subSequence(0,
				path.lastIndexOf("/") + 1);
		String fileName = path.replace(pathSequence, "");
		fileName = PathTransTool.getUTF8CodeInfoFromURL(fileName);
		return fileName;
	}

	/**
	 * Returns File.length as a decimal string for the decoded path, or an empty string when the
	 * file does not exist.
	 */
	private String getFileSizeFromPath(String path) {
		String fileSize = "";
		path = PathTransTool.getUTF8CodeInfoFromURL(path);
		File file = new File(path);
		if (file.exists()) {
			Long longSize = file.length();
			fileSize = Long.toString(longSize);
		}
		return fileSize;
	}

	/**
	 * Every task in one call gets the same millisecond batch value. A task is queued in memory
	 * only when saveCopyTaskInfo returns true. If cancel is set, the loop stops and the whole
	 * copying list is cleared, including tasks queued earlier; their database rows are left in
	 * place.
	 */
	public void addCopyTaskFileArray(ArrayList<CopyTaskInfoBean> taskArray) {
		synchronized (this) {
			long batch = System.currentTimeMillis();
			CopyTaskInfoDataOpt dataOpt = SqliteObjInStance.getInstance()
					.getCopyTaskInfoDataOpt();
			for (CopyTaskInfoBean taskInfo : taskArray) {
				if (mIsCancelTransfer) {
					break;
				}
				taskInfo.setBatch(batch);
				lastbatchValue = batch;
				TRANS_FILE_FINISH_STATUS_ISJUMPSUCCESS = true;
				if (dataOpt.saveCopyTaskInfo(taskInfo)) {
					m_CoppingTaskArray.add(taskInfo);
				}
			}
			if (mIsCancelTransfer) {
				m_CoppingTaskArray.clear();
			}
			mTransferTotalCount = m_CoppingTaskArray.size();
		}
	}

	/**
	 * Returns the successful tasks of types 2, 4, 6 and 8 whose source folder equals filePath.
	 * isNeedDelCopyFileFromFinishArray with operation 1 decides whether each one also leaves the
	 * success list.
	 */
	public ArrayList<CopyTaskInfoBean> acceptNeedDeleteTaskArray(
			String filePath) {
		synchronized (this) {
			ArrayList<CopyTaskInfoBean> taskArray = new ArrayList<CopyTaskInfoBean>();
			int index = 0;
			while (index < m_SuccessTaskArray.size()) {
				CopyTaskInfoBean taskInfo = m_SuccessTaskArray.get(index);
				if (filePath.equals(taskInfo.getFileFolder())) {
					if (taskInfo.getTaskType() == 2
							|| taskInfo.getTaskType() == 4
							|| taskInfo.getTaskType() == 8
							|| taskInfo.getTaskType() == 6) {
						taskArray.add(taskInfo);
						if (isNeedDelCopyFileFromFinishArray(taskInfo, 1)) {
							m_SuccessTaskArray.remove(index);
							// The index is not advanced here because remove shifts the next
							// element down into the current slot.
							continue;
						}
					}
				}
				index++;
			}
			return taskArray;
		}
	}

	/**
	 * Returns the successful tasks whose save folder equals filePath. Operation 2 decides removal,
	 * and tasks of any type other than 2, 4, 6 or 8 are always removed on this first match.
	 */
	public ArrayList<CopyTaskInfoBean> acceptNeedAddTaskArray(String filePath) {
		synchronized (this) {
			ArrayList<CopyTaskInfoBean> taskArray = new ArrayList<CopyTaskInfoBean>();
			int index = 0;
			while (index < m_SuccessTaskArray.size()) {
				CopyTaskInfoBean taskInfo = m_SuccessTaskArray.get(index);
				if (filePath.equals(taskInfo.getSaveFolder())) {
					taskArray.add(taskInfo);
					if (isNeedDelCopyFileFromFinishArray(taskInfo, 2)) {
						m_SuccessTaskArray.remove(index);
						continue;
					}
				}
				index++;
			}
			return taskArray;
		}
	}

	/**
	 * Uses updateStatus as a two-sided marker for tasks of types 2, 4, 6 and 8. Operation 1 sets
	 * it to 1, operation 2 sets it to 2, and a task is removed only when the other side has
	 * already marked it. For example, after an add pass sets 2, a later delete pass sees 2 and
	 * returns true. A repeated pass from the same side keeps the task.
	 */
	public boolean isNeedDelCopyFileFromFinishArray(
			CopyTaskInfoBean taskInfoBean, int opertaType) {
		if (opertaType != 2) {
			if (taskInfoBean.getTaskType() == 2
					|| taskInfoBean.getTaskType() == 4
					|| taskInfoBean.getTaskType() == 8
					|| taskInfoBean.getTaskType() == 6) {
				if (taskInfoBean.getUpdateStatus() == 0
						|| taskInfoBean.getUpdateStatus() == 1) {
					taskInfoBean.setUpdateStatus(1);
					return false;
				} else {
					return true;
				}
			} else {
				return false;
			}
		} else {
			if (taskInfoBean.getTaskType() == 2
					|| taskInfoBean.getTaskType() == 4
					|| taskInfoBean.getTaskType() == 8
					|| taskInfoBean.getTaskType() == 6) {
				if (taskInfoBean.getUpdateStatus() == 0
						|| taskInfoBean.getUpdateStatus() == 2) {
					taskInfoBean.setUpdateStatus(2);
					return false;
				} else {
					return true;
				}
			} else {
				return true;
			}
		}
	}

	/**
	 * Runs under the lock, so at most one worker starts. Each start first queues whatever the
	 * batch object currently holds, then launches the thread.
	 */
	public void beginCopyTaskFileHandleProcess() {
		synchronized (this) {
			if (!mIsBeginWorkThread) {
				mIsBeginWorkThread = true;
				addCopyTaskFileArrayFromBatch();
				beginThreadToHandleCopyTaskCommand();
			}
		}
	}

	/**
	 * Acts only on the running handle. The handle's later pause finish code moves the task through
	 * copyTaskPauseTaskHandle.
	 */
	public void pauseDowningCopyTaskCommand() {
		synchronized (this) {
			if (mCurTransferHandle != null) {
				NotifyCode.sendBoradcastNotify("uichangebroadcast", 1,
						-1, -1);
				this.mCurTransferHandle.pauseCurrentTask();
			}
		}
	}

	/**
	 * The running handle later reports the cancel code, which routes the task to
	 * copyTaskCancelTaskHandle and the error list.
	 */
	public void deleteDowningCopyTaskCommand() {
		synchronized (this) {
			if (this.mCurTransferHandle != null) {
				this.mCurTransferHandle.deleteCurrentTask();
			}
		}
	}

	/**
	 * For a task that is not running: it is stored with status 2 and stays in the copying list.
	 * acceptNextCopyTaskFileCommand then skips it, because it only looks for status 3 or 1.
	 */
	public void pauseWaitingCopyTaskCommand(CopyTaskInfoBean taskInfoBean) {
		synchronized (this) {
			if (taskInfoBean == null) {
				return;
			}
			transferTaskPauseStatusHandle(taskInfoBean);
			NotifyCode
					.sendBoradcastNotify(
							"CopyTaskCommandFinishNotification",
							taskInfoBean.getTaskID(),
							BC_HANDLE_LIST_ID_COPPING,
							BC_HANDLE_COMMAND_ID_PAUSE);
		}
	}

	/**
	 * Sets the task back to waiting and starts a worker if none is active. If a worker is already
	 * active, the task is picked after the current one finishes.
	 */
	public void startPauseCopyTaskCommand(CopyTaskInfoBean taskInfoBean) {
		synchronized (this) {
			if (taskInfoBean == null) {
				return;
			}
			NotifyCode.sendBoradcastNotify("uichangebroadcast", 1, -1,
					-1);
			transferTaskWaitingStatusHandle(taskInfoBean);
			beginCopyTaskFileHandleProcess();
			NotifyCode
					.sendBoradcastNotify(
							"CopyTaskCommandFinishNotification",
							taskInfoBean.getTaskID(),
							BC_HANDLE_LIST_ID_COPPING,
							BC_HANDLE_COMMAND_ID_START);
		}
	}

	/**
	 * The task moves to the error list with status 4; its database record is updated, not deleted.
	 */
	public void deletePausingOrWaitingTask(CopyTaskInfoBean taskInfoBean) {
		synchronized (this) {
			if (taskInfoBean == null) {
				return;
			}
			ArrayList<CopyTaskInfoBean> taskArray = new ArrayList<CopyTaskInfoBean>();
			taskArray.add(taskInfoBean);
			transferTaskErrorStatusHandle(taskArray);
			NotifyCode
					.sendBoradcastNotify(
							"CopyTaskCommandFinishNotification",
							taskInfoBean.getTaskID(),
							BC_HANDLE_LIST_ID_COPPING,
							BC_HANDLE_COMMAND_ID_DELETE);
		}
	}

	/**
	 * Removes the task from the finish list and deletes its database record by task id.
	 */
	public void deleteCompleteTransferTask(CopyTaskInfoBean taskInfoBean) {
		synchronized (this) {
			if (taskInfoBean == null) {
				return;
			}
			transferTaskDeleteTaskFromFinish(taskInfoBean);
			NotifyCode
					.sendBoradcastNotify(
							"CopyTaskCommandFinishNotification",
							taskInfoBean.getTaskID(), BC_HANDLE_LIST_ID_FINISH,
							BC_HANDLE_COMMAND_ID_DELETE);
		}
	}

	/**
	 * Removes the task from the error list and deletes its database record by task id.
	 */
	public void deleteErrorTransferTask(CopyTaskInfoBean taskInfoBean) {
		synchronized (this) {
			if (taskInfoBean == null) {
				return;
			}
			transferTaskDeleteTaskFromError(taskInfoBean);
			NotifyCode
					.sendBoradcastNotify(
							"CopyTaskCommandFinishNotification",
							taskInfoBean.getTaskID(), BC_HANDLE_LIST_ID_ERROR,
							BC_HANDLE_COMMAND_ID_DELETE);
		}
	}

	/**
	 * The cancel flag is raised before taking the lock so that an add loop already inside the lock
	 * can stop before this method proceeds.
	 */
	public void deleteAllTransferTask(int taskStatus) {
		if (taskStatus == BC_HANDLE_LIST_ID_COPPING) {
			setmIsCancelTransfer(true);
		}
		synchronized (this) {
			if (taskStatus == BC_HANDLE_LIST_ID_FINISH) {
				deleteFinishAllTransferTask();
			} else if (taskStatus == BC_HANDLE_LIST_ID_ERROR) {
				deleteErrorAllTransferTask();
			} else if (taskStatus == BC_HANDLE_LIST_ID_COPPING) {
				deleteCoppingAllTransferTask();
			}
		}
	}

	/**
	 * Every call creates a new thread. Tasks run in sequence because finishCopyTaskCommandHandle
	 * calls this again after each one ends.
	 */
	public void beginThreadToHandleCopyTaskCommand() {
		new Thread(new Runnable() {
			public void run() {
				beginCopyTaskHandle();
			}
		}).start();
	}

	/**
	 * If there is no next task, it tells the auto-backup handler to set its wait time, resets both
	 * worker flags and broadcasts TASK_END.
	 */
	public void beginCopyTaskHandle() {
		synchronized (this) {
			if (acceptNextCopyTaskFileCommand()) {
				NotifyCode.sendBoradcastNotify(
						"CopyTaskHandleStatusNotification",
						mCurCoppingTaskFile.getTaskID(),
						BC_HANDLE_STATUS_TASK_BEGIN, -1);
				beginCopyTaskCommmandHandle();
			} else {
				AutoBackupInstance.getInstance().getAutoBackupHandler()
						.setCurrWaitTime(true);
				mIsBeginWorkThread = false;
				mIsCancelTransfer = false;
				NotifyCode.sendBoradcastNotify(
						"CopyTaskHandleStatusNotification", -1,
						BC_HANDLE_STATUS_TASK_END, -1);
			}
		}
	}

	/**
	 * Not synchronized itself; it relies on the lock held by beginCopyTaskHandle.
	 */
	public boolean acceptNextCopyTaskFileCommand() {
		mCurCoppingTaskFile = null;
		// running tasks take precedence over waiting ones
		for (CopyTaskInfoBean taskInfoBean : m_CoppingTaskArray) {
			if (taskInfoBean.getStatus() == 3) {
				mCurCoppingTaskFile = taskInfoBean;
				isFinishAble = false;
				return true;
			}
		}
		for (CopyTaskInfoBean taskInfoBean : m_CoppingTaskArray) {
			if (taskInfoBean.getStatus() == 1) {
				mCurCoppingTaskFile = taskInfoBean;
				isFinishAble = false;
				return true;
			}
		}
		return false;
	}

	/**
	 * Handle choice by task type: 7 or 8 is local copy, 5 or 6 is device copy, 3 or 4 is download,
	 * 1 or 2 is upload. Download and upload have separate folder handles. Any other type keeps the
	 * handle assigned earlier, or null if none was assigned.
	 */
	public void beginCopyTaskCommmandHandle() {
		if (mCurCoppingTaskFile.isFolder()) {
			if (mCurCoppingTaskFile.getTaskType() == 7
					|| mCurCoppingTaskFile.getTaskType() == 8) {
				mCurTransferHandle = new LocalCopyTaskTransferHandle();
			} else if (mCurCoppingTaskFile.getTaskType() == 5
					|| mCurCoppingTaskFile.getTaskType() == 6) {
				mCurTransferHandle = new DeviceCopyTaskTransferHandle();
			} else if (mCurCoppingTaskFile.getTaskType() == 3
					|| mCurCoppingTaskFile.getTaskType() == 4) {
				mCurTransferHandle = new DownLoadFolderTaskTransferHandle();
			} else if (mCurCoppingTaskFile.getTaskType() == 1
					|| mCurCoppingTaskFile.getTaskType() == 2) {
				mCurTransferHandle = new UploadFolderTaskTransferHandle();
			}
		} else {
			if (mCurCoppingTaskFile.getTaskType() == 7
					|| mCurCoppingTaskFile.getTaskType() == 8) {
				mCurTransferHandle = new LocalCopyTaskTransferHandle();
			} else if (mCurCoppingTaskFile.getTaskType() == 5
					|| mCurCoppingTaskFile.getTaskType() == 6) {
				mCurTransferHandle = new DeviceCopyTaskTransferHandle();
			} else if (mCurCoppingTaskFile.getTaskType() == 3
					|| mCurCoppingTaskFile.getTaskType() == 4) {
				mCurTransferHandle = new DownloadTaskTransferHandle();
			} else if (mCurCoppingTaskFile.getTaskType() == 1
					|| mCurCoppingTaskFile.getTaskType() == 2) {
				mCurTransferHandle = new UploadTaskTransferHandle();
			}
		}

		// A task already at status 3 when selected was marked running earlier. For device copies,
		// the handle is asked for progress instead of starting again. Every other case sets status
		// 3, stores it, and starts a transfer thread with this object as delegate.
		boolean isPause = false;
		if (mCurCoppingTaskFile.getStatus() == 3) {
			isPause = true;
		}

		if (isPause
				&& mCurTransferHandle instanceof DeviceCopyTaskTransferHandle) {
			mCurTransferHandle.sendGetProgressCommand(mCurCoppingTaskFile, this);
		} else {
			mCurCoppingTaskFile.setStatus(3);
			ArrayList<CopyTaskInfoBean> taskArray = new ArrayList<CopyTaskInfoBean>();
			taskArray.add(mCurCoppingTaskFile);
			SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt()
					.updateCopyTaskInfoRecord(taskArray);
			mCurTransferHandle.beginThreadToTransferFile(mCurCoppingTaskFile,
					this);
		}
	}

	/**
	 * FAILED results mean the check itself found a blocking condition; ERROR results go to the
	 * matching error handler. Any other judge type or check type only clears mUIMsg.
	 */
	public void checkCopyTaskCommandHandle(JudgeType copyTaskMsg, int checkType) {
		TransferFileParserHandle.mUIMsg.clear();
		if (checkType == CopyTaskJudgeHandle.COPYTASKJUDGE_STATUS_FAILED) {
			if (JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit == copyTaskMsg) {
				copyTaskJudgeNoPermit();
			} else if (JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST == copyTaskMsg) {
				copyTaskJudgeFileExist();
			} else if (JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough == copyTaskMsg) {
				copyTaskJudgeCapacityNotEnough();
			}
		} else if (checkType == CopyTaskJudgeHandle.COPYTASKJUDGE_STATUS_ERROR) {
			if (JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit == copyTaskMsg) {
				copyTaskJudgeGetPermitError();
			} else if (JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST == copyTaskMsg) {
				copyTaskJudgeGetFileExistError();
			} else if (JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough == copyTaskMsg) {
				copyTaskJudgeCapacityGetEnoughError();
			}
		}
	}

	/**
	 * Sleeps 500 ms while holding the lock, then broadcasts with task id 0 instead of the current
	 * task's id.
	 */
	private void copyTaskJudgeNoPermit() {
		synchronized (this) {
			mUIMsg.add(JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT);
			if (mCurCoppingTaskFile != null) {
				mCurCoppingTaskFile
						.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT);
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				LogWD.writeMsg(e);
			}
			NotifyCode
					.sendBoradcastNotify(
							"CopyTaskCheckTaskNotification",
							0,
							TransferFileParserHandle.JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT,
							-1);
		}
	}

	/**
	 * Broadcasts only when a current task exists, and uses that task's id.
	 */
	private void copyTaskJudgeFileExist() {
		synchronized (this) {
			mUIMsg.add(JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST);
			if (mCurCoppingTaskFile != null) {
				mCurCoppingTaskFile
						.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST);
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					LogWD.writeMsg(e);
				}
				NotifyCode
						.sendBoradcastNotify(
								"CopyTaskCheckTaskNotification",
								mCurCoppingTaskFile.getTaskID(),
								TransferFileParserHandle.JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST,
								-1);
			}
		}
	}

	/**
	 * Moves the current task to the error list first, then records the capacity code on it and
	 * broadcasts with task id 0.
	 */
	private void copyTaskJudgeCapacityNotEnough() {
		synchronized (this) {
			copyTaskErrorHandle();
			mUIMsg.add(JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH);
			if (mCurCoppingTaskFile != null) {
				mCurCoppingTaskFile
						.setErrorCode(JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH);
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				LogWD.writeMsg(e);
			}
			NotifyCode
					.sendBoradcastNotify(
							"CopyTaskCheckTaskNotification",
							0,
							TransferFileParserHandle.JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH,
							-1);
		}
	}

	private void copyTaskJudgeGetPermitError() {
		synchronized (this) {

		}
	}

	/**
	 * If the handle reports that source and destination are the same file, the existing-file case
	 * finishes. Otherwise the task is renamed and the destination checks run again.
	 */
	private void copyTaskJudgeGetFileExistError() {
		synchronized (this) {
			if (mCurTransferHandle.isSameFile(mCurCoppingTaskFile
					.getSaveFolder(), mCurCoppingTaskFile.getFileFolder(),
					mCurCoppingTaskFile.getSaveName(), mCurCoppingTaskFile
							.getFileName())) {
				mCurTransferHandle.finishFileExistHandle();
			} else {
				mCurTransferHandle.updateCopyTaskInfoName();
				mCurTransferHandle.startCopyTaskCheck();
			}
		}
	}

	/**
	 * Only records the code; there is no broadcast, and the current task must not be null.
	 */
	private void copyTaskJudgeCapacityGetEnoughError() {
		synchronized (this) {
			mUIMsg.add(TransferFileParserHandle.JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR);
			mCurCoppingTaskFile
					.setErrorCode(TransferFileParserHandle.JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR);
		}
	}

	/**
	 * Not synchronized itself; each handler takes the lock it needs. After any code, a new worker
	 * thread starts to pick the next task.
	 */
	public void finishCopyTaskCommandHandle(int handleReturn) {
		if (TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS == handleReturn) {
			copyTaskSuccessHandle();
		} else if (TRANS_FILE_FINISH_STATUS_TRANS_FAUIL == handleReturn) {
			copyTaskErrorHandle();
		} else if (TRANS_FILE_FINISH_STATUS_DELETE_FAUIL == handleReturn) {
			copyTaskDeleteOrignErrorHandle();
		} else if (TRANS_FILE_FINISH_STATUS_TRANS_PAUSE == handleReturn) {
			copyTaskPauseTaskHandle();
		} else if (TRANS_FILE_FINISH_STATUS_TRANS_CANCEL == handleReturn) {
			copyTaskCancelTaskHandle();
		}
		beginThreadToHandleCopyTaskCommand();
	}

	/**
	 * For types 2, 4, 6 and 8, the source path is reported for removal when it differs from the
	 * destination, and types 2 and 8 also drop the source from the media library. A copy made by
	 * copyNew is broadcast, so listeners get a separate bean from the one kept in the lists.
	 */
	public void copyTaskSuccessHandle() {
		synchronized (this) {
			if (mCurCoppingTaskFile.getTaskType() == 2
					|| mCurCoppingTaskFile.getTaskType() == 8
					|| mCurCoppingTaskFile.getTaskType() == 6
					|| mCurCoppingTaskFile.getTaskType() == 4) {
				// For example, folder "/sdcard/a" and name "b.jpg" give "/sdcard/a/b.jpg".
				String fileTotalPath = mCurCoppingTaskFile.getFileFolder() + "/"
						+ mCurCoppingTaskFile.getFileName();
				String fileTotalDestPath = mCurCoppingTaskFile.getSaveFolder()
						+ "/" + mCurCoppingTaskFile.getSaveName();
				if (!fileTotalPath.equals(fileTotalDestPath)) {
					NotifyCode.sendBoradcastNotify(
							"CutTaskFileDeleteSuccessNotification",
							0, fileTotalPath);
				}
				updateDeleteFavAndTop(fileTotalPath);
				if (mCurCoppingTaskFile.getTaskType() == 2
						|| mCurCoppingTaskFile.getTaskType() == 8) {
					updateDeleteLocalMediaLib(fileTotalPath);
				}
			}
			transferTaskSuccessStatusHandle(mCurCoppingTaskFile);
			CopyTaskInfoBean taskInfo = mCurCoppingTaskFile.copyNew();
			NotifyCode
					.sendBoradcastNotify(
							"CopyTaskHandleStatusNotification",
							mCurCoppingTaskFile.getTaskID(),
							BC_HANDLE_STATUS_FINISH_SUCCESS, taskInfo);
		}
	}

	public void updateDeleteFavAndTop(String fileTotalPath) {
	}

	/**
	 * Has no lock of its own. It runs under the lock when reached from
	 * copyTaskJudgeCapacityNotEnough, and without it when reached from
	 * finishCopyTaskCommandHandle.
	 */
	public void copyTaskErrorHandle() {
		ArrayList<CopyTaskInfoBean> taskArray = new ArrayList<CopyTaskInfoBean>();
		taskArray.add(mCurCoppingTaskFile);
		transferTaskErrorStatusHandle(taskArray);
		NotifyCode.sendBoradcastNotify(
				"CopyTaskHandleStatusNotification",
				mCurCoppingTaskFile.getTaskID(), BC_HANDLE_STATUS_FINISH_FAUIL,
				-1);
	}

	public void copyTaskDeleteOrignErrorHandle() {
		synchronized (this) {
			ArrayList<CopyTaskInfoBean> taskArray = new ArrayList<CopyTaskInfoBean>();
			taskArray.add(mCurCoppingTaskFile);
			transferTaskErrorStatusHandle(taskArray);
			NotifyCode.sendBoradcastNotify(
					"CopyTaskHandleStatusNotification",
					mCurCoppingTaskFile.getTaskID(),
					BC_HANDLE_STATUS_FINISH_FAUIL, -1);
		}
	}

	/**
	 * Keeps the task in the copying list with status 2 and broadcasts a pause for it.
	 */
	public void copyTaskPauseTaskHandle() {
		synchronized (this) {
			if (mCurCoppingTaskFile != null) {
				transferTaskPauseStatusHandle(mCurCoppingTaskFile);
				NotifyCode
						.sendBoradcastNotify(
								"CopyTaskCommandFinishNotification",
								mCurCoppingTaskFile.getTaskID(),
								BC_HANDLE_LIST_ID_COPPING,
								BC_HANDLE_COMMAND_ID_PAUSE);
			}
		}
	}

	/**
	 * A cancelled task goes to the error list like a failed one. The broadcast is DEL_ALL when
	 * started by deleteCoppingAllTransferTask, otherwise a single DELETE, and the flag is reset
	 * afterwards.
	 */
	public void copyTaskCancelTaskHandle() {
		synchronized (this) {
			ArrayList<CopyTaskInfoBean> taskArray = new ArrayList<CopyTaskInfoBean>();
			taskArray.add(mCurCoppingTaskFile);
			transferTaskErrorStatusHandle(taskArray);
			if (this.mIsCoppingDeleteAll) {
				NotifyCode
						.sendBoradcastNotify(
								"CopyTaskCommandFinishNotification",
								-1, BC_HANDLE_LIST_ID_COPPING,
								BC_HANDLE_COMMAND_ID_DEL_ALL);
			} else {
				NotifyCode
						.sendBoradcastNotify(
								"CopyTaskCommandFinishNotification",
								mCurCoppingTaskFile.getTaskID(),
								BC_HANDLE_LIST_ID_COPPING,
								BC_HANDLE_COMMAND_ID_DELETE);
			}
			this.mIsCoppingDeleteAll = false;
		}
	}

	/**
	 * The parameter shadows the field of the same name. The task gets status 5, is added to both
	 * the finish and success lists and is removed from the copying list. Each list is locked on
	 * its own object, not on this.
	 */
	public void transferTaskSuccessStatusHandle(
			CopyTaskInfoBean mCurCoppingTaskFile) {
		mCurCoppingTaskFile.setStatus(5);
		TransferFileParserHandle.isFinishAble = true;
		ArrayList<CopyTaskInfoBean> taskArray = new ArrayList<CopyTaskInfoBean>();
		taskArray.add(mCurCoppingTaskFile);
		SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt()
				.updateCopyTaskInfoRecord(taskArray);
		synchronized (this.m_FinishTaskArray) {
			m_FinishTaskArray.add(mCurCoppingTaskFile);
		}
		synchronized (this.m_SuccessTaskArray) {
			m_SuccessTaskArray.add(mCurCoppingTaskFile);
		}
		synchronized (this.m_CoppingTaskArray) {
			m_CoppingTaskArray.remove(mCurCoppingTaskFile);
		}
	}

	/**
	 * Sets status 4 on every task and stores them in one update. The tasks are then moved from the
	 * copying list to the error list; removeAll matches by equals.
	 */
	public void transferTaskErrorStatusHandle(
			ArrayList<CopyTaskInfoBean> taskArray) {
		for (CopyTaskInfoBean taskInfoBean : taskArray) {
			taskInfoBean.setStatus(4);
		}
		TransferFileParserHandle.isFinishAble = true;
		SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt()
				.updateCopyTaskInfoRecord(taskArray);
		synchronized (this.m_ErrorTaskArray) {
			m_ErrorTaskArray.addAll(taskArray);
		}
		synchronized (this.m_CoppingTaskArray) {
			m_CoppingTaskArray.removeAll(taskArray);
		}
	}

	/**
	 * Sets status 2 and operate type 2 and stores them. The task's list membership does not
	 * change.
	 */
	public void transferTaskPauseStatusHandle(CopyTaskInfoBean taskInfoBean) {
		if (taskInfoBean != null) {
			taskInfoBean.setStatus(2);
			taskInfoBean.setOperateType(2);
			ArrayList<CopyTaskInfoBean> taskArray = new ArrayList<CopyTaskInfoBean>();
			taskArray.add(taskInfoBean);
			SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt()
					.updateCopyTaskInfoRecord(taskArray);
		}
	}

	/**
	 * Has no null check; the callers check for null first.
	 */
	public void transferTaskWaitingStatusHandle(CopyTaskInfoBean taskInfoBean) {
		taskInfoBean.setStatus(1);
		ArrayList<CopyTaskInfoBean> taskArray = new ArrayList<CopyTaskInfoBean>();
		taskArray.add(taskInfoBean);
		SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt()
				.updateCopyTaskInfoRecord(taskArray);
	}

	public void transferTaskDeleteTaskFromFinish(CopyTaskInfoBean taskInfoBean) {
		m_FinishTaskArray.remove(taskInfoBean);
		SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt()
				.deleteCopyFileInfoWithTaskID(taskInfoBean.getTaskID());
	}

	public void transferTaskDeleteTaskFromError(CopyTaskInfoBean taskInfoBean) {
		m_ErrorTaskArray.remove(taskInfoBean);
		SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt()
				.deleteCopyFileInfoWithTaskID(taskInfoBean.getTaskID());
	}

	/**
	 * Clears the error list and deletes every database record of this user that has status 4.
	 */
	public void transferTaskDeleteAllTaskFromError() {
		m_ErrorTaskArray.clear();
		SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt()
				.deleteCopyTaskArrayWithTaskStatus(mUserID, 4);
	}

	/**
	 * Clears the finish list and deletes every database record of this user that has status 5.
	 */
	public void transferTaskDeleteAllTaskFromFinish() {
		m_FinishTaskArray.clear();
		SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt()
				.deleteCopyTaskArrayWithTaskStatus(mUserID, 5);
	}

	/**
	 * Collects every task whose status is not 3, meaning waiting and paused tasks, and moves them
	 * all to the error list.
	 */
	public void transferTaskDeleteAllTaskFromPauseAndWait() {
		ArrayList<CopyTaskInfoBean> removeTaskArray = new ArrayList<CopyTaskInfoBean>();
		for (int index = 0; index < m_CoppingTaskArray.size(); index++) {
			if (m_CoppingTaskArray.get(index).getStatus() != 3) {
				removeTaskArray.add(m_CoppingTaskArray.get(index));
			}
		}
		transferTaskErrorStatusHandle(removeTaskArray);
	}

	public void deleteFinishAllTransferTask() {
		transferTaskDeleteAllTaskFromFinish();
		NotifyCode.sendBoradcastNotify(
				"CopyTaskCommandFinishNotification", -1,
				BC_HANDLE_LIST_ID_FINISH, BC_HANDLE_COMMAND_ID_DEL_ALL);
	}

	public void deleteErrorAllTransferTask() {
		transferTaskDeleteAllTaskFromError();
		NotifyCode.sendBoradcastNotify(
				"CopyTaskCommandFinishNotification", -1,
				BC_HANDLE_LIST_ID_ERROR, BC_HANDLE_COMMAND_ID_DEL_ALL);
	}

	/**
	 * If a task is still running and a handle exists, the handle is asked to delete it, and the
	 * worker's cancel path later broadcasts DEL_ALL. Otherwise the worker flag is cleared and
	 * DEL_ALL is broadcast immediately.
	 */
	public void deleteCoppingAllTransferTask() {
		transferTaskDeleteAllTaskFromPauseAndWait();
		if (isExistCoppyingTask() && this.mCurTransferHandle != null) {
			mIsCoppingDeleteAll = true;
			this.mCurTransferHandle.deleteCurrentTask();
		} else {
			mIsBeginWorkThread = false;
			NotifyCode.sendBoradcastNotify(
					"CopyTaskCommandFinishNotification", -1,
					BC_HANDLE_LIST_ID_COPPING, BC_HANDLE_COMMAND_ID_DEL_ALL);
		}
	}

	public boolean isExistCoppyingTask() {
		boolean isExist = false;
		for (int index = 0; index < m_CoppingTaskArray.size(); index++) {
			if (m_CoppingTaskArray.get(index).getStatus() == 3) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}

	/**
	 * Chooses the MediaStore audio, image or video collection from the type mark of the name
	 * derived by UtilTools.getFileTypeFromName. It then deletes the rows whose DATA column equals
	 * the decoded path. Any other type deletes nothing.
	 */
	private void updateDeleteLocalMediaLib(String filePath) {
		String fileName = UtilTools.getFileTypeFromName(filePath);
		String filePath2 = PathTransTool.getUTF8CodeInfoFromURL(filePath);
		String selection = "";
		String selectArray[] = { filePath2 };
		Uri uri = null;
		int type = AdapterType.getFileTypeMarked(fileName);
		switch (type) {
		case FileNode.FILE_TYPE_MARKED_MUSIC:
		case FileNode.FILE_TYPE_MARKED_MUSIC_NOSUPPORT:
			uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			selection = MediaStore.Audio.Media.DATA + "=?";
			break;
		case FileNode.FILE_TYPE_MARKED_PIC:
		case FileNode.FILE_TYPE_MARKED_PIC_NOSUPPORT:
			uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			selection = MediaStore.Images.Media.DATA + "=?";
			break;
		case FileNode.FILE_TYPE_MARKED_MOVIE:
			uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			selection = MediaStore.Video.Media.DATA + "=?";
			break;
		default:
			uri = null;
			break;
		}
		if (uri != null) {
			WDApplication.getInstance().getContentResolver().delete(uri,
					selection, selectArray);
		}
	}

	public void finishChooiceReplaceResult(int result) {
	};

	public BatchTransferTaskObject getBatchObject() {
		return mBatchObject;
	}

	/**
	 * Returns the live list, not a copy. The lock is released on return, so a caller that iterates
	 * the list must synchronize on it itself.
	 */
	public ArrayList<CopyTaskInfoBean> getM_CoppingTaskArray() {
		synchronized (m_CoppingTaskArray) {
			return m_CoppingTaskArray;
		}
	}

	/**
	 * Replaces the list without any lock; the other getters and setters below work the same way.
	 */
	public void setM_CoppingTaskArray(
			ArrayList<CopyTaskInfoBean> m_CoppingTaskArray) {
		this.m_CoppingTaskArray = m_CoppingTaskArray;
	}

	public ArrayList<CopyTaskInfoBean> getM_ErrorTaskArray() {
		synchronized (m_ErrorTaskArray) {
			return m_ErrorTaskArray;
		}
	}

	public void setM_ErrorTaskArray(
			ArrayList<CopyTaskInfoBean> m_ErrorTaskArray) {
		this.m_ErrorTaskArray = m_ErrorTaskArray;
	}

	public ArrayList<CopyTaskInfoBean> getM_FinishTaskArray() {
		synchronized (m_FinishTaskArray) {
			return m_FinishTaskArray;
		}
	}

	public void setM_FinishTaskArray(
			ArrayList<CopyTaskInfoBean> m_FinishTaskArray) {
		this.m_FinishTaskArray = m_FinishTaskArray;
	}

	public ArrayList<CopyTaskInfoBean> getM_SuccessTaskArray() {
		synchronized (m_SuccessTaskArray) {
			return m_SuccessTaskArray;
		}
	}

	public void setM_SuccessTaskArray(
			ArrayList<CopyTaskInfoBean> m_SuccessTaskArray) {
		this.m_SuccessTaskArray = m_SuccessTaskArray;
	}

	public CopyTaskTransferHandle getCurTransferHandle() {
		// Locks on this object, so null is returned before any task has started.
		synchronized (this) {
			return mCurTransferHandle;
		}
	}

	/**
	 * The handle is not cleared when a task ends, so this still reflects the last task that ran.
	 */
	public boolean isCopingLocalFile() {
		return mCurTransferHandle instanceof LocalCopyTaskTransferHandle;
	}

	public CopyTaskInfoBean getmCurCoppingTaskFile() {
		return mCurCoppingTaskFile;
	}

	public void setmCurCoppingTaskFile(CopyTaskInfoBean mCurCoppingTaskFile) {
		this.mCurCoppingTaskFile = mCurCoppingTaskFile;
	}

	public int getTransferTotalCount() {
		return mTransferTotalCount;
	}

	public boolean ismIsBeginWorkThread() {
		return mIsBeginWorkThread;
	}

	/**
	 * Set to true by deleteAllTransferTask and reset to false by beginCopyTaskHandle when no task
	 * remains.
	 */
	public void setmIsCancelTransfer(boolean mIsCancelTransfer) {
		this.mIsCancelTransfer = mIsCancelTransfer;
	}
}
