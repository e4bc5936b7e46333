/*
 * Holds one handler method that takes a TaskSend and a TaskReceive and reads the sent task's ID.
 */
package com.wd.jnibean.recallhandle;

import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

public class RecallHandle {

	public void RecallTaskReceive(TaskSend mTaskSend,TaskReceive mTaskReceive)
	{
		String mCommandId = mTaskSend.getID();
	}

}
