/*
 * Controls the lifecycle of a file transfer: begin and end the process, notify progress and
 * completion, delete or pause the current task, and start a worker thread for one CopyTaskInfoBean
 * that reports back through an ICopyTaskTransferDelegate.
 */
package valsadex.BasicHandleRelated.dataMigration.transfer.iface;

import valsadex.BasicHandleRelated.dataMigration.dbmanage.table.CopyTaskInfoBean;

public interface ICopyTaskTransferHandle {

    public void beginTransferFileHandleProcess();

    public void endTransferFileHandleProcess();


    /**
     * 进行状态变更的通知,包括暂停,
     */

    public void makeNotificationToUpdateProgress();
    public void makeNotificationForFinishTask();

    public void deleteCurrentTask();

    public void pauseCurrentTask();

    public void beginThreadToTransferFile(CopyTaskInfoBean currentCopyTaskInfoBean, ICopyTaskTransferDelegate copyTaskTransferDeleagte);
}
