/*
 * Callback that takes a judge type and a status code, the same shape the judge handles invoke on
 * the transfer handle.
 */
package valsadex.BasicHandleRelated.dataMigration.transfer.iface;

import valsadex.BasicHandleRelated.dataMigration.JudgeType;

//检查通道检查完成后回调的接口
//传入判定类型和进行判断的结果
public interface IFinishJudge {


    public void finishJudgeHandle(JudgeType judgeType,int filterResultStatus);
}
