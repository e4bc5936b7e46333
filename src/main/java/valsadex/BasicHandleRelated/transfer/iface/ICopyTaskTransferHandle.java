/*
 * Declares the controls for one copy task. The task bean and the delegate that receives its check
 * and completion callbacks are passed together to start the transfer thread. The task can then be
 * run, paused, ended or deleted, and can report progress and completion.
 */
package valsadex.BasicHandleRelated.transfer.iface;

import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;

public interface ICopyTaskTransferHandle {
	/**
	 * 开启线程来传输文件
	 * @param copyTask
	 */
	void beginThreadToTransferFile(CopyTaskInfoBean copyTask,ICopyTaskTransferDelegate copyTaskTransferDelegate);
	/**
	 * 开始到上层处理固件，将状态改变从not_begin或pause变为Doing
	 */
	void beginTransferFileHandleProcess();
	/**
	 * 停到到上层处理固件，将状态改变从Doing变为Pause
	 */
	void pauseCurrentTask();
	/**
	 * 停到到上层处理固件
	 */
	void endTransferFileHandleProcess();
	/**
	 * 发送传输接下来的事件给UI,显示当前状态,设置lastsendtime
	 */
	void makeNotificationToUpdateProgress();
	
	/**
	 * 发送单一结束进度给UI 
	 * 需要处理的action:1.删除原文件
	 */
	void makeNotificationForFinishTask();
	
	
	void deleteCurrentTask();
}
