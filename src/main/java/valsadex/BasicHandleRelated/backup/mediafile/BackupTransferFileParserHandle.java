/*
 * Runs a user's phone-to-device backup queue one task at a time. The task lists are first loaded
 * from SQLite per user. Local media nodes are filtered by media type and turned into task beans,
 * which are saved to the database and then queued in memory. A worker thread picks the next task,
 * marks it in progress (status 3), and hands it to a folder or file upload handle, passing this
 * object as the delegate. That handle reports check failures and a final result back to this
 * object. The result moves the bean into the error or finish list, or leaves it paused, and then
 * either schedules the next pick on a new thread or stops.
 */
package valsadex.BasicHandleRelated.backup.mediafile;

import valsadex.BasicHandleRelated.backup.mediafile.filetransferhandler.BackupUploadTaskTransferHandle;
import valsadex.BasicHandleRelated.backup.mediafile.foldertransferhandle.BackupUploadFolderTaskTransferHandle;
import valsadex.BasicHandleRelated.backup.mediafile.handlerlayer.BackupDataLayer;
import valsadex.BasicHandleRelated.backup.mediafile.instance.BackupTransferFileHandleInStance;
import valsadex.BasicHandleRelated.backup.mediafile.interfaces.IBackupTaskTransferDelegate;
import valsadex.BasicHandleRelated.backup.mediafile.tools.BackupUtils;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.BackupPhoneTaskInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.table.BackupPhoneTaskInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

import java.io.File;
import java.util.ArrayList;

/**
 *    @function: 1: ä¸»è¦ç”¨æ–¼åˆ†æžå„åˆ†ç¨®å‚³è¼¸æ–‡ä»¶ ( ä¸Šå‚³ä¸‹è¼‰ ) çš„å‚³è¼¸
 *               2: å¤–è™•ç”¨æ–¼æš«åœæˆ–é–‹å§‹æˆ–åˆªé™¤
 */
public class BackupTransferFileParserHandle implements IBackupTaskTransferDelegate{

	
	/**
	 * Only the copying list feeds the worker. The finish and success lists both receive successful
	 * beans, and the error list receives failed, delete-failed and cancelled beans.
	 */
	private static String TAG="BackupTransferFileParserHandle";
	/*
	 * 	0 : copyä»»å‹™
	 *  1 : æ­£åœ¨é€²è¡ŒCopyä»»å‹™ä¸­
	 *  2:  éŒ¯èª¤ä»»å‹™ä¸­
	 *  3:  å®Œæˆä»»å‹™ä¸­
	 */
	private ArrayList<BackupPhoneTaskInfoBean> m_CoppingTaskArray;// å¾…è™•ç†çš„ä»»å‹™
	/**
	 * Holds beans set to status 4, whether they failed, failed to delete or were cancelled.
	 */
	private ArrayList<BackupPhoneTaskInfoBean> m_ErrorTaskArray;  // ç•™å­˜ä¸‹é€™æ¬¡æ“ä½œä¸­éŒ¯èª¤çš„æª”æ¡ˆä»»å‹™
	/**
	 * Holds beans set to status 5, loaded from the database at init and appended on each success.
	 */
	private ArrayList<BackupPhoneTaskInfoBean> m_FinishTaskArray; // æŠŠéŒ¯èª¤æˆ–è€…æˆåŠŸçš„æ–°å¢žæˆ–ç§»é™¤åˆ°é€™æ¬¡å®Œæˆçš„æª”æ¡ˆä»»å‹™
	/**
	 * Not loaded from the database, so it only holds successes recorded since the last
	 * initCopyTaskRecordInfo call.
	 */
	private ArrayList<BackupPhoneTaskInfoBean> m_SuccessTaskArray; // å·²æˆåŠŸæ–°å¢žçš„æª”æ¡ˆï¼å“ è¨˜éŒ„æ‰€æœ‰å·²æˆåŠŸæ–°å¢žçš„æª”æ¡ˆ
	/**
	 * Reset to null at every pick and read by all result callbacks, so those callbacks depend on a
	 * pick having set it.
	 */
	private BackupPhoneTaskInfoBean mCurCoppingTaskFile;// ç•¶å‰åœ¨é€²è¡Œä¸­çš„ä»»å‹™
	/**
	 * Replaced on each pick only when the task type is 1.
	 */
	private BackupTaskTransferHandle mCurTransferHandle;// ç•¶å‰å‚³è¼¸è™•ç†ä»»å‹™é¡žï¼
	/**
	 * Guards against starting a second worker; set when a worker starts and cleared when the queue
	 * is empty or a cancel finishes.
	 */
	private boolean mIsBeginWorkThread;
	/**
	 * Chooses between the delete-all and delete-single broadcast on cancel, and is reset to false
	 * after each cancel.
	 */
	private boolean mIsCoppingDeleteAll = false;
	/**
	 * Checked at every pick, so setting it stops the queue after the current task and does not
	 * interrupt that task.
	 */
	private boolean isCancelBackup = false;
	/**
	 * Static, so it is shared by every instance; each check callback clears it first, leaving at
	 * most one code after each call.
	 */
	public static ArrayList<Integer> mUIMsg = new ArrayList<Integer>();
	private int mUserID;

	/**
	 * Passed as the list id argument of the command-finish broadcast in the pause and cancel
	 * handlers.
	 */
	public static final int BC_HANDLE_LIST_ID_COPPING = 1;  // ç•¶å‰ copy
	public static final int BC_HANDLE_LIST_ID_ERROR = 2;    // ç•¶å‰ error
	public static final int BC_HANDLE_LIST_ID_FINISH = 3;   // ç•¶å‰ finish
	

