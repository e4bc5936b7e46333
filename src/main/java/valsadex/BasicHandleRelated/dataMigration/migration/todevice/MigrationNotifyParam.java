/*
 * Broadcast names for migration notifications; MigrationContentHandler sends its status under
 * MIGRATION_HANDLE_STATUS_NOTIFY.
 */
package valsadex.BasicHandleRelated.dataMigration.migration.todevice;

public class MigrationNotifyParam {
    public final static String MIGRATION_HANDLE_STATUS_NOTIFY = "MigrationTaskHandleStatusNotification";
    public final static String MIGRATION_CHECK_TASK_NOTIFY = "MigrationTaskCheckTaskNotification";
    public static final String MIGRATION_COMMAND_FINISH_NOTIFY = "MigrationTaskCommandFinishNotification";
    public final static String MIGRATION_FOLDER_SPEED_NOTIFY = "MigrationTaskFolderSpeedNotification";
    /**
     * Unlike the other names, this one starts with Cut rather than Migration.
     */
    public static final String MIGRATION_CUT_FILE_DELETE_SUCCESS = "CutTaskFileDeleteSuccessNotification";
}
