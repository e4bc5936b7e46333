/*
 * Bundles one command for sending. The no-argument constructor keeps the 30-second default, while
 * the full constructor replaces it with the given value.
 */
package com.wd.jnibean.tasksend;

/**
 * What one task sends: the command type, the sub command, the command's parameter object and the
 * time out in seconds.
 */
public class TaskSendInfo {
	private int mTaskTypeID;
	private int mTaskCmdID;
	/**
	 * An Object, so each command passes its own parameter struct and the receiving side casts it
	 * back.
	 */
	private Object mTaskPara;
	private long mTimeOutSec = 30;

	public TaskSendInfo() {
	}

	public TaskSendInfo(int taskTypeID, int taskCmdID, Object taskPara, long timeOutSec) {
		mTaskTypeID = taskTypeID;
		mTaskCmdID = taskCmdID;
		mTaskPara = taskPara;
		mTimeOutSec = timeOutSec;
	}

	public int getTaskTypeID() {
		return mTaskTypeID;
	}

	public void setTaskTypeID(int taskTypeID) {
		mTaskTypeID = taskTypeID;
	}

	public int getTaskCmdID() {
		return mTaskCmdID;
	}

	public void setTaskCmdID(int taskCmdID) {
		mTaskCmdID = taskCmdID;
	}

	public Object getTaskPara() {
		return mTaskPara;
	}
}
