package valsadex.BasicHandleRelated.transfer.iface;

import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

/**
 * Receives the result of one check, named by a JudgeType.
 */
public interface IFinishJudge {
	/**
	 * 完成复制任务的判断
	 * @param type 判断的类型
	 * @param msg 判断的结果
	 */
	void finishJudgeHandle(JudgeType type,int msg); 

}
