package valsadex.BasicHandleRelated.backup.mediafile.interfaces;

import valsadex.BasicHandleRelated.dbmanage.table.BackupPhoneTaskInfoBean;

/**
 * 备份任务处理模块接口
 */
public interface IBackupTaskTransferHandle
{

    // 开始处理某一具体业务
    public void beginTransferFileHandleProcess();

    // 结束某一具体业务
    public void endTransferFileHandleProcess();

    /**
     * @describe 开启线程转存文件
     * @param copyPhoneTaskInfoBean
     * @param copyUpdateDelegate 转存任务进度委托
     * @return void
     * @throws
     */
    void beginThreadToTransferFile(
            BackupPhoneTaskInfoBean copyPhoneTaskInfoBean,
            IBackupTaskTransferDelegate copyUpdateDelegate);

    // 拷贝移动任务完成时Handle
    void makeNotificationForFinishTask();

    // 处理拷贝移动某一任务时处理方法
    void makeNotificationToUpdateProgress();

    // 暂停当前任务
    void pauseCurrentTask();

    // 删除当前任务
    void deleteCurrentTask();

}
