/*
 * Stores the TaskSend and TaskReceive passed to RecallHandleTaskReceiveInfo, plus an int test
 * value set by the constructor or the setter.
 */
package com.wd.jnibean.recallhandle;

import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

public class RecallHandleTaskCommand {
	
	/**
	 * Only mTaskReceive has accessors; mTaskSend is set only through RecallHandleTaskReceiveInfo.
	 */
	private TaskSend mTaskSend ;
	private  TaskReceive mTaskReceive;
	
	private int mTest = 0;

	public RecallHandleTaskCommand(){};
	public RecallHandleTaskCommand(int test) 
	{
		mTest = test;
	}
	
	/**
	 * Overwrites both stored tasks, then prints the sent task's ID to standard output; a null
	 * mTaskSend throws on getID.
	 */
	public void RecallHandleTaskReceiveInfo(TaskSend mTaskSend, TaskReceive mTaskReceive) 
	{
		this.mTaskSend = mTaskSend;
		this.mTaskReceive = mTaskReceive;
		System.out.println(mTaskSend.getID());
	}

	public int getmTest()
	{
		return mTest;
	}
	public void setmTest(int test)
	{
		this.mTest = test;
	}
	public TaskReceive getmTaskReceive() {
		return mTaskReceive;
	}
	public void setmTaskReceive(TaskReceive mTaskReceive) {
		this.mTaskReceive = mTaskReceive;
	}

}
