/*
 * Runs a chain of pre-transfer checks for one transfer task and reports the outcome to an
 * IBackupTransferDelegate. The steps run in order: permission, capacity, parent directory, file
 * existence, then same file. At each step the chain either reports a failure with that step's
 * JudgeType, starts the copy through startCopyTaskCommand, or moves on to the next step. The is…
 * predicates and the command methods are overridable hooks: here every predicate returns true and
 * only the cancel command does anything. The delegate and task fields are shared state, set by
 * beginThreadToTransferFile or sendGetProgressCommand, and they must be set before the chain runs.
 */
package valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.dataMigration.JudgeType;
import valsadex.BasicHandleRelated.dataMigration.TransferFileUtils;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransFileFinishStatus;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface.IBackupTransferDelegate;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.table.TransferTaskInfo;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

/**
 * 进行文件检测的传输命令的添加到队列中 主要功能： 1, 进行开始传输命令的检测， 2，对文件的已经传输的进度进行提取 3，对文件的传输暂停命令的下发
 *         4, 对文件的删除命令的下发
 */
public class TransferHandler {
	// 判断命令的成功失败
	public static final int COPYTASKJUDGE_STATUS_SUCCESS = 10;
	/**
	 * A failing check sends 11 together with the JudgeType of the step that failed, and no later
	 * step runs.
	 */
	public static final int COPYTASKJUDGE_STATUS_FAILED = 11;
	public static final int COPYTASKJUDGE_STATUS_ERROR = 12;
	/**
	 * Called on whichever thread runs the chain, which is a worker thread when the chain starts
	 * through beginThreadToTransferFile.
	 */
	protected IBackupTransferDelegate delegate;
	/**
	 * Each beginThreadToTransferFile or sendGetProgressCommand call replaces this, so one handler
	 * tracks one task at a time.
	 */
	protected TransferTaskInfo mCurBackupFile;
	/**
	 * Together with FunctionSwitch.TRANSFER_CURRENT_WAY == 1, this makes the last three steps run
	 * their predicates without letting the results choose the next step.
	 */
	protected boolean isUpload = false;
	/**
	 * Pause leaves the pair as (true, true) and delete leaves it as (false, true), so this flag
	 * tells a pause from a delete.
	 */
	protected boolean mIsPauseTask = false;
	protected boolean mIsCancelTask = false;
	protected int mBackupTransferSpeed = 0;
	protected TransferFileUtils mTransferFileUtils = new TransferFileUtils(null);

	/**
	 * Returns at once; the checks and the delegate callbacks they trigger run on a new thread, one
	 * thread per call.
	 */
	public void beginThreadToTransferFile(TransferTaskInfo curBackupFile,
			IBackupTransferDelegate curDelegate) {
		// Both fields are written before start(), so the new thread sees them.
		this.delegate = curDelegate;
		this.mCurBackupFile = curBackupFile;
		new Thread(new Runnable() {
			@Override
			public void run() {
				beginTransferFileHandleProcess();
			}
		}).start();
	}

	/**
	 * 开始一个文件的传输处理
	 */
	public void beginTransferFileHandleProcess() {
		// Runs synchronously on the caller's thread, unlike beginThreadToTransferFile.
		startCopyTaskCheck();
	}

	/**
	 * 暂停当前的任务
	 *
	 */
	public void pauseCurrentTask() {
		mIsPauseTask = true;
		mIsCancelTask = true;
		sendCancelTaskCommand();
	}

	/**
	 * 取消当前的任务
	 *
	 */
	public void deleteCurrentTask() {
		mIsPauseTask = false;
		mIsCancelTask = true;
		sendCancelTaskCommand();
	}

	/**
	 * 重新获取一个文件的速度
	 *
	 * @param mCurBackupFile
	 * @param delegate
	 */
	public void sendGetProgressCommand(TransferTaskInfo mCurBackupFile,
			IBackupTransferDelegate delegate) {
		// The base acceptCopySpeedForTimer does nothing, so this call only rebinds the task and
		// delegate.
		this.delegate = delegate;
		this.mCurBackupFile = mCurBackupFile;
		acceptCopySpeedForTimer();
	}

