package valsadex.BasicHandleRelated.transfer.iface;

import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

/**
 * Callbacks a copy task reports through: each check result, the overwrite-or-skip choice, and the
 * final outcome.
 */
public interface ICopyTaskTransferDelegate {
	/**
	 * 完成复制任务的判断
	 * @param type 判断的类型
	 * @param msg 判断的结果
	 */
	void checkCopyTaskCommandHandle(JudgeType type,int msg); 
	/**
	 * 完成重复选择的处理
	 * @param msg　1表示选中覆盖　0:选中跳过
	 */
	void finishChooiceReplaceResult(int msg);
	/**
	 * 完成选中对象的复制任务，以及处理放回结果
	 * @param msg 1表示成功 0 表示失败
	 */
	void finishCopyTaskCommandHandle(int msg);
}
