/*
 * Backs up a folder by turning its entries into child tasks and running them one at a time, each
 * with a new upload handler that reports back to this object as its delegate.
 * beginTransferFileHandleProcess registers the progress receiver, resets the child list and calls
 * startCopyTaskCommand, which subclasses override. A subclass then calls createFolderSuccessHandle
 * to fill mChildCoppingTaskArray and mAllTaskCount, followed by beginCopyTaskHandle. Each child
 * result arrives in finishCopyTaskCommandHandle, which removes the child, refreshes progress and
 * starts the next child on a new thread. Once no queued child is left, delegate receives 0. Folder
 * progress combines the number of finished children with the broadcast progress of the current
 * child.
 */
package valsadex.BasicHandleRelated.backup.mediafile.foldertransferhandle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.backup.mediafile.BackupTaskTransferHandle;
import valsadex.BasicHandleRelated.backup.mediafile.filetransferhandler.BackupUploadTaskTransferHandle;
import valsadex.BasicHandleRelated.backup.mediafile.instance.BackupTransferFileHandleInStance;
import valsadex.BasicHandleRelated.backup.mediafile.interfaces.IBackupTaskTransferDelegate;
import valsadex.BasicHandleRelated.backup.mediafile.tools.BackupUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.BackupPhoneTaskInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: BackupFolderCopyTaskTransferHandle
 * @Description: 文件夹拷贝的任务处理基类
 *
 */
public class BackupFolderCopyTaskTransferHandle extends BackupTaskTransferHandle implements IBackupTaskTransferDelegate{

	/**
	 * 记录当前的文件夹里所有文件大小
	 */
	protected long mFolderSize = 0;

	/**
	 * 已经取出的所有需要备份文件的总数
	 */
	protected int mAllTaskCount = 0;

	/**
	 * @Fields mCurChildTransferFile : 当前文件夹处理拷贝的文件或文件夹拷贝备份子任务
	 */
	protected BackupPhoneTaskInfoBean mCurChildTransferFile;

	/**
	 * @Fields mCurChildTransferHandle : 当前文件夹处理拷贝的文件或文件夹拷贝备份子任务的Handle
	 */
	protected BackupTaskTransferHandle mCurChildTransferHandle;

	/**
	 * @Fields mChildCoppingTaskArray : 文件夹下子目录的所有子任务
	 */
	protected ArrayList<BackupPhoneTaskInfoBean> mChildCoppingTaskArray;

	/**
	 * 注册文件夹拷贝速率接收者
	 */
	protected BackupSpeedReceiver mBackupSpeedReceiver;


	/**
	 * @Description: 构造器
	 * 			   1、注册文件夹进度接收通知
	 */
	public BackupFolderCopyTaskTransferHandle() {
		super();
		// Registered on the application context so the receiver outlives any activity; it is
		// unregistered when the folder task ends and registered again when a transfer begins.
		registerBoadcastReceiverHandle(WDApplication.getInstance());
	}

	@Override
	protected void finalize() throws Throwable {
		// Unregisters the receiver if the folder task has not already done so.
		unRegisterBoadcastReceiverHandle(WDApplication.getInstance());
		super.finalize();
	}


	/* Description: 注册文件夹进度监听
	 */
	private void registerBoadcastReceiverHandle(Context context) {
		IntentFilter intentFilter = new IntentFilter();
		// Only broadcasts sent with exactly this action string reach handlerTransSpeedNotify.
		intentFilter.addAction("BackupCopyTaskFolderSpeedNotification");

		mBackupSpeedReceiver = new BackupSpeedReceiver();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// From Android 13 the not-exported flag is passed explicitly (below that the receiver
			// takes this app's own signature permission), so broadcasts sent by other apps do not
			// reach the receiver.
			context.registerReceiver(mBackupSpeedReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(mBackupSpeedReceiver, intentFilter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
		}
	}

	/* Description: 注销文件夹进度监听
	 */
	private void unRegisterBoadcastReceiverHandle(Context context) {
		// The receiver field is cleared after unregistering, so a second call does nothing.
		if (mBackupSpeedReceiver == null) return;
		context.unregisterReceiver(mBackupSpeedReceiver);
		mBackupSpeedReceiver = null;
	}

	/**
	 * 文件拷贝进度监听
	 * @ClassName: BackupSpeedReceiver
	 *
	 */
	public class BackupSpeedReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("BackupCopyTaskFolderSpeedNotification")){
				// A missing task ID extra is read as 0.
				int taskID = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
				String filePath = intent.getStringExtra("BroadcastDefaultStringKey");

