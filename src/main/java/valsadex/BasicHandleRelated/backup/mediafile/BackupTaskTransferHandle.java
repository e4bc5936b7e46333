/*
 * Runs the pre-copy checks for one backup file on its own thread and then starts the copy. The
 * thread first asks whether the destination permits copying, and each result comes into
 * finishJudgeHandle. A response of 10 moves on to the file-exists check, then the capacity check,
 * then startCopyTaskCommand; other responses go to the delegate, and 13 from the exists check ends
 * the file as not needing backup. Progress is reported through setTaskProgress, which throttles
 * database and broadcast updates.
 */
package valsadex.BasicHandleRelated.backup.mediafile;

import valsadex.BasicHandleRelated.backup.mediafile.interfaces.IBackupFinishJudge;
import valsadex.BasicHandleRelated.backup.mediafile.interfaces.IBackupTaskTransferDelegate;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.BackupPhoneTaskInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

/**
 *  任务传输处理方法，作为传输任务的父类
 *  流程从判断目的端是否允许操作启动，成功后进行目的端文件是否存在判断，如果不需要备份，就结束当前文件
 *              如果不存在，就进行目的端容量是否足够判断
 *              如果容量足够，才开始拷贝任务
 *              否则通知错误信息。
 *              
 *  其中回调机制主要是操作是否允许判断，文件存在判断，容量是否够判断几个方面
 * 
 */
public class BackupTaskTransferHandle implements IBackupFinishJudge{
	/**
	 * Receives check failures and per-file finish codes; it is set by beginThreadToTransferFile
	 * before any check runs.
	 */
	protected IBackupTaskTransferDelegate delegate;
	//处理类型：设备端用1   本地用2
	public static final int JUDGE_HANDLE_TYPE_DEVICE = 1;
	public static final int JUDGE_HANDLE_TYPE_LOCAL = 2;
	private static String TAG = "BackupTaskTransferHandle";

	protected   boolean mIsPauseTask = false ;
	protected   boolean mIsCancelTask  = false ;

	/**
	 * Holds the last progress value accepted by setTaskProgress.
	 */
	protected int  mCopyTaskTransferSpeed = 0;
	protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
	protected 	BackupTaskTransferCheck mTaskTransferCheck = new BackupTaskTransferCheck(this);
	/**
	 * Every check and progress update reads this file, so it must be set before
	 * beginTransferFileHandleProcess runs or the first getter call throws a NullPointerException.
	 */
	protected  BackupPhoneTaskInfoBean mCurTransferFile= null;
	/**
	 * Time in milliseconds of the last accepted progress update; starting at 0 lets the first call
	 * pass the throttle.
	 */
	protected long lastTime = 0;

	public BackupTaskTransferHandle() {
		super();
	}

	public void beginThreadToTransferFile(BackupPhoneTaskInfoBean curTransferFile,IBackupTaskTransferDelegate delegate) {
		// Both fields are assigned before start(), so the new thread sees them when it begins the
		// checks.
		this.delegate = delegate;
		mCurTransferFile = curTransferFile;
		Thread backupDataThread = new Thread(new Runnable() {							
					@Override
					public void run() {
						beginTransferFileHandleProcess();
					}
				});
		backupDataThread.start();
	}

	/**
	 *  开始处理传输文件
	 */
	public void beginTransferFileHandleProcess() {
		startCopyTaskCheck();
	}

	
	public void deleteCurrentTask(){
		mIsPauseTask = false;
		mIsCancelTask  = true ;
		sendCancelTaskCommand();
	}
	private int getDestHandleType(){
		// Task types 5, 6, 1 and 2 are judged on the device and all others locally.
		if((mCurTransferFile.getTaskType() == 5)||
				(mCurTransferFile.getTaskType() == 6)||
				(mCurTransferFile.getTaskType() == 1)||
				(mCurTransferFile.getTaskType() == 2)){
			return JUDGE_HANDLE_TYPE_DEVICE;
		}
		else
			return JUDGE_HANDLE_TYPE_LOCAL;
	}

