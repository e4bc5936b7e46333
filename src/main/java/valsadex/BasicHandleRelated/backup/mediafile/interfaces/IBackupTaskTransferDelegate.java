package valsadex.BasicHandleRelated.backup.mediafile.interfaces;

import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

/**
 * 转存代理接口
 */
public interface IBackupTaskTransferDelegate
{
	/**
	 * @describe 当前备份任务操作失败执行此接口。
	 * @param copyTaskType 任务转存类型
	 * @param copyTaskStatus 当前备份任务操作结果代码
	 * @return void
	 * @throws
	 */
	void checkCopyTaskCommandHandle(JudgeType copyTaskType,
			int copyTaskStatus);

	/**
	 * @describe 当前备份任务操作成功时的处理接口。
	 * @param copyTaskStatus 当前备份任务操作结果代码
	 * @return void
	 * @throws
	 */
	void finishCopyTaskCommandHandle(int copyTaskStatus);
}
