/*
 * Forwards the three destination checks (copy permitted, file exists, space enough) to a
 * BackupTaskJudgeDeviceHandle that is built around the owning BackupTaskTransferHandle, passing on
 * the judge type and the path, name, size or needed space.
 */
package valsadex.BasicHandleRelated.backup.mediafile;

import valsadex.BasicHandleRelated.backup.mediafile.judge.BackupTaskJudgeDeviceHandle;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

/**
 * 涉及到的文件传输与拷贝操作检测处理，交由设备端判断处理类执行
 *
 */

public class BackupTaskTransferCheck{
	/**
	 * Created once in the constructor and shared by all three check methods.
	 */
	private BackupTaskJudgeDeviceHandle mBackupTaskJudgeDeviceHandle;

	public BackupTaskTransferCheck(BackupTaskTransferHandle backupTaskTransferHandle) {
		super();
		mBackupTaskJudgeDeviceHandle = new BackupTaskJudgeDeviceHandle(backupTaskTransferHandle);
	}


	/**
	 * 判断目的端是否允许拷贝操作
	 * 
	 */
	public void judgeCopyFileOperateIsPermit(
			JudgeType judgeType,
			int handleType,
			String destFilePath) {
		mBackupTaskJudgeDeviceHandle.judgeCopyFileOperateIsPermit(judgeType,destFilePath);
	}
	/**
	 * 判断待拷贝的文件是否存在
	 * 
	 * 
	 */
	public void judgeCopyFileIsExistHandle(
			JudgeType judgeType,
			int handleType,
			String devicePath,
			String fileName,
			long fileSize
			) {
		mBackupTaskJudgeDeviceHandle.judgeCopyFileIsExistHandle(judgeType, devicePath, fileName, fileSize);
	}
	/**
	 * 判断待拷贝的文件在目的端容量是否足够进行拷贝操作
	 * 
	 * 
	 */

	public void judgeCapacityIsEnough(
			JudgeType judgeType,
			int handleType,
			long needSpace,
			String diskPath) {
		mBackupTaskJudgeDeviceHandle.judgeCapacityIsEnough(judgeType,needSpace,diskPath);
	}

	
	

}