				handlerTransSpeedNotify(taskID, filePath);
			}
		}
	}

	/**
	 * @Title: handlerTransSpeedNotify
	 * @Description: 文件进度处理回调后的操作
	 * @param taskID：业务回调taskID
	 * @param filePath：文件路径，防止taskID一样，误掉进度
	 */
	private void handlerTransSpeedNotify(int taskID, String filePath){
		BackupPhoneTaskInfoBean mTaskInfor = null;
		// A broadcast for a child that is no longer in the list, for example one that has already
		// finished, finds no match and is ignored.
		mTaskInfor = getTaskInfoFromTaskID(taskID, filePath);
		if (mTaskInfor == null) return;
		calculateFolderChildFileSpeed(mTaskInfor);
		setTaskProgress(mCopyTaskTransferSpeed);
	}

	/**
	 * @Title: getTaskInfoFromTaskID
	 * @Description: 根据taskID，查找是目录下那个文件
	 * @param taskID
	 * @param filePath files
	 */
	private BackupPhoneTaskInfoBean getTaskInfoFromTaskID(int taskID, String filePath){
		BackupPhoneTaskInfoBean mTaskInfor = null;
		if(mChildCoppingTaskArray == null) return mTaskInfor;
		for(int i = 0; i < mChildCoppingTaskArray.size(); i++){
			BackupPhoneTaskInfoBean info = mChildCoppingTaskArray.get(i);
			String tempPath = info.getFileFolder() + "/" + info.getFileName();
			// Both the task ID and the source path must match, and the first matching entry in
			// list order is used.
			if(taskID == info.getTaskID() && filePath.equals(tempPath)){
				mTaskInfor = mChildCoppingTaskArray.get(i);
				break;
			}
		}
		return mTaskInfor;
	}

	/**
	 * @Title: calculateFolderChildFileSpeed
	 * @Description: 将文件总进度百分比分割成总子文件的百分比
	 * 			   1、计算其文件总数
	 * @param info
	 * void
	 */
	private void calculateFolderChildFileSpeed(BackupPhoneTaskInfoBean info){
		// Skips the update when no child has been counted yet, or when the list is larger than the
		// count.
		if (mAllTaskCount == 0 || info == null) return;
		if (mChildCoppingTaskArray.size() > mAllTaskCount) {
			return;
		}

		// Example with 4 children, 3 still in the list and the current child at 50: (int)(0.25 ×
		// 50) = 12, plus (4 − 3) × 100 / 4 = 25, gives 37.
		int currentTaskCurProcess = (int) (((float)1/ mAllTaskCount) * info.getProgerss());			// 当前文件进度占总任务进度百分比

		int curProcess = ((mAllTaskCount - mChildCoppingTaskArray.size()) * 100) / mAllTaskCount;	// 已完成任务占总任务进度百分比
		mCopyTaskTransferSpeed = currentTaskCurProcess + curProcess;
	}


	/* <p>Description: 开始处理文件夹的传输</p>
	 */
	@Override
	public void beginTransferFileHandleProcess() {
		// The receiver is unregistered whenever a folder task ends, so a restarted task registers
		// it again here.
		if (mBackupSpeedReceiver == null) {
			registerBoadcastReceiverHandle(WDApplication.getInstance());
		}
		initValue();
		startCopyTaskCommand();
	}

	/**
	 * @Title: initValue
	 * @Description: 初始化
	 * 			   1、清除当前需要备份任务
	 * 			   2、清除子任务数组
	 */
	public void initValue(){
		mCurChildTransferFile = null;
		// mAllTaskCount is left as it is and is overwritten only when saveChildTransferTaskInfo
		// adds a child.
		mChildCoppingTaskArray = new ArrayList<BackupPhoneTaskInfoBean>();
	}

	/**
	 * Does nothing here; subclasses start their work by overriding this method.
	 */
	@Override
	public void startCopyTaskCommand() {

	}

	@Override
	public void sendCancelTaskCommand() {
		// Only the running child receives the cancel, and nothing happens if no child has started.
		if (mCurChildTransferHandle != null) {
			mCurChildTransferHandle.sendCancelTaskCommand();
		}
	}

	/**
	 * @Title: createFolderSuccessHandle
	 * @Description: 成功创建文件夹操作
	 */
	public void createFolderSuccessHandle(){
		// Source path of this folder on the phone; its entries become the child tasks.
		String sourceFoler = mCurTransferFile.getFileFolder()+"/"+ mCurTransferFile.getFileName();
		acceptFileNodeListForFolderPath(sourceFoler);
	}

	/**
	 * @Title: createFolderFauilHandle
	 * @Description: 文件夹创建失败操作
	 */
	public void createFolderFauilHandle(){
		unRegisterBoadcastReceiverHandle(WDApplication.getInstance());
		// The receiver is unregistered before failure (1) is reported to the parent delegate.
		delegate.finishCopyTaskCommandHandle(1);
	}

	/**
	 * @Title: saveChildTransferTaskInfo
	 * @Description: 接受业务处理文件目录信息操作
	 * @param fileNodes
	 * void
	 */
	public void saveChildTransferTaskInfo(List<FileNode> fileNodes){
		// Each child copies the user ID, is saved under this folder's save path with its own file
		// name, and starts with status 1 (queued) and task type 1.
		for (FileNode file: fileNodes) {
			BackupPhoneTaskInfoBean mChildTransferFile = new BackupPhoneTaskInfoBean();
			mChildTransferFile.setUserID(mCurTransferFile.getUserID());
			mChildTransferFile.setOperateType(1);

			mChildTransferFile.setFileFolder(UtilTools.getFilePath(file.getFileDevPath()));
			mChildTransferFile.setFileName(file.getFileName());

			String sourceFoler = mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName();
			mChildTransferFile.setSaveFolder(sourceFoler);
			mChildTransferFile.setSaveName(file.getFileName());

			mChildTransferFile.setCreateTime(file.getFileCreateTime());
			mChildTransferFile.setFileSize(file.getFileSize());

			mChildTransferFile.setStatus(1);
			mChildTransferFile.setTaskType(1);

			boolean isFolder = file.getFileTypeMarked() == 1 ? true : false;
			mChildTransferFile.setFolder(isFolder);

			int fileType = BackupUtils.checkCurrentTaskType(mChildTransferFile);

			// 文件夹：含子文件夹或含需要备份的文件才加入；文件：类型匹配才加入
			boolean backupCheck = false;
			if(isFolder){
				boolean pathCheck = BackupUtils.checkCurrentFolderHasChildFoler(mChildTransferFile);
				// A folder is kept if it has a subfolder or a file of the required type; a file is
				// kept only if its name matches the type.
				backupCheck = pathCheck || BackupUtils.checkCurrentFolderHasNeedFile(mChildTransferFile, fileType);
			} else {
				backupCheck = BackupUtils.checkIsTypeFile(mChildTransferFile.getFileName(), fileType);
			}

			if(backupCheck){
				mChildCoppingTaskArray.add(mChildTransferFile);
				mAllTaskCount = mChildCoppingTaskArray.size();
			}
		}
	}

	/**
	 * @Title: beginThreadToHandleChildCopyTaskCommand
	 * @Description: 子任务开起线程操作
	 * void
	 */
	public void beginThreadToHandleChildCopyTaskCommand(){
		// Each child starts on a new thread. Because the success and failure handlers call this
		// inside synchronized(this), the new thread waits on that lock until the handler returns.
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				beginCopyTaskHandle();
			}
		});
		thread.start();
	}

	/**
	 * @Title: beginCopyTaskHandle
	 * @Description: 开始进行文件拷贝操作
	 * 			   1、上传、复制子任务文件或目录
	 * 			   2、上传、复制子任务文件或目录完成
	 */
	public void beginCopyTaskHandle(){
		// Locks the same monitor as the success and failure handlers, so choosing the next child
		// never overlaps with removing the last one.
		synchronized (this) {
			boolean isNeedContinue = acceptNextCopyTaskFileCommand();
			if(isNeedContinue){
				beginCopyTaskCommmandHandle();
			}else {
				/**
				 * 当前文件夹需要备份的获取任务处理完成
				 */
				folderTaskFinishHandle();
			}
		}

	}

	/**
	 * @Title: acceptNextCopyTaskFileCommand
	 * @Description: 获取下个需要备份的文件
	 * @return 找到仍在备份队列中的子任务返回true，否则返回false
	 * boolean
	 */
	public boolean acceptNextCopyTaskFileCommand(){
		mCurChildTransferFile = null;
		// The first queued entry in list order is chosen. A running child has status 3 and
		// finished children are removed, so neither is picked again.
		for (BackupPhoneTaskInfoBean fileInfor: mChildCoppingTaskArray) {
			if (fileInfor.getStatus() == 1) {	// 备份队列
				mCurChildTransferFile = fileInfor;
				return true;
			}
		}
		return false;
	}

	/**
	 * @Title: beginCopyTaskCommmandHandle
	 * @Description: 开始拷贝子任务操作
	 * 			   1、创建拷贝任务的Handle
	 * 			   2、调用拷贝任务的Handle处理拷贝操作
	 */
	public void beginCopyTaskCommmandHandle(){
		// A folder child gets a new folder upload handler, so nested folders repeat this same
		// process. Children built by saveChildTransferTaskInfo are always type 1.
		if(mCurChildTransferFile.isFolder()){
			if(mCurChildTransferFile.getTaskType() == 1
					|| mCurChildTransferFile.getTaskType() == 2){
				mCurChildTransferHandle = new BackupUploadFolderTaskTransferHandle();
			}
		}else {
			if(mCurChildTransferFile.getTaskType() == 1
					|| mCurChildTransferFile.getTaskType() == 2){
				mCurChildTransferHandle = new BackupUploadTaskTransferHandle();
			}
		}
		/**
		 * 设置当前任务状态为备份中
		 */
		mCurChildTransferFile.setStatus(3);
		// Passing this object as the delegate routes the child's result to
		// finishCopyTaskCommandHandle.
		mCurChildTransferHandle.beginThreadToTransferFile(mCurChildTransferFile, this);
	}

	/**
	 * @Title: folderTaskFinishHandle
	 * @Description: 处理当前文件夹任务完成
	 * 			   1、通知代理处理完成结果
	 */
	public void folderTaskFinishHandle(){
		unRegisterBoadcastReceiverHandle(WDApplication.getInstance());
		// Sent once no queued child remains; a failed child does not make the folder fail.
		delegate.finishCopyTaskCommandHandle(0);
	}

	/**
	 * @Title: refershFolderTaskProgress
	 * @Description: 按已完成子任务数刷新文件夹进度
	 * void
	 */
	public void refershFolderTaskProgress(){
		if (mAllTaskCount == 0) return;
		if (mChildCoppingTaskArray.size() >= mAllTaskCount) return;
		// Example: 4 children with 1 still in the list gives (4 − 1) × 100 / 4 = 75.
		mCopyTaskTransferSpeed = ((mAllTaskCount - mChildCoppingTaskArray.size()) * 100) / mAllTaskCount;
		setTaskProgress(mCopyTaskTransferSpeed);
	}

	@Override
	public void finishCopyTaskCommandHandle(int result) {
		if(result == 0){
			// Only file children, not subfolders, are added to the shared finished and failed
			// counts.
			if (!mCurChildTransferFile.isFolder()) {
				int successCount = BackupTransferFileHandleInStance.getInstance().getmBackupFinishFileCount();
				BackupTransferFileHandleInStance.getInstance().setmBackupFinishFileCount(successCount+1);
			}

			copyChildTaskSuccessHandle();
		}else {
			if (!mCurChildTransferFile.isFolder()) {
				int failedCount = BackupTransferFileHandleInStance.getInstance().getmBackupFailedFileCount();
				BackupTransferFileHandleInStance.getInstance().setmBackupFailedFileCount(failedCount+1);
			}

			// 4 取消，3 暂停，1 失败
			if(mIsCancelTask){
				result = 4;
			}else if(mIsPauseTask){
				result = 3;
			}
			if(result == 1){
				copyChildTaskFailedHandle();
			}else {
				unRegisterBoadcastReceiverHandle(WDApplication.getInstance());
				delegate.finishCopyTaskCommandHandle(result);
			}

		}
	}

	/**
	 * @Title: copyChildTaskSuccessHandle
	 * @Description: 子任务成功处理操作
	 * 			   1、设置当前备份成功状态
	 * 			   2、移除当前子任务信息
	 * 			   3、刷新当前文件进度
	 * 			   4、开启子任务线程
	 */
	public void copyChildTaskSuccessHandle(){
		synchronized (this) {
			// Status 5 marks success and 4 marks failure, before the child is removed from the
			// list.
			mCurChildTransferFile.setStatus(5);
			mChildCoppingTaskArray.remove(mCurChildTransferFile);
			refershFolderTaskProgress();
			beginThreadToHandleChildCopyTaskCommand();
		}
	}

	/**
	 * @Title: copyChildTaskFailedHandle
	 * @Description: 子任务失败处理操作
	 * 			   1、设置当前备份失败状态
	 * 			   2、移除当前子任务信息
	 * 			   3、刷新当前文件进度
	 * 			   4、开启子任务线程
	 */
	public void copyChildTaskFailedHandle(){
		synchronized (this) {
			mCurChildTransferFile.setStatus(4);
			mChildCoppingTaskArray.remove(mCurChildTransferFile);
			refershFolderTaskProgress();
			beginThreadToHandleChildCopyTaskCommand();
		}
	}

	/**
	 * Empty hooks that subclasses override.
	 */
	public void acceptFileNodeListForFolderPath(String folderPath) {

	}

	public void createFolder() {

	}

	@Override
	public void checkCopyTaskCommandHandle(JudgeType type, int result) {

	}

}
