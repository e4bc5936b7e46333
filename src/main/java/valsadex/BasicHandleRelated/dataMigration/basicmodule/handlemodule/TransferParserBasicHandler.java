/*
 * Holds the shared configuration and state of one backup or migration task and declares the
 * operations a concrete handler supplies. That state is the context, content type, paths, user id,
 * completion callback and TransType. The constructor stores these values, then calls
 * initNotifyParamInfo to fill in the three notification names. The query and command methods
 * return fixed values here (null, "", 0) or do nothing. The exception is the backup-count and
 * cancel-flag accessors, which read and write fields.
 */
package valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule;

import android.content.Context;

import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;

import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface.IBackupContentFinished;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.table.TransferTaskInfo;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

/**
 * 传输任务解析处理的基类，具体的备份或迁移流程由子类实现
 */

public class TransferParserBasicHandler {
	// 命令状态的反馈的数据的分类
	public static final int BC_HANDLE_COMMAND_ID_DELETE = 1;
	/**
	 * Command ids 1–4 and list ids 1–3 overlap numerically, so a value only has meaning together
	 * with the group it came from.
	 */
	public static final int BC_HANDLE_COMMAND_ID_PAUSE = 2;
	public static final int BC_HANDLE_COMMAND_ID_START = 3;
	public static final int BC_HANDLE_COMMAND_ID_DEL_ALL = 4;
	// 命令状态反馈数据列表的分列
	public static final int BC_HANDLE_LIST_ID_BACKING = 1;
	public static final int BC_HANDLE_LIST_ID_ERROR = 2;
	public static final int BC_HANDLE_LIST_ID_FINISH = 3;
	// 处理状态操作的id
	public static final int BC_HANDLE_STATUS_TASK_BEGIN = 1;
	/**
	 * Status ids cover the task lifecycle: begin, speed update, then one of the two finish
	 * outcomes.
	 */
	public static final int BC_HANDLE_STATUS_TASK_SPEED = 2;
	public static final int BC_HANDLE_STATUS_FINISH_SUCCESS = 3;
	public static final int BC_HANDLE_STATUS_FINISH_FAUIL = 4;
	// 传递的上下文，还有备份类型、路径等
	protected Context mSystemContext;
	protected int mBackupFileType;
	/**
	 * mBackupPath and mBackupSdcardPath are kept exactly as passed and are not validated here.
	 */
	protected String mBackupPath;
	protected String mBackupSdcardPath;
	protected int mUserID;
	// 当前备份的计数及取消状态
	protected int mCurrBackupCount = 0;
	protected boolean mIsBeginWorkThread;
	/**
	 * This is a plain flag: the setter and getter neither start nor stop any work.
	 */
	protected boolean mCancelTransferTask = false;
	protected IBackupContentFinished mIBackupContentFinished;
	// 三个消息通知的名称
	protected String mCommandFinishNotify = "";
	/**
	 * These stay empty strings until initNotifyParamInfo runs at the end of the constructor.
	 */
	protected String mHandlerStatusNotify = "";
	protected String mCheckTaskNotify = "";
	protected TransType mTransType;//备份或者迁移的类型

	public TransferParserBasicHandler(Context context,
			int curBackupFileType, String backupPath,
			String backupSdcardPath, int userID,
			IBackupContentFinished curBackupContentFinished, TransType curTransType) {
		mSystemContext = context;
		mBackupFileType = curBackupFileType;
		mBackupPath = backupPath;
		mBackupSdcardPath = backupSdcardPath;
		mUserID = userID;
		mIBackupContentFinished = curBackupContentFinished;
		mTransType = curTransType;
		// Called last so an override can use the stored arguments. It runs before any subclass
		// constructor body or field initializer.
		initNotifyParamInfo();
	}

	// 初始化所有的监听名称的一些变量信息
	protected void initNotifyParamInfo() {
		// The three names share the Backup prefix whatever mTransType holds; an override can
		// change them per direction.
		mCommandFinishNotify = "BackupTaskCommandFinishNotification";
		mHandlerStatusNotify = "BackupTaskHandleStatusNotification";
		mCheckTaskNotify = "BackupTaskCheckTaskNotification";
	}

	// 开始传输文件的处理流程
	public void beginTransferFileHandleProcess() {

	}

	/**
	 * 删除当前的传输任务
	 */
	public void deleteTransferTask() {

	}

	/**
	 * 删除一个列表中的所有传输任务
	 *
	 * @param listid
	 */
	public void deleteAllTransferTask(int listid) {

	}

	// 获取当前正在传输的任务文件
	public TransferTaskInfo getCurBackupingTaskFile() {
		// Base returns null, so callers must handle the case of no current task.
		TransferTaskInfo transferTaskFile = null;

		return transferTaskFile;
	}

	// 获取当前传输任务的文件夹
	public String getCurTransferTaskFileFolder() {
		// Base returns an empty string rather than null.
		return "";
	}

	// 设置回调处理
	public void setIRecallHandle(IRecallHandle curIRecallHandle) {

	}

	// 获取联系人信息
	public void getContactInfo() {

	}

	/**
	 * 解析联系人
	 *
	 * @param isFullTrans
	 */
	public void parserContact(boolean isFullTrans) {

	}

	// 获取新增的文件列表
	public void getNewAddFileList() {

	}

	public void getFailedFileList() {

	}

	public String getCurTransferTaskName() {
		return "";
	}

	public int getCurrBackupCount() {
		// Nothing in this class changes the count, so it stays 0 unless a subclass updates it.
		return mCurrBackupCount;
	}
	// 返回当前是否取消传输任务

	public boolean isCancelTransferTask() {
		return mCancelTransferTask;
	}

	// 设置是否取消传输任务
	public void setCancelTransferTask(boolean curCancelTransferTask) {
		mCancelTransferTask = curCancelTransferTask;
	}

	// 一个备份或者迁移出现错误的数量
	public int getCurrErrorCount() {
		// Base counts for error, finished and existing files are all 0.
		return 0;
	}

	public int getCurrFinishedCount() {
		return 0;
	}

	public int getCurrExistCount() {
		return 0;
	}

	public void acceptAlreadyExistFileList() {

	}

	public void acceptReadyBackupFileList(IRecallHandle curIRecallHandle) {

	}

	/**
	 * Variant that takes an already received file list together with the callback; the base
	 * version has no effect.
	 */
	public void acceptReadyBackupFileListBack(
			ReceiveWebdavProfindFileList curReceiveWebdavProfindFileList,
			IRecallHandle curIRecallHandle) {

	}

	public void acceptReadyBackupFileList() {

	}
}
