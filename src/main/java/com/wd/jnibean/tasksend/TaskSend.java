/*
 * Stores one outgoing task as a string ID, its TaskSendInfo and two Object slots that callers must
 * cast back to the type they stored; nothing is checked, so each field stays null until set.
 */
package com.wd.jnibean.tasksend;

public class TaskSend {
	private String mID;
	private TaskSendInfo mTaskSendInfo;
	private Object mTaskRecallHandle;
	private Object mTaskWParam;
	
	public String getID() {
		return mID;
	}
	public void setID(String id) {
		mID = id;
	}
	
	public TaskSendInfo getTaskSendInfo() {
		return mTaskSendInfo;
	}
	public void setTaskSendInfo(TaskSendInfo taskInfo) {
		mTaskSendInfo = taskInfo;
	}
	
	public Object getTaskRecallHandle() {
		return mTaskRecallHandle;
	}
	public void setTaskRecallHandle(Object taskRecallHandle) {
		mTaskRecallHandle = taskRecallHandle;
	}
	
	public Object getTaskWParam() {
		return mTaskWParam;
	}
	public void setTaskWParam(Object taskWParam) {
		mTaskWParam = taskWParam;
	}
}
