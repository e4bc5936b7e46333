package valsadex.BasicHandleRelated.dataMigration.migration.tophone;

/**
 * Title: MigToPhoneNotifyParam Description: 传输手机通知消息参数类
 */
public class MigToPhoneNotifyParam {

	// 磁盘空间通知参数
	public static final String MIGTOPHONE_FOLDER_SPEED_NOTIFY = "MigToPhoneTaskFolderSpeedNotification";

	// 处理状态通知参数
	public static final String MIGTOPHONE_HANDLE_STATUS_NOTIFY = "MigToPhoneTaskHandleStatusNotification";

	// 执行操作通知参数
	public static final String MIGTOPHONE_COMMAND_FINISH_NOTIFY = "MigToPhoneTaskCommandFinishNotification";

	// 检查任务通知参数
	public static final String MIGTOPHONE_CHECK_TASK_NOTIFY = "MigToPhoneTaskCheckTaskNotification";

	// 剪切传输，删除文件完成
	public static final String MIGTOPHONE_CUT_FILE_DELETE_SUCCESS = "CutTaskFileDeleteSuccessNotification";
}
