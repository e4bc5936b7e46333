/*
 * Builds the copy-task list for a phone's "Videos" folder inside the migration directory and
 * reports the video category as finished when the backup task ends. It lists only regular files
 * directly under that folder, turns each into a task, hands the list to addCopyTaskFileArray, and
 * then releases the list.
 */
package valsadex.BasicHandleRelated.dataMigration.migration.tophone.parserhandler;

import android.content.Context;

import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.SelectContentType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface.IBackupContentFinished;

import java.io.File;

public class MigToPhoneParserVideosHandler extends MigToPhoneParserBasicHandler {

	public MigToPhoneParserVideosHandler(Context context, int userID,
			String filePath, String savePath, int fileType, IBackupContentFinished iBackupContentFinished,
			TransType transType) {
		super(context, userID, filePath, savePath, fileType,
				iBackupContentFinished, transType);
	}

	protected void endBackupTaskCommmandHandle()
	{
		super.endBackupTaskCommmandHandle();
		// The base end-of-task handling runs first, and only then is the listener told that the
		// video category is done.
		mIBackupContentFinished.backupFinishedHandle(SelectContentType.SCT_VIDEO);
	}
	
	@Override
	protected void accpetFilesByDir() {
		// mGetMigrationPhoneDir must already hold the phone's directory; if it is still null, the
		// path begins with the text "null".
		String videosFilePath = mGetMigrationPhoneDir+File.separator+"Videos";
		File videosDir = new File(videosFilePath);

		File[] videoFiles = videosDir.listFiles();
		// Subfolders are not entered, so only files directly inside the Videos folder become
		// tasks.
		if (videosDir.exists() && videoFiles != null) {
			// listFiles() can return null if the path exists but is not a readable directory, so
			// that case is skipped.
			for (File videoFile:videoFiles) {

				if(videoFile.isFile()){
						addBackupTaskFileArrayFromFile(videoFile);
				}
			
			}
		}
		addCopyTaskFileArray(transferTaskArray);
		transferTaskArray.clear();
		// The list is set to null after it is handed off, so a new list must be assigned before
		// this method runs again.
		transferTaskArray = null;
		
	}
	

}
