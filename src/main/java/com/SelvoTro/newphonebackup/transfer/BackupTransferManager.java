/*
 * Keeps one process-wide registry of backup upload tasks keyed by destination folder and runs them
 * one after another on the shared thread pool. startBackupTransfer either appends files to the
 * folder's existing handler or registers a new one, and submits a handler only when the registry
 * was empty. culUploadTaskFinish, called as each task ends, removes it, submits one remaining task
 * and notifies the INextClassifyBackup listener. Progress getters read mTempBackupUploadHandler,
 * the handler most recently submitted.
 */
package com.SelvoTro.newphonebackup.transfer;

import android.content.Context;
import android.os.Handler;

import com.SelvoTro.newphonebackup.view.MCircleSeekBar;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BackupTransferManager {

	private List<FileNode> backupDatas;

	private static BackupTransferManager instance;

	/**
	 * Only the most recently submitted handler is started from here; the rest wait until
	 * culUploadTaskFinish submits them.
	 */
	private HashMap<FileNode, BackupUploadHandler> uploadTask = new HashMap<FileNode, BackupUploadHandler>();

	private static Lock mLock = new ReentrantLock();

	private boolean isUploading = false;

	private boolean isUpload = false;// 判断转发|备份

	private Context mContext;

	private MCircleSeekBar mCircleSeekBar;

	private int process = 0;

	private int curUploadCamera;//当前上传图片源

	private Handler handler;

	private INextClassifyBackup iNextClassifyBackup;

	public interface INextClassifyBackup {
		public void nextClassifyDatabackup();
	}

	// 用于保存当前上传任务
	private BackupUploadHandler mTempBackupUploadHandler;

	private BackupTransferManager() {
	}

	public static BackupTransferManager getInstance() {
		// The lock is taken only while no instance exists, and the inner null check stops two
		// threads that both passed the outer check from creating two instances.
		if (instance == null) {
			mLock.lock();
			if (instance == null) {
				instance = new BackupTransferManager();
			}
			mLock.unlock();
		}
		return instance;
	}

	/**
	 * 开始备份
	 * 
	 * @param backupDatas
	 *            待备份列表
	 * @param currDir
	 *            备份任务关键字
	 * @param context
	 *            当前上下文
	 */
	public void startBackupTransfer(List<FileNode> backupDatas,
			FileNode currDir, Context context, boolean isUpload) {

		this.backupDatas = backupDatas;
		this.isUpload = isUpload;
		isUploading = true;
		boolean needStart = true;

		// If any task is registered, the new or extended handler is only recorded here and started
		// later by culUploadTaskFinish.
		if (uploadTask.size() != 0) {
			needStart = false;
		}

		LinkedList<FileNode> backupListDatas = new LinkedList<FileNode>();
		backupListDatas.addAll(backupDatas);

		BackupUploadHandler uploadHandle = null;

		// A second batch for the same folder joins that folder's handler; the copied
		// backupListDatas is used only for a new handler.
		if (uploadTask.containsKey(currDir)) { // 已经有当前文件夹下任务，追加上传数据

			uploadHandle = uploadTask.get(currDir);
			List<FileNode> tempBackupData = uploadHandle.getBackupData();
			tempBackupData.addAll(backupDatas);

		} else { // 当前文件夹下不存在上传任务，新建上传任务

			uploadHandle = new BackupUploadHandler(backupListDatas, currDir,
					context,isUpload);
			uploadTask.put(currDir, uploadHandle);
		}

		if (needStart) {
			mTempBackupUploadHandler = uploadHandle;
			ThreadPool.getThreadPool().addTask(uploadHandle);
		}
	}

	/**
	 * 每一个任务执行完毕，将删除，并更新
	 */
	public void culUploadTaskFinish(FileNode currDir) {

		uploadTask.remove(currDir);

		if (uploadTask.size() != 0) {

			// HashMap iteration order is unspecified, so the next folder started need not be the
			// oldest; the break submits just one handler.
			for (Iterator<FileNode> iterator = uploadTask.keySet().iterator(); iterator
					.hasNext();) {
				FileNode key = iterator.next();
				BackupUploadHandler tempUploadTask = uploadTask.get(key);
				mTempBackupUploadHandler = tempUploadTask;
				ThreadPool.getThreadPool().addTask(tempUploadTask);
				break;
			}
		} else { // 所有任务执行完毕
			isUploading = false;
		}

		// The listener is called after every finished task, even when another queued task was just
		// submitted.
		if (iNextClassifyBackup != null) {
			iNextClassifyBackup.nextClassifyDatabackup();
		}

	}

	/**
	 * 取消上传
	 */
	public void cancelUploadTask() {
		// Clearing the listener stops the cancelled task's finish from chaining into the next
		// category; only the current handler is flagged, and queued ones stay in the map.
		iNextClassifyBackup = null;
		if (mTempBackupUploadHandler != null) {
			mTempBackupUploadHandler.setCancel(true);
		}
	}

	/**
	 * Precondition: a transfer has started, because this reads the current handler with no null
	 * check, unlike getUploadFilePath.
	 */
	public int getErrNum() {
		return mTempBackupUploadHandler.getErrNum();
	}

	public int getSuccNum() {
		return mTempBackupUploadHandler.getSuccNum();
	}

	public int getAllNum() {
		return mTempBackupUploadHandler.getAllNum();
	}

	public FileNode getCurrUploadFile() {
		return mTempBackupUploadHandler.getCurrUploadFile();
	}

	public FileNode getUploadFilePath() {
		if (mTempBackupUploadHandler == null)
			return null;
		return mTempBackupUploadHandler.getUploadFilePath();
	}

	public LinkedList<FileNode> getBackupDatas() {
		return mTempBackupUploadHandler.getBackupDatas();
	}

	public boolean isUploading() {
		return isUploading;
	}

	public int getProcess() {
		return process;
	}

	public void setProcess(int process) {
		LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO,
				"setProcess() process = " + process);
		this.process = process;
	}

	public void updataProcess(Context context,
			MCircleSeekBar mCircleSeekBarUpdate) {
		this.mContext = context;
		this.mCircleSeekBar = mCircleSeekBarUpdate;
	}

	public int getCurUploadCamera() {
		return curUploadCamera;
	}

	public void setCurUploadCamera(int curUploadCamera) {
		this.curUploadCamera = curUploadCamera;
	}

	/**
	 * 判断上传任务中是否已存在该文件
	 * 
	 * @param uploadFile
	 * @return
	 */
	public boolean isExist2Task(FileNode uploadFile) {
		boolean isExist = false;
		// Matches by folder name, not by the FileNode key, so a different node with the same name
		// counts as present.
		for (FileNode currDir : uploadTask.keySet()) {
			if (currDir.getFileName().equals(uploadFile.getFileName())) {
				isExist = true;
				break;
			}
		}

		return isExist;
	}

	public void startBackupTransfer(List<FileNode> backupDatas,
			FileNode currDir, Context context, boolean isUpload,
			INextClassifyBackup iNextClassifyBackup) {
		this.iNextClassifyBackup = iNextClassifyBackup;
		startBackupTransfer(backupDatas, currDir, context, isUpload);
	}

	public boolean isUpload() {
		return isUpload;
	}

	public void setUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void startDownloadCaneraList(
			LinkedList<FileNode> backupListCameraDatas, Handler handler) {
		// Each call starts a separate download task that is not recorded in uploadTask and leaves
		// isUploading unchanged.
		BackupDownloadHandler downloadTask = new BackupDownloadHandler(backupListCameraDatas, handler);
		ThreadPool.getThreadPool().addTask(downloadTask);
	}
}
