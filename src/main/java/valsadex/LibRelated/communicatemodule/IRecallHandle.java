/*
 * Result callbacks for a sent command; RecallHandleTaskReceiveInfo calls one of them per result,
 * chosen by the result's recall type.
 */
package valsadex.LibRelated.communicatemodule;

import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

public interface IRecallHandle {

	public void recallHandleSuccess(TaskSend ts,TaskReceive tr);
	
	public void recallHandleError(TaskSend ts,TaskReceive tr);
	
	public void recallHandleException(TaskSend ts,TaskReceive tr);
	
	//正在处理
	public void recallHandleProcess(TaskSend ts, TaskReceive tr);
}