	/******** å®Œäº†ç‹€æ…‹åˆ›é€ ä¸‹çš„ä¸åŒé¡žåˆ¥åˆ†åˆ¥è¨˜éŒ„*************************************/
	public static final int TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS=0; // æˆåŠŸ
	/**
	 * These are the taskFinishResult values dispatched by finishCopyTaskCommandHandle; the success
	 * value 0 also matches the literal 0 tested in copyTaskFinishFileCount.
	 */
	public static final int TRANS_FILE_FINISH_STATUS_TRANS_FAUIL=1;   // å¤±æ•—
	public static final int TRANS_FILE_FINISH_STATUS_DELETE_FAUIL=2;  // åˆªé™¤å¤±æ•—
	public static final int TRANS_FILE_FINISH_STATUS_TRANS_PAUSE=3;   // æš«åœ
	public static final int TRANS_FILE_FINISH_STATUS_TRANS_CANCEL=4;  // å–æ¶ˆ

	/**
	 * Sent as the status argument of BackupCopyTaskHandleStatusNotification: BEGIN on pick,
	 * FINISH_SUCCESS or FINISH_FAUIL on completion.
	 */
	public static final int BC_HANDLE_STATUS_TASK_BEGIN=1;     // ç•¶å‰é–‹å§‹ä¸­
	public static final int BC_HANDLE_STATUS_TASK_SPEED=2;     // é€²è¡Œä¸­
	public static final int BC_HANDLE_STATUS_FINISH_SUCCESS=3; // æˆåŠŸ
	public static final int BC_HANDLE_STATUS_FINISH_FAUIL=4;   // å¤±æ•—
	
	/********* å„æ“ä½œç‹€æ…‹ä¸‹çš„ç•°å¸¸ç‹€æ…‹åˆ†åˆ¥è¨˜éŒ„ ************************************/
	
	// ä¸»è¦æ–¼Process ç•¶åˆ¤æ–·å‚³è¼¸æ–‡ä»¶ç•¶å‰ç‹€æ…‹å‡ºéŒ¯æ™‚çš„è™•ç†ï¼(æ·»åŠ ï¼ç§»é™¤ä»»å‹™æ™‚éœ€è¦åˆ¤æ–·)
	
	public static final int JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT = 40;            // æ–‡ä»¶æ²¡æœ‰æ“ä½œæŽˆæ¬Š ( ç„¡æ³•å¯«å…¥ï¼ ) 
	public static final int JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST = 50;            // æ–‡ä»¶å·²å­˜åœ¨
	public static final int JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH = 60;            // å®¹é‡ä¸å¤ 
	
	/**
	 * For example, a permit check with result 12 records 41 in mUIMsg and on the current task.
	 */
	public static final int JUDGE_TYPE_DEST_COPY_FILE_GET_PERMIT_ERROR = 41;     // è®€å–æ–‡ä»¶æ“ä½œæŽˆæ¬ŠéŒ¯èª¤ï¼
	public static final int JUDGE_TYPE_DEST_COPY_FILE_GET_EXIST_ERROR = 51;      // è®€å–æ–‡ä»¶å­˜åœ¨æ€§éŒ¯èª¤
	public static final int JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR = 61;      // è®€å–å®¹é‡æ˜¯å¦è¶³å¤ éŒ¯èª¤
	
	/************* å¤–æ”¾å¯æä¾›çš„æŒ‡ä»¤åˆ†è¨˜éŒ„ ********************************************/
	public static final int BC_HANDLE_COMMAND_ID_DELETE=1;     // å¦å¤–é‹ä½œåºåˆ—åˆ é™¤åŠŸèƒ½
	public static final int BC_HANDLE_COMMAND_ID_PAUSE=2;      // å¦å¤–é‹ä½œåºåˆ—æš«åœåŠŸèƒ½
	public static final int BC_HANDLE_COMMAND_ID_START=3;      // å¦å¤–é‹ä½œåºåˆ—é–‹å§‹åŠŸèƒ½
	public static final int BC_HANDLE_COMMAND_ID_DEL_ALL=4;    // å¦å¤–é‹ä½œåºåˆ—å–æ¶ˆæ‰€æœ‰åŠŸèƒ½
	
	/**
	 * @param userID
	 */
	public BackupTransferFileParserHandle(int userID){
		// The user id scopes every database query and every new task bean created by this handler.
		mUserID = userID;
		mIsBeginWorkThread=false;
		mCurCoppingTaskFile=null;
		initCopyTaskRecordInfo();
	}
	
