/*
 * Each answer starts with recall type 0 and its own empty RecErrorInfo. The error info has no
 * setter, so callers fill the object the getter returns.
 */
package com.wd.jnibean.taskreceive;

/**
 * One answer to a task: the recall type (1 success, 2 in progress, 3 error, 4 exception), the
 * error info, and the receive struct the command's caller reads.
 */
public class TaskReceive {
	private int mRecallType;
	private RecErrorInfo mErrorinfo = new RecErrorInfo();
	/**
	 * Typed as Object, so the reader must cast it to the struct its command produces.
	 */
	private Object mReceiveData;

	public int getRecallType() {
		return mRecallType;
	}

	public void setRecallType(int recallType) {
		mRecallType = recallType;
	}

	public RecErrorInfo getErrorinfo() {
		return mErrorinfo;
	}

	public Object getReceiveData() {
		return mReceiveData;
	}

	public void setReceiveData(Object receiveData) {
		mReceiveData = receiveData;
	}
}