	/**
	 * The origin side is judged on the device for task types 5, 6, 3 and 4 and locally otherwise,
	 * so types 5 and 6 are on the device for both sides.
	 */
	private int getOriginHandleType(){
		if((mCurTransferFile.getTaskType() == 5)||
				(mCurTransferFile.getTaskType() == 6)||
				(mCurTransferFile.getTaskType() == 3)||
				(mCurTransferFile.getTaskType() == 4)){
			return JUDGE_HANDLE_TYPE_DEVICE;
		}
		else
			return JUDGE_HANDLE_TYPE_LOCAL;
	}

	/**
	 * Origin judge types use the origin mapping and destination types use the destination mapping;
	 * e.g. task type 1 gives 1 for a destination judge and 2 for an origin one. A judge type not
	 * listed returns 0.
	 */
	public   int converJudgeTypeToHandleType(JudgeType judgeType){
		if(judgeType == JudgeType.JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit ){
			return getOriginHandleType();
		}
		else if(judgeType == JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit){
			return getDestHandleType();
		}
		else if(judgeType == JudgeType.JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST){
			return getOriginHandleType();
		}
		else if(judgeType == JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST){
			return getDestHandleType();
		}
		else if(judgeType == JudgeType.JUDGE_TYPE_ORIGIN_Capacity_Is_Enough){
			return getOriginHandleType();
		}
		else if(judgeType == JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough){
			return getDestHandleType();
		}
		else{
			return 0;
		}
	}

