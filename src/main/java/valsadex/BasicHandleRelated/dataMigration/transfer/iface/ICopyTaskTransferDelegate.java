/*
 * Callbacks a copy task raises: each judge's type and result, the final command verdict, and the
 * chosen replace type.
 */
package valsadex.BasicHandleRelated.dataMigration.transfer.iface;

import valsadex.BasicHandleRelated.dataMigration.JudgeType;

public interface ICopyTaskTransferDelegate {

    public void checkCopyTaskCommandHandle(JudgeType judgeType, int judgeResult);

    void finishCopyTaskCommandHandle(int judgeResult);
    void finishChooiceReplaceResult(int replaceType);
}
