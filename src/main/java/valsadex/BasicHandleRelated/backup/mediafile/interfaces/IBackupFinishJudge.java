package valsadex.BasicHandleRelated.backup.mediafile.interfaces;

import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

/**
 * 所有判断结果返回处理接口
 */
public interface IBackupFinishJudge
{
    /**
     * @describe 所有判断结果返回处理接口
     * @param judgetype 判断任务类型
     * @param adoptType 通过类型
     * @return void
     */
    void finishJudgeHandle(JudgeType judgetype, int adoptType);
}
