/*
 * Base for migrate-to-phone parsers that turn files under the app's migration folder into copy
 * tasks. acceptReadyBackupFileList runs the inherited preparation, makes a new task list, finds
 * the phone folder inside the migration root and calls accpetFilesByDir. Subclasses override that
 * hook to scan one media subfolder and pass each file to addBackupTaskFileArrayFromFile. The init
 * hooks point the inherited notification names and task table at the to-phone set.
 */
package valsadex.BasicHandleRelated.dataMigration.migration.tophone.parserhandler;

import android.content.Context;

import com.SelvoTro.dataMigration.util.PathTransTool;

import valsadex.BasicHandleRelated.dataMigration.TransferPathInfo;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface.IBackupContentFinished;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.TransferParserHandler;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.table.TransferTaskInfo;
import valsadex.BasicHandleRelated.dataMigration.migration.tophone.MigToPhoneNotifyParam;

import java.io.File;
import java.util.ArrayList;

/**
 * Title: MigToPhoneParserBasicHandler Description: 传输手机基类
 */
public class MigToPhoneParserBasicHandler extends TransferParserHandler {
	protected String mGetMigrationPhoneDir;
	/**
	 * Read once when the object is created, so a later change of the migration folder is not seen
	 * by this handler.
	 */
	protected String mGetMigrationRootDir = TransferPathInfo.getAppMigrationDir();

	protected ArrayList<TransferTaskInfo> transferTaskArray;

	public MigToPhoneParserBasicHandler(Context context, int userID,
			String fileRootPath, String backupRootPath, int backupFileType,
			IBackupContentFinished iBackupContentFinished,TransType transType) {

		super(context, userID, fileRootPath, backupRootPath, backupFileType,
				iBackupContentFinished,transType);

	}

	/* (non-Javadoc)
	 * @see valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.TransferParserHandler#initNotifyParamInfo()
	 */
	@Override
	protected void initNotifyParamInfo() {
		mCommandFinishNotify = MigToPhoneNotifyParam.MIGTOPHONE_COMMAND_FINISH_NOTIFY;

		mHandlerStatusNotify = MigToPhoneNotifyParam.MIGTOPHONE_HANDLE_STATUS_NOTIFY;

		mCheckTaskNotify = MigToPhoneNotifyParam.MIGTOPHONE_CHECK_TASK_NOTIFY;
	}

	/* (non-Javadoc)
	 * @see valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.TransferParserHandler#initSqliteInfo()
	 */
	@Override
	protected void initSqliteInfo() {
		copyTaskOpt = SqliteObjInStance.getInstance()
				.getMigtophoneTaskInfoDataOpt();
	}
	
	/**
	 * function desc:接受待备份的文件对象
	 *
	 * @see valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.TransferParserHandler#acceptReadyBackupFileList()
	 */
	@Override
	public void acceptReadyBackupFileList() {
		super.acceptReadyBackupFileList();
		
		// A fresh list is needed on each run because the subclasses set it to null after handing
		// it on.
		transferTaskArray = new ArrayList<>();
		accpetMigartionFile(new File(mGetMigrationRootDir));
	}
	
	/**
	 * function desc:查找迁移根目录下的手机目录，并解析其中的文件
	 * @param file void
	 */
	private void accpetMigartionFile(File file){
		if (file.exists()) {
			File[] files = file.listFiles();
			// Keeps the last directory found, and listFiles gives no fixed order, so with several
			// phone folders the pick is not predictable; with none, the field keeps its earlier
			// value.
			for (File subfile : files) {
				if (subfile.isDirectory()) {
					mGetMigrationPhoneDir = subfile.getAbsolutePath();
				}
			}
			
			// Runs only when the migration root exists; otherwise no tasks are added.
			accpetFilesByDir();
		}
	}
	
	/**
	 * function desc:是否是当前类型的文件夹
	 * @param fileName
	 * @return boolean
	 */
	protected boolean isThisFileTypeDir(String fileName){
		// Exact, case-sensitive match, so "documents" gives false.
		return fileName.equals("Documents");
	}

	/**
	 * function desc:把文件加入待传输任务列表
	 * @param file
	 */
	protected void addBackupTaskFileArrayFromFile(File file) {

		// Locks on this handler so that concurrent callers add to the shared list one at a time.
		synchronized (this) {

			TransferTaskInfo task = new TransferTaskInfo();

			task.setUserID(mUserID);

			task.setFileType(mBackupFileType);

			task.setTaskType(7);

			task.setOperateType(1);

			task.setFileFolder(PathTransTool.getFileDirByFilePath(file
					.getPath()));

			// The stored name is converted by PathTransTool and reused as the save name, so the
			// copy keeps the converted name.
			task.setFileName(PathTransTool.getURLCodeInfoFromUTF8(file
					.getName()));
			task.setSaveFolder(mBackupPath);
			task.setSaveName(task.getFileName());

			// Size is stored as a decimal string; for example, a 2048-byte file gives "2048".
			task.setFileSize(file.length() + "");

			task.setStatus(1);

			task.setFolder(false);

			// A file whose folder already equals the save folder is not queued, so nothing is
			// copied onto itself.
			if (!(task.getFileFolder().equals(mBackupPath))) {

				transferTaskArray.add(task);
			}
		}
	}
	
	/**
	 * function desc:校验是否为可备份文件
	 * @param file
	 * @return boolean
	 */
	private boolean isBackupFileType(File file) {

		// Trimming and lowercasing let "Report.PDF " match ".pdf".
		String fileName = file.getName().trim().toLowerCase();

		return fileName.endsWith(".pdf") || fileName.endsWith(".rft")
				|| fileName.endsWith(".doc") || fileName.endsWith(".docx")
				|| fileName.endsWith(".xls") || fileName.endsWith(".xlsx")
				|| fileName.endsWith(".xlt") || fileName.endsWith(".xlsm")
				|| fileName.endsWith(".xlam") || fileName.endsWith(".ppt")
				|| fileName.endsWith(".pptx");
	}

	/**
	 * function desc:解析手机目录下对应类型的文件，由子类实现
	 */
	protected void accpetFilesByDir() {
	}

}