	/**
	 * 检测复制的任务
	 */
	// 1，检测拷贝的目标目录是否有权限，有权限就检测容量是否足够
	private void checkDestCopyFileOperateIsPermit() {
		if (isDestCopyFileOperateIsPermit() == false) {
			LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION,
					"开始备份到设备 --》 检查目录权限, 有权限就检查容量是否足够 -->COPYTASKJUDGE_STATUS_FAILED");
			// The failure is reported and the chain stops here.
			delegate.checkBackupCommandHandle(
					JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit,
					COPYTASKJUDGE_STATUS_FAILED);
		} else {
			LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION,
					"开始备份到设备 --》, 检查目标路径磁盘空间容量足够. -->");
			checkDestCapacityIsEnough();
		}
	}

	// 2，检测目标路径的容量是否足够，容量足够就检测目标文件父目录是否已经存在
	private void checkDestCapacityIsEnough() {
		if (isDestCapacityIsEnough() == false) {
			LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION,
					"开始备份到设备 --》, checkDestCapacityIsEnough. -->COPYTASKJUDGE_STATUS_FAILED");
			delegate.checkBackupCommandHandle(
					JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough,
					COPYTASKJUDGE_STATUS_FAILED);
		} else {
			LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION,
					"开始备份到设备 --》, checkDestCapacityIsEnough. -->检查目标文件父目录路是否已经存在");
			checkDestCopyFileParentDirIsExistHandle();
		}
	}

	// 3，检查目标文件父目录路是否已经存在，存在就检查文件是否存在，不存在就开始备份
	private void checkDestCopyFileParentDirIsExistHandle() {
		// In this mode the check runs but its result is ignored, and no further step or copy start
		// follows from this method.
		if (FunctionSwitch.TRANSFER_CURRENT_WAY == 1
				&& isUpload) {
			isDestCopyFileParentDirIsExistHandle();
		} else {
			// If the parent directory is missing, the file cannot exist yet, so the copy starts
			// without the existence and same-file checks.
			if (isDestCopyFileParentDirIsExistHandle()) {
				LogWD.writeMsg(
						this,
						LogManagerWD.MODE_MIGRATION,
						"开始备份到设备 --》checkDestCopyFileParentDirIsExistHandle, 父目录存在，检查文件有没有存在. -->");
				checkDestCopyFileIsExistHandle();
			} else {
				LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION,
						"开始备份到设备 --》checkDestCopyFileParentDirIsExistHandle, 开始备份. -->");
				startCopyTaskCommand();
			}
		}
	}

	// 4，检查目标路径的这个文件在不在，存在就检查是不是相同文件，不存在就直接开始备份
	public void checkDestCopyFileIsExistHandle() {
		if (FunctionSwitch.TRANSFER_CURRENT_WAY == 1
				&& isUpload) {
			// As in the parent step, the result is ignored in this mode and the chain ends here.
			isDestCopyFileIsExistHandle();
		} else {
			if (isDestCopyFileIsExistHandle()) {
				LogWD.writeMsg(this,
						LogManagerWD.MODE_MIGRATION,
						"开始备份到设备 --》checkDestCopyFileIsExistHandle, 父目录存在单文件目录文件存在--检查是否是相同文件. -->");
				checkDestCopyFileIsSameFile();
			} else {
				LogWD.writeMsg(this,
						LogManagerWD.MODE_MIGRATION,
						"开始备份到设备 --》checkDestCopyFileIsExistHandle, 父目录存在但文件目录不存在--开始备份. -->");
				startCopyTaskCommand();
			}
		}
	}

	// 5，检查目标文件是不是相同文件，不是就更新名称后再检查文件是否存在
	protected void checkDestCopyFileIsSameFile() {
		if (FunctionSwitch.TRANSFER_CURRENT_WAY == 1
				&& isUpload) {
			isDestCopyFileIsSameFileHanlde();
			// Reports success whatever the same-file check returned.
			delegate.finishBackupCommandHandle(TransFileFinishStatus.TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS);
		} else {
			if (isDestCopyFileIsSameFileHanlde()) {
				LogWD.writeMsg(
						this,
						LogManagerWD.MODE_MIGRATION,
						"开始备份到设备 --》checkDestCopyFileIsExistHandle, 父目录存在单文件目录文件存在--目录文件存在. -->COPYTASKJUDGE_STATUS_SUCCESS");
				// An identical file already at the destination counts as success (10), and no copy
				// starts.
				delegate.checkBackupCommandHandle(
						JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST,
						COPYTASKJUDGE_STATUS_SUCCESS);
			} else {
				LogWD.writeMsg(this,
						LogManagerWD.MODE_MIGRATION,
						"开始备份到设备 --》checkDestCopyFileIsExistHandle, 父目录存在单文件目录文件存在--目录文件不存在. -->跟新名称");
				// Rename, then check again by recursion. An override that returns false here must
				// make updateCopyTaskInfoName change the destination, otherwise the existence and
				// same-file checks repeat without end.
				updateCopyTaskInfoName();
				LogWD.writeMsg(this,
						LogManagerWD.MODE_MIGRATION,
						"开始备份到设备 --》checkDestCopyFileIsExistHandle, 父目录存在单文件目录文件存在--目录文件不存在. -->继续检查文件是否存在");
				checkDestCopyFileIsExistHandle();
			}
		}
	}

	/**
	 * With the base predicates and isUpload false, the path is permit, capacity, parent exists,
	 * file exists, same file, and it ends with
	 * checkBackupCommandHandle(JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST, 10).
	 */
	public void startCopyTaskCheck() {
		checkDestCopyFileOperateIsPermit();
	}

	public void sendCancelTaskCommand() {
		// Pause and delete both reach the transfer layer through this same call; only the flags
		// differ.
		mTransferFileUtils.cancelTask(true);
	}

	/**
	 * Base version has no effect, so reaching a start-copy branch gives no delegate callback
	 * unless this is overridden.
	 */
	public void startCopyTaskCommand() {

	}

	public void acceptCopySpeedForTimer() {

	}

	/**
	 * Every base predicate returns true, so the base chain never takes a failure or start-copy
	 * branch.
	 */
	protected boolean isDestCapacityIsEnough() {
		return true;
	}

	protected boolean isDestCopyFileIsExistHandle() {
		return true;
	}

	protected boolean isDestCopyFileIsSameFileHanlde() {
		return true;
	}

	protected boolean isDestCopyFileOperateIsPermit() {
		return true;
	}

	protected boolean isDestCopyFileParentDirIsExistHandle() {
		return true;
	}

	/**
	 * Base version ignores the progress value.
	 */
	public void setTaskProgress(int take_done) {
	}

	protected void updateCopyTaskInfoName() {

	}
}
