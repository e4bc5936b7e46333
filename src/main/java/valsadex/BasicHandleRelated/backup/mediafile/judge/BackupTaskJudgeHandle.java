package valsadex.BasicHandleRelated.backup.mediafile.judge;

import valsadex.BasicHandleRelated.backup.mediafile.BackupTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

import java.lang.ref.WeakReference;

/**
 * <p>
 * 在转存过程中判断转存任务是否可以进行 注意要将所有判断归纳为两类，一类为本地文件转存，一类为与设备通信转存 继承需重写的方法
 * </p>
 * <p>
 * 判断文件或路径是否存在
 */

public class BackupTaskJudgeHandle
{
	// ** 转存任务处理成功 **//
	public static final int COPYTASKJUDGE_STATUS_SUCCESS = 10;

	// ** 转存任务容量不足 **//
	public static final int COPYTASKJUDGE_STATUS_FAILED = 11;

	// ** 转存任务处理失败 **//
	public static final int COPYTASKJUDGE_STATUS_ERROR = 12;

	// ** 文件无需备份 **//
	public static final int COPYTASKJUDGE_NO_NEED_BACKUP = 13;

	/**
	 * Weak so a judge does not keep the transfer handle alive; callers must cope with get()
	 * returning null.
	 */
	protected WeakReference<BackupTaskTransferHandle> mBackupTaskTransfer;

	/**
	 * Set by each judge call and read by the async callbacks, so one judge should have only one
	 * query in flight.
	 */
	protected JudgeType mJudgeType;

	/**
	 * Subclasses report every result through this handle's finishJudgeHandle with one of the
	 * status codes above.
	 */
	public BackupTaskJudgeHandle(BackupTaskTransferHandle copyTaskTransfer)
	{
		super();
		mBackupTaskTransfer = new WeakReference<BackupTaskTransferHandle>(copyTaskTransfer);
	}

	/**
	 * @param copyTaskType
	 *            任务转存类型
	 * @describe 检查文件操作权限
	 * @return void
	 * @throws
	 */
	public void judgeCopyFileOperateIsPermit(int copyTaskType, String filePath)
	{

	};

	/**
	 * @param copyTaskType
	 *            转存任务类型
	 * @describe 判断文件是否存在
	 * @return void
	 * @throws
	 */
	public void judgeCopyFileIsExistHandle(int copyTaskType, String fileName,
			String filePath)
	{

	}

	/**
	 * @describe 检查剩余容量是否足够
	 * @param copyTaskType
	 *            转存任务类型
	 * @param desFileSize
	 *            目的文件的大小
	 * @param desDiskPath
	 *            目的文件所在的硬盘路径
	 * @return void
	 * @throws
	 */
	public void judgeCapacityIsEnough(int copyTaskType, long desFileSize,
			String desDiskPath)
	{

	}

}
