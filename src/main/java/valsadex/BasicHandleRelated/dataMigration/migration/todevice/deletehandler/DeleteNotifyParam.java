/*
 * Holds the two broadcast keys for deletion notices: category status and the single file being
 * deleted.
 */
package valsadex.BasicHandleRelated.dataMigration.migration.todevice.deletehandler;

public class DeleteNotifyParam {
	/**
	 * 当前正在删除文件的类型
	 */
	public static final String DELTE_FILE_NOTIFY = "DeleteFileNotification";
	/**
	 * 当前正在删除的单个文件
	 */
	public static final String DELETE_SINGLE_FILE_NOTIFY = "DeleteSingleFileNotification";
}
