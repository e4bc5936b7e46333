package valsadex.BasicHandleRelated.dataMigration.backup;

/**
 * 用于描述备份/迁移传输时给ui发送通知时使用的参数类
 */

public class BackupNotifyParam {

    /*
        通知UI备份/迁移操作出现命令类型错误的通知常数
     */
    public static final String BACKUP_COMMAND_FINISH_NOTIFY = "BackupTaskCommandFinishNotification";
    /*
            通知UI备份任务错误，或已完成，或需删除源文件的通知常数
     */
    public static final String BACKUP_CHECK_TASK_NOTIFY = "BackupTaskCheckTaskNotification";
    /*
            通知UI正在工作时状态变化的通知常数
     */
    public static final String BACKUP_HANDLE_STATUS_NOTIFY = "BackupTaskHandleStatusNotification";
    /*
            文件夹备份或迁移或复制操作时的文件夹大小，已完成大小，文件夹个数的通知常数
     */
    public static final String BACKUP_FOLDER_SPEED_NOTIFY = "BackupTaskFolderSpeedNotification";

    /*
        剪切操作全部完成后通知activity是否需要更新ui
     */
    public static final String BACKUP_CUT_FILE_DELETE_SUCCESS = "CutTaskFileDeleteSuccessNotification";
}