	/**
	 * Replaces all four lists with fresh ones, so calling it again drops any in-memory list state,
	 * and the success list always restarts empty.
	 */
	public void initCopyTaskRecordInfo(){
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "initCopyTaskRecordInfo()");
		synchronized(this){
			BackupPhoneTaskInfoDataOpt  tempBC = SqliteObjInStance.getInstance().getBackupPhoneTaskInfoDataOpt();
			// The copying, error and finish lists come from the same query with different selector
			// arguments, and are cast to ArrayList because later code appends to and removes from
			// them.
			m_CoppingTaskArray = (ArrayList<BackupPhoneTaskInfoBean>) tempBC.acceptCopyTaskArrayWithTaskInfo(mUserID,7);
			m_ErrorTaskArray = (ArrayList<BackupPhoneTaskInfoBean>) tempBC.acceptCopyTaskArrayWithTaskInfo(mUserID,4);
			m_FinishTaskArray = (ArrayList<BackupPhoneTaskInfoBean>) tempBC.acceptCopyTaskArrayWithTaskInfo(mUserID,5);
			m_SuccessTaskArray = new ArrayList<BackupPhoneTaskInfoBean>(); // ä¸€é–‹å§‹ä¸€å®šæ˜¯ç©ºçš„
		}
	}
	
	/**
	 * Builds one bean per accepted node inside the lock, then queues the batch through
	 * addCopyTaskFileArray; rejected nodes are skipped and never reach the database.
	 */
	public void addCopyTaskFileArrayFromLocalMedia(ArrayList<FileNode> fileNodeArray, int mediaType){
		ArrayList<BackupPhoneTaskInfoBean> tempBCArray = new ArrayList<BackupPhoneTaskInfoBean>();
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "addCopyTaskFileArrayFromLocalMedia()"+" type = "+mediaType);
		synchronized(this){
			for(FileNode fileNode : fileNodeArray){
				BackupPhoneTaskInfoBean tempBC = new BackupPhoneTaskInfoBean();
				
				/**
				 * 	@function: Basic Info
				 * 			   userID
				 */
				tempBC.setUserID(mUserID);
				
			    /**
				 * 	@function: Copy Task ä¿¡æ¯æ•´ç†
				 * 	   		    1: å‚³è¼¸ç‹€æ…‹ç¶­ ( 1 ) 
				 * 			    2: æ“ä½œç‹€æ…‹ç¶­ï¼ˆ1 æ–°å¢žä¸Šå‚³ï¼Œï¼’ ä¿®æ”¹æª”æ¡ˆï¼Œ 3åˆªé™¤æª”æ¡ˆï¼ï¼ 
				 */
				tempBC.setTaskType(1);
				// Every bean built here is an upload task (type 1) with operate type 1 and status
				// 1, so the picker treats it as a new task.
				tempBC.setOperateType(1);
				
				/**
				 * 	@function: File æº "Src" Path Info
				 * 			   è¨˜éŒ„è©²æª”æ¡ˆçš„æ‰€å±¬"Folder" Path "èˆ‡" Name : (ä¾‹:PhotoCoppingDe~(P7282867.jpg), phone/Sdcard/DCIM/PhotoCoppingDebug/P7282867.jpg)
				 * 			   è¨˜éŒ„è©²æª”æ¡ˆçš„å»ºç«‹æ™‚é–“
				 * 			   æ­£åœ¨æ“ä½œè™•ç†
				 */
				tempBC.setFileFolder(UtilTools.getFilePath(fileNode.getFilePath())+"/");
				tempBC.setFileName(fileNode.getFileName());
				tempBC.setSaveFolder(fileNode.getFileDevPath());
				tempBC.setCreateTime(fileNode.getFileCreateTime());
				tempBC.setSaveName(fileNode.getFileName());
				tempBC.setFileSize(fileNode.getFileSize());
				tempBC.setStatus(1);
				// A file type marker of 1 makes the bean a folder task, which later selects the
				// folder upload handle.
				boolean isMyFolder = (fileNode.getFileTypeMarked() == 1);
				tempBC.setFolder(isMyFolder);
				
				/**
				 * 	@function: Save é è¨­ Folder Path
				 * 			   è¨˜éŒ„åœ¨å„²å­˜æ™‚çš„é è¨­ç·šå‡ºè·¯å¾‘ ( å«æª”æ¡ˆåç¨± ) (phone/Download/PhotoCoppingDebug/P7282867.jpg)
				 *			   è¨˜éŒ„åœ¨å„²å­˜æ™‚çš„é è¨­æœ€çµ‚çš„æª”æ¡ˆåç¨±
				 *			   è¨˜éŒ„åœ¨å„²å­˜æ™‚çš„é è¨­æœ€çµ‚çš„æª”æ¡ˆå¤§å°
				 * 			   æ­£åœ¨æ“ä½œè™•ç†
				 * 			   ç·¨çœIR UTF-8 è™•ç†
				 */
				String saveFolderPath = tempBC.getSaveFolder();
				// The save folder starts as the node's device path and is rewritten below only for
				// image or video media; other media types keep the device path unchanged.
				String phoneModel = BackupUtils.getPhoneModel();
				if(isMyFolder){// æ˜¯æ–‡ä»¶å¤¹
					// æª¢æŸ¥æ˜¯å¦å«æœ‰ä»»ä½•"å­ä»»å‹™" "åª’é«”PhotoèˆŠæ˜¯Fileä»»å‹™" -- ä¸åŒä¸»ç•«é¢é¸å–ç•°å‹•è™•ç†ï¼
					if(BackupUtils.checkCurrentFolderHasChildFoler(tempBC)==true ||
						BackupUtils.checkCurrentFolderHasNeedFile(tempBC,mediaType)==true){
							if(mediaType==BackupDataLayer.BACKUP_FILE_TYPE_IMAGE){
								// String.replace swaps every occurrence of the backup root. For
								// example, root + "/DCIM/a" becomes PHONE_BACKUP_PHOTO_PATH + "/"
								// + model + "/DCIM/a".
								saveFolderPath = saveFolderPath
										.replace(BackupDataLayer.BACKUP_PATH_ROOT, 
												 BackupDataLayer.PHONE_BACKUP_PHOTO_PATH+File.separator+phoneModel); // èª¿æ‹¿æŽ‰ "/"
							}else if(mediaType==BackupDataLayer.BACKUP_FILE_TYPE_VIDEO){
								saveFolderPath = saveFolderPath
										.replace(BackupDataLayer.BACKUP_PATH_ROOT, 
												 BackupDataLayer.PHONE_BACKUP_VIDEO_PATH+File.separator+phoneModel);
							}
					}else{// ä¸‰è€…ä¸å«æœ‰ï¼Œä¸‹è¼ªï¼
						continue;
					}
				}else{// éžæœ‰æ•ˆæ–‡ä»¶ï¼ˆå‹åˆ¥ä¸ç¬¦ï¼‰ -- ä¸åŒä¸»ç•«é¢é¸å–ç•°å‹•è™•ç†ï¼
					// A plain file is kept only when checkIsTypeFile accepts its name for this
					// media type.
					boolean isCurrentTaskNeedFile = BackupUtils.checkIsTypeFile(
							fileNode.getFileName(), mediaType);
					if(isCurrentTaskNeedFile==true){ // ï¼’.å‚™ä»½"PhotoéŸ³æ¨‚éŸ³æ¨‚"
						if(mediaType==BackupDataLayer.BACKUP_FILE_TYPE_IMAGE){
							saveFolderPath = saveFolderPath
									.replace(BackupDataLayer.BACKUP_PATH_ROOT, 
											 BackupDataLayer.PHONE_BACKUP_PHOTO_PATH+File.separator+phoneModel); // èª¿æ‹¿æŽ‰ "/"
						}else if(mediaType==BackupDataLayer.BACKUP_FILE_TYPE_VIDEO){
							saveFolderPath = saveFolderPath
									.replace(BackupDataLayer.BACKUP_PATH_ROOT, 
											 BackupDataLayer.PHONE_BACKUP_VIDEO_PATH+File.separator+phoneModel);
						}
					}else{ // ä¸‹ä¸€è™•ç†æª”æ¡ˆ
						continue;
					}
				}
				// The stored save folder is the UTF-8 URL-encoded form of the rewritten path, not
				// the raw path.
				tempBC.setSaveFolder(UtilTools.getURLCodeInfoFromUTF8(saveFolderPath));
				
				tempBCArray.add(tempBC);
			} // for
		} // synchron
		// Called outside this method's lock; addCopyTaskFileArray takes the same lock itself.
		addCopyTaskFileArray(tempBCArray);
		// Clearing the temporary list does not affect the beans already added to the copying list.
		tempBCArray.clear();
	}
	
	/**
	 * Safe to call with an empty list, which does nothing.
	 */
	public void addCopyTaskFileArray(ArrayList<BackupPhoneTaskInfoBean> copyTaskFileArray){
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "addCopyTaskFileArray()");
		synchronized(this){
			BackupPhoneTaskInfoDataOpt  tempBC = SqliteObjInStance.getInstance().getBackupPhoneTaskInfoDataOpt();
			// A bean is queued in memory only if saveCopyTaskInfo returns true, so a bean whose
			// save fails is dropped with no report.
			for(BackupPhoneTaskInfoBean BCPhotoTaskInfo : copyTaskFileArray){
				
				/**
				 * 	@function: å°‡è©²æª”æ¡ˆä»»å‹™ç´€éŒ„åœ¨ DB ä¸­
				 */
				if(tempBC.saveCopyTaskInfo(BCPhotoTaskInfo)==true){
	                /**
					 * 	@function: æŠŠè©²ç”¨æˆ¶çš„æª”æ¡ˆå­˜å–ä»»å‹™ï¼Œ
					 * 			   å…ˆæ”¾å…¥ Cache è¨˜æ†¶é«”ä¸­ç­‰å¾…åŸ·è¡Œ
					 */
	                m_CoppingTaskArray.add(BCPhotoTaskInfo);
				} // if
			} // for
		} // sync
	}
	
	/**
	 * Starting is idempotent while a worker is running: the flag is checked and set under the
	 * lock, so concurrent calls start at most one worker.
	 */
	public void beginCopyTaskFileHandleProcess(){
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, 
				"beginCopyTaskFileHandleProcess() mIsBeginWorkThread = "+mIsBeginWorkThread);
		synchronized(this){
			if(mIsBeginWorkThread == false){
				mIsBeginWorkThread = true;
				beginThreadToHandleCopyTaskCommand();
			}
		}
	}
	
	/**
	 * Forwards to the active transfer handle; does nothing before the first transfer handle
	 * exists.
	 */
	public void deleteDowningCopyTaskCommand(){
		synchronized(this){
			if(mCurTransferHandle != null)
			   mCurTransferHandle.deleteCurrentTask();
		}
	}
	
	/**
	 * Each call starts a new thread. It is used both for the first pick and after every finished
	 * task, so each pick runs on a fresh thread.
	 */
	public void beginThreadToHandleCopyTaskCommand(){
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "beginThreadToHandleCopyTaskCommand()");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				beginCopyTaskHandle();
			}
		}).start();
	}
	
	/**
	 * 	@function: åŸ·è¡Œæª”æ¡ˆå‚³è¼¸
	 * 	@record: 1: æ­¤å‡½å¼éœ€åˆ¤æ–·æ˜¯æª”æ¡ˆåˆé‚„æ˜¯æª”æ¡ˆå¤¾æ“ä½œ ( åœ¨ä¸åŒå‹åˆ¥æž„é€ è™•ç†æ©Ÿç‰©ä¸Šæ˜¯ä¸ä¸€æ¨£çš„ )
	 *           2: å¦‚é€™æ¬¡éœ€è™•ç†çš„æ–‡ä»¶ä»»å‹™æ˜¯ç©ºçš„ï¼Œå‰‡å‚³è¼¸çµæŸï¼Œå¯é€šçŸ¥æ›´æ–°æœ‰é—œç•«é¢/æç¤ºæŸäº›é¡žçš„æˆåŠŸè·ç¢ºå¤±æ•—åŽŸå› ç­‰ã€‚
	 */
	public void beginCopyTaskHandle(){
		// Holds the lock while picking, broadcasting and starting the transfer, so list changes
		// from other callers wait until the transfer handle has been given the task.
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "beginCopyTaskHandle()");
		synchronized(this){
			// # å–ä¸‹æ–‡ä»¶é–‹å§‹ &&(.||.)
			if(acceptNextCopyTaskFileCommand()==true){
				
				// 1. ç™¼é€å‹•ç•«é€šçŸ¥è¨Šæ¯
				NotifyCode.sendBoradcastNotify("BackupCopyTaskHandleStatusNotification",
	  					mCurCoppingTaskFile.getTaskID(),BackupTransferFileParserHandle.BC_HANDLE_STATUS_TASK_BEGIN,-1);
			
				// 2. é–‹å§‹é€²è¡Œå‚³è¼¸
				beginCopyTaskCommmandHandle();
			}else{
				LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "mIsBeginWorkThread = "+false);
				// Clearing the flag lets a later beginCopyTaskFileHandleProcess start a new worker
				// once the queue is empty or cancelled.
				mIsBeginWorkThread = false;
				
				// å»£æ’­é€šçŸ¥å‹•ç•«
				NotifyCode.sendBoradcastNotify("BackupCompletedStatusNotification",
						                       -1, -1,-1);
			}
		}
	}
	// true:æœ‰æ–°æª”æ¡ˆä»»å‹™è¢«æŽ¥æ‰‹
	public boolean acceptNextCopyTaskFileCommand(){
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "acceptNextCopyTaskFileCommand()");
		// Cleared before the cancel check, so after a cancelled or empty pick the current task is
		// null.
		mCurCoppingTaskFile=null;
		// 0.å¦‚åœ¨å‚™ä»½æœŸé–“å–æ¶ˆ"å‚™ä»½ä»»å‹™"çš„ç‹€æ…‹ï¼Œä¸‹å€‹ä¸å¯å†ç¹¼çºŒï¼
		if(isCancelBackup==true){
			return false;
		}
		// 1. a task still marked as copying is picked up first
		for(BackupPhoneTaskInfoBean tempTask : m_CoppingTaskArray){
			// Each pass takes the first match in list order, so among several in-progress tasks
			// the earliest queued one resumes.
			if(tempTask.getStatus() == 3){
				mCurCoppingTaskFile = tempTask;
				return true;
			}
		}
		// 2. å¦æ–°å»ºä»»å‹™
		for(BackupPhoneTaskInfoBean tempTask : m_CoppingTaskArray){
			// Paused beans have status 2, so neither pass picks them even though they remain in
			// the copying list.
			if(tempTask.getStatus() == 1){
				mCurCoppingTaskFile = tempTask;
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Must only run after a successful pick, because it dereferences mCurCoppingTaskFile without a
	 * null check.
	 */
	public void beginCopyTaskCommmandHandle(){
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "beginCopyTaskCommmandHandle()");
		/**
		 * 	@function: 1: è™•ç†å•Ÿå‹•æª”æ¡ˆæˆ–æª”æ¡ˆå¤¾æ–°å¢Žæˆ–ä¿®æ”¹çš„è™•ç†
		 *             2: å…ˆæª¢æŸ¥æ˜¯å±¬æ–¼ Folder å’Œ File æ–‡ä»¶å±¬æ€§ã€‚
		 */
		if(mCurCoppingTaskFile.isFolder()==true){// æ˜¯æ–‡ä»¶å¤¾
			if(mCurCoppingTaskFile.getTaskType() == 1){
				mCurTransferHandle = new BackupUploadFolderTaskTransferHandle();
			}
		}else{// æ˜¯æª”æ¡ˆ
			if(mCurCoppingTaskFile.getTaskType() == 1){
				mCurTransferHandle = new BackupUploadTaskTransferHandle();
			}
		}
		
		/**
		 * 	@function: 1: é–‹å§‹æ›´æ”¹ç›®å‰ æ­£åœ¨å‚³è¼¸ç‹€æ…‹
		 *             2: è§¸ç™¼å‘¨æœŸæ€§é€šçŸ¥ï¼Œå‚³è¼¸ä»»å‹™é–‹å§‹ç‹€æ…‹é€šçŸ¥
		 */
		mCurCoppingTaskFile.setStatus(3);
	    // The in-progress status is persisted before the transfer starts, so a later pick prefers
	    // this task over status-1 tasks.
	    SqliteObjInStance.getInstance().getBackupPhoneTaskInfoDataOpt().updateCopyTaskInfoRecord(mCurCoppingTaskFile);
		// Passing this as the delegate routes the handle's check results to
		// checkCopyTaskCommandHandle and its final result to finishCopyTaskCommandHandle.
		mCurTransferHandle.beginThreadToTransferFile(mCurCoppingTaskFile,this);
	}
	
	/**
	 * 	@function: 1: æˆåŠŸæª¢æŸ¥å•Ÿå‹•åŸ·è¡Œæª”æ¡ˆï¼æª”æ¡ˆå¤¾å‚³è¼¸çš„è™•ç†
	 */
	@Override
	public void checkCopyTaskCommandHandle(JudgeType judgeType,int checkResult){
		// Any checkResult other than 11 or 12, or a judge type not listed, leaves mUIMsg empty and
		// the task's error code unchanged.
		mUIMsg.clear();
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP,
				"checkCopyTaskCommandHandle() judgeType = "+judgeType+" resultStatus = "+checkResult);
		// Result 11 maps the permit, exist and capacity checks to codes 40, 50 and 60.
		if(checkResult == 11){
			if(JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit==judgeType){
				copyTaskJudgeNoPermit();
			}else if(JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST == judgeType){
				copyTaskJudgeFileExist();
			}else if(JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough==judgeType){
				copyTaskJudgeCapacityNotEnough();
			}
		}else if(checkResult == 12){
			// Result 12 maps the same three checks to codes 41, 51 and 61.
			if(JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit==judgeType){
				copyTaskJudgeGetPermitError();
			}else if(JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST == judgeType){
				copyTaskJudgeGetFileExistError();
			}else if(JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough==judgeType){
				copyTaskJudgeCapacityGetEnoughError();
			}
		}
	}
	
	/**
	  * [OPT_TYPE_COPY]
	  * å‚™ä»½ ( Upload ) æ“ä½œï¼šPhone â†’ Pear
	  * å› æ­¤æ‰€æœ‰åˆ¤æ–·éƒ½æ˜¯ä»¥"Pear(Save Folder)ç«¯"ç©©åŸ·è¡Œæœ‰åˆ°
	  * @function: ç•¶æª”æ¡ˆç„¡æ“ä½œæŽˆæ¬Šæ™‚ ( ç„¡æ³•å¯«å…¥ï¼ ) 
	 */
	private void copyTaskJudgeNoPermit(){
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "copyTaskJudgeNoPermit()");
		synchronized(this){
			mUIMsg.add(JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT);
			mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT);
		}
	}
	
	/**
	 * [OPT_TYPE_COPY]
	 * @function: ç•¶æª”æ¡ˆå·²ç¶“å­˜åœ¨æ™‚
	 */
	private void copyTaskJudgeFileExist(){
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "copyTaskJudgeFileExist()");
		synchronized(this){
			// Code 50 is the one recorded for the file-exists check.
			mUIMsg.add(JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST);
			mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST);
		}
	}
	
	/**
	 * [OPT_TYPE_COPY]
	 * @function: ç•¶æª”æ¡ˆç©ºé–“ä¸å¤ æ™‚
	 */
	private void copyTaskJudgeCapacityNotEnough(){
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "copyTaskJudgeCapacityNotEnough()");
		synchronized(this){
			mUIMsg.add(JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH);
			mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH);
		}
	}
	
	/**
	 * [OPT_TYPE_COPY]
	 * @function: ç•¶æª”æ¡ˆæ“ä½œæŽˆæ¬ŠéŒ¯èª¤æ™‚
	 */
	private void copyTaskJudgeGetPermitError(){
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "copyTaskJudgeGetPermitError()");
		synchronized(this){
			mUIMsg.add(JUDGE_TYPE_DEST_COPY_FILE_GET_PERMIT_ERROR);
			mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_GET_PERMIT_ERROR);
		}
	}
	
	/**
	 * [OPT_TYPE_COPY]
	 * @function: ç•¶åˆ¤æ–·æª”æ¡ˆç‰©ä»¶æ˜¯å¦å­˜åœ¨éŒ¯èª¤æ™‚
	 */
	private void copyTaskJudgeGetFileExistError(){
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "copyTaskJudgeGetFileExistError()");
		synchronized(this){
			mUIMsg.add(JUDGE_TYPE_DEST_COPY_FILE_GET_EXIST_ERROR);
			mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_GET_EXIST_ERROR);
		}
	}
	
	/**
	 * [OPT_TYPE_COPY]
	 * @function: ç•¶æª¢æŸ¥æª”æ¡ˆç©ºé–“æ˜¯å¦è¶³å¤ éŒ¯èª¤æ™‚
	 */
	private void copyTaskJudgeCapacityGetEnoughError(){
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "copyTaskJudgeCapacityGetEnoughError()");
		synchronized(this){
			mUIMsg.add(JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR);
			mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR);
		}
	}
	
	
	@Override
	public void finishCopyTaskCommandHandle(int taskFinishResult) {
		// Any result outside 0 to 4 matches no branch but still falls through to schedule the next
		// pick.
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "finishCopyTaskCommandHandle() result = "+taskFinishResult);
		if(taskFinishResult == BackupTransferFileParserHandle.TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS){
			copyTaskSuccessHandle();
		}else if(taskFinishResult == BackupTransferFileParserHandle.TRANS_FILE_FINISH_STATUS_TRANS_FAUIL){
			copyTaskErrorHandle(); // å‚³è¼¸æ–‡ä»¶å¤±æ•—
		}else if(taskFinishResult == BackupTransferFileParserHandle.TRANS_FILE_FINISH_STATUS_DELETE_FAUIL){
			copyTaskDeleteOrignErrorHandle(); // åˆªé™¤
		}else if(taskFinishResult == BackupTransferFileParserHandle.TRANS_FILE_FINISH_STATUS_TRANS_PAUSE){
			copyTaskPauseTaskHandle(); // æš«åœ
		}else if(taskFinishResult == BackupTransferFileParserHandle.TRANS_FILE_FINISH_STATUS_TRANS_CANCEL){
			copyTaskCancelTaskHandle(); // å–æ¶ˆ
			// Cancel is the only result that ends the worker here: the flag is cleared, completion
			// is broadcast, and no next pick is scheduled.
			mIsBeginWorkThread = false;
			// å»£æ’­é€šçŸ¥å‹•ç•«
			NotifyCode.sendBoradcastNotify("BackupCompletedStatusNotification",
					                       -1, -1,-1);
			return;
		}
		// continue with the next task
		beginThreadToHandleCopyTaskCommand();
	}
	
	/**
	 * Order matters: counting reads mCurCoppingTaskFile's folder flag, then the bean is moved out
	 * of the copying list, then its id is broadcast.
	 */
	public void copyTaskSuccessHandle(){
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "copyTaskSuccessHandle()");
		synchronized(this){
			// å¢žåŠ å®Œæˆæª”æ¡ˆæ•¸é‡
			copyTaskFinishFileCount(BackupTransferFileParserHandle.TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS);
			
			// æŠŠæª”æ¡ˆä»»å‹™å¾ž copy åˆ—è¡¨ä¸­æŽ‰å‡ºï¼Œä¸”å°‡é€²è¡Œ success åˆ—è¡¨ä¸­...
			transferTaskSuccessStatusHandle(mCurCoppingTaskFile);
			NotifyCode.sendBoradcastNotify("BackupCopyTaskHandleStatusNotification",
  					mCurCoppingTaskFile.getTaskID(),BackupTransferFileParserHandle.BC_HANDLE_STATUS_FINISH_SUCCESS,-1);
		}
	}
	
	// ç´€éŒ„å®Œæˆæª”æ¡ˆä»»å‹™åˆ‡æ›çµæŸ
	private void copyTaskFinishFileCount(int result){
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "copyTaskFinishFileCount()");
		// Only success and transfer failure call this, so delete-fail, pause and cancel leave both
		// counters unchanged.
		if(mCurCoppingTaskFile.isFolder() == true){ // æ˜¯æ–‡ä»¶å¤¾
			return;
		}else{// æ˜¯æ–‡ä»¶
			if(result == 0){   // æˆåŠŸ
				int sucessFile = BackupTransferFileHandleInStance.getInstance().getmBackupFinishFileCount();
				sucessFile += 1;
				BackupTransferFileHandleInStance.getInstance().setmBackupFinishFileCount(sucessFile);
			}else{             // å¤±æ•—
				int failFile = BackupTransferFileHandleInStance.getInstance().getmBackupFailedFileCount();
				failFile += 1;
				BackupTransferFileHandleInStance.getInstance().setmBackupFailedFileCount(failFile);
			}
		}
	}
	
	/**
	 * Same sequence as success, but counted as failed and moved to the error list with a failure
	 * broadcast.
	 */
	public void copyTaskErrorHandle(){
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "copyTaskErrorHandle()");
		synchronized(this){
			// å¢žåŠ å®Œæˆæª”æ¡ˆæ•¸é‡
			 copyTaskFinishFileCount(BackupTransferFileParserHandle.TRANS_FILE_FINISH_STATUS_TRANS_FAUIL);
			
			// æŠŠæª”æ¡ˆä»»å‹™å¾ž copy åˆ—è¡¨ä¸­æŽ‰å‡ºï¼Œä¸”å°‡é€²è¡Œ error åˆ—è¡¨
			transferTaskErrorStatusHandle(mCurCoppingTaskFile);
			NotifyCode.sendBoradcastNotify("BackupCopyTaskHandleStatusNotification",
  					mCurCoppingTaskFile.getTaskID(),BackupTransferFileParserHandle.BC_HANDLE_STATUS_FINISH_FAUIL,-1);

		}
	}
	
	/**
	 * Moves the task to the error list and broadcasts failure, without changing the finished or
	 * failed counters.
	 */
	public void copyTaskDeleteOrignErrorHandle(){
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "copyTaskDeleteOrignErrorHandle()");
		synchronized(this){	
			// æŠŠæª”æ¡ˆä»»å‹™å¾ž copy åˆ—è¡¨ä¸­æŽ‰å‡ºï¼Œä¸”å°‡é€²è¡Œ error åˆ—è¡¨
			transferTaskErrorStatusHandle(mCurCoppingTaskFile);
			NotifyCode.sendBoradcastNotify("BackupCopyTaskHandleStatusNotification",
  					mCurCoppingTaskFile.getTaskID(),BackupTransferFileParserHandle.BC_HANDLE_STATUS_FINISH_FAUIL,-1);
		}
	}
	
	/**
	 * 	[å‚™ä»½ Task]
	 *  æŠŠ"æ–‡ä»¶"å‚™ä»½ä»»å‹™æš«åœæ™‚ï¼Œä»¥é€šçŸ¥ï¼è™•ç†åˆ‡æ›è‡³ä¸‹ä¸€å€‹ä»»å‹™
	 */
	public void copyTaskPauseTaskHandle(){
		// The paused task stays in the copying list and is not moved to any other list.
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "copyTaskPauseTaskHandle()");
		synchronized(this){
			transferTaskPauseStatusHandle(mCurCoppingTaskFile);
			
			// é€²åº¦æ¢é€šçŸ¥å‹•ç•«ï¼
			NotifyCode.sendBoradcastNotify("BackupCopyTaskCommandFinishNotification",
	                    mCurCoppingTaskFile.getTaskID(),
	                    BackupTransferFileParserHandle.BC_HANDLE_LIST_ID_COPPING,
	                    BackupTransferFileParserHandle.BC_HANDLE_COMMAND_ID_PAUSE);
		}
	}
	
	public void copyTaskCancelTaskHandle(){
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "copyTaskCancelTaskHandle()");
		synchronized(this){
			// A cancelled task is stored with status 4 and moved to the error list, just like a
			// failed one.
			transferTaskErrorStatusHandle(mCurCoppingTaskFile);
			
			// é€²åº¦æ¢é€šçŸ¥å‹•ç•«ï¼
			if(mIsCoppingDeleteAll){
				// å–æ¶ˆå…¨éƒ¨
				NotifyCode.sendBoradcastNotify("BackupCopyTaskCommandFinishNotification",
	                    -1,
	                    BackupTransferFileParserHandle.BC_HANDLE_LIST_ID_COPPING,
	                    BackupTransferFileParserHandle.BC_HANDLE_COMMAND_ID_DEL_ALL);
			}else{
				// å–æ¶ˆå–®å€‹
				NotifyCode.sendBoradcastNotify("BackupCopyTaskCommandFinishNotification",
	                    mCurCoppingTaskFile.getTaskID(),
	                    BackupTransferFileParserHandle.BC_HANDLE_LIST_ID_COPPING,
	                    BackupTransferFileParserHandle.BC_HANDLE_COMMAND_ID_DELETE);
			}
			// Reset after every cancel, so a delete-all choice applies to one cancel only.
			mIsCoppingDeleteAll = false;
		}
	}
	
	/**
	 * The same bean ends up in both the finish list and the success list, and is removed from the
	 * copying list by identity.
	 */
	public void transferTaskSuccessStatusHandle(BackupPhoneTaskInfoBean copyTaskFileInfo){
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "transferTaskSuccessStatusHandle()");
		// æ›´æ”¹æª”æ¡ˆä»»å‹™: é€²è¡Œç‹€æ…‹æ•¸æ“šæˆåŠŸ && å„²å­˜
		
		copyTaskFileInfo.setStatus(5);
		// The database is updated before the in-memory lists change; the update's result is not
		// checked.
		SqliteObjInStance.getInstance().getBackupPhoneTaskInfoDataOpt().updateCopyTaskInfoRecord(copyTaskFileInfo);
		m_FinishTaskArray.add(copyTaskFileInfo);
		
		// è¨˜éŒ„åœ¨æˆåŠŸåˆ—è¡¨ä¸­ï¼!
		m_SuccessTaskArray.add(copyTaskFileInfo);
		m_CoppingTaskArray.remove(copyTaskFileInfo);
	}
	
	/**
	 * Appends to the error list and removes from the copying list. The bean is added even if the
	 * same object is already in the error list.
	 */
	public void transferTaskErrorStatusHandle(BackupPhoneTaskInfoBean copyTaskFileInfo){
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "transferTaskErrorStatusHandle()");
		copyTaskFileInfo.setStatus(4);
		SqliteObjInStance.getInstance().getBackupPhoneTaskInfoDataOpt().updateCopyTaskInfoRecord(copyTaskFileInfo);
		m_ErrorTaskArray.add(copyTaskFileInfo);
		m_CoppingTaskArray.remove(copyTaskFileInfo);
	}
	
	public void transferTaskPauseStatusHandle(BackupPhoneTaskInfoBean copyTaskFileInfo){
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "transferTaskPauseStatusHandle()");
		// Status 2 keeps the pickers from selecting it, and operate type 2 is persisted together
		// with the status.
		copyTaskFileInfo.setStatus(2);
		copyTaskFileInfo.setOperateType(2);
		SqliteObjInStance.getInstance().getBackupPhoneTaskInfoDataOpt().updateCopyTaskInfoRecord(copyTaskFileInfo);
	}
	
	/*****************************************
	 *       å¤–è™•ï¼šèª¿ç”¨çš„Util å¯¦ç”¨å‡½å¼      *
	 ****************************************/
	public ArrayList<BackupPhoneTaskInfoBean> getM_CoppingTaskArray() {
		// Returns the live list, so a caller that changes it changes the queue itself, outside
		// this object's lock.
		return m_CoppingTaskArray;
	}

	public ArrayList<BackupPhoneTaskInfoBean> getM_ErrorTaskArray() {
		return m_ErrorTaskArray;
	}
	
	public ArrayList<BackupPhoneTaskInfoBean> getM_FinishTaskArray() {
		return m_FinishTaskArray;
	}
	
	public ArrayList<BackupPhoneTaskInfoBean> getM_SuccessTaskArray() {
		return m_SuccessTaskArray;
	}
	
	/**
	 * Read without the lock, so the value may change right after it is returned.
	 */
	public boolean getIsBeginWorkThread(){
		return mIsBeginWorkThread;
	}

	public boolean isCancelBacup() {
		return isCancelBackup;
	}

	/**
	 * Takes effect at the next pick; a transfer already running is not stopped by this setter.
	 */
	public void setCancelBacup(boolean isCancelBackup) {
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "setCancelBacup() isCancelBacup = "+isCancelBackup);
		this.isCancelBackup = isCancelBackup;
	}
	
	
}
