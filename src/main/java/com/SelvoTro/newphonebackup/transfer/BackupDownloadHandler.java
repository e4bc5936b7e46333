/*
 * Downloads a queue of device files into the transfer cache folder one at a time, registers each
 * finished file with the local media database, and reports progress to a Handler. With
 * TRANSFER_CURRENT_WAY equal to 1 it sends asynchronous WebDAV downloads and the IRecallHandle
 * callbacks advance the queue; otherwise it loops over blocking USB-storage reads. Every finished,
 * failed or skipped file ends in continueNextFile, which drops the queue head and posts message 6
 * while files remain or message 5 once the queue is empty.
 */
package com.SelvoTro.newphonebackup.transfer;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.ProccessPointInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.localmedia.data.operate.OperateLocalMedia;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.LinkedList;

public class BackupDownloadHandler implements Runnable, IRecallHandle {
	/**
	 * Passed as the command id of each WebDAV download request.
	 */
	public static final int TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID = 111;
	public static final int TRANSFER_CURRENT_WAY = FunctionSwitch.TRANSFER_CURRENT_WAY;

	protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();//传输
	/**
	 * Stays the head of backupDatas while its download runs; the success callback rebuilds the
	 * cache path from it.
	 */
	private FileNode currDownloadFile;

	private LinkedList<FileNode> backupDatas;
	private int culSize = 0;
	private int allSize = 0;

	private Handler mHandler;

	public BackupDownloadHandler(LinkedList<FileNode> backupListDatas,
			Handler handler) {

		this.backupDatas = backupListDatas;
		this.mHandler = handler;

		allSize = backupListDatas.size();
	}

	@Override
	public void run() {
		startDownload();
	}

	private void startDownload() {
		// Precondition: the list must be non-empty, because getFirst throws NoSuchElementException
		// on an empty LinkedList.
		currDownloadFile = backupDatas.getFirst();
		if (TRANSFER_CURRENT_WAY == 1) {
			// Only the first file is sent here; continueNextFile starts each later one after a
			// callback, so downloads stay strictly sequential.
			startDownload2WiFiDisk();
		} else {
			while (!backupDatas.isEmpty()) {
				currDownloadFile = backupDatas.getFirst();
				startDownload2UStorage();
			}
		}
	}

	private void startDownload2UStorage() {

		String devUriCode = UtilTools.getUTF8CodeInfoFromURL(currDownloadFile
				.getFileDevPath());
		String localFullFileName = AppPathInfo.getTransferCachePath()
				+ "/"
				+ UtilTools
						.getUTF8CodeInfoFromURL(currDownloadFile.getFileName());

		ProccessPointInfo downloadPoint = new ProccessPointInfo();
		int result = UStorageDeviceCommandAPI.getInstance().readFileFromPath(
				devUriCode, localFullFileName, 0, 0, downloadPoint);
		// A nonzero result means the read failed, so the file gets no media update, but the queue
		// still advances.
		if (result != 0) {
			continueNextFile();
		} else {
			localFullFileName = UtilTools.getURLCodeInfoFromUTF8(localFullFileName);
			updateLocalMediaLib(localFullFileName);
			continueNextFile();
		}
	}

	private void startDownload2WiFiDisk() {

		String devPath = UtilTools
				.getURLCodeInfoFromUTF8(UtilTools
						.getUTF8CodeInfoFromURL(currDownloadFile
								.getFileDevPath()));

		String localFullFileName = UtilTools.getURLCodeInfoFromUTF8(
				AppPathInfo.getTransferCachePath()
						+ "/"
						+ UtilTools.getUTF8CodeInfoFromURL(currDownloadFile
								.getFileName()));

		wifiDJniDaoImpl.sendDownloadCommand(this, devPath, localFullFileName,
				TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID);
	}

	private void continueNextFile() {

		// The head is removed before the size check, so the last file ends in message 5 instead of
		// 6; with three files, message 6 carries 1/3, then 2/3, then message 5 follows and culSize
		// resets.
		backupDatas.removeFirst();

		if (backupDatas.size() != 0) {
			culSize++;
			Message msg = Message.obtain();
			msg.what = 6;
			msg.arg1 = culSize;
			msg.arg2 = allSize;
			mHandler.sendMessage(msg);

			// In USB-storage mode the while loop in startDownload drives the next file, so
			// starting it here too would run it twice.
			if (TRANSFER_CURRENT_WAY == 1) {
				startDownload();
			}
		} else { //结束本次下载任务
			culSize = 0;
			mHandler.sendEmptyMessage(5);
		}
	}

	// 更新音频、视频数据库
	public void updateLocalMediaLib(String curDownloadFileName) {
		String rootPath = Environment.getExternalStorageDirectory().toString();
		// "/mnt/sdcard" is eleven characters, so substring(11) strips it; "/mnt/sdcard/DCIM/a.jpg"
		// becomes rootPath + "/DCIM/a.jpg".
		if (curDownloadFileName.contains("/mnt/sdcard")) {
			curDownloadFileName = curDownloadFileName.substring(11);
			curDownloadFileName = rootPath + curDownloadFileName;
		}
		OperateLocalMedia.getInstance().updateMediaSqlite(
				WDApplication.getInstance().getApplicationContext(),
				UtilTools.getInfoUTF8toStr(curDownloadFileName));
	}

	@Override
	public void recallHandleError(TaskSend send, TaskReceive receive) {
		// Only download commands advance the queue, and a failed file is skipped without a media
		// update.
		if (send.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE) { // 图片下载
			continueNextFile();
		}
	}

	@Override
	public void recallHandleException(TaskSend send, TaskReceive receive) {
	}

	@Override
	public void recallHandleProcess(TaskSend send, TaskReceive receive) {
	}

	@Override
	public void recallHandleSuccess(TaskSend send, TaskReceive receive) {
		if (send.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE) { // 图片下载
			// The media update here uses the transfer cache path that the download was written to.
			String fullPath = UtilTools.getURLCodeInfoFromUTF8(AppPathInfo
					.getTransferCachePath()
					+ "/"
					+ UtilTools.getUTF8CodeInfoFromURL(currDownloadFile
							.getFileName()));
			updateLocalMediaLib(fullPath);

			continueNextFile();
		}
	}

}