	/**
	 * 判断目的端是否允许拷贝操作
	 * 
	 */
	public  void judgeDestCopyFileOperateIsPermit() {	
		int copyType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit);
			mTaskTransferCheck.judgeCopyFileOperateIsPermit(
					JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit,
					copyType,
					mCurTransferFile.getSaveFolder()
					);
	}
	
	
	/**
	 * 判断待拷贝的文件是否存在目的端
	 * 
	 *
	 */
	public  void judgeDestCopyFileIsExistHandle(){
		//判断文件是否存在	
		int sourceType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST);	
		// The size string is converted here with Long.valueOf, so a value that is not a number
		// throws NumberFormatException on the transfer thread.
		mTaskTransferCheck.judgeCopyFileIsExistHandle(
				JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST, 
				sourceType, 
				mCurTransferFile.getSaveFolder(), 
				mCurTransferFile.getSaveName(), 
				Long.valueOf(mCurTransferFile.getFileSize()));
	}
	
	
	/**
	 * 判断待拷贝的文件在目的端容量是否足够进行拷贝操作
	 * 
	 * 
	 */
	public  void judgeDestCapacityIsEnough() {
		int sourceType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough);
		mTaskTransferCheck.judgeCapacityIsEnough(
				JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough,
				sourceType,
				Long.parseLong(mCurTransferFile.getFileSize()),
				mCurTransferFile.getSaveFolder());	
	}
	
	
	/**
	 * Routes each judge result to its handler by type; a type not listed is ignored.
	 */
	public void finishJudgeHandle(JudgeType judgeType, int responseValue){

		if(judgeType == JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit){
			finishDestCopyFileOperateIsPermitJudgeHandle(judgeType,responseValue);
		}
		else if(judgeType == JudgeType.JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit ){
			finishOriginCopyFileOperateIsPermitJudgeHandle( responseValue);
		}
		else if(judgeType == JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST){
			finishDestCopyFileIsExistJudgeHandle(judgeType,responseValue);
		}
		else if(judgeType == JudgeType.JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST){
			finishOriginCopyFileIsExistJudgeHandle( responseValue);
		}
		else if(judgeType == JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough){
			finishDestCapacityIsEnoughJudgeHandle(judgeType,responseValue);
		}
		else if(judgeType == JudgeType.JUDGE_TYPE_ORIGIN_Capacity_Is_Enough){
			finishOriginCapacityIsEnoughJudgeHandle( responseValue);
		}
	}

	/**
	 * The base version does nothing, so an origin result ends the chain unless a subclass
	 * overrides it.
	 */
	public void finishOriginCopyFileOperateIsPermitJudgeHandle( int transferWebDavReturnError){

	}
	
	public void finishDestCopyFileOperateIsPermitJudgeHandle(JudgeType judgeType, int transferWebDavReturnError){
		
		// Only 10 continues to the exists check. Any other value goes to the delegate as a check
		// failure without a finishCopyTaskCommandHandle call, unlike the two later steps.
		if(transferWebDavReturnError == 10){
			judgeDestCopyFileIsExistHandle();
		}else{
			delegate.checkCopyTaskCommandHandle(judgeType, transferWebDavReturnError);
		}
	}
	
	
	public   void finishOriginCopyFileIsExistJudgeHandle( int transferWebDavReturnError){
		
	}
	
	public   void finishDestCopyFileIsExistJudgeHandle(JudgeType judgeType,int transferWebDavReturnError){
		if(transferWebDavReturnError == 10){
			judgeDestCapacityIsEnough();
		}
		else if(transferWebDavReturnError == 13){
			LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP,"finishDestCopyFileIsExistJudgeHandle NO_NEED_BACKUP" +
					" filename = " + mCurTransferFile.getFileName() + " path = " + mCurTransferFile.getFileFolder());
			delegate.finishCopyTaskCommandHandle(0); // 不需要备份
		}
		else{
			// Finish code 1 is reported before the failing judge type and code, so the delegate
			// learns the file ended before it sees why.
			delegate.finishCopyTaskCommandHandle(1);
			delegate.checkCopyTaskCommandHandle(judgeType, transferWebDavReturnError);
		}
	}
	
	
	
	public   void finishOriginCapacityIsEnoughJudgeHandle( int transferWebDavReturnError){
		
	}
	
	
	public   void finishDestCapacityIsEnoughJudgeHandle(JudgeType judgeType,int transferWebDavReturnError){
		if(transferWebDavReturnError == 10){
			// Both destination checks passed; the base startCopyTaskCommand is empty, so the copy
			// itself comes from a subclass.
			startCopyTaskCommand();
		}else{
			delegate.finishCopyTaskCommandHandle(1);
			delegate.checkCopyTaskCommandHandle(judgeType, transferWebDavReturnError);
		}
	}
	
	public void startCopyTaskCommand() {
	}

	public void startCopyTaskCheck(){
		judgeDestCopyFileOperateIsPermit();
	}	
	
	/**
	 * Empty in this class; deleteCurrentTask calls it after the pause and cancel flags change.
	 */
	public void sendCancelTaskCommand(){
	}
	
	
	public void setTaskProgress(final int progress) {
		long curTime = System.currentTimeMillis();
		long delta = curTime - lastTime;
		// Updates closer than 750 ms to the last accepted one are dropped, not queued: after an
		// accepted update at time T, a call at T+500 is dropped and one at T+900 is written. The
		// accepted value is saved to the database and broadcast as status 2, together with the
		// file's folder/name path.
		if (delta > 750) {
			lastTime = curTime;
			mCopyTaskTransferSpeed =  progress;
			mCurTransferFile.setProgerss(progress);
			SqliteObjInStance.getInstance().getBackupPhoneTaskInfoDataOpt().updateCopyTaskInfoRecord(mCurTransferFile);
			NotifyCode.sendBoradcastNotify("BackupCopyTaskHandleStatusNotification", mCurTransferFile.getTaskID(),
					2, -1);
			NotifyCode.sendBoradcastNotify("BackupCopyTaskFolderSpeedNotification",  mCurTransferFile.getTaskID(), 
					mCurTransferFile.getFileFolder()+"/"+mCurTransferFile.getFileName() );
		}

	}



}
